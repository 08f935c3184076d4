/*
 * Holds an eleven-field record that carries two lists of TrafficGiveDetail, and converts it to and
 * from PackBuffer's packed form. packData writes a field-count byte and then a tag and a value for
 * each field in a fixed order. For each list, every element's own packData is called, so the
 * nested bytes sit inline. size() adds each element's own size() in the same way. unpackData reads
 * the fields back in that order and lets a fresh TrafficGiveDetail consume each element's bytes.
 * It then skips any fields beyond the eleventh.
 */
package com.belrebex.protocol.traffic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class TrafficGive implements Packable {
    protected long trafficGiveId_;
    protected long orgId_;
    protected int trafficCount_;
    protected String title_;
    protected int trafficSort_;
    protected int trafficType_;
    protected long trafficId_;
    /**
     * Both detail lists follow the same rule: null is packed as a lone zero byte, while unpacking
     * a zero count leaves the field as it was, which is null on a new object.
     */
    protected ArrayList<TrafficGiveDetail> receiveDetail_;
    protected ArrayList<TrafficGiveDetail> noReceiveDetail_;
    protected String createTime_;
    protected int giveCount_;

    public TrafficGive() {
    }

    /**
     * A new list is built on each call, in the order packData writes the fields.
     */
    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList(11);
        list.add("trafficGiveId");
        list.add("orgId");
        list.add("trafficCount");
        list.add("title");
        list.add("trafficSort");
        list.add("trafficType");
        list.add("trafficId");
        list.add("receiveDetail");
        list.add("noReceiveDetail");
        list.add("createTime");
        list.add("giveCount");
        return list;
    }

    public long getTrafficGiveId() {
        return this.trafficGiveId_;
    }

    public void setTrafficGiveId(long _trafficGiveId_) {
        this.trafficGiveId_ = _trafficGiveId_;
    }

    public long getOrgId() {
        return this.orgId_;
    }

    public void setOrgId(long _orgId_) {
        this.orgId_ = _orgId_;
    }

    public int getTrafficCount() {
        return this.trafficCount_;
    }

    public void setTrafficCount(int _trafficCount_) {
        this.trafficCount_ = _trafficCount_;
    }

    public String getTitle() {
        return this.title_;
    }

    public void setTitle(String _title_) {
        this.title_ = _title_;
    }

    public int getTrafficSort() {
        return this.trafficSort_;
    }

    public void setTrafficSort(int _trafficSort_) {
        this.trafficSort_ = _trafficSort_;
    }

    public int getTrafficType() {
        return this.trafficType_;
    }

    public void setTrafficType(int _trafficType_) {
        this.trafficType_ = _trafficType_;
    }

    public long getTrafficId() {
        return this.trafficId_;
    }

    public void setTrafficId(long _trafficId_) {
        this.trafficId_ = _trafficId_;
    }

    /**
     * Returns the stored list itself, so edits the caller makes to it affect later packing.
     */
    public ArrayList<TrafficGiveDetail> getReceiveDetail() {
        return this.receiveDetail_;
    }

    public void setReceiveDetail(ArrayList<TrafficGiveDetail> _receiveDetail_) {
        this.receiveDetail_ = _receiveDetail_;
    }

    public ArrayList<TrafficGiveDetail> getNoReceiveDetail() {
        return this.noReceiveDetail_;
    }

    public void setNoReceiveDetail(ArrayList<TrafficGiveDetail> _noReceiveDetail_) {
        this.noReceiveDetail_ = _noReceiveDetail_;
    }

    public String getCreateTime() {
        return this.createTime_;
    }

    public void setCreateTime(String _createTime_) {
        this.createTime_ = _createTime_;
    }

    public int getGiveCount() {
        return this.giveCount_;
    }

    public void setGiveCount(int _giveCount_) {
        this.giveCount_ = _giveCount_;
    }

    @Override
    public int size() {
        int _ret_ = 0;
        // The total starts at 2, for the field-count byte and trafficGiveId's tag. Each ++ that
        // follows is one more field tag.
        _ret_ += 2;
        _ret_ += PackBuffer.sizeOfLong(this.trafficGiveId_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfLong(this.orgId_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfInt(this.trafficCount_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfString(this.title_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfInt(this.trafficSort_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfInt(this.trafficType_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfLong(this.trafficId_);
        // list header: container type and element type
        _ret_ += 2;
        // A null list adds one byte, for the zero byte packData writes.
        if(this.receiveDetail_ == null) {
            ++_ret_;
        } else {
            _ret_ += PackBuffer.sizeOfInt(this.receiveDetail_.size());
            int i = 0;

            for(int iLen = this.receiveDetail_.size(); i < iLen; ++i) {
                // Each element contributes its own size(), which covers its field-count byte, tags
                // and values. This keeps the total equal to what its packData writes inline.
                _ret_ += ((TrafficGiveDetail)this.receiveDetail_.get(i)).size();
            }
        }

        _ret_ += 2;
        if(this.noReceiveDetail_ == null) {
            ++_ret_;
        } else {
            _ret_ += PackBuffer.sizeOfInt(this.noReceiveDetail_.size());
            int i = 0;

            for(int iLen = this.noReceiveDetail_.size(); i < iLen; ++i) {
                _ret_ += ((TrafficGiveDetail)this.noReceiveDetail_.get(i)).size();
            }
        }

        // createTime and giveCount come after the lists, so their tags are counted after the list
        // bytes.
        ++_ret_;
        _ret_ += PackBuffer.sizeOfString(this.createTime_);
        ++_ret_;
        _ret_ += PackBuffer.sizeOfInt(this.giveCount_);
        // With both lists null the overhead is 16 bytes: 1 count byte, 11 tags, 2 element tags and
        // 2 zero bytes, plus the value sizes.
        return _ret_;
    }

    @Override
    public void packData(PackBuffer _os_) {
        // 11 is the field count, and the reader rejects less. Every tag below must match what
        // size() counts and what unpackData checks.
        _os_.packByte((byte)11);
        _os_.packByte((byte)2);
        _os_.packLong(this.trafficGiveId_);
        _os_.packByte((byte)2);
        _os_.packLong(this.orgId_);
        _os_.packByte((byte)2);
        _os_.packInt(this.trafficCount_);
        _os_.packByte((byte)3);
        _os_.packString(this.title_);
        _os_.packByte((byte)2);
        _os_.packInt(this.trafficSort_);
        _os_.packByte((byte)2);
        _os_.packInt(this.trafficType_);
        _os_.packByte((byte)2);
        _os_.packLong(this.trafficId_);
        // List tag 4 is followed by element tag 6, where TrafficCount's lists use 2 for int and
        // long elements.
        _os_.packByte((byte)4);
        _os_.packByte((byte)6);
        // A null list becomes one zero byte, with no count and no elements.
        if(this.receiveDetail_ == null) {
            _os_.packByte((byte)0);
        } else {
            // The count comes first, then each detail packs itself in full, including its own
            // field-count byte.
            _os_.packInt(this.receiveDetail_.size());
            int i1 = 0;

            for(int iLen1 = this.receiveDetail_.size(); i1 < iLen1; ++i1) {
                ((TrafficGiveDetail)this.receiveDetail_.get(i1)).packData(_os_);
            }
        }

        _os_.packByte((byte)4);
        _os_.packByte((byte)6);
        if(this.noReceiveDetail_ == null) {
            _os_.packByte((byte)0);
        } else {
            _os_.packInt(this.noReceiveDetail_.size());
            int i1 = 0;

            for(int iLen1 = this.noReceiveDetail_.size(); i1 < iLen1; ++i1) {
                ((TrafficGiveDetail)this.noReceiveDetail_.get(i1)).packData(_os_);
            }
        }

        _os_.packByte((byte)3);
        _os_.packString(this.createTime_);
        _os_.packByte((byte)2);
        _os_.packInt(this.giveCount_);
    }

    @Override
    public void unpackData(PackBuffer _ios_) throws PackException {
        // Fewer than 11 fields throws code 3 before any field is assigned.
        byte fieldCount = _ios_.unpackByte();
        if(fieldCount < 11) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            // A tag mismatch throws code 5 and leaves the fields read before it overwritten.
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.trafficGiveId_ = _ios_.unpackLong();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.orgId_ = _ios_.unpackLong();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.trafficCount_ = _ios_.unpackInt();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.title_ = _ios_.unpackString();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.trafficSort_ = _ios_.unpackInt();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.trafficType_ = _ios_.unpackInt();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.trafficId_ = _ios_.unpackLong();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            int i1 = _ios_.unpackInt();
            // Negative counts and counts above 10485760 are rejected before the ArrayList is
            // sized.
            if(i1 > 10485760 | i1 < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // A zero count allocates nothing, so the field keeps its previous value.
            if(i1 > 0) {
                this.receiveDetail_ = new ArrayList(i1);
            }

            int iLen1 = 0;

            while(iLen1 < i1) {
                TrafficGiveDetail detail = null;
                if(0 == 0) {
                    detail = new TrafficGiveDetail();
                }

                // Each element is a new TrafficGiveDetail whose unpackData reads its own count
                // byte and skips its own extra fields, so a longer nested record does not shift
                // the fields after it. An exception there stops the loop, leaving the list partly
                // filled.
                detail.unpackData(_ios_);
                this.receiveDetail_.add(detail);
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
                this.noReceiveDetail_ = new ArrayList(i1);
            }

            iLen1 = 0;

            while(iLen1 < i1) {
                TrafficGiveDetail detail = null;
                if(0 == 0) {
                    detail = new TrafficGiveDetail();
                }

                detail.unpackData(_ios_);
                this.noReceiveDetail_.add(detail);
                ++iLen1;
            }

            // createTime and giveCount are read only after both lists, in the order packData wrote
            // them.
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.createTime_ = _ios_.unpackString();
            if(!PackBuffer.matchType(_ios_.unpackFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.giveCount_ = _ios_.unpackInt();
            // skip remaining unknown fields
            iLen1 = 11;

            // Counting on from 11, one skipField runs per extra field; for example, fieldCount 13
            // skips two. The outer loop returns after a single pass.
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
