/*
 * Carries eleven values, ten that are always present and a trailing isWeb_ flag, and moves them
 * through PackBuffer with size(), packData() and unpackData(). All three walk the fields in the
 * order names() lists, and each value is preceded by one tag byte: 3 before strings, 2 before both
 * the long and the int values, and 1 before the boolean. isWeb_ is written only when true, which
 * gives a field count of 11, otherwise 10. The reader needs at least 10 fields and skips any after
 * the eleventh.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 企业服务请求参数
 */
public class EntServerParam implements Packable {
    /** 用户id **/
    protected String uid_;
    /** 手机号码 **/
    protected String mobile_;
    /** 组织ID **/
    protected long orgId_;
    /** api版本 **/
    protected int apiVer_;
    /** 华为token **/
    protected String hwToken_;
    /** 企业信息 **/
    protected String ecids_;
    /** 操作系统 **/
    protected String os_;
    /** 类型 **/
    protected int orgType_;
    /** 语言 **/
    protected String language_;
    /** App版本号 **/
    protected String appVersion_;
    /** 是否web端 **/
    protected boolean isWeb_ = false;

    /**
     * Leaves every string null and every number zero; isWeb_ starts false, so packing a fresh
     * object writes ten fields.
     */
    public EntServerParam() {
    }

    /**
     * 字段名
     */
    public static ArrayList<String> names() {
        // This order is the order packData() and unpackData() use, so inserting a name in the
        // middle needs the same change in all three methods.
        ArrayList<String> fields = new ArrayList<String>(11);
        fields.add("uid");
        fields.add("mobile");
        fields.add("orgId");
        fields.add("apiVer");
        fields.add("hwToken");
        fields.add("ecids");
        fields.add("os");
        fields.add("orgType");
        fields.add("language");
        fields.add("appVersion");
        fields.add("isWeb");
        return fields;
    }

    /**
     * @return 用户id
     */
    public String getUid() {
        return uid_;
    }

    /**
     * @param uid_
     *            用户id
     */
    public void setUid(String uid_) {
        this.uid_ = uid_;
    }

    /**
     * @return 手机号码
     */
    public String getMobile() {
        return mobile_;
    }

    /**
     * @param mobile_
     *            手机号码
     */
    public void setMobile(String mobile_) {
        this.mobile_ = mobile_;
    }

    /**
     * @return 组织ID
     */
    public long getOrgId() {
        return orgId_;
    }

    /**
     * @param orgId_
     *            组织ID
     */
    public void setOrgId(long orgId_) {
        this.orgId_ = orgId_;
    }

    /**
     * @return api版本
     */
    public int getApiVer() {
        return apiVer_;
    }

    /**
     * @param apiVer_
     *            api版本
     */
    public void setApiVer(int apiVer_) {
        this.apiVer_ = apiVer_;
    }

    /**
     * @return 华为token
     */
    public String getHwToken() {
        return hwToken_;
    }

    /**
     * @param hwToken_
     *            华为token
     */
    public void setHwToken(String hwToken_) {
        this.hwToken_ = hwToken_;
    }

    /**
     * @return 企业信息
     */
    public String getEcids() {
        return ecids_;
    }

    /**
     * @param ecids_
     *            企业信息
     */
    public void setEcids(String ecids_) {
        this.ecids_ = ecids_;
    }

    /**
     * @return 操作系统
     */
    public String getOs() {
        return os_;
    }

    /**
     * @param os_
     *            操作系统
     */
    public void setOs(String os_) {
        this.os_ = os_;
    }

    /**
     * @return 类型
     */
    public int getOrgType() {
        return orgType_;
    }

    /**
     * @param orgType_
     *            类型
     */
    public void setOrgType(int orgType_) {
        this.orgType_ = orgType_;
    }

    /**
     * @return 语言
     */
    public String getLanguage() {
        return language_;
    }

    /**
     * @param language_
     *            语言
     */
    public void setLanguage(String language_) {
        this.language_ = language_;
    }

    /**
     * @return App版本号
     */
    public String getAppVersion() {
        return appVersion_;
    }

