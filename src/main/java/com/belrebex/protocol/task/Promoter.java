/*
 * Packs two strings, mobile then user name, always both, as a count byte of 2 followed by a tag
 * byte and string per member; unpacking requires at least two members and skips any beyond them.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Promoter implements Packable{

    /**
     * Both fields stay null until set, since the constructor assigns nothing.
     */
    protected String mobile_;
    protected String userName_;

    /**
     * @return 该类所有属性名的集合
     */
    public static ArrayList<String> names(){
        ArrayList<String> ret = new ArrayList<String>(2);
        ret.add("mobile");
        ret.add("userName");
        return ret;
    }

    public Promoter(){
    }

    public String getMobile(){
        return mobile_;
    }

    public void setMobile(String mobile){
        mobile_ = mobile;
    }

    public String getUserName(){
        return userName_;
    }

    public void setUserName(String userName){
        userName_ = userName;
    }

    @Override
    public int size(){
        // Three bytes: the count byte plus one tag byte per string, with each string's own size
        // added after.
        int _len2 = 3;
        _len2 += PackBuffer.sizeOfString(mobile_);
        _len2 += PackBuffer.sizeOfString(userName_);
        return _len2;
    }
    @Override
    public void packData(PackBuffer sos){
        // 写入结构体包头
        sos.putByte((byte)2);
        // 写入第1号成员包头
        sos.putByte((byte)3);
        sos.putString((String)mobile_);
        // 写入第2号成员包头
        sos.putByte((byte)3);
        sos.putString((String)userName_);
    }
    @Override
    public void unpackData(PackBuffer sis) throws PackException {
        // 读取结构体包头
        byte _len = sis.getByte();
        // A count under 2 is rejected with error code 3 before any field is read.
        if (_len < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // 读取第1号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = (String)sis.getString();
        // 读取第2号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userName_ = (String)sis.getString();
        // Members from a longer struct are skipped so the stream stays aligned.
        for(int i = 2; i < _len; i++){
            sis.skipField(); // 跳过这里，因为新的结构多了字段
        }
    }
}
