/*
 * Packable record of a meeting order's details, always written with exactly seven fields. The
 * fields are subject, type, beginTime, remindMin, remindType, a nested OrderCreator and a list of
 * OrderMember. size counts the same bytes packData writes. unpackData reads the fields back in
 * that order, requires all seven, and skips any the sender adds after them. Unlike OrderBasicInfo,
 * it has no optional trailing field.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrderDetail implements Packable
{



    /**
     * subject_ and members_ stay null; a null list packs as a single 0 byte.
     */
    public OrderDetail()
    {
        type_ = 0;
        beginTime_ = 0L;
        remindMin_ = 0;
        remindType_ = 0;
        creator_ = new OrderCreator();

    }

    public static ArrayList<String> names() {
        ArrayList<String> keys = new ArrayList<String>(7);
                keys.add("subject");
        keys.add("type");
        keys.add("beginTime");
        keys.add("remindMin");
        keys.add("remindType");
        keys.add("creator");
        keys.add("members");
        return keys;
    }

    public String getSubject()
    {
        return subject_;
    }

    public void setSubject(String value)
    {
        this.subject_ = value;
    }

    public int getType()
    {
        return type_;
    }

    public void setType(int value)
    {
        this.type_ = value;
    }

    public long getBeginTime()
    {
        return beginTime_;
    }

    public void setBeginTime(long value)
    {
        this.beginTime_ = value;
    }

    public int getRemindMin()
    {
        return remindMin_;
    }

    public void setRemindMin(int value)
    {
        this.remindMin_ = value;
    }

    public int getRemindType()
    {
        return remindType_;
    }

    public void setRemindType(int value)
    {
        this.remindType_ = value;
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

    @Override
    public int size()
    {
        int _size = 0;
        _size += 1; // field count

        // Together with the next line, this counts one byte for each of the seven field tags plus
        // one for the list's element-type byte, matching the eight tag bytes packData writes.
        _size += 1;
        _size += 7;
        _size += PackBuffer.sizeOfString(subject_);
        _size += PackBuffer.sizeOfInt(type_);
        _size += PackBuffer.sizeOfLong(beginTime_);
        _size += PackBuffer.sizeOfInt(remindMin_);
        _size += PackBuffer.sizeOfInt(remindType_);
        // creator_ must be non-null here and in packData, or a NullPointerException follows.
        _size += creator_.size();
        // A null list costs one byte, the 0 written in place of the count.
        if (members_ == null){
            _size += 1;
        }
        else{
            _size += PackBuffer.sizeOfInt(members_.size());
            for (int i=0; i<members_.size(); ++i) {
                _size += members_.get(i).size();
            }
        }

        return _size;
    }

    @Override
    public void packData(PackBuffer pb)
    {
        // A fixed count of 7 regardless of content, so no field is ever omitted.
        byte ct = 7;

        pb.putByte(ct);
        pb.putByte((byte)3);
        pb.putString(subject_);
        pb.putByte((byte)2);
        pb.putInt(type_);
        pb.putByte((byte)2);
        pb.putLong(beginTime_);
        pb.putByte((byte)2);
        pb.putInt(remindMin_);
        pb.putByte((byte)2);
        pb.putInt(remindType_);
        pb.putByte((byte)6);
        creator_.packData(pb);
        // List header: tag 4, then 6 for struct elements, then the count and each member's own
        // packed data.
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
    }

    @Override
    public void unpackData(PackBuffer pb)
        throws PackException
    {
        // Fewer than seven fields is a length error, since there are no optional fields to fall
        // back to defaults.
        int size = pb.getByte();
        if(size < 7)
            throw new PackException(3, "PACK_LENGTH_ERROR");


        if (!PackBuffer.matchType(pb.nextField().type, (byte)3)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
        subject_ = pb.getString();

        if (!PackBuffer.matchType(pb.nextField().type, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = pb.getInt();

        if (!PackBuffer.matchType(pb.nextField().type, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        beginTime_ = pb.getLong();

        if (!PackBuffer.matchType(pb.nextField().type, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remindMin_ = pb.getInt();

        if (!PackBuffer.matchType(pb.nextField().type, (byte)2)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remindType_ = pb.getInt();

        if (!PackBuffer.matchType(pb.nextField().type, (byte)6)){
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // An existing creator is reused and overwritten in place.
        if (creator_ == null)
        creator_ = new OrderCreator();
        creator_.unpackData(pb);

        if (!PackBuffer.matchType(pb.nextField().type, (byte)4)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The count is checked against 0..10485760 before any list is allocated.
        int members_length = pb.getInt();
        if(members_length > 10485760 || members_length < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
                // Zero members sets members_ to null, as on a fresh object.
                if (members_length > 0)
            members_ = new ArrayList<OrderMember>(members_length);
                else
            members_ = null;
        // Elements are read one after another from the same buffer. A PackException in any member
        // propagates and leaves the earlier members in the list.
        for (int i = 0; i < members_length; ++i) {
            OrderMember tmp = new OrderMember();
            tmp.unpackData(pb);
            members_.add(tmp);
        }

        // Example: a sender with 9 fields has the last two skipped; exactly 7 skips none.
        for(int i=7; i<size; ++i)
        {
            // 版本兼容支持，未识别的字段直接丢弃
            pb.skipField();
        }
        return;
    }

    protected String subject_;
    protected int type_;
    protected long beginTime_;
    protected int remindMin_;
    protected int remindType_;
    protected OrderCreator creator_;
    protected ArrayList<OrderMember> members_;
}

//End of file
