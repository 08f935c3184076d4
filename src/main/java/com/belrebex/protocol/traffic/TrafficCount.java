/*
 * Holds one record of seven fields, two of them lists, and converts it to and from the packed form
 * of PackBuffer. packData writes a field-count byte and then, in a fixed order, a type tag and a
 * value for each field. For each list it writes a list tag, an element tag, a count and then the
 * elements. size() adds up exactly the bytes packData writes. unpackData reads the fields back in
 * the same order and checks each tag, then skips any fields past the seventh. names() gives the
 * field names in that same order.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class TrafficCount implements Packable {
    protected long trafficId_;
    protected int trafficCount_;
    protected long orgId_;
    protected String endDate_;
    protected int effectiveTime_;
    /**
     * Null and empty are not the same here. A null list is packed as a lone zero byte where the
     * count would go. Unpacking a zero count allocates nothing, so this field keeps whatever it
     * held before.
     */
    protected ArrayList<Integer> trafficTypeList_;
    protected ArrayList<Long> deptIds_;

    public TrafficCount() {
    }

    /**
     * A new list is built on each call, in packData's field order, so index i names the i-th
     * packed field.
     */
    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList(7);
        list.add("trafficId");
        list.add("trafficCount");
        list.add("orgId");
        list.add("endDate");
        list.add("effectiveTime");
        list.add("trafficTypeList");
        list.add("deptIds");
        return list;
    }

    public long getTrafficId() {
        return this.trafficId_;
    }

    public void setTrafficId(long _trafficId_) {
        this.trafficId_ = _trafficId_;
    }

    public int getTrafficCount() {
        return this.trafficCount_;
    }

    public void setTrafficCount(int _trafficCount_) {
        this.trafficCount_ = _trafficCount_;
    }

    public long getOrgId() {
        return this.orgId_;
    }

    public void setOrgId(long _orgId_) {
        this.orgId_ = _orgId_;
    }

    public String getEndDate() {
        return this.endDate_;
    }

    public void setEndDate(String _endDate_) {
        this.endDate_ = _endDate_;
    }

    public int getEffectiveTime() {
        return this.effectiveTime_;
    }

    public void setEffectiveTime(int _effectiveTime_) {
        this.effectiveTime_ = _effectiveTime_;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in the next size()
     * and packData.
     */
    public ArrayList<Integer> getTrafficTypeList() {
        return this.trafficTypeList_;
    }

    public void setTrafficTypeList(ArrayList<Integer> _trafficTypeList_) {
        this.trafficTypeList_ = _trafficTypeList_;
    }

    public ArrayList<Long> getDeptIds() {
        return this.deptIds_;
    }

    public void setDeptIds(ArrayList<Long> _deptIds_) {
        this.deptIds_ = _deptIds_;
    }

    @Override
    public int size() {
        // The total starts at 2: one byte for the field count and one for trafficId's tag. Each ++
        // below is the tag byte of the next field.
        int _ret_ = 0;
        _ret_ += 2;
        _ret_ += PackBuffer.sizeOfLong(this.trafficId_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfInt(this.trafficCount_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfLong(this.orgId_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfString(this.endDate_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfInt(this.effectiveTime_);
        // list header: container type and element type
        _ret_ += 2;
        // A null list costs one byte, matching the single zero byte packData writes in place of
        // the count.
        if(this.trafficTypeList_ == null) {
            ++_ret_;
        } else {
            // The count is sized like any int, then each element by its own value, the same way
            // packData writes them.
            _ret_ += PackBuffer.sizeOfInt(this.trafficTypeList_.size());
            int i = 0;

            for(int iLen = this.trafficTypeList_.size(); i < iLen; ++i) {
                _ret_ += PackBuffer.sizeOfInt(((Integer)this.trafficTypeList_.get(i)).intValue());
            }
        }

        _ret_ += 2;
        if(this.deptIds_ == null) {
            ++_ret_;
        } else {
            _ret_ += PackBuffer.sizeOfInt(this.deptIds_.size());
            int i = 0;

            for(int iLen = this.deptIds_.size(); i < iLen; ++i) {
                _ret_ += PackBuffer.sizeOfLong(((Long)this.deptIds_.get(i)).longValue());
            }
        }

        // With both lists null the fixed overhead is 12 bytes: 1 count byte, 7 field tags, 2
        // element tags and 2 zero bytes, on top of the value sizes. Any change to packData must be
        // mirrored here.
        return _ret_;
    }

    @Override
    public void packData(PackBuffer _os_) {
        // 7 is the field count, and the reader rejects anything smaller. The tags written below
        // must stay in step with size() and unpackData: 2 goes before each int and long, 3 before
        // the string, and 4 plus an element tag before each list.
        _os_.packByte((byte)7);
        _os_.packByte((byte)2);
        _os_.packLong(this.trafficId_);
        _os_.packByte((byte)2);
        _os_.packInt(this.trafficCount_);
        _os_.packByte((byte)2);
        _os_.packLong(this.orgId_);
        _os_.packByte((byte)3);
        _os_.packString(this.endDate_);
        _os_.packByte((byte)2);
        _os_.packInt(this.effectiveTime_);
        _os_.packByte((byte)4);
        _os_.packByte((byte)2);
        // A null list is written as a single zero byte and no elements.
        if(this.trafficTypeList_ == null) {
            _os_.packByte((byte)0);
        } else {
            _os_.packInt(this.trafficTypeList_.size());
            int i1 = 0;

            for(int iLen1 = this.trafficTypeList_.size(); i1 < iLen1; ++i1) {
                _os_.packInt(((Integer)this.trafficTypeList_.get(i1)).intValue());
            }
        }

        _os_.packByte((byte)4);
        _os_.packByte((byte)2);
        if(this.deptIds_ == null) {
            _os_.packByte((byte)0);
        } else {
            _os_.packInt(this.deptIds_.size());
            int i1 = 0;

            for(int iLen1 = this.deptIds_.size(); i1 < iLen1; ++i1) {
                _os_.packLong(((Long)this.deptIds_.get(i1)).longValue());
            }
        }

    }

    @Override
    public void unpackData(PackBuffer _ios_) throws PackException {
        // The field count is read as a signed byte. Fewer than seven fields throws code 3 before
        // any field is assigned, so the object is left unchanged.
        byte fieldCount = _ios_.unpackByte();
        if(fieldCount < 7) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            // Each tag is checked before its value is read. A mismatch throws code 5, and fields
            // read before it stay overwritten.
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.trafficId_ = _ios_.unpackLong();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.trafficCount_ = _ios_.unpackInt();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.orgId_ = _ios_.unpackLong();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.endDate_ = _ios_.unpackString();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.effectiveTime_ = _ios_.unpackInt();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int i1 = _ios_.unpackInt();
            // A negative count or one above 10485760 throws before any allocation, which bounds
            // the capacity passed to ArrayList.
            if(i1 > 10485760 | i1 < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // A zero count allocates nothing, so the field stays null on a fresh object rather
            // than becoming an empty list.
            if(i1 > 0) {
                this.trafficTypeList_ = new ArrayList(i1);
            }

            int iLen1 = 0;

            while(iLen1 < i1) {
                Integer value = Integer.valueOf(_ios_.unpackInt());
                this.trafficTypeList_.add(value);
                ++iLen1;
            }

            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            i1 = _ios_.unpackInt();
            if(i1 > 10485760 | i1 < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(i1 > 0) {
                this.deptIds_ = new ArrayList(i1);
            }

            iLen1 = 0;

            while(iLen1 < i1) {
                Long deptId = Long.valueOf(_ios_.unpackLong());
                this.deptIds_.add(deptId);
                ++iLen1;
            }

            // skip remaining unknown fields
            iLen1 = 7;

            // Counting on from 7, skipField runs once per extra field; for example, fieldCount 9
            // skips two. The outer loop runs only once and then returns.
            while(true) {
                while(iLen1 < fieldCount) {
                    _ios_.skipField();
                    ++iLen1;
                }

                return;
            }
        }
    }
}
