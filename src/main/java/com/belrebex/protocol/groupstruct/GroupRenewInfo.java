package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GroupRenewInfo implements Packable{

    protected String groupName_;
    protected long memberVersion_;
    protected String groupNotice_ = "";
    protected boolean backMask_ = false;
    protected String creatorId_ = "";
    protected boolean joinOnlyAdmin_ = false;
    protected boolean joinAuth_ = false;
    protected boolean canSendBida_ = true;
    protected boolean canUseAt_ = true;

    public static ArrayList<String> names() {
    	ArrayList<String> ret = new ArrayList<String>(9);
    	ret.add("groupName");
    	ret.add("memberVersion");
    	ret.add("groupNotice");
    	ret.add("backMask");
    	ret.add("creatorId");
    	ret.add("joinOnlyAdmin");
    	ret.add("joinAuth");
    	ret.add("canSendBida");
    	ret.add("canUseAt");
        return ret;
    }

    public String getGroupName() {
        return this.groupName_;
    }

    public void setGroupName(String groupName) {
        this.groupName_ = groupName;
    }

    public long getMemberVersion() {
        return this.memberVersion_;
    }

    public void setMemberVersion(long memberVersion) {
        this.memberVersion_ = memberVersion;
    }

    public String getGroupNotice() {
        return this.groupNotice_;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice_ = groupNotice;
    }

    public boolean getBackMask() {
        return this.backMask_;
    }

    public void setBackMask(boolean backMask) {
        this.backMask_ = backMask;
    }

    public String getCreatorId() {
        return this.creatorId_;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId_ = creatorId;
    }

    public boolean getJoinOnlyAdmin() {
        return this.joinOnlyAdmin_;
    }

    public void setJoinOnlyAdmin(boolean joinOnlyAdmin) {
        this.joinOnlyAdmin_ = joinOnlyAdmin;
    }

    public boolean getJoinAuth() {
        return this.joinAuth_;
    }

    public void setJoinAuth(boolean joinAuth) {
        this.joinAuth_ = joinAuth;
    }

    public boolean getCanSendBida() {
        return this.canSendBida_;
    }

    public void setCanSendBida(boolean canSendBida) {
        this.canSendBida_ = canSendBida;
    }

    public boolean getCanUseAt() {
        return this.canUseAt_;
    }

    public void setCanUseAt(boolean canUseAt) {
        this.canUseAt_ = canUseAt;
    }

    // trailing fields that still hold their defaults are left out of the field count
    private byte fieldCount() {
        byte cnt = 9;
        if (canUseAt_) {
            cnt--;
            if (canSendBida_) {
                cnt--;
                if (!joinAuth_) {
                    cnt--;
                    if (!joinOnlyAdmin_) {
                        cnt--;
                        if ("".equals(creatorId_)) {
                            cnt--;
                            if (!backMask_) {
                                cnt--;
                                if ("".equals(groupNotice_)) {
                                    cnt--;
                                }
                            }
                        }
                    }
                }
            }
        }
        return cnt;
    }

    @Override
    public int size() {
        int size = 0;
        byte cnt = fieldCount();
        size += 1;

        size += 1 + PackBuffer.getStringSize(groupName_);
        size += 1 + PackBuffer.getLongSize(memberVersion_);
        if (cnt >= 3) {
            size += 1 + PackBuffer.getStringSize(groupNotice_);
        }
        if (cnt >= 4) {
            size += 1 + 1;
        }
        if (cnt >= 5) {
            size += 1 + PackBuffer.getStringSize(creatorId_);
        }
        if (cnt >= 6) {
            size += 1 + 1;
        }
        if (cnt >= 7) {
            size += 1 + 1;
        }
        if (cnt >= 8) {
            size += 1 + 1;
        }
        if (cnt >= 9) {
            size += 1 + 1;
        }
        return size;
    }


    @Override
    public void packData(PackBuffer buf) {
        byte cnt = fieldCount();

        buf.putByte(cnt);
        buf.putByte((byte) 3);
        buf.putString(groupName_);
        buf.putByte((byte) 2);
        buf.putLong(memberVersion_);
        if (cnt >= 3) {
            buf.putByte((byte) 3);
            buf.putString(groupNotice_);
        }
        if (cnt >= 4) {
            buf.putByte((byte) 1);
            buf.putBoolean(backMask_);
        }
        if (cnt >= 5) {
            buf.putByte((byte) 3);
            buf.putString(creatorId_);
        }
        if (cnt >= 6) {
            buf.putByte((byte) 1);
            buf.putBoolean(joinOnlyAdmin_);
        }
        if (cnt >= 7) {
            buf.putByte((byte) 1);
            buf.putBoolean(joinAuth_);
        }
        if (cnt >= 8) {
            buf.putByte((byte) 1);
            buf.putBoolean(canSendBida_);
        }
        if (cnt >= 9) {
            buf.putByte((byte) 1);
            buf.putBoolean(canUseAt_);
        }
    }


    @Override
    public void unpackData(PackBuffer buf) throws PackException {
        byte cnt = buf.getByte();
        if (cnt < 2) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }

        byte type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.groupName_ = buf.getString();

        type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.memberVersion_ = buf.getLong();

        if (cnt >= 3) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 3)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.groupNotice_ = buf.getString();
        }
        if (cnt >= 4) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 1)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.backMask_ = buf.getBoolean();
        }
        if (cnt >= 5) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 3)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.creatorId_ = buf.getString();
        }
        if (cnt >= 6) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 1)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.joinOnlyAdmin_ = buf.getBoolean();
        }
        if (cnt >= 7) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 1)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.joinAuth_ = buf.getBoolean();
        }
        if (cnt >= 8) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 1)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.canSendBida_ = buf.getBoolean();
        }
        if (cnt >= 9) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 1)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.canUseAt_ = buf.getBoolean();
        }
        for (int i = 9; i < cnt; i++) {
            buf.skipField();
        }
    }
}
