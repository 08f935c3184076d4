/*
 * Describes one member of a reminder (id, name, status, reminder flag, reply and reply time,
 * deletion and mail-binding flags, leave-approval status and id) and serializes it through
 * PackBuffer. uid, name and status are written unconditionally. The remaining seven are optional
 * and are trimmed from the end while they hold the constructor's defaults, and the leading count
 * byte records how many fields follow. size() computes the same count as packData so the
 * precomputed length matches the bytes written. unpackData rejects a count below 3, reads the
 * optional fields up to the count, and skips any extra fields.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MemberUser implements Packable 
{
    /**
     * <p>对应uid</p>.
     */
    protected String uid_;
    /**
     * <p>用户姓名</p>.
     */
    protected String name_;
    /**
     * <p>用户状态</p>.
     */
    protected int status_;
    /**
     * <p>用户是否提醒成员</p>.
     */
    protected boolean isRemind_;
    /**
     * <p>用户回复</p>.
     */
    protected String reply_;
    /**
     * <p>用户回复时间</p>.
     */
    protected String gmtReply_;
    /**
     * <p>用户是否被删除</p>.
     */
    protected boolean isDelete_;
    /**
     * <p>用户是否绑定邮箱</p>.
     */
    protected boolean isBindingMail_;
    /**
     * <p>会议室离开的审批状态</p>.
     */
    protected int meetLeaveApproveStatus_;
    /**
     * <p>会议离开的审批aid</p>.
     */
    protected String approveId_;

    /**
     * Each optional field starts at the value the trimming treats as absent: isRemind_ true, empty
     * strings, false flags and -1. A trimmed field therefore reads back unchanged into a new
     * instance. uid_ and status_ are not assigned here, so they start as null and 0.
     */
    public MemberUser() {
        name_ = null;
        isRemind_ = true;
        reply_ = "";
        gmtReply_ = "";
        isDelete_ = false;
        isBindingMail_ = false;
        meetLeaveApproveStatus_ = -1;
        approveId_ = "";
    }

    /**
     * The order of these names is the order of the fields on the wire. The entry for gmtReply_ is
     * spelled "gmt_reply".
     */
    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(10);
        container.add("uid");
        container.add("name");
        container.add("status");
        container.add("isRemind");
        container.add("reply");
        container.add("gmt_reply");
        container.add("isDelete");
        container.add("isBindingMail");
        container.add("meetLeaveApproveStatus");
        container.add("approveId");
        return container;
    }

    /**
     * <p>对应uid</p>.
     * Type: String
     */
    public String getUid() {
        return uid_;
    }

    public void setUid(String uid_) {
        this.uid_ = uid_;
    }

    /**
     * <p>用户姓名</p>.
     * Type: String
     */
    public String getName() {
        return name_;
    }

    public void setName(String name_) {
        this.name_ = name_;
    }

    /**
     * <p>用户状态</p>.
     * Type: int
     */
    public int getStatus() {
        return status_;
    }

    public void setStatus(int status_) {
        this.status_ = status_;
    }

    /**
     * <p>用户是否提醒成员</p>.
     * Type: boolean
     */
    public boolean getIsRemind() {
        return isRemind_;
    }

    public void setIsRemind(boolean isRemind_) {
        this.isRemind_ = isRemind_;
    }

    /**
     * <p>用户回复</p>.
     * Type: String
     */
    public String getReply() {
        return reply_;
    }

    public void setReply(String reply_) {
        this.reply_ = reply_;
    }

    /**
     * <p>用户回复时间</p>.
     * Type: String
     */
    public String getGmtReply() {
        return gmtReply_;
    }

    public void setGmtReply(String gmtReply_) {
        this.gmtReply_ = gmtReply_;
    }

    /**
     * <p>用户是否被删除</p>.
     * Type: boolean
     */
    public boolean getIsDelete() {
        return isDelete_;
    }

    public void setIsDelete(boolean isDelete_) {
        this.isDelete_ = isDelete_;
    }

    /**
     * <p>用户是否绑定邮箱</p>.
     * Type: boolean
     */
    public boolean getIsBindingMail() {
        return isBindingMail_;
    }

    public void setIsBindingMail(boolean isBindingMail_) {
        this.isBindingMail_ = isBindingMail_;
    }

    /**
     * <p>会议室离开的审批状态</p>.
     * Type: int
     */
    public int getMeetLeaveApproveStatus() {
        return meetLeaveApproveStatus_;
    }

    public void setMeetLeaveApproveStatus(int meetLeaveApproveStatus_) {
        this.meetLeaveApproveStatus_ = meetLeaveApproveStatus_;
    }

    /**
     * <p>会议离开的审批aid</p>.
     * Type: String
     */
    public String getApproveId() {
        return approveId_;
    }

    public void setApproveId(String approveId_) {
        this.approveId_ = approveId_;
    }

    @Override
    public int size() {
        // The leading 1 is the count byte, and each of the three required fields adds its tag byte
        // plus its value size whatever the count turns out to be.
        int size = 1;
        size += 1 + PackBuffer.getStringSize(uid_);
        size += 1 + PackBuffer.getStringSize(name_);
        size += 1 + PackBuffer.getIntSize(status_);
        // The count starts at 10 and drops by one for each trailing field at its default, stopping
        // at the first that is not. It can fall to 3 at the lowest. Example: all optional fields
        // at defaults except isDelete_ true gives 10 → 9 → 8 → 7. Fields up to isDelete_ are then
        // written, and isBindingMail_, meetLeaveApproveStatus_ and approveId_ are left off.
        byte cmask = 10 ;
        if ( "".equals(approveId_) ) {
            --cmask ;
            if ( meetLeaveApproveStatus_ == -1 ) {
                --cmask ;
                if ( !isBindingMail_ ) {
                    --cmask ;
                    if ( !isDelete_ ) {
                        --cmask ;
                        if ( "".equals(gmtReply_) ) {
                            --cmask ;
                            if ( "".equals(reply_) ) {
                                --cmask ;
                                // isRemind_ counts as absent when it is true, matching its
                                // constructor default rather than false.
                                if ( isRemind_ ) --cmask ;
                            }
                        }
                    }
                }
            }
        }
        if ( cmask != 3 ) {
            // A boolean is counted as its tag byte plus one value byte.
            size += 1 + 1;
            if ( cmask != 4 ) {
                size += 1 + PackBuffer.getStringSize(reply_);
                if ( cmask != 5 ) {
                    size += 1 + PackBuffer.getStringSize(gmtReply_);
                    if ( cmask != 6 ) {
                        size += 1 + 1;
                        if ( cmask != 7 ) {
                            size += 1 + 1;
                            if ( cmask != 8 ) {
                                size += 1 + PackBuffer.getIntSize(meetLeaveApproveStatus_);
                                if ( cmask != 9 ) {
                                    size += 1 + PackBuffer.getStringSize(approveId_);
                                }
                            }
                        }
                    }
                }
            }
        }
        return size;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        // This must reach the same count as size(); otherwise the buffer sized from size() would
        // not match the bytes written here.
        byte cmask = 10 ;
        if ( "".equals(approveId_) ) {
            --cmask ;
            if ( meetLeaveApproveStatus_ == -1 ) {
                --cmask ;
                if ( !isBindingMail_ ) {
                    --cmask ;
                    if ( !isDelete_ ) {
                        --cmask ;
                        if ( "".equals(gmtReply_) ) {
                            --cmask ;
                            if ( "".equals(reply_) ) {
                                --cmask ;
                                if ( isRemind_ ) --cmask ;
                            }
                        }
                    }
                }
            }
        }
        packBuffer.putByte((byte) cmask);
        // The three required fields go out ahead of the optional chain, so they are present for
        // every count from 3 to 10.
        packBuffer.putByte((byte) 3);
        packBuffer.putString(uid_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(name_);
        packBuffer.putByte((byte) 2);
        packBuffer.putInt(status_);
        if ( cmask != 3 ) {
            packBuffer.putByte((byte) 1);
            packBuffer.putBoolean(isRemind_);
            if ( cmask != 4 ) {
                packBuffer.putByte((byte) 3);
                packBuffer.putString(reply_);
                if ( cmask != 5 ) {
                    packBuffer.putByte((byte) 3);
                    packBuffer.putString(gmtReply_);
                    if ( cmask != 6 ) {
                        packBuffer.putByte((byte) 1);
                        packBuffer.putBoolean(isDelete_);
                        if ( cmask != 7 ) {
                            packBuffer.putByte((byte) 1);
                            packBuffer.putBoolean(isBindingMail_);
                            if ( cmask != 8 ) {
                                packBuffer.putByte((byte) 2);
                                packBuffer.putInt(meetLeaveApproveStatus_);
                                if ( cmask != 9 ) {
                                    packBuffer.putByte((byte) 3);
                                    packBuffer.putString(approveId_);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte cmask = packBuffer.getByte();
        // A count below 3 cannot hold the required fields, so decoding fails with PackException
        // code 3 before anything is read.
        if (cmask >= 3) {
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
                uid_ = packBuffer.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
                name_ = packBuffer.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                status_ = packBuffer.getInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        } else {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Optional fields are read in wire order, each only if the count reaches its position. A
        // field beyond the count keeps whatever value this object already held.
        if (cmask >= 4) {
            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 1)) {
                isRemind_ = packBuffer.getBoolean();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (cmask >= 5) {
                if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
                    reply_ = packBuffer.getString();
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (cmask >= 6) {
                    if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
                        gmtReply_ = packBuffer.getString();
                    } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    if (cmask >= 7) {
                        if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 1)) {
                            isDelete_ = packBuffer.getBoolean();
                        } else {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        if (cmask >= 8) {
                            if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 1)) {
                                isBindingMail_ = packBuffer.getBoolean();
                            } else {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                            if (cmask >= 9) {
                                if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
                                    meetLeaveApproveStatus_ = packBuffer.getInt();
                                } else {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }
                                if (cmask >= 10) {
                                    if (PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
                                        approveId_ = packBuffer.getString();
                                    } else {
                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fields past the tenth belong to a longer layout than this class knows, and skipField
        // discards each one in turn.
        for (int i = 10; i < cmask; ++i) {
            packBuffer.skipField();
        }
    }
}
