/*
 * Carries the parameters of a homepage request and encodes them in the pack wire format. The first
 * eleven fields, orgId_ through type_, are always written. The last four, outUid_, feature_,
 * hpVer_ and isAdminView_, are optional, and their field initialisers act as their defaults.
 * size() and packData share one trimming rule: starting from isAdminView_ and moving backward,
 * each trailing field still at its default is dropped until one is not, and the resulting count
 * leads the encoded data. unpackData accepts any count from 11 up, reads the optional fields that
 * count covers and skips any beyond fifteen.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackStruct;

import java.util.ArrayList;

public class HRequestVo implements PackStruct {
    protected long    orgId_;
    protected String  uid_;
    protected String  moible_;
    protected int     apiVer_;
    protected String  hwToken_;
    protected String  ecids_;
    protected String  os_;
    protected int     orgType_;
    protected String  language_;
    protected String  appVersion_;
    protected int     type_;
    /**
     * The initialisers on these four fields are the defaults that the trimming in size() and
     * packData compares against; changing one here without changing those comparisons would make
     * the code write or drop the field wrongly.
     */
    protected String  outUid_ = "";
    protected String  feature_ = "";
    protected long    hpVer_ = 0L;
    protected int     isAdminView_ = 0;

    /**
     * Names follow wire order; the entry for hpVer_ is spelled "hp_ver" rather than in the camel
     * case the other entries use.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fieldList = new ArrayList<String>(15);
        __fieldList.add("orgId");
        __fieldList.add("uid");
        __fieldList.add("moible");
        __fieldList.add("apiVer");
        __fieldList.add("hwToken");
        __fieldList.add("ecids");
        __fieldList.add("os");
        __fieldList.add("orgType");
        __fieldList.add("language");
        __fieldList.add("appVersion");
        __fieldList.add("type");
        __fieldList.add("outUid");
        __fieldList.add("feature");
        __fieldList.add("hp_ver");
        __fieldList.add("isAdminView");
        return __fieldList;
    }


    /**
     * org id
     * @return orgId_ org id
     */
    public long getOrgId() {
        return orgId_;
    }


    /**
     * org id
     * @param orgId_ org id
     */
    public void setOrgId(long orgId_) {
        this.orgId_ = orgId_;
    }


    /**
     * uid
     * @return uid_ uid
     */
    public String getUid() {
        return uid_;
    }


    /**
     * uid
     * @param uid_ uid
     */
    public void setUid(String uid_) {
        this.uid_ = uid_;
    }


    /**
     * 手机号
     * @return moible_ 手机号
     */
    public String getMoible() {
        return moible_;
    }


    /**
     * 手机号
     * @param moible_ 手机号
     */
    public void setMoible(String moible_) {
        this.moible_ = moible_;
    }


    /**
     * 版本号
     * @return apiVer_ 版本号
     */
    public int getApiVer() {
        return apiVer_;
    }


    /**
     * 版本号
     * @param apiVer_ 版本号
     */
    public void setApiVer(int apiVer_) {
        this.apiVer_ = apiVer_;
    }


    /**
     * 华为推送token
     * @return hwToken_ 华为推送token
     */
    public String getHwToken() {
        return hwToken_;
    }


    /**
     * 华为推送token
     * @param hwToken_ 华为推送token
     */
    public void setHwToken(String hwToken_) {
        this.hwToken_ = hwToken_;
    }


    /**
     * 推送列表
     * @return ecids_ 推送列表
     */
    public String getEcids() {
        return ecids_;
    }


    /**
     * 推送列表
     * @param ecids_ 推送列表
     */
    public void setEcids(String ecids_) {
        this.ecids_ = ecids_;
    }


    /**
     * 操作系统
     * @return os_ 操作系统
     */
    public String getOs() {
        return os_;
    }


    /**
     * 操作系统
     * @param os_ 操作系统
     */
    public void setOs(String os_) {
        this.os_ = os_;
    }


    /**
     * 组织类型
     * @return orgType_ 组织类型
     */
    public int getOrgType() {
        return orgType_;
    }


    /**
     * 组织类型
     * @param orgType_ 组织类型
     */
    public void setOrgType(int orgType_) {
        this.orgType_ = orgType_;
    }


    /**
     * 语言
     * @return language_ 语言
     */
    public String getLanguage() {
        return language_;
    }


    /**
     * 语言
     * @param language_ 语言
     */
    public void setLanguage(String language_) {
        this.language_ = language_;
    }


    /**
     * app版本
     * @return appVersion_ app版本
     */
    public String getAppVersion() {
        return appVersion_;
    }


    /**
     * app版本
     * @param appVersion_ app版本
     */
    public void setAppVersion(String appVersion_) {
        this.appVersion_ = appVersion_;
    }


    /**
     * 首页类型
     * @return type_ 首页类型
     */
    public int getType() {
        return type_;
    }


    /**
     * 首页类型
     * @param type_ 首页类型
     */
    public void setType(int type_) {
        this.type_ = type_;
    }


    /**
     * 查看他人卡片或首页
     * @return outUid_ 查看他人卡片或首页
     */
    public String getOutUid() {
        return outUid_;
    }


    /**
     * 查看他人卡片或首页
     * @param outUid_ 查看他人卡片或首页
     */
    public void setOutUid(String outUid_) {
        // A null outUid_ does not equal "", so trimming treats it as non-default and keeps the
        // field in the encoding.
        this.outUid_ = outUid_;
    }


    /**
     * 指定卡片Id
     * @return feature_ 指定卡片Id
     */
    public String getFeature() {
        return feature_;
    }


    /**
     * 指定卡片Id
     * @param feature_ 指定卡片Id
     */
    public void setFeature(String feature_) {
        // A non-empty feature_ also forces outUid_ to be written, even when outUid_ is empty,
        // because only a run of defaults at the end is trimmed.
        this.feature_ = feature_;
    }


    /**
     * 首页版本
     * @return hpVer_ 首页版本
     */
    public long getHpVer() {
        return hpVer_;
    }


    /**
     * 首页版本
     * @param hpVer_ 首页版本
     */
    public void setHpVer(long hpVer_) {
        // Any non-zero hpVer_ raises the encoded count to at least 14, so outUid_ and feature_ are
        // written as well, whatever their values.
        this.hpVer_ = hpVer_;
    }


    /**
     * 是否管理员视图
     * @return isAdminView_ 是否管理员视图
     */
    public int getIsAdminView() {
        return isAdminView_;
    }


    /**
     * 是否管理员视图
     * @param isAdminView_ 是否管理员视图
     */
    public void setIsAdminView(int isAdminView_) {
        // A non-zero isAdminView_ keeps all fifteen fields in the encoding, whatever the other
        // optional values are.
        this.isAdminView_ = isAdminView_;
    }

    @Override
    public int size() {
        // Works out how many fields will be written, using the same nested test as packData; each
        // inner check runs only when the field after it was at its default. Example: isAdminView_
        // 0, hpVer_ 0, feature_ "abc", outUid_ "" gives 15-1-1 = 13, so outUid_ and feature_ are
        // both sized even though outUid_ is empty.
        byte __fieldSize = 15;
        if ( this.isAdminView_ == 0 ) {
            __fieldSize -= 1;
            if ( this.hpVer_ == 0L ) {
                __fieldSize -= 1;
                if ( "".equals(this.feature_) ) {
                    __fieldSize -= 1;
                    if ( "".equals(this.outUid_) ) {
                        __fieldSize -= 1;
                    }
                }
            }
        }
        // 12 is the fixed overhead of the always-written part: one count byte plus one tag byte
        // for each of the eleven mandatory fields.
        int __var_size = 12;
        __var_size += PackBuffer.longSize(orgId_);
        __var_size += PackBuffer.stringSize(uid_);
        __var_size += PackBuffer.stringSize(moible_);
        __var_size += PackBuffer.intSize(apiVer_);
        __var_size += PackBuffer.stringSize(hwToken_);
        __var_size += PackBuffer.stringSize(ecids_);
        __var_size += PackBuffer.stringSize(os_);
        __var_size += PackBuffer.intSize(orgType_);
        __var_size += PackBuffer.stringSize(language_);
        __var_size += PackBuffer.stringSize(appVersion_);
        __var_size += PackBuffer.intSize(type_);
        // Returns as soon as the last kept field has been sized; each optional field after that
        // adds one tag byte plus the length of its value.
        if( 11 == __fieldSize) {
            return __var_size;
        }
        __var_size += 1;
        __var_size += PackBuffer.stringSize(outUid_);
        if( 12 == __fieldSize) {
            return __var_size;
        }
        __var_size += 1;
        __var_size += PackBuffer.stringSize(feature_);
        if( 13 == __fieldSize) {
            return __var_size;
        }
        __var_size += 1;
        __var_size += PackBuffer.longSize(hpVer_);
        if( 14 == __fieldSize) {
            return __var_size;
        }
        __var_size += 1;
        __var_size += PackBuffer.intSize(isAdminView_);
        return __var_size;
    }

    @Override
    public void packData(PackBuffer __buffer) {
        // Repeats the trimming from size(); if the two ever differ, size() no longer describes the
        // bytes written here.
        byte __fieldSize = 15;
        if ( this.isAdminView_ == 0 ) {
            __fieldSize -= 1;
            if ( this.hpVer_ == 0L ) {
                __fieldSize -= 1;
                if ( "".equals(this.feature_) ) {
                    __fieldSize -= 1;
                    if ( "".equals(this.outUid_) ) {
                        __fieldSize -= 1;
                    }
                }
            }
        }
        // The count byte tells unpackData how many fields follow; tags then alternate with values,
        // with 2 before each long or int and 3 before each string.
        __buffer.writeByte((byte)__fieldSize);
        __buffer.writeByte((byte)2);
        __buffer.writeLong(orgId_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(uid_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(moible_);
        __buffer.writeByte((byte)2);
        __buffer.writeInt(apiVer_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(hwToken_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(ecids_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(os_);
        __buffer.writeByte((byte)2);
        __buffer.writeInt(orgType_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(language_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(appVersion_);
        __buffer.writeByte((byte)2);
        __buffer.writeInt(type_);
        // Stops after the last kept field, so trailing defaults cost no bytes; a count of 11 ends
        // right after type_.
        if( 11 == __fieldSize) {
            return;
        }
        __buffer.writeByte((byte)3);
        __buffer.writeString(outUid_);
        if( 12 == __fieldSize) {
            return;
        }
        __buffer.writeByte((byte)3);
        __buffer.writeString(feature_);
        if( 13 == __fieldSize) {
            return;
        }
        __buffer.writeByte((byte)2);
        __buffer.writeLong(hpVer_);
        if( 14 == __fieldSize) {
            return;
        }
        __buffer.writeByte((byte)2);
        __buffer.writeInt(isAdminView_);
        return;
    }

    @Override
    public void unpackData(PackBuffer __buffer)  throws PackException {
        // __length is the received field count; __index is the highest count this class can read,
        // and any fields above it are skipped at the end.
        byte __length = __buffer.readByte();
        byte __index = 15;

        // A count below 11 means a mandatory field is absent and is rejected with error code 3; a
        // count byte above 127 reads as a negative byte and is rejected here too.
        if (__length < 11) {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        orgId_ = __buffer.readLong();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        uid_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        moible_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        apiVer_ = __buffer.readInt();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        hwToken_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        ecids_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        os_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        orgType_ = __buffer.readInt();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        language_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        appVersion_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        type_ = __buffer.readInt();

        // Each optional field is read only when the count covers it; fields that were not sent
        // keep their current values, which on a new object are the initialisers, mirroring the
        // trimming in packData.
        if (__length >= 12) {
            if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            }
            outUid_ = __buffer.readString();

            if (__length >= 13) {
                if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
                    throw new PackException(5,"PACK_TYPEMATCH_ERROR");
                }
                feature_ = __buffer.readString();

                if (__length >= 14) {
                    if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)2)) {
                        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
                    }
                    hpVer_ = __buffer.readLong();

                    if (__length >= 15) {
                        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)2)) {
                            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
                        }
                        isAdminView_ = __buffer.readInt();
                    }
                }
            }
        }

        // Skip the unsupported fields.
        for(byte i=__index; i<__length; i++) {
            // Skips only fields past the fifteenth; for counts of 11 to 15 the loop runs zero
            // times because i starts at 15.
            __buffer.skipField();
        }
    }
}
