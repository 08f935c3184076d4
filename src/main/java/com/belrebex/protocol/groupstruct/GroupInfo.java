/*
 * Writes a group record to a PackBuffer and reads it back, and exposes each value through plain
 * getters and setters. The packed form is a count byte followed by tagged values. size() predicts
 * the byte length that packData() writes, and both first work out the same field count. Twelve
 * values are always written, and up to eleven trailing optional values are dropped from the end
 * while they still hold their defaults. unpackData() reads the count back, checks each value's tag
 * before reading it, fills only the fields that the count covers, and skips any fields past the 23
 * it knows. The avatarUser list is packed as a count followed by each GroupUser's own packed form.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Fields are declared in wire order, the same order used by names(), size(), packData() and
 * unpackData(). Everything up to allMemberCount_ is mandatory, and the fields after it are
 * optional trailing fields.
 */
public class GroupInfo implements Packable {

    protected long groupId_;

    /**
     * Kept as a plain string rather than a parsed time, and packed unchanged with tag 3.
     */
    protected String gmtCreate_;

    protected String groupName_;

    protected String groupAvatar_;

    protected String creatorId_;

    protected String groupToken_;

    protected int unreadCount_;

    /**
     * Held and sent as an int, not a boolean, and the packer puts no limit on its value;
     * isTopChat_ is handled the same way.
     */
    protected int isMute_;

    protected int isTopChat_;

    protected String chatBackgroudAvatar_;

    /**
     * May be null. packData writes a single zero byte for null. unpackData assigns nothing when
     * the received count is 0, so a new object keeps null for an empty list.
     */
    protected ArrayList<GroupUser> avatarUser_;

    /**
     * Last of the twelve mandatory fields; it has no default and is written in every record.
     */
    protected int allMemberCount_;

    /**
     * From here on, each initializer is the value that size() and packData() treat as absent. A
     * trailing run of fields still at these values is left out of the stream, so changing a
     * default changes what is sent.
     */
    protected boolean isSecurity_ = false;

    /**
     * For this field 0, not -1, is the absent value.
     */
    protected long lastMsgId_ = 0L;

    /**
     * -1 is the absent value, so a type of 0 keeps the field in the stream while a trailing -1
     * does not.
     */
    protected int type_ = -1;

    /**
     * -1 is the absent value for both orgId_ and departmentId_.
     */
    protected long orgId_ = -1L;

    protected long departmentId_ = -1L;

    /**
     * Its absent value is the empty string, so a blank notice at the end can be left out of the
     * stream.
     */
    protected String groupNotice_ = "";

    /**
     * false is the absent value for backMask_, joinOnlyAdmin_ and joinAuth_.
     */
    protected boolean backMask_ = false;

    protected boolean joinOnlyAdmin_ = false;

    protected boolean joinAuth_ = false;

    /**
     * Defaults to true, so for this flag and canUseAt_ it is true, not false, that lets them be
     * dropped.
     */
    protected boolean canSendBida_ = true;

    /**
     * Checked first when trimming: if it is false, all 23 fields are written, whatever the others
     * hold.
     */
    protected boolean canUseAt_ = true;

