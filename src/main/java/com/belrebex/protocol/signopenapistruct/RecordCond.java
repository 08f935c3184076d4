/*
 * Describes a record query: a list of uid strings plus begin and end time strings, packed to and
 * read from a PackBuffer. packData writes a count byte of 3, then each field's tag bytes and
 * value. unpackData checks the tags in the same order, rejects a count below three or a list
 * length outside 0 to 10485760, and skips any extra fields. size() sums the same pieces and must
 * match packData.
 */
package com.belrebex.protocol.signopenapistruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RecordCond implements Packable {

    /**
     * Field names in wire order, built as a new list on each call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fieldName = new ArrayList<String>(3);
        __fieldName.add("uidList");
        __fieldName.add("beginTime");
        __fieldName.add("endTime");
        return __fieldName;
    }
    
    protected ArrayList<String> uidList_;
    protected String beginTime_;
    protected String endTime_;

    public ArrayList<String> getUidList() {
        return this.uidList_;
    }

    public void setUidList(ArrayList<String> uidList_) {
        this.uidList_ = uidList_;
    }

    public String getBeginTime() {
        return this.beginTime_;
    }

    public void setBeginTime(String beginTime_) {
        this.beginTime_ = beginTime_;
    }

    public String getEndTime() {
        return this.endTime_;
    }

    public void setEndTime(String endTime_) {
        this.endTime_ = endTime_;
    }

    @Override
    public int size() {
        // field count byte plus the type bytes of all fields
        int __sz = 5;
        // A null list counts as the single zero byte packData writes in place of a count;
        // otherwise it counts the count plus every string.
        if(uidList_ == null) {
            __sz += 1;
        } else {
            __sz += PackBuffer.sizeOfInt(uidList_.size());
            for(int i = 0; i < uidList_.size(); i++) {
                __sz += PackBuffer.sizeOfString(uidList_.get(i));
            }
        }
        __sz += PackBuffer.sizeOfString(beginTime_);
        __sz += PackBuffer.sizeOfString(endTime_);
        return __sz;
    }
    @Override
    public void packData(PackBuffer __pb) {
        __pb.putByte((byte) 3);
        // The list field carries two tag bytes: 4, the value unpackData matches as the base type,
        // then 3, the same tag written before each plain string field.
        __pb.putByte((byte) 4);
        __pb.putByte((byte) 3);
        if(uidList_ == null) {
            __pb.putByte((byte) 0);
        } else {
            __pb.putInt(uidList_.size());
            for(int i = 0; i < uidList_.size(); i++) {
                __pb.putString(uidList_.get(i));
            }
        }
        __pb.putByte((byte) 3);
        __pb.putString(beginTime_);
        __pb.putByte((byte) 3);
        __pb.putString(endTime_);
    }
    @Override
    public void unpackData(PackBuffer __pb) throws PackException {
        byte __sz = __pb.getByte();
        if(__sz < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int __sz_uidList = __pb.getInt();
        if(__sz_uidList > 10 * 1024 * 1024 || __sz_uidList < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count of zero skips both the allocation and the loop, so uidList_ keeps its prior
        // value, which is null on a fresh object.
        if(__sz_uidList > 0) {
            uidList_ = new ArrayList<String>(__sz_uidList);
        }
        for(int i = 0; i < __sz_uidList; i++) {
            String __v0;
            __v0 = __pb.getString();
            uidList_.add(__v0);
        }
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Times are kept as raw strings; nothing here checks their format or that begin comes
        // before end.
        beginTime_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endTime_ = __pb.getString();
        // For example, a count byte of 5 skips two unknown fields after endTime.
        for(int i = 3; i < __sz; i++) {
            __pb.skipField();
        }
    }
}
