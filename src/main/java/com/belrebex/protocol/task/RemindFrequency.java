/*
 * Packs an int type and a remind-time string as a fixed two-member struct: count byte 2, then tag
 * 2 with the int and tag 3 with the string. size() must count the same bytes, and unpackData
 * checks each tag in this order.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RemindFrequency implements Packable{

    /**
     * type_ is 0 and remindTime_ is null until set, since the constructor leaves them at Java
     * defaults.
     */
    protected int type_;
    protected String remindTime_;

    /**
     * @return 该类所有属性名的集合
     */
    public static ArrayList<String> names(){
        ArrayList<String> ret = new ArrayList<String>(2);
        ret.add("type");
        ret.add("remindTime");
        return ret;
    }

    public RemindFrequency(){
    }

    public int getType(){
        return type_;
    }

    public void setType(int type){
        type_ = type;
    }

    public String getRemindTime(){
        return remindTime_;
    }

    public void setRemindTime(String remindTime){
        remindTime_ = remindTime;
    }

    @Override
    public int size(){
        // Count byte plus two tag bytes, then the int and string sizes.
        int _len2 = 3;
        _len2 += PackBuffer.sizeOfInt(type_);
        _len2 += PackBuffer.sizeOfString(remindTime_);
        return _len2;
    }
    @Override
    public void packData(PackBuffer sos){
        // 写入结构体包头
        sos.putByte((byte)2);
        // 写入第1号成员包头
        sos.putByte((byte)2);
        sos.putInt((int)type_);
        // 写入第2号成员包头
        sos.putByte((byte)3);
        sos.putString((String)remindTime_);
    }
    @Override
    public void unpackData(PackBuffer sis) throws PackException {
        // 读取结构体包头
        byte _len = sis.getByte();
        // Fewer than two members is rejected with error code 3.
        if (_len < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // 读取第1号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = (int)sis.getInt();
        // 读取第2号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        remindTime_ = (String)sis.getString();
        // Skips members a longer struct appended after the second.
        for(int i = 2; i < _len; i++){
            sis.skipField(); // 跳过这里，因为新的结构多了字段
        }
    }
}
