/*
 * Carries a sign-in result: the sign time, whether to play an audio prompt, a jump link and the
 * organization IDs that succeeded. Trailing fields are trimmed on the wire. packData and size()
 * both compute the same field count, from 4 down to 2, and stop once that count is reached, so the
 * two methods must use identical rules. unpackData requires the first two fields and reads the
 * later ones only when the count says they are present; otherwise those fields keep their current
 * values.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AutoSignRes
    implements Packable
{
    // 签到时间
    protected long signTime_;
    // 是否播放签到语音
    protected boolean isPlaySignAudio_;
    // 跳转链接
    protected String jumpUrl_ = "";
    // 签到成功的组织ID
    protected ArrayList<Long> sucOrgIds_;

    public static ArrayList<String> names()
    {
        ArrayList<String> ret = new ArrayList<String>(4);
        ret.add("signTime");
        ret.add("isPlaySignAudio");
        ret.add("jumpUrl");
        ret.add("sucOrgIds");
        return ret;
    }

    public long getSignTime() { return signTime_; }
    public void setSignTime(long signTime_) { this.signTime_ = signTime_; }
    public boolean getIsPlaySignAudio() { return isPlaySignAudio_; }
    public void setIsPlaySignAudio(boolean isPlaySignAudio_) { this.isPlaySignAudio_ = isPlaySignAudio_; }
    public String getJumpUrl() { return jumpUrl_; }
    public void setJumpUrl(String jumpUrl_) { this.jumpUrl_ = jumpUrl_; }
    public ArrayList<Long> getSucOrgIds() { return sucOrgIds_; }
    public void setSucOrgIds(ArrayList<Long> sucOrgIds_) { this.sucOrgIds_ = sucOrgIds_; }

    @Override
    public int size()
    {
        // A null sucOrgIds_ drops the fourth field, and if jumpUrl_ also equals "" the third is
        // dropped too. Example: null IDs with jumpUrl_ "" give 2. Null IDs with jumpUrl_ null give
        // 3, because "".equals(null) is false.
        int down_4 = 4;
        if (sucOrgIds_ == null) {
            down_4 = 3;
            if ("".equals(jumpUrl_)) {
                --down_4;
            }
        }
        // The constant 4 covers the count byte and the fixed bytes of the first two fields;
        // longSize adds the bytes of the long.
        int ret = 4 +
        PackBuffer.longSize(signTime_);
        if (down_4 == 2) {
            return ret;
        }
        ret += 1 +
        PackBuffer.stringSize(jumpUrl_);
        if (down_4 == 3) {
            return ret;
        }
        // These are the two tag bytes that precede the list.
        ret += 2;
        if (sucOrgIds_ == null) {
            // A null list costs one byte, matching the lone 0 byte packData writes.
            ret += 1;
        } else {
            ret += PackBuffer.intSize(sucOrgIds_.size());
            for (int i = 0; i < sucOrgIds_.size(); ++i) {
                ret += PackBuffer.longSize(sucOrgIds_.get(i));
            }
        }
        return ret;
    }

    @Override
    public void packData(PackBuffer packBuffer)
    {
        int down_4 = 4;
        if (sucOrgIds_ == null) {
            down_4 = 3;
            if ("".equals(jumpUrl_)) {
                --down_4;
            }
        }
        // The computed count goes first, so a reader knows how many fields follow.
        packBuffer.putByte((byte) down_4);
        packBuffer.putByte((byte) 2);
        packBuffer.putLong(signTime_);
        packBuffer.putByte((byte) 1);
        packBuffer.putBoolean(isPlaySignAudio_);
        if (down_4 == 2) {
            return;
        }
        packBuffer.putByte((byte) 3);
        packBuffer.putString(jumpUrl_);
        if (down_4 == 3) {
            return;
        }
        packBuffer.putByte((byte) 4);
        packBuffer.putByte((byte) 2);
        if (sucOrgIds_ == null) {
            packBuffer.putByte((byte) 0);
        } else {
            packBuffer.putInt(sucOrgIds_.size());
            for (int i = 0; i < sucOrgIds_.size(); ++i) {
                packBuffer.putLong(sucOrgIds_.get(i));
            }
        }
    }

    @Override
    public void unpackData(PackBuffer packBuffer)
        throws PackException
    {
        // Only signTime and the audio flag are mandatory. A record with count 2 leaves jumpUrl_ at
        // its default "" and sucOrgIds_ untouched.
        final int down_4 = packBuffer.getByte();
        if (down_4 < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signTime_ = packBuffer.getLong();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isPlaySignAudio_ = packBuffer.getBoolean();
        if (down_4 >= 3) {
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        jumpUrl_ = packBuffer.getString();
        if (down_4 >= 4) {
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int size = packBuffer.getInt();
        // Negative counts and counts above 10485760 fail with a length error before any list is
        // allocated.
        if (size > 10485760 || size < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A zero count allocates nothing, so sucOrgIds_ stays null on a fresh object.
        if (size > 0) {
            sucOrgIds_ = new ArrayList<Long>(size);
        }
        for (int i = 0; i < size; ++i) {
            Long orgId = new Long(packBuffer.getLong());
            sucOrgIds_.add(orgId);
        }
        }
        }
        // Fields beyond the fourth are skipped; for counts of 4 or less this loop does nothing.
        for (int i = 4; i < down_4; ++i) {
            packBuffer.skipField();
        }
    }

}
