/*
 * Packs an optional org id: when it is zero only a count byte of 0 is written, otherwise the count
 * is 1, followed by a tag byte and the long.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgIdVo implements Packable{

    protected long orgId_;

    /**
     * @return 该类所有属性名的集合
     */
    public static ArrayList<String> names(){
        ArrayList<String> ret = new ArrayList<String>(1);
        ret.add("org_id");
        return ret;
    }

    public OrgIdVo(){
        orgId_ = 0;
    }

    public long getOrgId(){
        return orgId_;
    }

    public void setOrgId(long orgId){
        orgId_ = orgId;
    }

    @Override
    public int size(){
        byte _len = 1;
        if(orgId_ == 0){
            _len -= 1;
        }
        // One byte when orgId_ is 0; otherwise the count byte, the tag byte and the long's size.
        int _len2 = 1;
        if(_len != 0){
            _len2 += 1;
            _len2 += PackBuffer.sizeOfLong(orgId_);
        }
        return _len2;
    }
    @Override
    public void packData(PackBuffer sos){
        // 写入结构体包头
        byte _len = 1;
        if(orgId_ == 0){
            _len -= 1;
        }
        sos.putByte((byte)_len);
        if(_len != 0){
            // 写入第1号成员包头
            sos.putByte((byte)2);
            sos.putLong((long)orgId_);
        }
    }
    @Override
    public void unpackData(PackBuffer sis) throws PackException {
        // 读取结构体包头
        byte _len = sis.getByte();
        // There is no minimum count, so a count of 0 or less reads nothing and orgId_ keeps its
        // current value rather than being reset to 0.
        if(_len >= 1){
            // 读取第1号成员包头
            if (!PackBuffer.matchType(sis.getField().type, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            orgId_ = (long)sis.getLong();
        }
        // Members past the first are skipped.
        for(int i = 1; i < _len; i++){
            sis.skipField(); // 跳过这里，因为新的结构多了字段
        }
    }
}
