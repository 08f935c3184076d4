/*
 * Holds a record made of ids, a money total, times, status, a nested sender struct, a nested
 * location struct, two lists of sub-entries and four optional trailing fields, and converts it to
 * and from a PackBuffer through the Packable methods. size() adds up the same bytes that
 * packData() writes, so both must work out the same field count and visit the fields in the same
 * order. unpackData() reads the fields back in that order and checks each one-byte type tag with
 * PackBuffer.matchType before reading its value. The first fourteen fields are always written. The
 * last four are written only up to the last one that differs from its default, and the leading
 * count byte tells the reader how many follow.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RedPacketInfo implements Packable {
    protected long id_ = 0;
    protected int type_ = 0;
    protected long totalMoney_ = 0;
    /**
     * Unlike the other strings, this one has no default, so a fresh object passes null to
     * sizeString and putString.
     */
    protected String content_;
    /**
     * Starts as an empty RedPacketUserInfo so a new object can be sized and packed. size() and
     * packData() call into it with no null check, so it must be non-null before either runs.
     */
    protected RedPacketUserInfo fromUser_ = new RedPacketUserInfo();
    protected long createTime_ = 0;
    protected long sendTime_ = 0;
    protected int status_ = 0;
    protected long endTime_ = 0;
    protected long orgId_ = 0;
    protected long groupId_ = 0;
    /**
     * Starts as an empty RedPacketLocation for the same reason as fromUser_: size() and packData()
     * use it directly, while unpackData() recreates it if it is null.
     */
    protected RedPacketLocation rplInfo_ = new RedPacketLocation();
    /**
     * Stays null until it is set or unpacked. A null list is packed as a single zero byte where
     * the count would go, and on reading, a zero count sets the field back to null.
     */
    protected ArrayList<SubRedPacketDetail> unOpenRedPackets_;
    protected ArrayList<SubRedPacketDetail> openRedPackets_;
    /**
     * Defaults to the empty string because the trimming in size() and packData() compares it with
     * "". A null value is not equal to "", so it keeps the field in the packed count.
     */
    protected String thirdId_ = "";
    protected String thirdSerialNumber_ = "";
    /**
     * isDup_ and isNewVersion_ are the last two optional fields. Setting isNewVersion_ to true
     * forces all four optional fields to be written, even when the others are at their defaults.
     */
    protected boolean isDup_ = false;
    protected boolean isNewVersion_ = false;

    public RedPacketInfo() {
    }

    /**
     * Returns the field names in the same order that packData writes the fields, as a newly built
     * list on each call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<>(18);
        list.add("id");
        list.add("type");
        list.add("totalMoney");
        list.add("content");
        list.add("fromUser");
        list.add("createTime");
        list.add("sendTime");
        list.add("status");
        list.add("endTime");
        list.add("orgId");
        list.add("groupId");
        list.add("rplInfo");
        list.add("unOpenRedPackets");
        list.add("openRedPackets");
        list.add("thirdId");
        list.add("thirdSerialNumber");
        list.add("isDup");
        list.add("isNewVersion");
        return list;
    }

    public long getId() {
        return this.id_;
    }

    public void setId(long id) {
        this.id_ = id;
    }

    public int getType() {
        return this.type_;
    }

    public void setType(int type) {
        this.type_ = type;
    }

    public long getTotalMoney() {
        return this.totalMoney_;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney_ = totalMoney;
    }

    public String getContent() {
        return this.content_;
    }

    public void setContent(String content) {
        this.content_ = content;
    }

    public RedPacketUserInfo getFromUser() {
        return this.fromUser_;
    }

    public void setFromUser(RedPacketUserInfo fromUser) {
        this.fromUser_ = fromUser;
    }

    public long getCreateTime() {
        return this.createTime_;
    }

    public void setCreateTime(long createTime) {
        this.createTime_ = createTime;
    }

    public long getSendTime() {
        return this.sendTime_;
    }

    public void setSendTime(long sendTime) {
        this.sendTime_ = sendTime;
    }

    public int getStatus() {
        return this.status_;
    }

    public void setStatus(int status) {
        this.status_ = status;
    }

    public long getEndTime() {
        return this.endTime_;
    }

    public void setEndTime(long endTime) {
        this.endTime_ = endTime;
    }

    public long getOrgId() {
        return this.orgId_;
    }

    public void setOrgId(long orgId) {
        this.orgId_ = orgId;
    }

    public long getGroupId() {
        return this.groupId_;
    }

    public void setGroupId(long groupId) {
        this.groupId_ = groupId;
    }

    public RedPacketLocation getRplInfo() {
        return this.rplInfo_;
    }

    public void setRplInfo(RedPacketLocation rplInfo) {
        this.rplInfo_ = rplInfo;
    }

    public ArrayList<SubRedPacketDetail> getUnOpenRedPackets() {
        return this.unOpenRedPackets_;
    }

    public void setUnOpenRedPackets(ArrayList<SubRedPacketDetail> unOpenRedPackets) {
        this.unOpenRedPackets_ = unOpenRedPackets;
    }

    public ArrayList<SubRedPacketDetail> getOpenRedPackets() {
        return this.openRedPackets_;
    }

    public void setOpenRedPackets(ArrayList<SubRedPacketDetail> openRedPackets) {
        this.openRedPackets_ = openRedPackets;
    }

    public String getThirdId() {
        return this.thirdId_;
    }

    public void setThirdId(String thirdId) {
        this.thirdId_ = thirdId;
    }

    public String getThirdSerialNumber() {
        return this.thirdSerialNumber_;
    }

    public void setThirdSerialNumber(String thirdSerialNumber) {
        this.thirdSerialNumber_ = thirdSerialNumber;
    }

    public boolean getIsDup() {
        return this.isDup_;
    }

    public void setIsDup(boolean isDup) {
        this.isDup_ = isDup;
    }

    public boolean getIsNewVersion() {
        return this.isNewVersion_;
    }

    public void setIsNewVersion(boolean isNewVersion) {
        this.isNewVersion_ = isNewVersion;
    }

    /**
     * Returns the number of bytes that packData will write for the current state, so any change to
     * the layout in one method needs the same change in the other.
     */
    @Override
    public int size() {
        // Trailing optional fields still at their defaults are left out of the packed data
        byte fieldCount = 18;
        // Walks back from the last optional field, and the first non-default value it meets fixes
        // the count. Example: isNewVersion_ false, isDup_ false and thirdSerialNumber_ "S1" give
        // 16, so thirdId_ is also written, even when it is empty.
        if (!this.isNewVersion_) {
            fieldCount = 17;
            if (!this.isDup_) {
                fieldCount = 16;
                if ("".equals(this.thirdSerialNumber_)) {
                    fieldCount = 15;
                    if ("".equals(this.thirdId_)) {
                        fieldCount = 14;
                    }
                }
            }
        }

        // The 17 fixed bytes are the leading count byte, one type tag for each of the twelve
        // scalar and struct fields, and two tag bytes for each of the two lists.
        int size = 17 + PackBuffer.sizeLong(this.id_) + PackBuffer.sizeInt(this.type_) + PackBuffer.sizeLong(this.totalMoney_) + PackBuffer.sizeString(this.content_) + this.fromUser_.size() + PackBuffer.sizeLong(this.createTime_) + PackBuffer.sizeLong(this.sendTime_) + PackBuffer.sizeInt(this.status_) + PackBuffer.sizeLong(this.endTime_) + PackBuffer.sizeLong(this.orgId_) + PackBuffer.sizeLong(this.groupId_) + this.rplInfo_.size();
        if (this.unOpenRedPackets_ == null) {
            // A null list adds one byte, the zero that packData writes in place of the count.
            ++size;
        } else {
            // A non-null list adds its encoded count plus each entry's own size(). An empty list
            // still adds sizeInt(0).
            size += PackBuffer.sizeInt(this.unOpenRedPackets_.size());

            for(int i = 0; i < this.unOpenRedPackets_.size(); size += this.unOpenRedPackets_.get(i).size(), ++i) {
                ;
            }
        }

        if (this.openRedPackets_ == null) {
            ++size;
        } else {
            size += PackBuffer.sizeInt(this.openRedPackets_.size());

            for(int i = 0; i < this.openRedPackets_.size(); size += this.openRedPackets_.get(i).size(), ++i) {
                ;
            }
        }

        // Each optional field present adds one tag byte plus its value, and each boolean is
        // counted as two bytes, tag and value. With a count of 17, this adds thirdId_,
        // thirdSerialNumber_ and isDup_ but not isNewVersion_.
        if (fieldCount != 14) {
            size += 1 + PackBuffer.sizeString(this.thirdId_);
            if (fieldCount != 15) {
                size += 1 + PackBuffer.sizeString(this.thirdSerialNumber_);
                if (fieldCount != 16) {
                    size += 2;
                    if (fieldCount != 17) {
                        size += 2;
                    }
                }
            }
        }

        return size;
    }

    /**
     * Writes the count byte, then each field as a type tag followed by its value, in names()
     * order. The order and the tags must match what unpackData expects.
     */
    @Override
    public void packData(PackBuffer buffer) {
        // This trimming must be the same as in size(). If the two disagree, the size reported no
        // longer matches the bytes written, and the count byte no longer matches the fields that
        // follow.
        byte fieldCount = 18;
        if (!this.isNewVersion_) {
            fieldCount = 17;
            if (!this.isDup_) {
                fieldCount = 16;
                if ("".equals(this.thirdSerialNumber_)) {
                    fieldCount = 15;
                    if ("".equals(this.thirdId_)) {
                        fieldCount = 14;
                    }
                }
            }
        }

        buffer.putByte(fieldCount);
        buffer.putByte((byte)2);
        buffer.putLong(this.id_);
        buffer.putByte((byte)2);
        buffer.putInt(this.type_);
        buffer.putByte((byte)2);
        buffer.putLong(this.totalMoney_);
        buffer.putByte((byte)3);
        buffer.putString(this.content_);
        // A nested struct is written as a tag, then the struct writes its own count byte and
        // fields into the same buffer in place.
        buffer.putByte((byte)6);
        this.fromUser_.packData(buffer);
        buffer.putByte((byte)2);
        buffer.putLong(this.createTime_);
        buffer.putByte((byte)2);
        buffer.putLong(this.sendTime_);
        buffer.putByte((byte)2);
        buffer.putInt(this.status_);
        buffer.putByte((byte)2);
        buffer.putLong(this.endTime_);
        buffer.putByte((byte)2);
        buffer.putLong(this.orgId_);
        buffer.putByte((byte)2);
        buffer.putLong(this.groupId_);
        buffer.putByte((byte)6);
        this.rplInfo_.packData(buffer);
        // A list is written as two tag bytes, 4 then 6, followed by the count and each entry
        // packed in list order.
        buffer.putByte((byte)4);
        buffer.putByte((byte)6);
        // A null list writes a single zero byte where the count would go, and no entries follow.
        if (this.unOpenRedPackets_ == null) {
            buffer.putByte((byte)0);
        } else {
            buffer.putInt(this.unOpenRedPackets_.size());

            for(int i = 0; i < this.unOpenRedPackets_.size(); ++i) {
                this.unOpenRedPackets_.get(i).packData(buffer);
            }
        }

        buffer.putByte((byte)4);
        buffer.putByte((byte)6);
        if (this.openRedPackets_ == null) {
            buffer.putByte((byte)0);
        } else {
            buffer.putInt(this.openRedPackets_.size());

            for(int i = 0; i < this.openRedPackets_.size(); ++i) {
                this.openRedPackets_.get(i).packData(buffer);
            }
        }

        // Optional fields are written in order up to the count, so a later field never appears
        // without the earlier ones. The reader depends on this position order.
        if (fieldCount != 14) {
            buffer.putByte((byte)3);
            buffer.putString(this.thirdId_);
            if (fieldCount != 15) {
                buffer.putByte((byte)3);
                buffer.putString(this.thirdSerialNumber_);
                if (fieldCount != 16) {
                    buffer.putByte((byte)1);
                    buffer.putBoolean(this.isDup_);
                    if (fieldCount != 17) {
                        buffer.putByte((byte)1);
                        buffer.putBoolean(this.isNewVersion_);
                    }
                }
            }
        }

    }

    /**
     * Reads the fields in packing order into this object. It throws PackException with code 3 for
     * a bad count and code 5 when a type tag does not match. Fields read before a failure are
     * already stored, so a failed read leaves the object partly updated.
     */
    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte fieldCount = buffer.getByte();
        // Fourteen is the number of fields that packData always writes, so a smaller count means a
        // required field is missing and the whole record is rejected.
        if (fieldCount < 14) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        } else {
            this.id_ = buffer.getLong();
            if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                this.type_ = buffer.getInt();
                if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                } else {
                    this.totalMoney_ = buffer.getLong();
                    if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    } else {
                        this.content_ = buffer.getString();
                        if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)6)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        } else {
                            // Recreates the nested struct if a caller set it to null, so there is
                            // an object to unpack into.
                            if (this.fromUser_ == null) {
                                this.fromUser_ = new RedPacketUserInfo();
                            }

                            // The nested struct reads its own count byte and fields from the
                            // current buffer position, leaving the buffer at the next outer tag.
                            this.fromUser_.unpackData(buffer);
                            if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            } else {
                                this.createTime_ = buffer.getLong();
                                if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                } else {
                                    this.sendTime_ = buffer.getLong();
                                    if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                    } else {
                                        this.status_ = buffer.getInt();
                                        if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                        } else {
                                            this.endTime_ = buffer.getLong();
                                            if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                            } else {
                                                this.orgId_ = buffer.getLong();
                                                if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                } else {
                                                    this.groupId_ = buffer.getLong();
                                                    if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)6)) {
                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                    } else {
                                                        if (this.rplInfo_ == null) {
                                                            this.rplInfo_ = new RedPacketLocation();
                                                        }

                                                        this.rplInfo_.unpackData(buffer);
                                                        // The list tag must match before the count is read.
                                                        if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)4)) {
                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                        } else {
                                                            int unOpenCount = buffer.getInt();
                                                            // The count must lie between 0 and 10485760. A
                                                            // negative value or anything larger throws
                                                            // PACK_LENGTH_ERROR before a list with that capacity
                                                            // is allocated.
                                                            if (unOpenCount <= 10485760 && unOpenCount >= 0) {
                                                                // A count of zero sets the list field to null.
                                                                // On a fresh object, both a null list and an empty
                                                                // list read back as null.
                                                                if (unOpenCount > 0) {
                                                                    this.unOpenRedPackets_ = new ArrayList<>(unOpenCount);
                                                                } else {
                                                                    this.unOpenRedPackets_ = null;
                                                                }

                                                                for(int i = 0; i < unOpenCount; ++i) {
                                                                    // Each entry is a new SubRedPacketDetail unpacked
                                                                    // from the buffer and appended, so the entries keep
                                                                    // their packed order.
                                                                    SubRedPacketDetail detail = null;
                                                                    if (detail == null) {
                                                                        detail = new SubRedPacketDetail();
                                                                    }

                                                                    detail.unpackData(buffer);
                                                                    // The list is non-null here because the loop only
                                                                    // runs when the count is positive, which is also
                                                                    // when the list was created.
                                                                    this.unOpenRedPackets_.add(detail);
                                                                }

                                                                if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)4)) {
                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                } else {
                                                                    int openCount = buffer.getInt();
                                                                    // The opened list follows the same bounds and the
                                                                    // same zero-to-null rule as the unopened list.
                                                                    if (openCount <= 10485760 && openCount >= 0) {
                                                                        if (openCount > 0) {
                                                                            this.openRedPackets_ = new ArrayList<>(openCount);
                                                                        } else {
                                                                            this.openRedPackets_ = null;
                                                                        }

                                                                        for(int i = 0; i < openCount; ++i) {
                                                                            SubRedPacketDetail detail = null;
                                                                            if (detail == null) {
                                                                                detail = new SubRedPacketDetail();
                                                                            }

                                                                            detail.unpackData(buffer);
                                                                            this.openRedPackets_.add(detail);
                                                                        }

                                                                        // Optional fields are read only when the count
                                                                        // covers them, and the ones not covered keep
                                                                        // whatever values this object already had. Example:
                                                                        // a count of 16 reads thirdId_ and
                                                                        // thirdSerialNumber_ and leaves isDup_ and
                                                                        // isNewVersion_ untouched.
                                                                        if (fieldCount >= 15) {
                                                                            if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                            }

                                                                            this.thirdId_ = buffer.getString();
                                                                            if (fieldCount >= 16) {
                                                                                if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                }

                                                                                this.thirdSerialNumber_ = buffer.getString();
                                                                                if (fieldCount >= 17) {
                                                                                    if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)1)) {
                                                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                    }

                                                                                    this.isDup_ = buffer.getBoolean();
                                                                                    if (fieldCount >= 18) {
                                                                                        if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)1)) {
                                                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                                        }

                                                                                        this.isNewVersion_ = buffer.getBoolean();
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        // Skip fields added by newer protocol versions
                                                                        for(int i = 18; i < fieldCount; ++i) {
                                                                            buffer.skipField();
                                                                        }

                                                                    } else {
                                                                        // An out-of-range count for the opened list fails
                                                                        // the same way as for the unopened one.
                                                                        throw new PackException(3, "PACK_LENGTH_ERROR");
                                                                    }
                                                                }
                                                            } else {
                                                                throw new PackException(3, "PACK_LENGTH_ERROR");
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
