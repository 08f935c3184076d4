/*
 * Packable record of an order's creator. The uid, name and mobile strings are always present,
 * followed by the optional trailing fields isDelete and receiveStatus. packData and size compute
 * the field count the same way, dropping trailing fields that hold defaults, so the written length
 * matches size. unpackData needs at least the three strings, reads each optional field only when
 * the count reaches it, and skips fields past the fifth.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrderCreator implements Packable
{



    /**
     * uid, name and mobile stay null. The two optional fields start at the defaults that packData
     * omits.
     */
    public OrderCreator()
    {
		isDelete_ = false;
		receiveStatus_ = 0;

    }

    public static ArrayList<String> names() {
        ArrayList<String> keys = new ArrayList<String>(5);
                keys.add("uid");
        keys.add("name");
        keys.add("mobile");
        keys.add("isDelete");
        keys.add("receiveStatus");
        return keys;
    }

    public String getUid()
    {
        return uid_;
    }

    public void setUid(String value)
    {
        this.uid_ = value;
    }

    public String getName()
    {
        return name_;
    }

    public void setName(String value)
    {
        this.name_ = value;
    }

    public String getMobile()
    {
        return mobile_;
    }

    public void setMobile(String value)
    {
        this.mobile_ = value;
    }

    public boolean getIsDelete()
    {
        return isDelete_;
    }

    public void setIsDelete(boolean value)
    {
        this.isDelete_ = value;
    }

    public int getReceiveStatus()
    {
        return receiveStatus_;
    }

    public void setReceiveStatus(int value)
    {
        this.receiveStatus_ = value;
    }

    @Override
    public int size()
    {
        // Defaults are trimmed only from the end. receiveStatus 0 drops it (ct 4), and if isDelete
        // is also false it drops too (ct 3). A nonzero receiveStatus keeps ct at 5 even when
        // isDelete is false, because isDelete comes before it on the wire. Example: isDelete true
        // with receiveStatus 0 gives 4 fields.
        byte ct = 5;
        if (receiveStatus_ == 0)
        {
            ct--;
            if (!isDelete_)
            {
                ct--;
            }
        }

        int _size = 0;
        _size += 1; // field count

        _size += 3; // type tags of uid, name, mobile
        _size += PackBuffer.sizeOfString(uid_);
        _size += PackBuffer.sizeOfString(name_);
        _size += PackBuffer.sizeOfString(mobile_);

        // In this branch, one byte counts isDelete's tag and one its boolean value. receiveStatus
        // adds a tag and its int size only when there are five fields.
        if (ct != 3)
        {
            _size += 1;
            if (ct != 4)
            {
            	_size += 1 + PackBuffer.sizeOfInt(receiveStatus_);
            }
            _size += 1;
        }

        return _size;
    }

    @Override
    public void packData(PackBuffer pb)
    {
        // Same count rule as size; the two must stay identical or the written length will differ
        // from the computed one.
        byte ct = 5;
        if (receiveStatus_ == 0)
        {
            ct--;
            if (!isDelete_)
            {
                ct--;
            }
        }

        pb.putByte(ct);
        pb.putByte((byte)3);
        pb.putString(uid_);
        pb.putByte((byte)3);
        pb.putString(name_);
        pb.putByte((byte)3);
        pb.putString(mobile_);
        if (ct != 3)
        {
            pb.putByte((byte)1);
            pb.putBoolean(isDelete_);
            if (ct != 4)
            {
                pb.putByte((byte)2);
                pb.putInt(receiveStatus_);
            }
        }
    }

    @Override
    public void unpackData(PackBuffer pb)
        throws PackException
    {
        // Only the three strings are mandatory. Absent optional fields keep their current values,
        // which are false and 0 on a fresh object.
        int size = pb.getByte();
        if(size < 3)
            throw new PackException(3, "PACK_LENGTH_ERROR");


        if (!PackBuffer.matchType(pb.nextField().type, (byte)3)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
        uid_ = pb.getString();

        if (!PackBuffer.matchType(pb.nextField().type, (byte)3)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = pb.getString();

        if (!PackBuffer.matchType(pb.nextField().type, (byte)3)){
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = pb.getString();

        if (size >= 4)
        {
            if (!PackBuffer.matchType(pb.nextField().type, (byte)1)){
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            isDelete_ = pb.getBoolean();

            if (size >= 5)
            {
                if (!PackBuffer.matchType(pb.nextField().type, (byte)2)){
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                receiveStatus_ = pb.getInt();

            }

        }

        // Example: a sender writing 6 fields has its sixth skipped here; counts of 3 to 5 skip
        // nothing.
        for(int i=5; i<size; ++i)
        {
            // 版本兼容支持，未识别的字段直接丢弃
            pb.skipField();
        }
        return;
    }

    protected String uid_;
    protected String name_;
    protected String mobile_;
    protected boolean isDelete_;
    protected int receiveStatus_;
}

//End of file