    /**
     * @param appVersion_
     *            App版本号
     */
    public void setAppVersion(String appVersion_) {
        this.appVersion_ = appVersion_;
    }

    /**
     * @return 是否web端
     */
    public boolean getIsWeb() {
        return isWeb_;
    }

    /**
     * @param isWeb_
     *            是否web端
     */
    public void setIsWeb(boolean isWeb_) {
        // Setting true adds the eleventh field to the packed form; setting false drops it, and a
        // reader of a ten-field message keeps whatever isWeb_ value it already had.
        this.isWeb_ = isWeb_;
    }

    @Override
    public int size() {
        // Starts at 11 and drops to 10 when isWeb_ is false, as in packData(); here the count only
        // decides whether the flag's bytes are added.
        byte fieldCount = 11;
        if (isWeb_ == false) {
            --fieldCount;
        }
        // field count byte
        int bodySize = 1;

        // Each field costs one tag byte plus the encoded size of its value, in the same order
        // packData() writes them.
        bodySize += 1 + PackBuffer.sizeOfString(uid_);
        bodySize += 1 + PackBuffer.sizeOfString(mobile_);
        bodySize += 1 + PackBuffer.sizeOfLong(orgId_);
        bodySize += 1 + PackBuffer.sizeOfInt(apiVer_);
        bodySize += 1 + PackBuffer.sizeOfString(hwToken_);
        bodySize += 1 + PackBuffer.sizeOfString(ecids_);
        bodySize += 1 + PackBuffer.sizeOfString(os_);
        bodySize += 1 + PackBuffer.sizeOfInt(orgType_);
        bodySize += 1 + PackBuffer.sizeOfString(language_);
        bodySize += 1 + PackBuffer.sizeOfString(appVersion_);

        if (fieldCount != 10) {
            // One tag byte plus one byte for the boolean, counted only when isWeb_ is true, so a
            // fresh object sizes two bytes smaller than one with isWeb_ set.
            bodySize += 1 + 1;
        }

        return bodySize;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        // Same rule as size(), so the count written here matches the fields that follow.
        byte fieldCount = 11;
        if (isWeb_ == false) {
            fieldCount--;// 是否存在isWeb字段
        }

        // The count goes first so that unpackData() knows whether the trailing isWeb_ field is
        // present and how many extra fields it must skip.
        packBuffer.writeByte(fieldCount);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(uid_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(mobile_);

        // Tag 2 comes before both this long and the int that follows, so the reader relies on
        // field position to choose readLong() or readInt().
        packBuffer.writeByte((byte) 2);
        packBuffer.writeLong(orgId_);

        packBuffer.writeByte((byte) 2);
        packBuffer.writeInt(apiVer_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(hwToken_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(ecids_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(os_);

        packBuffer.writeByte((byte) 2);
        packBuffer.writeInt(orgType_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(language_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(appVersion_);

        // Written only when isWeb_ is true; a false flag is conveyed by leaving the field out.
        if (fieldCount != 10) {
            packBuffer.writeByte((byte) 1);
            packBuffer.writeBoolean(isWeb_);
        }

    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        // Ten fields are required; a shorter message fails with a length error before any field is
        // assigned.
        byte fieldCount = packBuffer.readHeaderLength();
        if (fieldCount < 10) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each field's tag is checked before its value is read; a mismatch throws, and the fields
        // read before it stay overwritten on this object.
        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Read as a long because the third field is orgId_, even though its tag matches the int
        // fields around it.
        orgId_ = packBuffer.readLong();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        apiVer_ = packBuffer.readInt();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        hwToken_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        ecids_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        os_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgType_ = packBuffer.readInt();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        language_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appVersion_ = packBuffer.readString();

        // A ten-field message leaves isWeb_ unchanged (false on a fresh object) and does not reset
        // it.
        if (fieldCount >= 11) {
            if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            isWeb_ = packBuffer.readBoolean();
        }

        // Skips fields after the eleventh, for example two of them when the count is 13, so
        // reading carries on after this object.
        for (int i = 11; i < fieldCount; ++i) {
            packBuffer.skipField();
        }
    }
}
