package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Same layout as FriendInfo, with gmtTime as a long and three optional trailing strings that
 * default to "".
 */
public class FriendRequestInfo implements Packable {

    protected String uid_;
    protected String mobile_;
    protected String name_;
    protected long gmtTime_;
    /**
     * The "" default is what lets these trailing fields be left off the wire by packData.
     */
    protected String source_ = "";
    protected String content_ = "";
    protected String orgName_ = "";

    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(7);
        fields.add("uid");
        fields.add("mobile");
        fields.add("name");
        fields.add("gmtTime");
        fields.add("source");
        fields.add("content");
        fields.add("orgName");
        return fields;
    }

    /**
     * Getter method for property uid_.
     */
    public String getUid() {
        return uid_;
    }

    /**
     * Setter method for property uid_.
     *
     * @param uid_ value to be assigned to property uid_
     */
    public void setUid(String uid_) {
        this.uid_ = uid_;
    }

    /**
     * Getter method for property mobile_.
     */
    public String getMobile() {
        return mobile_;
    }

    /**
     * Setter method for property mobile_.
     *
     * @param mobile_ value to be assigned to property mobile_
     */
    public void setMobile(String mobile_) {
        this.mobile_ = mobile_;
    }

    /**
     * Getter method for property name_.
     */
    public String getName() {
        return name_;
    }

    /**
     * Setter method for property name_.
     *
     * @param name_ value to be assigned to property name_
     */
    public void setName(String name_) {
        this.name_ = name_;
    }

    /**
     * Getter method for property gmtTime_.
     */
    public long getGmtTime() {
        return gmtTime_;
    }

    /**
     * Setter method for property gmtTime_.
     *
     * @param gmtTime_ value to be assigned to property gmtTime_
     */
    public void setGmtTime(long gmtTime_) {
        this.gmtTime_ = gmtTime_;
    }

    /**
     * Getter method for property source_.
     */
    public String getSource() {
        return source_;
    }

    /**
     * Setter method for property source_.
     *
     * @param source_ value to be assigned to property source_
     */
    public void setSource(String source_) {
        this.source_ = source_;
    }

    /**
     * Getter method for property content_.
     */
    public String getContent() {
        return content_;
    }

    /**
     * Setter method for property content_.
     *
     * @param content_ value to be assigned to property content_
     */
    public void setContent(String content_) {
        this.content_ = content_;
    }

    /**
     * Getter method for property orgName_.
     */
    public String getOrgName() {
        return orgName_;
    }

    /**
     * Setter method for property orgName_.
     *
     * @param orgName_ value to be assigned to property orgName_
     */
    public void setOrgName(String orgName_) {
        this.orgName_ = orgName_;
    }

    @Override
    public int size() {
        // Trailing fields are dropped only from the end: orgName first, then content, then source,
        // and each only when every later one was dropped as well. With source "a", content "" and
        // orgName "", the count is 5. With source "", content "b" and orgName "", the count is 6
        // and source is still written as "". A null value is not equal to "", so it is counted.
        byte __fieldNum = 7;
        if ("".equals(orgName_)) {
            --__fieldNum;
            if ("".equals(content_)) {
                --__fieldNum;
                if ("".equals(source_)) --__fieldNum;
            }
        }
        // The 5 covers the count byte and the tag bytes of the four required fields. Each optional
        // field adds its own tag byte below.
        int __size = 5;
        __size += PackBuffer.stringSize(uid_);
        __size += PackBuffer.stringSize(mobile_);
        __size += PackBuffer.stringSize(name_);
        __size += PackBuffer.longSize(gmtTime_);
        if (__fieldNum != 4) {
            __size += 1;
            __size += PackBuffer.stringSize(source_);
            if (__fieldNum != 5) {
                __size += 1;
                __size += PackBuffer.stringSize(content_);
                if (__fieldNum != 6) {
                    __size += 1;
                    __size += PackBuffer.stringSize(orgName_);
                }
            }
        }
        return __size;
    }

    @Override
    public void packData(PackBuffer buffer) {
        // This must apply the same dropping rule as size(), or the computed size and the bytes
        // written disagree.
        byte __fieldNum = 7;
        if ("".equals(orgName_)) {
            --__fieldNum;
            if ("".equals(content_)) {
                --__fieldNum;
                if ("".equals(source_)) --__fieldNum;
            }
        }
        buffer.writeByte(__fieldNum);
        buffer.writeByte((byte) 3);
        buffer.writeString(uid_);
        buffer.writeByte((byte) 3);
        buffer.writeString(mobile_);
        buffer.writeByte((byte) 3);
        buffer.writeString(name_);
        buffer.writeByte((byte) 2);
        buffer.writeLong(gmtTime_);
        // Because of the nesting, a field is written only when every earlier optional field is
        // written too.
        if (__fieldNum != 4) {
            buffer.writeByte((byte) 3);
            buffer.writeString(source_);
            if (__fieldNum != 5) {
                buffer.writeByte((byte) 3);
                buffer.writeString(content_);
                if (__fieldNum != 6) {
                    buffer.writeByte((byte) 3);
                    buffer.writeString(orgName_);
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte __fieldNum = buffer.readHeaderLength();
        // Four is the minimum because all three optional fields may be absent.
        if (__fieldNum < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        byte __fieldType;
        __fieldType = buffer.readType().type;
        if (!PackBuffer.isType(__fieldType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = buffer.readString();
        __fieldType = buffer.readType().type;
        if (!PackBuffer.isType(__fieldType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = buffer.readString();
        __fieldType = buffer.readType().type;
        if (!PackBuffer.isType(__fieldType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = buffer.readString();
        __fieldType = buffer.readType().type;
        if (!PackBuffer.isType(__fieldType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        gmtTime_ = buffer.readLong();
        // Optional fields missing from the message keep their current values, which are "" on a
        // fresh object.
        if (__fieldNum >= 5) {
            __fieldType = buffer.readType().type;
            if (!PackBuffer.isType(__fieldType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            source_ = buffer.readString();
            if (__fieldNum >= 6) {
                __fieldType = buffer.readType().type;
                if (!PackBuffer.isType(__fieldType, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                content_ = buffer.readString();
                if (__fieldNum >= 7) {
                    __fieldType = buffer.readType().type;
                    if (!PackBuffer.isType(__fieldType, (byte) 3)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    orgName_ = buffer.readString();
                }
            }
        }
        // Fields beyond the seven known here are skipped.
        for (int i = 7; i < __fieldNum; i++) {
            buffer.skipField();
        }
    }
}
