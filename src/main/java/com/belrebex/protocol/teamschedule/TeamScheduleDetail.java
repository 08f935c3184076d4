/*
 * Holds the full details of a team schedule: ids, content, address, department, time type, begin
 * and end times, reminder settings, a creator, three TeamScheduleUser lists, a remark and an
 * all-in flag. It packs these into a PackBuffer as a field-count byte followed by tagged values,
 * and unpacks them in the same order. The last two fields, remark and isAllIn, are optional and
 * left off the wire when they hold their defaults. The field count (14, 15 or 16) tells the reader
 * how many of them follow. size() and packData compute that count the same way and must stay in
 * step.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

public class  TeamScheduleDetail  implements Packable {

    protected long scheduleId_;

    protected long teamId_;

    protected String content_;

    protected String address_;

    protected String department_;

    protected int timeType_;

    protected long beginTime_;

    protected int remindMin_;

    protected long endTime_;

    protected int remindType_;

    /**
     * Starts as an empty TeamScheduleUser because size() and packData call its methods with no
     * null check; unpackData recreates it only if it has been set to null.
     */
    protected TeamScheduleUser creator_ = new TeamScheduleUser();

    /**
     * The three lists below start null. Each is written as a zero byte when null, and is replaced
     * on unpack only when its incoming count is above zero.
     */
    protected java.util.ArrayList<TeamScheduleUser> forCreators_;

    protected java.util.ArrayList<TeamScheduleUser> leaders_;

    protected java.util.ArrayList<TeamScheduleUser> members_;

    /**
     * remark_ and isAllIn_ are the optional trailing fields. Their defaults, "" and false, are the
     * values that let packData drop them from the wire.
     */
    protected String remark_ = "";

    protected boolean isAllIn_ = false;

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

    public String getAddress() {
        return address_;
    }

    public void setAddress(String address) {
        address_ = address;
    }

    public String getDepartment() {
        return department_;
    }

    public void setDepartment(String department) {
        department_ = department;
    }

    public int getTimeType() {
        return timeType_;
    }

    public void setTimeType(int timeType) {
        timeType_ = timeType;
    }

    public long getBeginTime() {
        return beginTime_;
    }

    public void setBeginTime(long beginTime) {
        beginTime_ = beginTime;
    }

    public int getRemindMin() {
        return remindMin_;
    }

    public void setRemindMin(int remindMin) {
        remindMin_ = remindMin;
    }

    public long getEndTime() {
        return endTime_;
    }

    public void setEndTime(long endTime) {
        endTime_ = endTime;
    }

    public int getRemindType() {
        return remindType_;
    }

    public void setRemindType(int remindType) {
        remindType_ = remindType;
    }

    public TeamScheduleUser getCreator() {
        return creator_;
    }

    public void setCreator(TeamScheduleUser creator) {
        creator_ = creator;
    }

    public java.util.ArrayList<TeamScheduleUser> getForCreators() {
        return forCreators_;
    }

    public void setForCreators(java.util.ArrayList<TeamScheduleUser> forCreators) {
        forCreators_ = forCreators;
    }

    public java.util.ArrayList<TeamScheduleUser> getLeaders() {
        return leaders_;
    }

    public void setLeaders(java.util.ArrayList<TeamScheduleUser> leaders) {
        leaders_ = leaders;
    }

    public java.util.ArrayList<TeamScheduleUser> getMembers() {
        return members_;
    }

    public void setMembers(java.util.ArrayList<TeamScheduleUser> members) {
        members_ = members;
    }

    public String getRemark() {
        return remark_;
    }

    public void setRemark(String remark) {
        remark_ = remark;
    }

    public boolean getIsAllIn() {
        return isAllIn_;
    }

    public void setIsAllIn(boolean isAllIn) {
        isAllIn_ = isAllIn;
    }

    /**
     * Returns the byte count packData writes. The fixed 18 is the count byte, ten scalar type
     * tags, the creator's tag and two tags for each of the three lists. The optional fields add
     * bytes only when __size says they are written.
     */
    public int size() {
        int __length=0;
        byte __size=16;
        // Same field-count rule as packData; the two must agree or the size will not match the
        // bytes written.
        if(!isAllIn_)
        {
            __size--;
            if("".equals(remark_))
            {
                __size--;
            }
        }
        __length += 18;
        __length += PackBuffer.longSize(scheduleId_);
        __length += PackBuffer.longSize(teamId_);
        __length += PackBuffer.stringSize(content_);
        __length += PackBuffer.stringSize(address_);
        __length += PackBuffer.stringSize(department_);
        __length += PackBuffer.intSize(timeType_);
        __length += PackBuffer.longSize(beginTime_);
        __length += PackBuffer.intSize(remindMin_);
        __length += PackBuffer.longSize(endTime_);
        __length += PackBuffer.intSize(remindType_);
        __length += creator_.size();
        // A null list is counted as one byte, the single zero byte packData writes in its place.
        if(forCreators_==null)
        {
            __length+=1;
        }
        else
        {
            __length+=PackBuffer.intSize(forCreators_.size());
            for(int i=0;i<forCreators_.size();i++)
            {
                __length += ((Packable)forCreators_.get(i)).size();
            }
        }
        if(leaders_==null)
        {
            __length+=1;
        }
        else
        {
            __length+=PackBuffer.intSize(leaders_.size());
            for(int i=0;i<leaders_.size();i++)
            {
                __length += ((Packable)leaders_.get(i)).size();
            }
        }
        if(members_==null)
        {
            __length+=1;
        }
        else
        {
            __length+=PackBuffer.intSize(members_.size());
            for(int i=0;i<members_.size();i++)
            {
                __length += ((Packable)members_.get(i)).size();
            }
        }
        // At 14 nothing optional is added. At 15 the remark's tag and string are added. At 16 two
        // more bytes are added: the boolean tag and the boolean value, counted here as one byte.
        if(__size != 14)
        {
            __length += 1;__length += PackBuffer.stringSize(remark_);
            if(__size != 15)
            {
                __length += 2;
            }
        }
        return __length;
    }

    public void packData(PackBuffer __pack_buffer) {
        // Field count: 16 when isAllIn_ is true, 15 when it is false and remark_ is not "", and 14
        // when it is false and remark_ is "". For example, remark "x" with isAllIn false gives 15.
        // A null remark_ is not equal to "", so it also takes the 15 path. When isAllIn_ is true
        // the remark is always written, even if empty, because the boolean sits after it in
        // position.
        byte __size=16;
        if(!isAllIn_)
        {
            __size--;
            if("".equals(remark_))
            {
                __size--;
            }
        }
        __pack_buffer.writeByte(__size);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeLong(scheduleId_);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeLong(teamId_);

        __pack_buffer.writeByte((byte)3);
        __pack_buffer.writeString(content_);

        __pack_buffer.writeByte((byte)3);
        __pack_buffer.writeString(address_);

        __pack_buffer.writeByte((byte)3);
        __pack_buffer.writeString(department_);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeInt(timeType_);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeLong(beginTime_);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeInt(remindMin_);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeLong(endTime_);

        __pack_buffer.writeByte((byte)2);
        __pack_buffer.writeInt(remindType_);

        // Creator tag 6, then the creator's own packed form, which carries its own field count.
        __pack_buffer.writeByte((byte)6);
        creator_.packData(__pack_buffer);
        // Each list is written as tag 4 and element tag 6, then either a lone zero byte for null
        // or the count followed by each element.
        __pack_buffer.writeByte((byte)4);
        __pack_buffer.writeByte((byte)6);
        if(forCreators_==null)
        {
            __pack_buffer.writeByte((byte)0);
        }
        else
        {
            __pack_buffer.writeInt(forCreators_.size());
            for(int i=0;i<forCreators_.size();i++)
            {
                ((Packable)forCreators_.get(i)).packData(__pack_buffer);
            }
        }
        __pack_buffer.writeByte((byte)4);
        __pack_buffer.writeByte((byte)6);
        if(leaders_==null)
        {
            __pack_buffer.writeByte((byte)0);
        }
        else
        {
            __pack_buffer.writeInt(leaders_.size());
            for(int i=0;i<leaders_.size();i++)
            {
                ((Packable)leaders_.get(i)).packData(__pack_buffer);
            }
        }
        __pack_buffer.writeByte((byte)4);
        __pack_buffer.writeByte((byte)6);
        if(members_==null)
        {
            __pack_buffer.writeByte((byte)0);
        }
        else
        {
            __pack_buffer.writeInt(members_.size());
            for(int i=0;i<members_.size();i++)
            {
                ((Packable)members_.get(i)).packData(__pack_buffer);
            }
        }
        // The optional tail: the remark (tag 3) when the count is 15 or 16, and the flag (tag 1)
        // only at 16.
        if(__size != 14)
        {
            __pack_buffer.writeByte((byte)3);
            __pack_buffer.writeString(remark_);
            if(__size != 15)
            {
                __pack_buffer.writeByte((byte)1);__pack_buffer.writeBoolean(isAllIn_);
            }
        }
    }

    /**
     * Reads fields in the order packData writes them. A count byte below 14 throws PackException
     * code 3, and a tag that fails matchType throws code 5. Fields are assigned as they are read,
     * so an exception part-way leaves earlier fields already overwritten.
     */
    public void unpackData(PackBuffer __pack_buffer) throws PackException {
        int i;
        int __item_count;
        byte __item_type;
        int __pack_length= __pack_buffer.readByte();
        if(__pack_length < 14)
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

        if(!PackBuffer.matchType(__item_type,(byte)3))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        address_ = __pack_buffer.readString();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)3))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        department_ = __pack_buffer.readString();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)2))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        timeType_ = __pack_buffer.readInt();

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

        remindMin_ = __pack_buffer.readInt();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)2))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        endTime_ = __pack_buffer.readLong();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)2))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        remindType_ = __pack_buffer.readInt();

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)6))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        // Reuses the existing creator object when present and fills it in place; creates one only
        // if it was set to null.
        if(creator_==null)
        {
            creator_ = new TeamScheduleUser();
        }
        creator_.unpackData(__pack_buffer);

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)4))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        // Counts above 10485760 or below zero throw code 3 before allocation. The same bound is
        // applied to each of the three lists.
        __item_count = __pack_buffer.readInt();
        if(__item_count > 10*1024*1024 || __item_count < 0)
        {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        // A zero count creates no list, so forCreators_ keeps its previous value; leaders_ and
        // members_ below behave the same way.
        if(__item_count>0)
        {
            forCreators_=new java.util.ArrayList(__item_count);
        }
        for(i=0;i<__item_count;i++)
        {
            TeamScheduleUser __item_TeamScheduleUser = null;
            if(__item_TeamScheduleUser==null)
            {
                __item_TeamScheduleUser = new TeamScheduleUser();
            }
            ((Packable)__item_TeamScheduleUser).unpackData(__pack_buffer);
            forCreators_.add(__item_TeamScheduleUser);
        }

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)4))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        __item_count = __pack_buffer.readInt();
        if(__item_count > 10*1024*1024 || __item_count < 0)
        {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if(__item_count>0)
        {
            leaders_=new java.util.ArrayList(__item_count);
        }
        for(i=0;i<__item_count;i++)
        {
            TeamScheduleUser __item_TeamScheduleUser = null;
            if(__item_TeamScheduleUser==null)
            {
                __item_TeamScheduleUser = new TeamScheduleUser();
            }
            ((Packable)__item_TeamScheduleUser).unpackData(__pack_buffer);
            leaders_.add(__item_TeamScheduleUser);
        }

        __item_type = __pack_buffer.readField().type;

        if(!PackBuffer.matchType(__item_type,(byte)4))
        {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }

        __item_count = __pack_buffer.readInt();
        if(__item_count > 10*1024*1024 || __item_count < 0)
        {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if(__item_count>0)
        {
            members_=new java.util.ArrayList(__item_count);
        }
        for(i=0;i<__item_count;i++)
        {
            TeamScheduleUser __item_TeamScheduleUser = null;
            if(__item_TeamScheduleUser==null)
            {
                __item_TeamScheduleUser = new TeamScheduleUser();
            }
            ((Packable)__item_TeamScheduleUser).unpackData(__pack_buffer);
            members_.add(__item_TeamScheduleUser);
        }
        // The optional fields are read only when the count announces them. A 14-field message
        // leaves remark_ and isAllIn_ at their current values ("" and false on a new object), and
        // a 15-field message leaves only isAllIn_ untouched.
        if(__pack_length >= 15)
        {
            __item_type = __pack_buffer.readField().type;

            if(!PackBuffer.matchType(__item_type,(byte)3))
            {
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            }

            remark_ = __pack_buffer.readString();
            if(__pack_length >= 16)
            {
                __item_type = __pack_buffer.readField().type;

                if(!PackBuffer.matchType(__item_type,(byte)1))
                {
                    throw new PackException(5,"PACK_TYPEMATCH_ERROR");
                }

                isAllIn_ = __pack_buffer.readBoolean();
            }
        }

        // Fields past the sixteen known here are skipped, so a longer message still leaves the
        // buffer positioned after this struct. For a count of 14 or 15 the loop does nothing.
        for(i=16;i < __pack_length;i++)
        {
            __pack_buffer.skipField();
        }
    }

    /**
     * Field names in wire order, including the two optional trailing fields; a new list is built
     * on each call.
     */
    public static java.util.ArrayList<String> names() {
    	java.util.ArrayList<String> _names_ = new java.util.ArrayList<String>(16);
    	_names_.add("scheduleId");
    	_names_.add("teamId");
    	_names_.add("content");
    	_names_.add("address");
    	_names_.add("department");
    	_names_.add("timeType");
    	_names_.add("beginTime");
    	_names_.add("remindMin");
    	_names_.add("endTime");
    	_names_.add("remindType");
    	_names_.add("creator");
    	_names_.add("forCreators");
    	_names_.add("leaders");
    	_names_.add("members");
    	_names_.add("remark");
    	_names_.add("isAllIn");
        return _names_;
    }		
}
