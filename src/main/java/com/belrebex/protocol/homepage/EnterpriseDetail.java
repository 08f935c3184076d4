/*
 * Holds one enterprise application record and converts it to and from the pack wire format through
 * PackStruct. names() lists the seven wire fields in order, size() predicts how many bytes
 * packData will write, and unpackData reads them back in the same order. Every field is mandatory
 * here: packData always writes all seven after a leading field-count byte of 7, and puts a
 * one-byte type tag before each value. unpackData rejects a count below 7 and skips any fields
 * past the seventh, so a longer encoding can still be read.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackStruct;

import java.util.ArrayList;

public class EnterpriseDetail implements PackStruct {
    protected String  appId_;
    protected String  orgName_;
    protected long    orgId_;
    protected String  appSecret_;
    protected String  appToken_;
    protected String  ipList_;
    protected String  callbackUrl_;

    /**
     * Field names in the exact order packData writes them and unpackData reads them; each call
     * builds a new list, so a caller may modify the result freely.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fieldList = new ArrayList<String>(7);
        __fieldList.add("appId");
        __fieldList.add("orgName");
        __fieldList.add("orgId");
        __fieldList.add("appSecret");
        __fieldList.add("appToken");
        __fieldList.add("ipList");
        __fieldList.add("callbackUrl");
        return __fieldList;
    }


    /**
     * 应用Id
     * @return appId_ 应用Id
     */
    public String getAppId() {
        return appId_;
    }


    /**
     * 应用Id
     * @param appId_ 应用Id
     */
    public void setAppId(String appId_) {
        this.appId_ = appId_;
    }


    /**
     * 企业名称
     * @return orgName_ 企业名称
     */
    public String getOrgName() {
        return orgName_;
    }


    /**
     * 企业名称
     * @param orgName_ 企业名称
     */
    public void setOrgName(String orgName_) {
        this.orgName_ = orgName_;
    }


    /**
     * 企业Id
     * @return orgId_ 企业Id
     */
    public long getOrgId() {
        return orgId_;
    }


    /**
     * 企业Id
     * @param orgId_ 企业Id
     */
    public void setOrgId(long orgId_) {
        this.orgId_ = orgId_;
    }


    /**
     * 平台secret密钥
     * @return appSecret_ 平台secret密钥
     */
    public String getAppSecret() {
        return appSecret_;
    }


    /**
     * 平台secret密钥
     * @param appSecret_ 平台secret密钥
     */
    public void setAppSecret(String appSecret_) {
        this.appSecret_ = appSecret_;
    }


    /**
     * 平台token
     * @return appToken_ 平台token
     */
    public String getAppToken() {
        return appToken_;
    }


    /**
     * 平台token
     * @param appToken_ 平台token
     */
    public void setAppToken(String appToken_) {
        this.appToken_ = appToken_;
    }


    /**
     * ip白名单
     * @return ipList_ ip白名单
     */
    public String getIpList() {
        return ipList_;
    }


    /**
     * ip白名单
     * @param ipList_ ip白名单
     */
    public void setIpList(String ipList_) {
        this.ipList_ = ipList_;
    }


    /**
     * 回调地址
     * @return callbackUrl_ 回调地址
     */
    public String getCallbackUrl() {
        return callbackUrl_;
    }


    /**
     * 回调地址
     * @param callbackUrl_ 回调地址
     */
    public void setCallbackUrl(String callbackUrl_) {
        this.callbackUrl_ = callbackUrl_;
    }

    @Override
    public int size() {
        // Starts at 8 for the fixed bytes packData writes: one field-count byte plus one type-tag
        // byte for each of the seven fields; the encoded length of each value is added below.
        int __var_size = 8;
        __var_size += PackBuffer.stringSize(appId_);
        __var_size += PackBuffer.stringSize(orgName_);
        // orgId_ is sized with longSize to match the writeLong call in packData; if one changes
        // without the other, size() misreports the encoded length.
        __var_size += PackBuffer.longSize(orgId_);
        __var_size += PackBuffer.stringSize(appSecret_);
        __var_size += PackBuffer.stringSize(appToken_);
        __var_size += PackBuffer.stringSize(ipList_);
        __var_size += PackBuffer.stringSize(callbackUrl_);
        return __var_size;
    }

    @Override
    public void packData(PackBuffer __buffer) {
        // The field count comes first, then each field as a tag followed by its value; tag 3
        // precedes every string and tag 2 the long, and unpackData checks the same tags in the
        // same order.
        __buffer.writeByte((byte)7);
        __buffer.writeByte((byte)3);
        __buffer.writeString(appId_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(orgName_);
        __buffer.writeByte((byte)2);
        __buffer.writeLong(orgId_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(appSecret_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(appToken_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(ipList_);
        __buffer.writeByte((byte)3);
        __buffer.writeString(callbackUrl_);
    }

    @Override
    public void unpackData(PackBuffer __buffer)  throws PackException {
        // __length is the sender's field count; __index is the number of fields this class
        // understands, and the loop at the end skips from there.
        byte __length = __buffer.readByte();
        byte __index = 7;

        // Fewer than seven fields means a mandatory one is absent, so decoding stops with error
        // code 3 before any field is assigned.
        if (__length < 7) {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        // Each field's tag must match the expected base type, or decoding stops with error code 5;
        // fields already read before the failure keep their new values.
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        appId_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        orgName_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        orgId_ = __buffer.readLong();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        appSecret_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        appToken_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        ipList_ = __buffer.readString();

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, (byte)3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        callbackUrl_ = __buffer.readString();

        // Skip the unsupported fields.
        for(byte i=__index; i<__length; i++) {
            // Consumes the fields past the seventh so the buffer ends up after this struct; a
            // count of 9 skips two fields, and a count of exactly 7 skips none.
            __buffer.skipField();
        }
    }
}
