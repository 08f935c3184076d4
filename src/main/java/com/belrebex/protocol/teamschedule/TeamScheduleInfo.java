/*
 * Wraps a TeamScheduleDetail with its last editor, creation and update times and a list of joined
 * TeamScheduleUser entries, and packs or unpacks them through a PackBuffer. The wire form is a
 * field-count byte of 5, then each field's type tag followed by its value. The nested editor and
 * detail write their own packed forms, including their own field counts. size() adds up exactly
 * the bytes packData writes, and unpackData reads the fields back in the same order and skips any
 * fields beyond the five it knows.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

public class  TeamScheduleInfo  implements Packable {

    /**
     * Starts non-null, as do detail_, because size() and packData call their methods without a
     * null check; unpackData recreates either one only if it was set to null.
     */
    protected TeamScheduleUser lastEditor_ = new TeamScheduleUser();

    protected long createTime_;

    protected long updateTime_;

    protected TeamScheduleDetail detail_ = new TeamScheduleDetail();

    /**
     * Starts null. A null list is written as one zero byte, and it is replaced on unpack only when
     * the incoming count is above zero.
     */
    protected java.util.ArrayList<TeamScheduleUser> teamJoiners_;

    public TeamScheduleUser getLastEditor() {
        return lastEditor_;
    }

    public void setLastEditor(TeamScheduleUser lastEditor) {
        lastEditor_ = lastEditor;
    }

    public long getCreateTime() {
        return createTime_;
    }

    public void setCreateTime(long createTime) {
        createTime_ = createTime;
    }

    public long getUpdateTime() {
        return updateTime_;
    }

    public void setUpdateTime(long updateTime) {
        updateTime_ = updateTime;
    }

    public TeamScheduleDetail getDetail() {
        return detail_;
    }

    public void setDetail(TeamScheduleDetail detail) {
        detail_ = detail;
    }

    public java.util.ArrayList<TeamScheduleUser> getTeamJoiners() {
        return teamJoiners_;
    }

    public void setTeamJoiners(java.util.ArrayList<TeamScheduleUser> teamJoiners) {
        teamJoiners_ = teamJoiners;
    }

    /**
     * The fixed 7 is the count byte, the editor's tag, two long tags, the detail's tag and the
     * list's two tags (4 and 6). The nested structs then add their own size(), and a null list
     * adds one byte.
     */
    public int size() {
        int __length=0;
        __length += 7;
        __length += lastEditor_.size();
        __length += PackBuffer.longSize(createTime_);
        __length += PackBuffer.longSize(updateTime_);
        __length += detail_.size();
        if(teamJoiners_==null)
        {
            __length+=1;
        }
        else
        {
            __length+=PackBuffer.intSize(teamJoiners_.size());
            for(int i=0;i<teamJoiners_.size();i++)
            {
                __length += ((Packable)teamJoiners_.get(i)).size();
            }
        }
        return __length;
    }

    public void packData(PackBuffer __pack_buffer) {
        // Field count of five, then the editor's tag 6 and its packed form.
        __pack_buffer.writeByte((byte)5);
        __pack_buffer.writeByte((byte)6);
        lastEditor_.packData(__pack_buffer);
        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeLong(createTime_);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeLong(updateTime_);

        __pack_buffer.writeByte((byte)6);
        detail_.packData(__pack_buffer);
        // List tag 4, element tag 6, then a zero byte for null or the count followed by each
        // element.
        __pack_buffer.writeByte((byte)4);
        __pack_buffer.writeByte((byte)6);
        if(teamJoiners_==null)
        {
            __pack_buffer.writeByte((byte)0);
        }
        else
        {
            __pack_buffer.writeInt(teamJoiners_.size());
            for(int i=0;i<teamJoiners_.size();i++)
            {
                ((Packable)teamJoiners_.get(i)).packData(__pack_buffer);
            }
        }
    }

    /**
     * Reads fields in the order packData writes them. A count byte below 5 throws PackException
     * code 3, and a tag mismatch throws code 5. The nested editor and detail are filled in place,
     * so their own unpackData rules, such as the detail's optional trailing fields, apply here
     * too.
     */
    public void unpackData(PackBuffer __pack_buffer) throws PackException {
        int i;
        int __item_count;
        byte __item_type;
        int __pack_length= __pack_buffer.readByte();
        if(__pack_length < 5)
        {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)6))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        if(lastEditor_==null)
        {
            lastEditor_ = new TeamScheduleUser();
        }
        lastEditor_.unpackData(__pack_buffer);

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)2))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        createTime_ = __pack_buffer.readLong();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)2))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        updateTime_ = __pack_buffer.readLong();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)6))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        if(detail_==null)
        {
            detail_ = new TeamScheduleDetail();
        }
        detail_.unpackData(__pack_buffer);

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)4))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        // Counts above 10485760 or below zero throw code 3 before any allocation.
        __item_count = __pack_buffer.readInt();
        if(__item_count > 10*1024*1024 || __item_count < 0)
        {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        // A zero count creates no list, so teamJoiners_ keeps its previous value (null on a new
        // object).
        if(__item_count>0)
        {
            teamJoiners_=new java.util.ArrayList(__item_count);
        }
        for(i=0;i<__item_count;i++)
        {
            TeamScheduleUser __item_TeamScheduleUser = null;
            if(__item_TeamScheduleUser==null)
            {
                __item_TeamScheduleUser = new TeamScheduleUser();
            }
            ((Packable)__item_TeamScheduleUser).unpackData(__pack_buffer);
            teamJoiners_.add(__item_TeamScheduleUser);
        }

        // Fields beyond the five known here are skipped; a count of 7, for example, skips two
        // fields.
        for(i=5;i < __pack_length;i++)
        {
            __pack_buffer.skipField();
        }
    }

    /**
     * Field names in wire order; a new list is built on each call.
     */
    public static java.util.ArrayList<String> names() {
    	java.util.ArrayList<String> _names_ = new java.util.ArrayList<String>(5);
    	_names_.add("lastEditor");
    	_names_.add("createTime");
    	_names_.add("updateTime");
    	_names_.add("detail");
    	_names_.add("teamJoiners");
        return _names_;
    }		
}
