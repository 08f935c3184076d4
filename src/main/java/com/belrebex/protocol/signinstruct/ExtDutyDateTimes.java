/*
 * Holds an extension count and a list of date strings, and packs them with trailing-field
 * trimming. Fields at the end that still hold their defaults are omitted, and the header byte says
 * how many fields were written. size() and packData() derive the same fieldsFlag from the current
 * values. unpackData() reads only as many fields as the header announces and leaves the rest
 * untouched.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 
 * 详情
 * 
 */
public class ExtDutyDateTimes implements Packable {
    /**
     * 0 is the default that lets times_ be dropped when dateList_ is also null.
     */
    protected int times_ = (int) 0;
    protected ArrayList<String> dateList_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("times");
        names.add("dateList");

        return names;
    }

    /**
     * 扩展次数
     */
    public int getTimes() {
        return times_;
    }

    /**
     * 扩展次数
     */
    public void setTimes(int object) {
        this.times_ = object;
    }

    /**
     * 日期列表
     */
    public ArrayList<String> getDateList() {
        return dateList_;
    }

    /**
     * 日期列表
     */
    public void setDateList(ArrayList<String> object) {
        this.dateList_ = object;
    }

    @Override
    public int size() {
        // The fieldsFlag cases are: dateList_ set gives 2 whatever times_ is; dateList_ null with
        // times_ 5 gives 1; both at their defaults gives 0.
        byte fieldsFlag = 2;
        if (dateList_ == null) {
            --fieldsFlag;
            if (times_ == 0) {
                --fieldsFlag;
            }
        }
        // The 1 is the header byte; with fieldsFlag 0 nothing else is written.
        int size = 1;
        if (fieldsFlag == 0)
            return size;
        // For example, times_ = 5 with dateList_ null gives 1 + 1 + intSize(5): the header, the
        // int tag and the value.
        size += 1 + PackBuffer.intSize(times_);
        if (fieldsFlag == 1)
            return size;
        // Two tags are counted for the list field: 4 for the list, then 3 for its string elements.
        size += 2;
        if (dateList_ == null) {
            ++size;
        } else {
            size += PackBuffer.intSize(dateList_.size());
            int len = dateList_.size();
            for (int i = 0; i < len; ++i) {
                size += PackBuffer.stringSize(dateList_.get(i));
            }
        }
        return size;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        byte fieldsFlag = 2;
        if (dateList_ == null) {
            --fieldsFlag;
            if (times_ == 0) {
                --fieldsFlag;
            }
        }
        // header
        packBuffer.putByte(fieldsFlag);

        // A field can be omitted only if every field after it is also omitted, so these early
        // returns cut off the tail.
        if (fieldsFlag == 0)
            return;
        packBuffer.putByte((byte) 2);
        packBuffer.putInt(times_);
        if (fieldsFlag == 1)
            return;
        packBuffer.putByte((byte) 4);
        packBuffer.putByte((byte) 3);
        if (dateList_ == null) {
            packBuffer.putByte((byte) 0);
        } else {
            packBuffer.putInt(dateList_.size());
            int len = dateList_.size();
            for (int i = 0; i < len; ++i) {
                packBuffer.putString(dateList_.get(i));
            }
        }
    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte length = packBuffer.getByte(); // push header

        // times_
        if (length < 1) {
            return;
        }

        if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        times_ = packBuffer.getInt();

        // dateList_
        if (length < 2) {
            return;
        }
        if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int dateListCount = packBuffer.getInt();
        // The count must lie between 0 and 10485760 before the list is allocated with it as its
        // capacity.
        if (dateListCount > 10485760 || dateListCount < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A fresh list is allocated for every count, including 0, so no earlier value remains.
        if (dateListCount >= 0) {
            dateList_ = new ArrayList<String>(dateListCount);
        }
        for (int i = 0; i < dateListCount; ++i) {
            String elem_ = packBuffer.getString();
            dateList_.add(elem_);
        }

        // skip others
        for (int i = 2; i < length; ++i)
            packBuffer.skipField();
    }
}
