/*
 * Packs an approval item (a type code, a reason, a leave type and a list of TimeSection values)
 * into a four-field PackBuffer record and reads it back. Each scalar and string is preceded by its
 * type tag. The list is written as two tag bytes and a count, followed by each TimeSection packed
 * in place, so the nested records share the same buffer and cursor. size() mirrors packData,
 * nested sizes included, and must be kept in step with it whenever a field is added or reordered.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ApproveData
    implements Packable
{
    // 审批项类型
    protected int approveType_;
    // 事由
    protected String reason_;
    // 假别
    protected String leaveType_;
    // 多个时间段
    protected ArrayList<TimeSection> timeSections_;

    public static ArrayList<String> names()
    {
        ArrayList<String> ret = new ArrayList<String>(4);
        ret.add("approveType");
        ret.add("reason");
        ret.add("leaveType");
        ret.add("timeSections");
        return ret;
    }

    public int getApproveType() { return approveType_; }
    public void setApproveType(int approveType_) { this.approveType_ = approveType_; }
    public String getReason() { return reason_; }
    public void setReason(String reason_) { this.reason_ = reason_; }
    public String getLeaveType() { return leaveType_; }
    public void setLeaveType(String leaveType_) { this.leaveType_ = leaveType_; }
    public ArrayList<TimeSection> getTimeSections() { return timeSections_; }
    public void setTimeSections(ArrayList<TimeSection> timeSections_) { this.timeSections_ = timeSections_; }

    @Override
    public int size()
    {
        // The 6 covers the count byte, the three single tag bytes and the two tag bytes in front
        // of the list.
        int ret = 6 +
        PackBuffer.intSize(approveType_) +
        PackBuffer.stringSize(reason_) +
        PackBuffer.stringSize(leaveType_);
        // A null list is written as a single zero byte instead of through putInt, hence the one
        // byte here.
        if (timeSections_ == null) {
            ret += 1;
        } else {
            ret += PackBuffer.intSize(timeSections_.size());
            for (int i = 0; i < timeSections_.size(); ++i) {
                ret += timeSections_.get(i).size();
            }
        }
        return ret;
    }

    @Override
    public void packData(PackBuffer packBuffer)
    {
        packBuffer.putByte((byte) 4);
        packBuffer.putByte((byte) 2);
        packBuffer.putInt(approveType_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(reason_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(leaveType_);
        packBuffer.putByte((byte) 4);
        packBuffer.putByte((byte) 6);
        // A null list is written as a lone 0 byte in place of the int count that a non-null list
        // gets.
        if (timeSections_ == null) {
            packBuffer.putByte((byte) 0);
        } else {
            packBuffer.putInt(timeSections_.size());
            for (int i = 0; i < timeSections_.size(); ++i) {
                timeSections_.get(i).packData(packBuffer);
            }
        }
    }

    @Override
    public void unpackData(PackBuffer packBuffer)
        throws PackException
    {
        final int down_4 = packBuffer.getByte();
        if (down_4 < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        approveType_ = packBuffer.getInt();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        reason_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        leaveType_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // This is the element count of the list. Negative values and values above 10485760 are
        // rejected before anything is allocated, so a corrupt count cannot create a huge
        // ArrayList.
        int size = packBuffer.getInt();
        if (size > 10485760 || size < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count of 0 creates no list, so a fresh object keeps timeSections_ null after reading
        // an empty list.
        if (size > 0) {
            timeSections_ = new ArrayList<TimeSection>(size);
        }
        for (int i = 0; i < size; ++i) {
            TimeSection section = null;
            if (0 == 0) {
                section = new TimeSection();
            }
            // Each section reads its own count byte and fields from the shared buffer, which is
            // why sections must be read in order.
            section.unpackData(packBuffer);
            timeSections_.add(section);
        }
        // Skips any fields that a writer appended after the fourth.
        for (int i = 4; i < down_4; ++i) {
            packBuffer.skipField();
        }
    }

}
