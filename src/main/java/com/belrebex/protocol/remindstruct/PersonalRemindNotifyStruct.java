/*
 * Carries a personal reminder notification's user id and creation time, both strings, and packs
 * them through PackBuffer. Both fields are always written under a fixed count of 2, and unpackData
 * requires at least two fields and skips any beyond them.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 个人提醒结构
 */
public class PersonalRemindNotifyStruct implements Packable 
{
    protected String uid_;//用户uid
    protected String createTime_;//提醒创建时间

    /**
     * Both fields are left null until set or decoded.
     */
    public PersonalRemindNotifyStruct() {
    }

    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(2);
        container.add("uid");
        container.add("createTime");
        return container;
    }

    /**
     * <p>用户uid</p>.
     * Type: String
     */
    public String getUid() {
        return uid_;
    }

    public void setUid(String uid_) {
        this.uid_ = uid_;
    }

    /**
     * <p>提醒创建时间</p>.
     * Type: String
     */
    public String getCreateTime() {
        return createTime_;
    }

    public void setCreateTime(String createTime_) {
        this.createTime_ = createTime_;
    }

    @Override
    public int size() {
        // One count byte, then for each string one tag byte plus its encoded size.
        int size = 1;
        size += 1 + PackBuffer.getStringSize(uid_);
        size += 1 + PackBuffer.getStringSize(createTime_);
        return size;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        byte cmask = 2 ;
        packBuffer.putByte((byte) cmask);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(uid_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(createTime_);
    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte cmask = packBuffer.getByte();
        // A count below 2 throws PackException code 3. Otherwise both strings are read in order,
        // each checked against tag 3, and a mismatch throws code 5.
        if (cmask >= 2) {
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
                uid_ = packBuffer.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
                createTime_ = packBuffer.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        } else {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Fields past the second come from a longer layout, and each is handed to skipField.
        for (int i = 2; i < cmask; ++i) {
            packBuffer.skipField();
        }
    }
}
