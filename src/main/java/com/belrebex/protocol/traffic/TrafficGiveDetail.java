/*
 * Holds one eight-field entry of the kind TrafficGive keeps in its two lists, and converts it to
 * and from PackBuffer's packed form. packData writes a field-count byte and then a tag and a value
 * for each field in a fixed order. size() adds up those same bytes. unpackData reads the fields
 * back in order, checks each tag and skips any fields past the eighth. Because the entry reads its
 * own count and skips its own extras, TrafficGive can unpack a list of entries one after another.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class TrafficGiveDetail implements Packable {
    protected String mobile_;
    protected boolean isReceive_;
    protected int trafficCount_;
    protected String receiveTime_;
    protected String activationDate_;
    protected long trafficGiveId_;
    protected String uid_;
    protected String name_;

    public TrafficGiveDetail() {
    }

    /**
     * The order matches packing. The second entry is spelled is_receive, unlike the accessor
     * names.
     */
    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList(8);
        list.add("mobile");
        list.add("is_receive");
        list.add("trafficCount");
        list.add("receiveTime");
        list.add("activationDate");
        list.add("trafficGiveId");
        list.add("uid");
        list.add("name");
        return list;
    }

    public String getMobile() {
        return this.mobile_;
    }

    public void setMobile(String _mobile_) {
        this.mobile_ = _mobile_;
    }

    public boolean getIsReceive() {
        return this.isReceive_;
    }

    public void setIsReceive(boolean _isReceive_) {
        this.isReceive_ = _isReceive_;
    }

    public int getTrafficCount() {
        return this.trafficCount_;
    }

    public void setTrafficCount(int _trafficCount_) {
        this.trafficCount_ = _trafficCount_;
    }

    public String getReceiveTime() {
        return this.receiveTime_;
    }

    public void setReceiveTime(String _receiveTime_) {
        this.receiveTime_ = _receiveTime_;
    }

    public String getActivationDate() {
        return this.activationDate_;
    }

    public void setActivationDate(String _activationDate_) {
        this.activationDate_ = _activationDate_;
    }

    public long getTrafficGiveId() {
        return this.trafficGiveId_;
    }

    public void setTrafficGiveId(long _trafficGiveId_) {
        this.trafficGiveId_ = _trafficGiveId_;
    }

    public String getUid() {
        return this.uid_;
    }

    public void setUid(String _uid_) {
        this.uid_ = _uid_;
    }

    public String getName() {
        return this.name_;
    }

    public void setName(String _name_) {
        this.name_ = _name_;
    }

    @Override
    public int size() {
        int _ret_ = 0;
        // The total starts at 2, for the field-count byte and mobile's tag.
        _ret_ += 2;
        _ret_ += PackBuffer.sizeOfString(this.mobile_);
        // These three bytes are isReceive's tag, the boolean value counted as one byte, and
        // trafficCount's tag.
        ++_ret_;
        ++_ret_;
        ++_ret_;
        _ret_ += PackBuffer.sizeOfInt(this.trafficCount_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfString(this.receiveTime_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfString(this.activationDate_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfLong(this.trafficGiveId_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfString(this.uid_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfString(this.name_);
        // The fixed overhead is 10 bytes: 1 count byte, 8 tags and the boolean byte. The string,
        // int and long value sizes are added on top of that.
        return _ret_;
    }

    @Override
    public void packData(PackBuffer _os_) {
        // 8 is the field count, and the reader rejects anything smaller.
        _os_.packByte((byte)8);
        _os_.packByte((byte)3);
        _os_.packString(this.mobile_);
        // Tag 1 goes only before the boolean. Strings get 3, and the int and the long get 2.
        _os_.packByte((byte)1);
        _os_.packBoolean(this.isReceive_);
        _os_.packByte((byte)2);
        _os_.packInt(this.trafficCount_);
        _os_.packByte((byte)3);
        _os_.packString(this.receiveTime_);
        _os_.packByte((byte)3);
        _os_.packString(this.activationDate_);
        _os_.packByte((byte)2);
        _os_.packLong(this.trafficGiveId_);
        _os_.packByte((byte)3);
        _os_.packString(this.uid_);
        _os_.packByte((byte)3);
        _os_.packString(this.name_);
    }

    @Override
    public void unpackData(PackBuffer _ios_) throws PackException {
        // Fewer than 8 fields throws code 3 before any field is assigned.
        byte fieldCount = _ios_.unpackByte();
        if(fieldCount < 8) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            // A tag mismatch throws code 5, and fields read earlier stay overwritten.
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.mobile_ = _ios_.unpackString();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.isReceive_ = _ios_.unpackBoolean();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.trafficCount_ = _ios_.unpackInt();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.receiveTime_ = _ios_.unpackString();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.activationDate_ = _ios_.unpackString();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.trafficGiveId_ = _ios_.unpackLong();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.uid_ = _ios_.unpackString();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.name_ = _ios_.unpackString();
            // skip remaining unknown fields
            int fieldIndex = 8;

            // Counting on from 8, skipField runs once for each field beyond the eighth, so the
            // buffer ends up just past this entry. The outer loop returns after one pass.
            while(true) {
                while(fieldIndex < fieldCount) {
                    _ios_.skipField();
                    ++fieldIndex;
                }

                return;
            }
        }
    }
}
