/*
 * Holds a reminder's extra detail (a meeting room approval status, an approval id and an
 * organization id) and converts it to and from a PackBuffer. The first byte packData writes is a
 * count of the fields that follow, not a bit mask. Trailing fields still at their constructor
 * defaults are left off. size() repeats the same count so its byte total agrees with what packData
 * writes, and the two must change together. unpackData reads the count, fills only the fields it
 * covers, and passes any fields beyond the three known ones to skipField.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 提醒数据的扩展字段
 */
public class ExtendedDataDetail implements Packable 
{
    protected int meetRoomApproveStatus_;//会议室申请审批状态
    protected String approveId_;//会议室审批aid
    protected long orgId_;//组织id

    /**
     * These defaults (-1, empty string, 0) are exactly the values that size() and packData treat
     * as absent. A field left off the wire therefore reads back as the same value on a freshly
     * built instance.
     */
    public ExtendedDataDetail() {
        meetRoomApproveStatus_ = -1;
        approveId_ = "";
        orgId_ = 0l;
    }

    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(3);
        container.add("meetRoomApproveStatus");
        container.add("approveId");
        container.add("orgId");
        return container;
    }

    /**
     * <p>会议室申请审批状态</p>.
     * Type: int
     */
    public int getMeetRoomApproveStatus() {
        return meetRoomApproveStatus_;
    }

    public void setMeetRoomApproveStatus(int meetRoomApproveStatus_) {
        this.meetRoomApproveStatus_ = meetRoomApproveStatus_;
    }

    /**
     * <p>会议室审批aid</p>.
     * Type: String
     */
    public String getApproveId() {
        return approveId_;
    }

    public void setApproveId(String approveId_) {
        this.approveId_ = approveId_;
    }

    /**
     * <p>组织id</p>.
     * Type: long
     */
    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId_) {
        this.orgId_ = orgId_;
    }

    @Override
    public int size() {
        // One byte holds the field count; each written field then adds one type-tag byte plus its
        // value's size. Example: orgId 0, approveId "a1" and status -1 give count 2, so the total
        // is 1 + (1 + int size) + (1 + string size).
        int size = 1;
        byte cmask = 3 ;
        // Trimming works from the last field backward and stops at the first field that differs
        // from its default. Once a later field is set, earlier fields are written even when they
        // hold defaults.
        if ( orgId_ == 0l ) {
            --cmask ;
            if ( "".equals(approveId_) ) {
                --cmask ;
                if ( meetRoomApproveStatus_ == -1 ) --cmask ;
            }
        }
        if ( cmask != 0 ) {
            size += 1 + PackBuffer.getIntSize(meetRoomApproveStatus_); // 2
            if ( cmask != 1 ) {
                size += 1 + PackBuffer.getStringSize(approveId_); // 3
                if ( cmask != 2 ) {
                    size += 1 + PackBuffer.getLongSize(orgId_); // 2
                }
            }
        }
        return size;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        byte cmask = 3 ;
        if ( orgId_ == 0l ) {
            --cmask ;
            if ( "".equals(approveId_) ) {
                --cmask ;
                if ( meetRoomApproveStatus_ == -1 ) --cmask ;
            }
        }
        packBuffer.putByte((byte) cmask);
        if ( cmask != 0 ) {
            packBuffer.putByte((byte) 2);
            packBuffer.putInt(meetRoomApproveStatus_);
            if ( cmask != 1 ) {
                packBuffer.putByte((byte) 3);
                packBuffer.putString(approveId_);
                if ( cmask != 2 ) {
                    packBuffer.putByte((byte) 2);
                    packBuffer.putLong(orgId_);
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        // A count of 0 leaves every field unchanged, and any field past the count keeps its prior
        // value.
        byte cmask = packBuffer.getByte();
        if ( cmask >= 1 ) {
            // Each value is preceded by a type tag, and int and long both use tag 2. A tag of the
            // wrong kind throws PackException code 5 before the value is read.
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                meetRoomApproveStatus_ = packBuffer.getInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if ( cmask >= 2 ) {
                if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
                    approveId_ = packBuffer.getString();
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if ( cmask >= 3 ) {
                    if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                        orgId_ = packBuffer.getLong();
                    } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                }
            }
        }
        // A count above 3 means the payload carries more fields than this class knows, and each
        // extra one is handed to skipField instead of being read.
        for (int i = 3; i < cmask; ++i) {
            packBuffer.skipField();
        }
    }
}