    /**
     * Returns a new list of the 23 wire names, without the trailing underscore, in the order the
     * fields are packed. The initial capacity of 23 matches the number of entries.
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(23);
        names.add("groupId");
        names.add("gmtCreate");
        names.add("groupName");
        names.add("groupAvatar");
        names.add("creatorId");
        names.add("groupToken");
        names.add("unreadCount");
        names.add("isMute");
        names.add("isTopChat");
        names.add("chatBackgroudAvatar");
        names.add("avatarUser");
        names.add("allMemberCount");
        names.add("isSecurity");
        names.add("lastMsgId");
        names.add("type");
        names.add("orgId");
        names.add("departmentId");
        names.add("groupNotice");
        names.add("backMask");
        names.add("joinOnlyAdmin");
        names.add("joinAuth");
        names.add("canSendBida");
        names.add("canUseAt");

        return names;
    }

    public long getGroupId() {
        return this.groupId_;
    }

    public void setGroupId(long value) {
        this.groupId_ = value;

    }

    public String getGmtCreate() {
        return this.gmtCreate_;
    }

    public void setGmtCreate(String value) {
        this.gmtCreate_ = value;

    }

    public String getGroupName() {
        return this.groupName_;
    }

    public void setGroupName(String value) {
        this.groupName_ = value;

    }

    public String getGroupAvatar() {
        return this.groupAvatar_;
    }

    public void setGroupAvatar(String value) {
        this.groupAvatar_ = value;

    }

    public String getCreatorId() {
        return this.creatorId_;
    }

    public void setCreatorId(String value) {
        this.creatorId_ = value;

    }

    public String getGroupToken() {
        return this.groupToken_;
    }

    public void setGroupToken(String value) {
        this.groupToken_ = value;

    }

    public int getUnreadCount() {
        return this.unreadCount_;
    }

    public void setUnreadCount(int value) {
        this.unreadCount_ = value;

    }

    public int getIsMute() {
        return this.isMute_;
    }

    public void setIsMute(int value) {
        this.isMute_ = value;

    }

    public int getIsTopChat() {
        return this.isTopChat_;
    }

    public void setIsTopChat(int value) {
        this.isTopChat_ = value;

    }

    public String getChatBackgroudAvatar() {
        return this.chatBackgroudAvatar_;
    }

    public void setChatBackgroudAvatar(String value) {
        this.chatBackgroudAvatar_ = value;

    }

    /**
     * Returns the stored list itself, so any change made through it shows up in the next size()
     * and packData().
     */
    public ArrayList<GroupUser> getAvatarUser() {
        return this.avatarUser_;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it are packed
     * too.
     */
    public void setAvatarUser(ArrayList<GroupUser> value) {
        this.avatarUser_ = value;

    }

    public int getAllMemberCount() {
        return this.allMemberCount_;
    }

    public void setAllMemberCount(int value) {
        this.allMemberCount_ = value;

    }

    public boolean getIsSecurity() {
        return this.isSecurity_;
    }

    public void setIsSecurity(boolean value) {
        this.isSecurity_ = value;

    }

    public long getLastMsgId() {
        return this.lastMsgId_;
    }

    public void setLastMsgId(long value) {
        this.lastMsgId_ = value;

    }

    public int getType() {
        return this.type_;
    }

    public void setType(int value) {
        this.type_ = value;

    }

    public long getOrgId() {
        return this.orgId_;
    }

    public void setOrgId(long value) {
        this.orgId_ = value;

    }

    public long getDepartmentId() {
        return this.departmentId_;
    }

    public void setDepartmentId(long value) {
        this.departmentId_ = value;

    }

    public String getGroupNotice() {
        return this.groupNotice_;
    }

    public void setGroupNotice(String value) {
        this.groupNotice_ = value;

    }

    public boolean getBackMask() {
        return this.backMask_;
    }

    public void setBackMask(boolean value) {
        this.backMask_ = value;

    }

    public boolean getJoinOnlyAdmin() {
        return this.joinOnlyAdmin_;
    }

    public void setJoinOnlyAdmin(boolean value) {
        this.joinOnlyAdmin_ = value;

    }

    public boolean getJoinAuth() {
        return this.joinAuth_;
    }

    public void setJoinAuth(boolean value) {
        this.joinAuth_ = value;

    }

    public boolean getCanSendBida() {
        return this.canSendBida_;
    }

    public void setCanSendBida(boolean value) {
        this.canSendBida_ = value;

    }

    public boolean getCanUseAt() {
        return this.canUseAt_;
    }

    public void setCanUseAt(boolean value) {
        this.canUseAt_ = value;
    }

    /**
     * Must count exactly the bytes that packData writes for the current state, because it repeats
     * the same trimming and the same per-field layout. The two methods must change together.
     */
    @Override
    public int size() {
        // Starts at the full count and subtracts one for each trailing optional field that still
        // holds its default. The check runs from the last field (canUseAt_) back to isSecurity_.
        // The nesting stops at the first non-default value, so defaults before that point are
        // still counted.
        byte _fieldnum = 23;
        int _ret = 0;

        // Example: all defaults except type_ = 5. The count goes 23, then canUseAt_ 22,
        // canSendBida_ 21, joinAuth_ 20, joinOnlyAdmin_ 19, backMask_ 18, groupNotice_ 17,
        // departmentId_ 16, orgId_ 15. type_ fails its test, so 15 fields go out, including the
        // default isSecurity_ and lastMsgId_.
        if (canUseAt_) {
            _fieldnum--;
            if (canSendBida_) {
                _fieldnum--;
                // joinAuth_, joinOnlyAdmin_ and backMask_ are dropped when false, the opposite of
                // the two flags above.
                if (!joinAuth_) {
                    _fieldnum--;
                    if (!joinOnlyAdmin_) {
                        _fieldnum--;
                        if (!backMask_) {
                            _fieldnum--;
                            // Uses "".equals, so a null notice counts as present and ends the
                            // trimming here.
                            if ("".equals(groupNotice_)) {
                                _fieldnum--;
                                if (departmentId_ == -1L) {
                                    _fieldnum--;
                                    if (orgId_ == -1L) {
                                        _fieldnum--;
                                        if (type_ == -1) {
                                            _fieldnum--;
                                            if (lastMsgId_ == 0L) {
                                                _fieldnum--;
                                                // Passing this test leaves 12, the lowest count
                                                // possible, and only the mandatory fields are sent.
                                                if (!isSecurity_) {
                                                    _fieldnum--;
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

        int chatBackgroudAvatar_size = com.belrebex.component.aace.packer.PackBuffer
                .sizeString(this.chatBackgroudAvatar_);

        // The constant 14 covers the one-byte items that packData writes: the count byte, the tag
        // before each of the twelve mandatory values, and the extra byte after the list tag, so 1
        // + 12 + 1.
        _ret = com.belrebex.component.aace.packer.PackBuffer.sizeLong(this.groupId_) + 14
                + com.belrebex.component.aace.packer.PackBuffer.sizeString(this.gmtCreate_)
                + com.belrebex.component.aace.packer.PackBuffer.sizeString(this.groupName_)
                + com.belrebex.component.aace.packer.PackBuffer.sizeString(this.groupAvatar_)
                + com.belrebex.component.aace.packer.PackBuffer.sizeString(this.creatorId_)
                + com.belrebex.component.aace.packer.PackBuffer.sizeString(this.groupToken_)
                + com.belrebex.component.aace.packer.PackBuffer.sizeInt(this.unreadCount_)
                + com.belrebex.component.aace.packer.PackBuffer.sizeInt(this.isMute_)
                + com.belrebex.component.aace.packer.PackBuffer.sizeInt(this.isTopChat_)
                + chatBackgroudAvatar_size;

        // A null list is written as a single zero byte, so it costs 1. Otherwise the cost is the
        // int count plus each GroupUser's own size.
        if (avatarUser_ == null) {
            _ret += 1;
        } else {
            _ret += com.belrebex.component.aace.packer.PackBuffer.sizeInt(this.avatarUser_.size());
            // Elements must not be null, because each one's size() is called.
            for (int i1 = 0; i1 < this.avatarUser_.size(); i1++) {
                _ret += this.avatarUser_.get(i1).size();
            }
        }

        _ret += com.belrebex.component.aace.packer.PackBuffer.sizeInt(this.allMemberCount_);

        // Each case adds the optional fields kept by the count, in wire order. Every case repeats
        // the one before it and adds one more field, which must be the same field that packData's
        // matching case writes.
        switch (_fieldnum) {
            case 12:
                break;
            case 13:
                // Each boolean field is counted as 2 bytes, tag and value together.
                _ret += 2;
                break;
            case 14:
                _ret += 2;
                // Each long or int is counted as 1 for its tag plus whatever sizeLong or sizeInt
                // returns for the value.
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(lastMsgId_);
                break;
            case 15:
                _ret += 2;
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(lastMsgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeInt(type_);
                break;
            case 16:
                _ret += 2;
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(lastMsgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeInt(type_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(orgId_);
                break;
            case 17:
                _ret += 2;
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(lastMsgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeInt(type_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(orgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(departmentId_);
                break;
            case 18:
                _ret += 2;
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(lastMsgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeInt(type_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(orgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(departmentId_);
                // The notice is counted with sizeString, so its length goes into the total.
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeString(groupNotice_);
                break;
            case 19:
                _ret += 2;
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(lastMsgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeInt(type_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(orgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(departmentId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeString(groupNotice_);
                _ret += 2;
                break;
            case 20:
                _ret += 2;
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(lastMsgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeInt(type_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(orgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(departmentId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeString(groupNotice_);
                _ret += 2;
                _ret += 2;
                break;
            case 21:
                _ret += 2;
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(lastMsgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeInt(type_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(orgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(departmentId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeString(groupNotice_);
                _ret += 2;
                _ret += 2;
                _ret += 2;
                break;
            case 22:
                _ret += 2;
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(lastMsgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeInt(type_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(orgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(departmentId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeString(groupNotice_);
                _ret += 2;
                _ret += 2;
                _ret += 2;
                _ret += 2;
                break;
            // The full record with all eleven optional fields, reached only when canUseAt_ is
            // false.
            case 23:
                _ret += 2;
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(lastMsgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeInt(type_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(orgId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeLong(departmentId_);
                _ret += 1 + com.belrebex.component.aace.packer.PackBuffer.sizeString(groupNotice_);
                _ret += 2;
                _ret += 2;
                _ret += 2;
                _ret += 2;
                _ret += 2;
                break;
        }

        // There is no default branch. _fieldnum always ends between 12 and 23, and each of those
        // values has a case.
        return _ret;
    }

    /**
     * Writes the count byte, then each field as a tag byte followed by its value. The same
     * trimming as in size() decides how far into the optional fields it goes.
     */
    @Override
    public void packData(PackBuffer _out) {
        // Must stay identical to the block in size(), or the predicted length and the bytes
        // written will disagree.
        byte _fieldnum = 23;

        if (canUseAt_) {
            _fieldnum--;
            if (canSendBida_) {
                _fieldnum--;
                if (!joinAuth_) {
                    _fieldnum--;
                    if (!joinOnlyAdmin_) {
                        _fieldnum--;
                        if (!backMask_) {
                            _fieldnum--;
                            if ("".equals(groupNotice_)) {
                                _fieldnum--;
                                if (departmentId_ == -1L) {
                                    _fieldnum--;
                                    if (orgId_ == -1L) {
                                        _fieldnum--;
                                        if (type_ == -1) {
                                            _fieldnum--;
                                            if (lastMsgId_ == 0L) {
                                                _fieldnum--;
                                                if (!isSecurity_) {
                                                    _fieldnum--;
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

        // The count is written first, so a reader knows how many fields follow before it reads any
        // of them.
        _out.putByte(_fieldnum);

        // Tag 2 precedes each long and int, 3 each string and 1 each boolean. unpackData checks
        // for these same tags.
        _out.putByte((byte) 2);
        _out.putLong(this.groupId_);
        _out.putByte((byte) 3);
        _out.putString(this.gmtCreate_);
        _out.putByte((byte) 3);
        _out.putString(this.groupName_);
        _out.putByte((byte) 3);
        _out.putString(this.groupAvatar_);
        _out.putByte((byte) 3);
        _out.putString(this.creatorId_);
        _out.putByte((byte) 3);
        _out.putString(this.groupToken_);
        _out.putByte((byte) 2);
        _out.putInt(this.unreadCount_);
        _out.putByte((byte) 2);
        _out.putInt(this.isMute_);
        _out.putByte((byte) 2);
        _out.putInt(this.isTopChat_);
        _out.putByte((byte) 3);
        _out.putString(this.chatBackgroudAvatar_);
        // The list gets tag 4 followed by the byte 6, which is why size() counts one extra byte
        // here.
        _out.putByte((byte) 4);
        _out.putByte((byte) 6);

        // A null list is written as the byte 0 in place of an int count.
        if (avatarUser_ == null) {
            _out.putByte((byte) 0);
        } else {
            _out.putInt(this.avatarUser_.size());
            for (int i1 = 0; i1 < this.avatarUser_.size(); i1++) {
                // Each GroupUser packs itself into the same buffer, straight after the list count.
                this.avatarUser_.get(i1).packData(_out);
            }
        }

        _out.putByte((byte) 2);
        _out.putInt(this.allMemberCount_);

        // Only the trailing optional fields vary. Each case writes the first (_fieldnum - 12)
        // optional fields in order, so count 13 writes only isSecurity_ and count 23 writes all
        // eleven.
        switch (_fieldnum) {
            case 12:
                break;
            case 13:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                break;
            case 14:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                _out.putByte((byte) 2);
                _out.putLong(this.lastMsgId_);
                break;
            case 15:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                _out.putByte((byte) 2);
                _out.putLong(this.lastMsgId_);
                _out.putByte((byte) 2);
                _out.putInt(this.type_);
                break;
            case 16:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                _out.putByte((byte) 2);
                _out.putLong(this.lastMsgId_);
                _out.putByte((byte) 2);
                _out.putInt(this.type_);
                _out.putByte((byte) 2);
                _out.putLong(this.orgId_);
                break;
            case 17:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                _out.putByte((byte) 2);
                _out.putLong(this.lastMsgId_);
                _out.putByte((byte) 2);
                _out.putInt(this.type_);
                _out.putByte((byte) 2);
                _out.putLong(this.orgId_);
                _out.putByte((byte) 2);
                _out.putLong(this.departmentId_);
                break;
            case 18:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                _out.putByte((byte) 2);
                _out.putLong(this.lastMsgId_);
                _out.putByte((byte) 2);
                _out.putInt(this.type_);
                _out.putByte((byte) 2);
                _out.putLong(this.orgId_);
                _out.putByte((byte) 2);
                _out.putLong(this.departmentId_);
                _out.putByte((byte) 3);
                _out.putString(this.groupNotice_);
                break;
            case 19:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                _out.putByte((byte) 2);
                _out.putLong(this.lastMsgId_);
                _out.putByte((byte) 2);
                _out.putInt(this.type_);
                _out.putByte((byte) 2);
                _out.putLong(this.orgId_);
                _out.putByte((byte) 2);
                _out.putLong(this.departmentId_);
                _out.putByte((byte) 3);
                _out.putString(this.groupNotice_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.backMask_);
                break;
            case 20:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                _out.putByte((byte) 2);
                _out.putLong(this.lastMsgId_);
                _out.putByte((byte) 2);
                _out.putInt(this.type_);
                _out.putByte((byte) 2);
                _out.putLong(this.orgId_);
                _out.putByte((byte) 2);
                _out.putLong(this.departmentId_);
                _out.putByte((byte) 3);
                _out.putString(this.groupNotice_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.backMask_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.joinOnlyAdmin_);
                break;
            case 21:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                _out.putByte((byte) 2);
                _out.putLong(this.lastMsgId_);
                _out.putByte((byte) 2);
                _out.putInt(this.type_);
                _out.putByte((byte) 2);
                _out.putLong(this.orgId_);
                _out.putByte((byte) 2);
                _out.putLong(this.departmentId_);
                _out.putByte((byte) 3);
                _out.putString(this.groupNotice_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.backMask_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.joinOnlyAdmin_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.joinAuth_);
                break;
            case 22:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                _out.putByte((byte) 2);
                _out.putLong(this.lastMsgId_);
                _out.putByte((byte) 2);
                _out.putInt(this.type_);
                _out.putByte((byte) 2);
                _out.putLong(this.orgId_);
                _out.putByte((byte) 2);
                _out.putLong(this.departmentId_);
                _out.putByte((byte) 3);
                _out.putString(this.groupNotice_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.backMask_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.joinOnlyAdmin_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.joinAuth_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.canSendBida_);
                break;
            // With count 23, every optional field is written whether or not it holds its default.
            case 23:
                _out.putByte((byte) 1);
                _out.putBoolean(this.isSecurity_);
                _out.putByte((byte) 2);
                _out.putLong(this.lastMsgId_);
                _out.putByte((byte) 2);
                _out.putInt(this.type_);
                _out.putByte((byte) 2);
                _out.putLong(this.orgId_);
                _out.putByte((byte) 2);
                _out.putLong(this.departmentId_);
                _out.putByte((byte) 3);
                _out.putString(this.groupNotice_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.backMask_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.joinOnlyAdmin_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.joinAuth_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.canSendBida_);
                _out.putByte((byte) 1);
                _out.putBoolean(this.canUseAt_);
                break;
        }

    }

    /**
     * Reads the count byte, then the fields in packed order. Each value's tag is checked against
     * the expected base type before the value is read, and any mismatch throws PackException with
     * code 5.
     */
    @Override
    public void unpackData(PackBuffer _in) throws PackException {
        // A count below 12 means mandatory fields are missing, so the record is rejected with code
        // 3.
        byte _fieldnum = _in.getByte();
        if (_fieldnum < 12)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        // Each tag check comes just before its value and expects the same tag that packData writes
        // there, so these checks must keep the packed order.
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.groupId_ = _in.getLong();
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.gmtCreate_ = _in.getString();
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.groupName_ = _in.getString();
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.groupAvatar_ = _in.getString();
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.creatorId_ = _in.getString();
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.groupToken_ = _in.getString();
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.unreadCount_ = _in.getInt();
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.isMute_ = _in.getInt();
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.isTopChat_ = _in.getInt();
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.chatBackgroudAvatar_ = _in.getString();
        // The list tag must be 4, and the list count that follows is read as an int.
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int _avatarUser_size = _in.getInt();
        // Counts above 10 * 1024 * 1024 (10485760), or below zero, are rejected with code 3 before
        // any list is created. This bounds the capacity requested.
        if (_avatarUser_size > 10 * 1024 * 1024 || _avatarUser_size < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count of 0 assigns no list, so avatarUser_ keeps whatever it held before, which is
        // null on a new object.
        if (_avatarUser_size > 0) {
            this.avatarUser_ = new ArrayList<GroupUser>(_avatarUser_size);
        }
        for (int i1 = 0; i1 < _avatarUser_size; i1++) {
            GroupUser _avatarUser_item = null;
            if (_avatarUser_item == null) {
                _avatarUser_item = new GroupUser();
            }
            // Each element reads its own packed form from the same stream, so it must consume
            // exactly what its packData wrote before the next element or field is read.
            _avatarUser_item.unpackData(_in);
            this.avatarUser_.add(_avatarUser_item);
        }

        // allMemberCount_ follows the list, so its tag check only lines up once every list element
        // has been read in full.
        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.allMemberCount_ = _in.getInt();

        // Each deeper level needs a higher count. A record with count N fills the first N - 12
        // optional fields and leaves the rest at their current values, which are the defaults on a
        // new object. For example, count 15 sets only isSecurity_, lastMsgId_ and type_.
        if (_fieldnum >= 13) {
            if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            this.isSecurity_ = _in.getBoolean();
            if (_fieldnum >= 14) {
                if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                this.lastMsgId_ = _in.getLong();
                if (_fieldnum >= 15) {
                    if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 2)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    this.type_ = _in.getInt();
                    if (_fieldnum >= 16) {
                        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 2)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        this.orgId_ = _in.getLong();
                        if (_fieldnum >= 17) {
                            if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 2)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                            this.departmentId_ = _in.getLong();
                            if (_fieldnum >= 18) {
                                if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 3)) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }
                                this.groupNotice_ = _in.getString();
                                if (_fieldnum >= 19) {
                                    if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 1)) {
                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                    }
                                    this.backMask_ = _in.getBoolean();
                                    if (_fieldnum >= 20) {
                                        if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 1)) {
                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                        }
                                        this.joinOnlyAdmin_ = _in.getBoolean();
                                        if (_fieldnum >= 21) {
                                            if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 1)) {
                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                            }
                                            this.joinAuth_ = _in.getBoolean();
                                            if (_fieldnum >= 22) {
                                                if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 1)) {
                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                }
                                                this.canSendBida_ = _in.getBoolean();
                                                if (_fieldnum >= 23) {
                                                    if (!PackBuffer.matchType(_in.getFieldType().baseType, (byte) 1)) {
                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                    }
                                                    this.canUseAt_ = _in.getBoolean();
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

        // Fields past the 23 known here are skipped one at a time with skipField, so a longer
        // record can still be read; for example, count 25 skips 2 fields.
        for (int i = 23; i < _fieldnum; i++) {
            _in.skipField();
        }
    }
}
