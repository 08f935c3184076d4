/*
 * Holds eleven values for an application, ten strings followed by the long orgId_, and converts
 * them to and from PackBuffer through the Packable methods. Every field is always written, so the
 * count is fixed at 11. size() adds one count byte and one tag byte per field to the encoded
 * values, and packData() writes tag 3 before each string and tag 2 before the long. unpackData()
 * checks each tag in the same order, rejects messages with fewer than eleven fields and skips any
 * after the eleventh.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 企业应用
 */
public class EnterpriseAppInfo implements Packable {
    /** appId **/
    protected String appId_;
    /** appSecret **/
    protected String appSecret_;
    /** appToken **/
    protected String appToken_;
    /** ip白名单 **/
    protected String ipList_;
    /** 回调地址 **/
    protected String callbackUrl_;
    /** app的URL **/
    protected String h5Url_;
    /** 管理端的URL **/
    protected String adminUrl_;
    /** app的名称 **/
    protected String appName_;
    /** app的icon **/
    protected String appIcon_;
    /** app的描述、简介 **/
    protected String appDesc_;
    /** 组织ID **/
    protected long orgId_;

    /**
     * Strings start null and orgId_ zero; nothing here fills in defaults, so the packed values are
     * whatever the setters stored.
     */
    public EnterpriseAppInfo() {
    }

    /**
     * 字段名
     */
    public static ArrayList<String> names() {
        // This list's order matches the fixed order in which the eleven fields are packed and
        // unpacked.
        ArrayList<String> fields = new ArrayList<String>(11);
        fields.add("appId");
        fields.add("appSecret");
        fields.add("appToken");
        fields.add("ipList");
        fields.add("callbackUrl");
        fields.add("h5Url");
        fields.add("adminUrl");
        fields.add("appName");
        fields.add("appIcon");
        fields.add("appDesc");
        fields.add("orgId");
        return fields;
    }

    /**
     * @return appId
     */
    public String getAppId() {
        return appId_;
    }

    /**
     * @param appId_
     *            appId
     */
    public void setAppId(String appId_) {
        this.appId_ = appId_;
    }

    /**
     * @return appSecret
     */
    public String getAppSecret() {
        return appSecret_;
    }

    /**
     * @param appSecret_
     *            appSecret
     */
    public void setAppSecret(String appSecret_) {
        this.appSecret_ = appSecret_;
    }

    /**
     * @return appToken
     */
    public String getAppToken() {
        return appToken_;
    }

    /**
     * @param appToken_
     *            appToken
     */
    public void setAppToken(String appToken_) {
        this.appToken_ = appToken_;
    }

    /**
     * @return ip白名单
     */
    public String getIpList() {
        return ipList_;
    }

    /**
     * @param ipList_
     *            ip白名单
     */
    public void setIpList(String ipList_) {
        this.ipList_ = ipList_;
    }

    /**
     * @return 回调地址
     */
    public String getCallbackUrl() {
        return callbackUrl_;
    }

    /**
     * @param callbackUrl_
     *            回调地址
     */
    public void setCallbackUrl(String callbackUrl_) {
        this.callbackUrl_ = callbackUrl_;
    }

    /**
     * @return app的URL
     */
    public String getH5Url() {
        return h5Url_;
    }

    /**
     * @param h5Url_
     *            app的URL
     */
    public void setH5Url(String h5Url_) {
        this.h5Url_ = h5Url_;
    }

    /**
     * @return 管理端的URL
     */
    public String getAdminUrl() {
        return adminUrl_;
    }

    /**
     * @param adminUrl_
     *            管理端的URL
     */
    public void setAdminUrl(String adminUrl_) {
        this.adminUrl_ = adminUrl_;
    }

    /**
     * @return app的名称
     */
    public String getAppName() {
        return appName_;
    }

    /**
     * @param appName_
     *            app的名称
     */
    public void setAppName(String appName_) {
        this.appName_ = appName_;
    }

    /**
     * @return app的icon
     */
    public String getAppIcon() {
        return appIcon_;
    }

    /**
     * @param appIcon_
     *            app的icon
     */
    public void setAppIcon(String appIcon_) {
        this.appIcon_ = appIcon_;
    }

    /**
     * @return app的描述、简介
     */
    public String getAppDesc() {
        return appDesc_;
    }

    /**
     * @param appDesc_
     *            app的描述、简介
     */
    public void setAppDesc(String appDesc_) {
        this.appDesc_ = appDesc_;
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

    @Override
    public int size() {
        // field count byte
        int bodySize = 1;

        // Example of the fixed overhead: one count byte plus eleven tag bytes gives 12 bytes
        // before any value sizes are added.
        bodySize += 1 + PackBuffer.sizeOfString(appId_);
        bodySize += 1 + PackBuffer.sizeOfString(appSecret_);
        bodySize += 1 + PackBuffer.sizeOfString(appToken_);
        bodySize += 1 + PackBuffer.sizeOfString(ipList_);
        bodySize += 1 + PackBuffer.sizeOfString(callbackUrl_);
        bodySize += 1 + PackBuffer.sizeOfString(h5Url_);
        bodySize += 1 + PackBuffer.sizeOfString(adminUrl_);
        bodySize += 1 + PackBuffer.sizeOfString(appName_);
        bodySize += 1 + PackBuffer.sizeOfString(appIcon_);
        bodySize += 1 + PackBuffer.sizeOfString(appDesc_);
        // The long is sized with sizeOfLong to match the writeLong() call in packData().
        bodySize += 1 + PackBuffer.sizeOfLong(orgId_);

        return bodySize;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        // No field is optional here, so the count is always 11 and, unlike the other structures,
        // neither size() nor this method branches on it.
        byte fieldCount = 11;

        packBuffer.writeByte(fieldCount);

        // Each of the ten strings is preceded by tag 3, the tag unpackData() checks before each
        // readString().
        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(appId_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(appSecret_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(appToken_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(ipList_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(callbackUrl_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(h5Url_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(adminUrl_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(appName_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(appIcon_);

        packBuffer.writeByte((byte) 3);
        packBuffer.writeString(appDesc_);

        // The long goes last, after all ten strings, in the position where unpackData() expects
        // it.
        packBuffer.writeByte((byte) 2);
        packBuffer.writeLong(orgId_);

    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        // A count below 11 means a required field is missing, so decoding stops before any field
        // is overwritten.
        byte fieldCount = packBuffer.readHeaderLength();
        if (fieldCount < 11) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A tag mismatch on any field throws, but the fields read before it have already been
        // replaced on this object.
        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Strings are assigned in the order packData() wrote them, since position alone tells
        // which field each one is.
        appId_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appSecret_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appToken_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        ipList_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        callbackUrl_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        h5Url_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        adminUrl_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appName_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appIcon_ = packBuffer.readString();

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        appDesc_ = packBuffer.readString();

        // If the eleventh field does not carry tag 2, decoding stops with a type error and
        // readLong() is not called.
        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = packBuffer.readLong();

        // Example: a count of 12 reads the eleven known fields and skips one, so whatever follows
        // this object in the buffer starts in the right place.
        for (int i = 11; i < fieldCount; ++i) {
            packBuffer.skipField();
        }
    }
}
