/*
 * Reports total, normal and abnormal counts as longs, plus a list of AbnormalInfo entries, all
 * packed through PackBuffer. As in AbnormalInfo, trailing fields at their defaults (0 for the
 * counts, null for the list) are dropped, the kept count is written first, and size() mirrors that
 * choice. The list is written as a list tag, an element-type byte 6 and an int element count. Each
 * AbnormalInfo then packs itself in sequence, and unpackData rebuilds the list element by element.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

public class CheckResult implements Packable {

    protected long totalCounts_ = 0;
    protected long normalCounts_ = 0;
    protected long AbnormalCounts_ = 0;
    /**
     * null is the default, and a null list is left out of the packed form.
     */
    protected java.util.ArrayList<AbnormalInfo> info_;

    
    public static java.util.ArrayList<String> names()
    {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>(4);
        names.add("totalCounts");
        names.add("normalCounts");
        names.add("AbnormalCounts");
        names.add("info");
        return names;
    }
    
    public long getTotalCounts() {
        return totalCounts_;
    }
    
    public void setTotalCounts(long totalcounts) {
        this.totalCounts_ = totalcounts;
    }
    
    public long getNormalCounts() {
        return normalCounts_;
    }
    
    public void setNormalCounts(long normalcounts) {
        this.normalCounts_ = normalcounts;
    }
    
    public long getAbnormalCounts() {
        return AbnormalCounts_;
    }
    
    public void setAbnormalCounts(long abnormalcounts) {
        this.AbnormalCounts_ = abnormalcounts;
    }
    
    public java.util.ArrayList<AbnormalInfo> getInfo() {
        return info_;
    }
    
    public void setInfo(java.util.ArrayList<AbnormalInfo> info) {
        this.info_ = info;
    }
    
    
    @Override
    public int size(){
        // only the trailing run of fields still at their defaults is omitted
        byte sz = 4;
        // Only a trailing run of defaults is cut. A null list with an abnormal count of 3 gives sz
        // 3, while a non-null list always gives 4, even when all three counts are 0.
        if(info_==null){sz--;if(AbnormalCounts_==0){sz--;if(normalCounts_==0){sz--;if(totalCounts_==0)sz--;}}}
        int _mps = 1;
        if(sz!=0){
            _mps+=1;
            _mps+=PackBuffer.sizeOfLong(totalCounts_);
            if(sz!=1){
                _mps+=1;
                _mps+=PackBuffer.sizeOfLong(normalCounts_);
                if(sz!=2){
                    _mps+=1;
                    _mps+=PackBuffer.sizeOfLong(AbnormalCounts_);
                    if(sz!=3){
                        // 2 covers the list tag and the element-type byte; the element count and
                        // each element's own size are added after it.
                        _mps+=2;
                        if(info_==null)_mps+=1;
                        else{
                            _mps+=PackBuffer.sizeOfInt(info_.size());
                            for(int i =0; i < info_.size(); i++){
                                final AbnormalInfo tmp_elem = info_.get(i);
                                _mps += tmp_elem.size();
                            }
                        }
                    }
                }
            }
        }
        return _mps;
    }
    
    @Override
    public void packData( PackBuffer p )
    {
        byte sz = 4;
        if(info_==null){sz--;if(AbnormalCounts_==0){sz--;if(normalCounts_==0){sz--;if(totalCounts_==0)sz--;}}}
        p.putByte(sz);
        if(sz!=0){
            p.putByte((byte)2);
            p.putLong(totalCounts_);
            if(sz!=1){
                p.putByte((byte)2);
                p.putLong(normalCounts_);
                if(sz!=2){
                    p.putByte((byte)2);
                    p.putLong(AbnormalCounts_);
                    if(sz!=3){
                        // 4 tags a list and 6 marks its elements as nested structs.
                        p.putByte((byte)4);
                        p.putByte((byte)6);
                        if(info_==null)p.putByte((byte)0);
                        else{
                            p.putInt(info_.size());
                            for(int i =0; i < info_.size(); i++){
                                final AbnormalInfo tmp_elem = info_.get(i);
                                tmp_elem.packData(p);
                            }
                        }
                    }
                }
            }
        }
    }
    
    
    @Override
    public void unpackData( PackBuffer up ) throws PackException
    {
        byte sz = up.getByte();
        // A count of 0 leaves every field at its current value.
        if(sz<1)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        totalCounts_ = up.getLong();
        if(sz<2)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        normalCounts_ = up.getLong();
        if(sz<3)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        AbnormalCounts_ = up.getLong();
        if(sz<4)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)4))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int liststart4 = up.getInt();
        // Element counts below 0 or above 10485760 are rejected before any list is allocated.
        if(liststart4 > 10485760 || liststart4 < 0)throw new PackException(3, "PACK_LENGTH_ERROR");
        // With a count of 0 no list is created, so info_ keeps its existing value, which is null
        // on a fresh object.
        if(liststart4 > 0)info_ = new java.util.ArrayList<AbnormalInfo>(liststart4);
        for(int _jx = 0; _jx < liststart4; _jx ++){
            AbnormalInfo tmp_elem = null;
            if(tmp_elem == null)tmp_elem = new AbnormalInfo();
            tmp_elem.unpackData(up);
            // Each element reads its own count byte and fields, so the elements are consumed back
            // to back.
            info_.add(tmp_elem);
        }
        
        // Unknown trailing fields are skipped only after the whole list has been read.
        for(int i = 4; i < (int)sz; ++i)
            up.skipField();
    }

}
