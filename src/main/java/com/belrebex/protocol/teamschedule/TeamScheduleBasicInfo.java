/*
 * Holds a team schedule's id, team id, content text, begin and end times and a list of
 * TeamScheduleUser members, and writes it to or reads it from a PackBuffer. On the wire the struct
 * is a field-count byte, then for each field a type-tag byte followed by the value. The member
 * list carries tag 4 and element tag 6, then a count, then each TeamScheduleUser packed in turn.
 * size() adds up exactly the bytes packData writes, and unpackData reads the fields back in the
 * same order, checking every tag before reading its value.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

public class  TeamScheduleBasicInfo  implements Packable {

    protected long scheduleId_;

    protected long teamId_;

    protected String content_;

    protected long beginTime_;

    protected long endTime_;

    /**
     * Starts null. packData writes a null list as a single zero byte in place of the count, and
     * unpackData only assigns a new list when the incoming count is above zero.
     */
    protected java.util.ArrayList<TeamScheduleUser> teamMembers_;

    public long getScheduleId() {
        return scheduleId_;
    }

    public void setScheduleId(long scheduleId) {
        scheduleId_ = scheduleId;
    }

    public long getTeamId() {
        return teamId_;
    }

    public void setTeamId(long teamId) {
        teamId_ = teamId;
    }

    public String getContent() {
        return content_;
    }

    public void setContent(String content) {
        content_ = content;
    }

    public long getBeginTime() {
        return beginTime_;
    }

    public void setBeginTime(long beginTime) {
        beginTime_ = beginTime;
    }

    public long getEndTime() {
        return endTime_;
    }

    public void setEndTime(long endTime) {
        endTime_ = endTime;
    }

    public java.util.ArrayList<TeamScheduleUser> getTeamMembers() {
        return teamMembers_;
    }

    public void setTeamMembers(java.util.ArrayList<TeamScheduleUser> teamMembers) {
        teamMembers_ = teamMembers;
    }

    /**
     * Returns the number of bytes packData writes. The fixed 8 is the count byte, the five scalar
     * type tags and the list's two tags (4 and 6); each value then adds its own encoded size, and
     * list elements add their own size().
     */
    public int size() {
        int __length=0;
        __length += 8;
        __length += PackBuffer.longSize(scheduleId_);
        __length += PackBuffer.longSize(teamId_);
        __length += PackBuffer.stringSize(content_);
        __length += PackBuffer.longSize(beginTime_);
        __length += PackBuffer.longSize(endTime_);
        // A null list costs one byte, matching the lone zero byte packData writes for it.
        if(teamMembers_==null)
        {
            __length+=1;
        }
        else
        {
            __length+=PackBuffer.intSize(teamMembers_.size());
            for(int i=0;i<teamMembers_.size();i++)
            {
                __length += ((Packable)teamMembers_.get(i)).size();
            }
        }
        return __length;
    }

    public void packData(PackBuffer __pack_buffer) {
        // Field count; six fields follow, and unpackData rejects anything below six.
        __pack_buffer.writeByte((byte)6);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeLong(scheduleId_);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeLong(teamId_);

        __pack_buffer.writeByte((byte)3);
        __pack_buffer.writeString(content_);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeLong(beginTime_);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeLong(endTime_);

        // List tag 4, then element tag 6, then the count and the elements.
        __pack_buffer.writeByte((byte)4);
        __pack_buffer.writeByte((byte)6);
        if(teamMembers_==null)
        {
            __pack_buffer.writeByte((byte)0);
        }
        else
        {
            __pack_buffer.writeInt(teamMembers_.size());
            // Elements are packed in list order, each through its own packData, so their sizes
            // must match what size() added for them.
            for(int i=0;i<teamMembers_.size();i++)
            {
                ((Packable)teamMembers_.get(i)).packData(__pack_buffer);
            }
        }
    }

    /**
     * Reads fields in the order packData writes them. A count byte below 6 throws PackException
     * code 3, and any field whose tag fails matchType throws code 5 before its value is read.
     * Fields are assigned as they are read, so a failure part-way leaves the earlier fields
     * already overwritten.
     */
    public void unpackData(PackBuffer __pack_buffer) throws PackException {
        int i;
        int __item_count;
        byte __item_type;
        int __pack_length= __pack_buffer.readByte();
        if(__pack_length < 6)
        {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)2))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        scheduleId_ = __pack_buffer.readLong();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)2))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        teamId_ = __pack_buffer.readLong();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)3))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        content_ = __pack_buffer.readString();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)2))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        beginTime_ = __pack_buffer.readLong();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)2))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        endTime_ = __pack_buffer.readLong();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)4))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        // Counts above 10*1024*1024 (10485760) or below zero throw code 3 before any list is
        // allocated.
        __item_count = __pack_buffer.readInt();
        if(__item_count > 10*1024*1024 || __item_count < 0)
        {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        // With a count of zero no list is created, so teamMembers_ keeps whatever it held before
        // (null on a new object).
        if(__item_count>0)
        {
            teamMembers_=new java.util.ArrayList(__item_count);
        }
        for(i=0;i<__item_count;i++)
        {
            TeamScheduleUser __item_TeamScheduleUser = null;
            if(__item_TeamScheduleUser==null)
            {
                __item_TeamScheduleUser = new TeamScheduleUser();
            }
            ((Packable)__item_TeamScheduleUser).unpackData(__pack_buffer);
            teamMembers_.add(__item_TeamScheduleUser);
        }

        // Fields past the six known here are skipped one at a time. For example, a count byte of 8
        // skips two fields, leaving the buffer positioned after the whole struct.
        for(i=6;i < __pack_length;i++)
        {
            __pack_buffer.skipField();
        }
    }

    /**
     * Field names in wire order; a new list is built on each call.
     */
    public static java.util.ArrayList<String> names() {
    	java.util.ArrayList<String> _names_ = new java.util.ArrayList<String>(6);
    	_names_.add("scheduleId");
    	_names_.add("teamId");
    	_names_.add("content");
    	_names_.add("beginTime");
    	_names_.add("endTime");
    	_names_.add("teamMembers");
        return _names_;
    }		
}
