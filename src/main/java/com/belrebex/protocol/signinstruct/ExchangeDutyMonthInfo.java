/*
 * Carries an employee's monthly duty list and a per-day map of approval records, and serializes
 * both through PackBuffer. The elements are DutyNameInfo and ApproveData objects that pack and
 * unpack themselves. packData() and unpackData() call into them for each entry, while size() sums
 * their own size() results. All three methods walk the fields in the same order, list first and
 * then map, and size() must mirror every byte packData() emits. TreeMap keeps the keys sorted, so
 * packed entries appear in key order.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * 月班次信息
 * 
 */
public class ExchangeDutyMonthInfo implements Packable {
    /**
     * Every element must be non-null, because size() and packData() call methods on each one
     * directly.
     */
    protected ArrayList<DutyNameInfo> monthDutyList_;
    /**
     * Keys are strings. A null value is packed as the single byte 0, and an entry read back with a
     * count of 0 becomes null.
     */
    protected TreeMap<String, ArrayList<ApproveData>> dayApproveList_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("monthDutyList");
        names.add("dayApproveList");

        return names;
    }

    /**
     * 员工参予的月班次信息
     */
    public ArrayList<DutyNameInfo> getMonthDutyList() {
        return monthDutyList_;
    }

    /**
     * 员工参予的月班次信息
     */
    public void setMonthDutyList(ArrayList<DutyNameInfo> object) {
        this.monthDutyList_ = object;
    }

    /**
     * 月审批状态信息
     */
    public TreeMap<String, ArrayList<ApproveData>> getDayApproveList() {
        return dayApproveList_;
    }

    /**
     * 月审批状态信息
     */
    public void setDayApproveList(TreeMap<String, ArrayList<ApproveData>> object) {
        this.dayApproveList_ = object;
    }

    @Override
    public int size() {
        int size;
        if (monthDutyList_ == null) {
            // With a null list the total is the header byte, list tags 4 and 6, one null byte, and
            // the four map tags 5, 3, 4 and 6, giving 1+2+1+4 = 8.
            size = 4 + 4;
        } else {
            // With a non-null list the same seven header and tag bytes are counted, and the count
            // and element sizes added below take the place of the null byte.
            size = 4 + 3;
            size += PackBuffer.intSize(monthDutyList_.size());
            int len = monthDutyList_.size();
            for (int i = 0; i < len; ++i) {
                size += monthDutyList_.get(i).size();
            }
        }
        if (dayApproveList_ == null) {
            ++size;
        } else {
            size += PackBuffer.intSize(dayApproveList_.size());
            // Map entries carry no per-entry tags; each adds only its key string plus either one
            // null byte or a count and the ApproveData sizes.
            for (Map.Entry<String, ArrayList<ApproveData>> elem_ : dayApproveList_.entrySet()) {
                {
                    size += PackBuffer.stringSize(elem_.getKey());
                    if (elem_.getValue() == null) {
                        ++size;
                    } else {
                        size += PackBuffer.intSize(elem_.getValue().size());
                        int len = elem_.getValue().size();
                        for (int i = 0; i < len; ++i) {
                            size += elem_.getValue().get(i).size();
                        }
                    }
                }
            }
        }
        return size;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        // header
        packBuffer.putByte((byte) 2);

        // 4 marks a list and 6 its element type, a nested Packable that writes its own header and
        // fields.
        packBuffer.putByte((byte) 4);
        packBuffer.putByte((byte) 6);
        if (monthDutyList_ == null) {
            packBuffer.putByte((byte) 0);
        } else {
            packBuffer.putInt(monthDutyList_.size());
            int len = monthDutyList_.size();
            for (int i = 0; i < len; ++i) {
                monthDutyList_.get(i).packData(packBuffer);
            }
        }
        // The map declares four tag bytes up front: 5 for the map, 3 for string keys, 4 for list
        // values and 6 for their elements.
        packBuffer.putByte((byte) 5);
        packBuffer.putByte((byte) 3);
        packBuffer.putByte((byte) 4);
        packBuffer.putByte((byte) 6);
        if (dayApproveList_ == null) {
            packBuffer.putByte((byte) 0);
        } else {
            packBuffer.putInt(dayApproveList_.size());
            for (Map.Entry<String, ArrayList<ApproveData>> elem_ : dayApproveList_.entrySet()) {
                {
                    packBuffer.putString(elem_.getKey());
                    if (elem_.getValue() == null) {
                        packBuffer.putByte((byte) 0);
                    } else {
                        packBuffer.putInt(elem_.getValue().size());
                        int len = elem_.getValue().size();
                        for (int i = 0; i < len; ++i) {
                            elem_.getValue().get(i).packData(packBuffer);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte length = packBuffer.getByte(); // push header

        // monthDutyList_
        if (length < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int monthDutyListCount = packBuffer.getInt();
        if (monthDutyListCount > 10485760 || monthDutyListCount < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A zero count leaves monthDutyList_ as it was before the call, unlike the map below,
        // which is always replaced.
        if (monthDutyListCount > 0) {
            monthDutyList_ = new ArrayList<DutyNameInfo>(monthDutyListCount);
        }
        for (int i = 0; i < monthDutyListCount; ++i) {
            // A new DutyNameInfo is made for each entry and reads its own fields from the buffer.
            DutyNameInfo elem_ = null;
            if (elem_ == null) {
                elem_ = new DutyNameInfo();
            }
            elem_.unpackData(packBuffer);
            monthDutyList_.add(elem_);
        }

        // dayApproveList_
        if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 5)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // For example, a count of 3 reads three key, count and elements groups in sequence;
        // nothing between entries is tag-checked.
        int dayApproveListCount = packBuffer.getInt();
        if (dayApproveListCount > 10485760 || dayApproveListCount < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // The map is rebuilt on every call, even for a count of 0, so old days never survive an
        // unpack.
        dayApproveList_ = new TreeMap<String, ArrayList<ApproveData>>();
        for (int i = 0; i < dayApproveListCount; ++i) {
            String key_ = packBuffer.getString();
            ArrayList<ApproveData> value_;
            int valueCount = packBuffer.getInt();
            // Each day's count gets the same 0 to 10485760 bound as the outer counts.
            if (valueCount > 10485760 || valueCount < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (valueCount > 0) {
                value_ = new ArrayList<ApproveData>(valueCount);
            } else {
                // A day with zero approvals is stored as null, matching how packData() treats a
                // null value.
                value_ = null;
            }
            for (int j = 0; j < valueCount; ++j) {
                ApproveData elem_ = null;
                if (elem_ == null) {
                    elem_ = new ApproveData();
                }
                elem_.unpackData(packBuffer);
                value_.add(elem_);
            }
            // A repeated key replaces the earlier entry, so the map can end up with fewer entries
            // than the count read.
            dayApproveList_.put(key_, value_);
        }

        // skip others
        for (int i = 2; i < length; ++i)
            packBuffer.skipField();
    }
}
