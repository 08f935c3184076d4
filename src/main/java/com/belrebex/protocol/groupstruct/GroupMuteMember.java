package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GroupMuteMember implements Packable{

    protected String userId_;
    protected boolean isMute_;

    public static ArrayList<String> names() {
    	ArrayList<String> ret = new ArrayList<String>(2);
    	ret.add("userId");
    	ret.add("isMute");
        return ret;
    }

    public String getUserId() {
        return this.userId_;
    }

    public void setUserId(String userId) {
        this.userId_ = userId;
    }

    public boolean getIsMute() {
        return this.isMute_;
    }

    public void setIsMute(boolean isMute) {
        this.isMute_ = isMute;
    }

    @Override
    public int size() {
        int size = 0;
        size += 1;

        size += 1 + PackBuffer.getStringSize(userId_);
        size += 1 + 1;
        return size;
    }


    @Override
    public void packData(PackBuffer buf) {
        byte cnt = 2;

        buf.putByte(cnt);
        buf.putByte((byte) 3);
        buf.putString(userId_);
        buf.putByte((byte) 1);
        buf.putBoolean(isMute_);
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

        this.userId_ = buf.getString();

        type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 1)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.isMute_ = buf.getBoolean();

        for (int i = 2; i < cnt; i++) {
            buf.skipField();
        }
    }
}
