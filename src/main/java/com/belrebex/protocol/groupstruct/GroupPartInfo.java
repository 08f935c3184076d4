package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GroupPartInfo implements Packable{

    protected ArrayList<GroupUser> avatarUser_;
    protected int allMemberCount_;

    public static ArrayList<String> names() {
    	ArrayList<String> ret = new ArrayList<String>(2);
    	ret.add("avatarUser");
    	ret.add("allMemberCount");
        return ret;
    }

    public ArrayList<GroupUser> getAvatarUser() {
        return this.avatarUser_;
    }

    public void setAvatarUser(ArrayList<GroupUser> avatarUser) {
        this.avatarUser_ = avatarUser;
    }

    public int getAllMemberCount() {
        return this.allMemberCount_;
    }

    public void setAllMemberCount(int allMemberCount) {
        this.allMemberCount_ = allMemberCount;
    }

    @Override
    public int size() {
        int size = 0;
        size += 1;

        {
            // list tag and element type tag
            size += 2;
            if (null == avatarUser_) {
                size += 1;
            } else {
                size += PackBuffer.getIntSize(avatarUser_.size());
                for (int i = 0; i < avatarUser_.size(); i++)
                    size += avatarUser_.get(i).size();
            }
        }
        size += 1 + PackBuffer.getIntSize(allMemberCount_);
        return size;
    }


    @Override
    public void packData(PackBuffer buf) {
        byte cnt = 2;

        buf.putByte(cnt);
        buf.putByte((byte) 4);
        {
            buf.putByte((byte) 6);
            if (null == avatarUser_) {
                buf.putByte((byte) 0);
            } else {
                buf.putInt(avatarUser_.size());
                for (int i = 0; i < avatarUser_.size(); i++)
                    avatarUser_.get(i).packData(buf);
            }
        }
        buf.putByte((byte) 2);
        buf.putInt(allMemberCount_);
    }


    @Override
    public void unpackData(PackBuffer buf) throws PackException {
        byte cnt = buf.getByte();
        if (cnt < 2) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }

        byte type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 4)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        {
            int listLen = buf.getInt();
            if (listLen > 10485760 || listLen < 0) {
                throw new PackException(3,
                        "PACK_LENGTH_ERROR");
            }

            if (listLen > 0) {
                this.avatarUser_ = new ArrayList<GroupUser>(listLen);
            }

            for (int i = 0; i < listLen; i++) {
                GroupUser _val = null;

                if (null == _val) {
                    _val = new GroupUser();
                }
                _val.unpackData(buf);
                this.avatarUser_.add(_val);
            }

        }

        type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.allMemberCount_ = buf.getInt();

        for (int i = 2; i < cnt; i++) {
            buf.skipField();
        }
    }
}
