/*
 * Packs and unpacks one long id in the PackBuffer layout, where a leading byte gives the member
 * count and each member is a type tag byte followed by its value; size() must match the bytes
 * packData writes.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class IdVo implements Packable{

    protected long id_;

    /**
     * @return 该类所有属性名的集合
     */
    public static ArrayList<String> names(){
        ArrayList<String> ret = new ArrayList<String>(1);
        ret.add("id");
        return ret;
    }

    public IdVo(){
    }

    public long getId(){
        return id_;
    }

    public void setId(long id){
        id_ = id;
    }

    @Override
    public int size(){
        // Two bytes: the count byte and the tag byte of the single member.
        int _len = 2;
        _len += PackBuffer.sizeOfLong(id_);
        return _len;
    }
    @Override
    public void packData(PackBuffer sos){
        // 写入结构体包头
        sos.putByte((byte)1);
        // 写入第1号成员包头
        sos.putByte((byte)2);
        sos.putLong((long)id_);
    }
    @Override
    public void unpackData(PackBuffer sis) throws PackException {
        // 读取结构体包头
        byte _len = sis.getByte();
        if (_len < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // 读取第1号成员包头
        if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = (long)sis.getLong();
        // Members beyond the first, sent by a longer form of this struct, are skipped so the
        // stream stays aligned for whatever follows.
        for(int i = 1; i < _len; i++){
            sis.skipField(); // 跳过这里，因为新的结构多了字段
        }
    }
}
