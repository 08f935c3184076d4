/*
 * Carries one user's month of sign-in data and moves it to and from a PackBuffer. The five fields
 * are an int list, a list of DutyNameInfo objects, an int-keyed map of ExtDutyDateTimes, a string
 * and an int. packData writes a field-count byte, then each field's tag bytes and value in the
 * order names() returns. unpackData reads them back in that order, checks each tag, rejects bad
 * counts with a PackException and skips any fields past the fifth, while size() adds up the same
 * pieces packData writes, so the three methods must change together.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class UserMonthInfo implements Packable {

    /**
     * Returns the field names in wire order; each call builds a new list, so a caller may change
     * it without touching other callers.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fieldName = new ArrayList<String>(5);
        __fieldName.add("statusList");
        __fieldName.add("monthDutyList");
        __fieldName.add("extDutyInfo");
        __fieldName.add("avarageWorkingTime");
        __fieldName.add("signinType");
        return __fieldName;
    }
    
    protected ArrayList<Integer> statusList_;
    protected ArrayList<DutyNameInfo> monthDutyList_;
    protected TreeMap<Integer, ExtDutyDateTimes> extDutyInfo_;
    protected String avarageWorkingTime_;
    protected int signinType_;

    /**
     * Getters and setters hand out and store these references directly, so changing a returned
     * list or map changes what the next packData writes.
     */
    public ArrayList<Integer> getStatusList() {
        return this.statusList_;
    }

    public void setStatusList(ArrayList<Integer> statusList_) {
        this.statusList_ = statusList_;
    }

    public ArrayList<DutyNameInfo> getMonthDutyList() {
        return this.monthDutyList_;
    }

    public void setMonthDutyList(ArrayList<DutyNameInfo> monthDutyList_) {
        this.monthDutyList_ = monthDutyList_;
    }

    public TreeMap<Integer, ExtDutyDateTimes> getExtDutyInfo() {
        return this.extDutyInfo_;
    }

    public void setExtDutyInfo(TreeMap<Integer, ExtDutyDateTimes> extDutyInfo_) {
        this.extDutyInfo_ = extDutyInfo_;
    }

    public String getAvarageWorkingTime() {
        return this.avarageWorkingTime_;
    }

    public void setAvarageWorkingTime(String avarageWorkingTime_) {
        this.avarageWorkingTime_ = avarageWorkingTime_;
    }

    public int getSigninType() {
        return this.signinType_;
    }

    public void setSigninType(int signinType_) {
        this.signinType_ = signinType_;
    }

    @Override
    public int size() {
        // field count byte plus the type bytes of all fields
        int __sz = 10;
        // A null list costs the one zero byte packData writes where the count would go; otherwise
        // it costs the count plus every element.
        if(statusList_ == null) {
            __sz += 1;
        } else {
            __sz += PackBuffer.sizeOfInt(statusList_.size());
            for(int i = 0; i < statusList_.size(); i++) {
                __sz += PackBuffer.sizeOfInt(statusList_.get(i));
            }
        }
        if(monthDutyList_ == null) {
            __sz += 1;
        } else {
            __sz += PackBuffer.sizeOfInt(monthDutyList_.size());
            for(int i = 0; i < monthDutyList_.size(); i++) {
                __sz += monthDutyList_.get(i).size();
            }
        }
        // Each map entry costs its int key plus the nested value's own size().
        if(extDutyInfo_ == null) {
            __sz += 1;
        } else {
            __sz += PackBuffer.sizeOfInt(extDutyInfo_.size());
            Iterator<Map.Entry<Integer, ExtDutyDateTimes>> __it;
            for(__it = extDutyInfo_.entrySet().iterator(); __it.hasNext(); ) {
                Map.Entry<Integer, ExtDutyDateTimes> __en = __it.next();
                __sz += PackBuffer.sizeOfInt(__en.getKey());
                __sz += __en.getValue().size();
            }
        }
        __sz += PackBuffer.sizeOfString(avarageWorkingTime_);
        __sz += PackBuffer.sizeOfInt(signinType_);
        return __sz;
    }
    @Override
    public void packData(PackBuffer __pb) {
        // Five is the count unpackData checks against its minimum and uses to decide how many
        // trailing fields to skip.
        __pb.putByte((byte) 5);
        __pb.putByte((byte) 4);
        __pb.putByte((byte) 2);
        // A null list writes a single zero byte in place of the count, matching the 1 that size()
        // adds for it.
        if(statusList_ == null) {
            __pb.putByte((byte) 0);
        } else {
            __pb.putInt(statusList_.size());
            for(int i = 0; i < statusList_.size(); i++) {
                __pb.putInt(statusList_.get(i));
            }
        }
        __pb.putByte((byte) 4);
        __pb.putByte((byte) 6);
        if(monthDutyList_ == null) {
            __pb.putByte((byte) 0);
        } else {
            __pb.putInt(monthDutyList_.size());
            for(int i = 0; i < monthDutyList_.size(); i++) {
                monthDutyList_.get(i).packData(__pb);
            }
        }
        __pb.putByte((byte) 5);
        __pb.putByte((byte) 2);
        __pb.putByte((byte) 6);
        if(extDutyInfo_ == null) {
            __pb.putByte((byte) 0);
        } else {
            __pb.putInt(extDutyInfo_.size());
            Iterator<Map.Entry<Integer, ExtDutyDateTimes>> __it;
            // TreeMap iterates in ascending key order, so entries go out sorted by key, each as
            // the int key followed by the packed value.
            for(__it = extDutyInfo_.entrySet().iterator(); __it.hasNext(); ) {
                Map.Entry<Integer, ExtDutyDateTimes> __en = __it.next();
                __pb.putInt(__en.getKey());
                __en.getValue().packData(__pb);
            }
        }
        __pb.putByte((byte) 3);
        __pb.putString(avarageWorkingTime_);
        __pb.putByte((byte) 2);
        __pb.putInt(signinType_);
    }
    @Override
    public void unpackData(PackBuffer __pb) throws PackException {
        // The sender's field count: fewer than five is rejected, and more than five is accepted
        // with the extras skipped at the end.
        byte __sz = __pb.getByte();
        if(__sz < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int __sz_statusList = __pb.getInt();
        // Counts above 10 * 1024 * 1024 (10485760) or below zero are rejected before a list is
        // allocated with that capacity.
        if(__sz_statusList > 10 * 1024 * 1024 || __sz_statusList < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // With a count of zero the list is not created and the loop does not run, so statusList_
        // keeps its prior value, which is null on a fresh object.
        if(__sz_statusList > 0) {
            statusList_ = new ArrayList<Integer>(__sz_statusList);
        }
        for(int i = 0; i < __sz_statusList; i++) {
            Integer __v0;
            __v0 = new Integer(__pb.getInt());
            statusList_.add(__v0);
        }
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int __sz_monthDutyList = __pb.getInt();
        if(__sz_monthDutyList > 10 * 1024 * 1024 || __sz_monthDutyList < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if(__sz_monthDutyList > 0) {
            monthDutyList_ = new ArrayList<DutyNameInfo>(__sz_monthDutyList);
        }
        for(int i = 0; i < __sz_monthDutyList; i++) {
            // Each element is a fresh DutyNameInfo filled by its own unpackData, which must
            // consume its bytes before the next element is read.
            DutyNameInfo __v0 = null;
            if(__v0 == null) {
                __v0 = new DutyNameInfo();
            }
            __v0.unpackData(__pb);
            monthDutyList_.add(__v0);
        }
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 5)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int __sz_extDutyInfo = __pb.getInt();
        if(__sz_extDutyInfo > 10 * 1024 * 1024 || __sz_extDutyInfo < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Unlike the two lists, the map is always replaced with a new TreeMap, even for a count of
        // zero, so it is never null after a successful read; a repeated key keeps the later value
        // because put overwrites.
        extDutyInfo_ = new TreeMap<Integer, ExtDutyDateTimes>();
        for(int i = 0; i < __sz_extDutyInfo; i++) {
            Integer __k0;
            __k0 = new Integer(__pb.getInt());
            ExtDutyDateTimes __v0 = null;
            if(__v0 == null) {
                __v0 = new ExtDutyDateTimes();
            }
            __v0.unpackData(__pb);
            extDutyInfo_.put(__k0, __v0);
        }
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        avarageWorkingTime_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signinType_ = __pb.getInt();
        // Skips fields past the fifth; for example, a count byte of 7 calls skipField twice.
        for(int i = 5; i < __sz; i++) {
            __pb.skipField();
        }
    }
}
