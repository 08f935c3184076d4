/*
 * Packable record of a meeting order summary: a field-count byte, then tagged fields in a fixed
 * order. The fields are orderId, subject, status, a nested OrderCreator, a list of OrderMember,
 * beginTime and an optional meetingId. size counts exactly the bytes packData writes, and both
 * apply the same rule: meetingId is written, and the count is 7, only when it is not the empty
 * string. unpackData accepts six or more fields, reads meetingId only when at least seven are
 * present, and skips any fields beyond the seventh.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrderBasicInfo implements Packable
{



    /**
     * subject_ and members_ stay null. meetingId_ starts as the empty string, so a fresh object
     * packs as six fields.
     */
    public OrderBasicInfo()
    {
        orderId_ = 0L;
        status_ = 0;
        creator_ = new OrderCreator();
        beginTime_ = 0L;
		meetingId_ = "";

    }

    /**
     * Field names in wire order, including the optional meetingId.
     */
    public static ArrayList<String> names() {
        ArrayList<String> keys = new ArrayList<String>(7);
                keys.add("orderId");
        keys.add("subject");
        keys.add("status");
        keys.add("creator");
        keys.add("members");
        keys.add("beginTime");
        keys.add("meetingId");
        return keys;
    }

    public long getOrderId()
    {
        return orderId_;
    }

    public void setOrderId(long value)
    {
        this.orderId_ = value;
    }

    public String getSubject()
    {
        return subject_;
    }

    public void setSubject(String value)
    {
        this.subject_ = value;
    }

    public int getStatus()
    {
        return status_;
    }

    public void setStatus(int value)
    {
        this.status_ = value;
    }

    public OrderCreator getCreator()
    {
        return creator_;
    }

    public void setCreator(OrderCreator value)
    {
        this.creator_ = value;
    }

    public ArrayList<OrderMember> getMembers()
    {
        return members_;
    }

    public void setMembers(ArrayList<OrderMember> value)
    {
        this.members_ =  value;
    }

    public long getBeginTime()
    {
        return beginTime_;
    }

    public void setBeginTime(long value)
    {
        this.beginTime_ = value;
    }

    public String getMeetingId()
    {
        return meetingId_;
    }

    public void setMeetingId(String value)
    {
        this.meetingId_ = value;
    }

    @Override
    public int size()
    {
        // Example: meetingId_ "" gives ct 6, and meetingId contributes nothing. "m1" gives ct 7
        // and adds a tag byte plus sizeOfString("m1").
        byte ct = "".equals(meetingId_) ? (byte)6 : (byte)7;

        int _size = 0;
        _size += 1; // field count

        // Together with the next line, this counts one byte for each tag written before orderId,
        // subject, status, creator, members and beginTime, plus one for the list's element-type
        // byte. These seven bytes must match the seven putByte calls for tags in packData.
        _size += 1;
        _size += 6;
        _size += PackBuffer.sizeOfLong(orderId_);
        _size += PackBuffer.sizeOfString(subject_);
        _size += PackBuffer.sizeOfInt(status_);
        // creator_ must be non-null here and in packData, or a NullPointerException follows.
        _size += creator_.size();
        // A null list is written as the single byte 0 in place of a count, so it costs one byte.
        // Otherwise it costs the count's int size plus each member's own size.
        if (members_ == null){
            _size += 1;
        }
        else{
            _size += PackBuffer.sizeOfInt(members_.size());
            for (int i=0; i<members_.size(); ++i) {
                _size += members_.get(i).size();
            }
        }
        _size += PackBuffer.sizeOfLong(beginTime_);

        if (ct != 6)
        {
            _size += 1 + PackBuffer.sizeOfString(meetingId_);
        }

        return _size;
    }

    @Override
    public void packData(PackBuffer pb)
    {
        // Must choose the same count as size so the written length matches the computed one.
        byte ct = "".equals(meetingId_) ? (byte)6 : (byte)7;

        pb.putByte(ct);
        pb.putByte((byte)2);
        pb.putLong(orderId_);
        pb.putByte((byte)3);
        pb.putString(subject_);
        pb.putByte((byte)2);
        pb.putInt(status_);
        pb.putByte((byte)6);
        creator_.packData(pb);
        // List header: tag 4, then element type 6 for nested structs, then the count and the
        // elements.
        pb.putByte((byte)4);
        pb.putByte((byte)6);
        if (members_ == null)
            pb.putByte((byte)0);
        else
        {
            pb.putInt(members_.size());
            for(int i=0 ; i<members_.size(); ++i){
                members_.get(i).packData(pb);
            }
        }
        pb.putByte((byte)2);
        pb.putLong(beginTime_);
        if (ct != 6)
        {
            pb.putByte((byte)3);
            pb.putString(meetingId_);
        }
    }

    @Override
    public void unpackData(PackBuffer pb)
        throws PackException
    {
        // The six fixed fields are required. A six-field body leaves meetingId_ at its current
        // value. A throw partway through leaves the earlier fields already overwritten.
        int size = pb.getByte();
        if(size < 6)
            throw new PackException(3, "PACK_LENGTH_ERROR");


        if (!PackBuffer.matchType(pb.nextField().type, (byte)2)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
        orderId_ = pb.getLong();

        if (!PackBuffer.matchType(pb.nextField().type, (byte)3)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        subject_ = pb.getString();

        if (!PackBuffer.matchType(pb.nextField().type, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = pb.getInt();

        if (!PackBuffer.matchType(pb.nextField().type, (byte)6)){
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // An existing creator object is reused and overwritten in place; a new one is created only
        // if creator_ is null.
        if (creator_ == null)
        creator_ = new OrderCreator();
        creator_.unpackData(pb);

        if (!PackBuffer.matchType(pb.nextField().type, (byte)4)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int members_length = pb.getInt();
        if(members_length > 10485760 || members_length < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
                // A new list replaces members_ only when the count is positive. On zero, members_
                // keeps whatever it held before, for example null on a fresh object.
                if (members_length > 0)
            members_ = new ArrayList<OrderMember>(members_length);
        for (int i = 0; i < members_length; ++i) {
            OrderMember tmp = new OrderMember();
            tmp.unpackData(pb);
            members_.add(tmp);
        }

        if (!PackBuffer.matchType(pb.nextField().type, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        beginTime_ = pb.getLong();

        if (size >= 7)
        {
            if (!PackBuffer.matchType(pb.nextField().type, (byte)3)){
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            meetingId_ = pb.getString();

        }

        // Example: size 9 reads the seven known fields and skips two; size 6 or 7 skips none.
        for(int i=7; i<size; ++i)
        {
            // 版本兼容支持，未识别的字段直接丢弃
            pb.skipField();
        }
        return;
    }

    protected long orderId_;
    protected String subject_;
    protected int status_;
    protected OrderCreator creator_;
    protected ArrayList<OrderMember> members_;
    protected long beginTime_;
    protected String meetingId_;
}

//End of file
