/*
 * Holds the result of a shift exchange (a return code, the source and target duty names, and an
 * optional approval type) and packs it for PackBuffer. The first three fields are always written.
 * approveType_ is appended only when it differs from the sentinel -1, and the header byte records
 * whether three or four fields follow. unpackData() accepts either form and skips any fields past
 * the fourth.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 
 * 换班，调班结果
 * 
 */
public class ExchangeDutyRes implements Packable {
    protected int code_;
    protected String fromDutyName_;
    protected String toDutyName_;
    /**
     * -1 means not set: it keeps the field off the wire, and an object unpacked from a three-field
     * message keeps this default.
     */
    protected int approveType_ = (int) -1;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(4);
        names.add("code");
        names.add("fromDutyName");
        names.add("toDutyName");
        names.add("approveType");

        return names;
    }

    /**
     * 返回码
     */
    public int getCode() {
        return code_;
    }

    /**
     * 返回码
     */
    public void setCode(int object) {
        this.code_ = object;
    }

    /**
     * 原班次的名称
     */
    public String getFromDutyName() {
        return fromDutyName_;
    }

    /**
     * 原班次的名称
     */
    public void setFromDutyName(String object) {
        this.fromDutyName_ = object;
    }

    /**
     * 新班次的名称
     */
    public String getToDutyName() {
        return toDutyName_;
    }

    /**
     * 新班次的名称
     */
    public void setToDutyName(String object) {
        this.toDutyName_ = object;
    }

    /**
     * 审批类型
     */
    public int getApproveType() {
        return approveType_;
    }

    /**
     * 审批类型
     */
    public void setApproveType(int object) {
        this.approveType_ = object;
    }

    @Override
    public int size() {
        // fieldsFlag doubles as the header byte that packData() writes, so size() and packData()
        // must compute it the same way.
        byte fieldsFlag = 3;
        if (approveType_ != -1) {
            ++fieldsFlag;
        }
        int size = 0;
        // The 4 is the header plus the three tag bytes for code_, fromDutyName_ and toDutyName_.
        size += 4 + PackBuffer.intSize(code_) + PackBuffer.stringSize(fromDutyName_);
        size += PackBuffer.stringSize(toDutyName_);
        if (fieldsFlag == 3) {
            return size;
        }
        // One more tag byte is counted for approveType_; for example, approveType_ = 2 gives
        // fieldsFlag 4, and the size grows by 1 + intSize(2).
        ++size;
        size += PackBuffer.intSize(approveType_);
        return size;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        byte fieldsFlag = 3;
        if (approveType_ != -1) {
            ++fieldsFlag;
        }
        // header
        packBuffer.putByte(fieldsFlag);

        packBuffer.putByte((byte) 2);
        packBuffer.putInt(code_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(fromDutyName_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(toDutyName_);
        // A three-field message ends here, and readers stop after toDutyName_ when the header says
        // 3.
        if (fieldsFlag == 3) {
            return;
        }

        packBuffer.putByte((byte) 2);
        packBuffer.putInt(approveType_);

    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte length = packBuffer.getByte(); // push header

        // code_
        if (length < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // Tag 2 marks an int and tag 3 a string, the same codes packData() writes.
        if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        code_ = packBuffer.getInt();

        // fromDutyName_

        if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fromDutyName_ = packBuffer.getString();

        // toDutyName_

        if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        toDutyName_ = packBuffer.getString();
        // A header of exactly 3 returns here, so approveType_ keeps its current value rather than
        // being reset to -1.
        if (length < 4) {
            return;
        }

        // approveType_

        if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        approveType_ = packBuffer.getInt();

        // skip others
        for (int i = 4; i < length; ++i)
            packBuffer.skipField();
    }
}
