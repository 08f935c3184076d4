/*
 * Packs a user id (long) and user name (string) as a fixed two-member struct; unpacking checks
 * that at least two members were sent and that each tag matches, long first, then string.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Replier implements Packable{

    protected long uid_;
    /**
     * username_ stays null until set, since the constructor assigns nothing.
     */
    protected String username_;

    /**
     * @return 该类所有属性名的集合
     */
    public static ArrayList<String> names(){
        ArrayList<String> ret = new ArrayList<String>(2);
        ret.add("uid");
        ret.add("username");
        return ret;
    }

    public Replier(){
    }

    public long getUid(){
        return uid_;
    }

    public void setUid(long uid){
        uid_ = uid;
    }

    public String getUsername(){
        return username_;
    }

    public void setUsername(String username){
        username_ = username;
    }

    @Override
    public int size(){
        // Count byte plus one tag byte per member, then the long and string sizes.
        int _len2 = 3;
        _len2 += PackBuffer.sizeOfLong(uid_);
        _len2 += PackBuffer.sizeOfString(username_);
        return _len2;
    }
    @Override
    public void packData(PackBuffer sos){
        // 写入结构体包头
        sos.putByte((byte)2);
        // 写入第1号成员包头
        sos.putByte((byte)2);
        sos.putLong((long)uid_);
        // 写入第2号成员包头
        sos.putByte((byte)3);
        sos.putString((String)username_);
    }
    @Override
    public void unpackData(PackBuffer sis) throws PackException {
        // 读取结构体包头
        byte _len = sis.getByte();
        // A count under 2 fails with error code 3; a tag mismatch on either member fails with code
        // 5.
        if (_len < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // 读取第1号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = (long)sis.getLong();
        // 读取第2号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        username_ = (String)sis.getString();
        // Extra members from a longer struct are skipped.
        for(int i = 2; i < _len; i++){
            sis.skipField(); // 跳过这里，因为新的结构多了字段
        }
    }
}
