/*
 * Holds three int status values and a nested ContentDetail, packed in that fixed order as four
 * tagged fields through PackBuffer. The nested struct is written under tag 6. ContentDetail
 * handles its own size, packing and unpacking, so the byte count of this class depends on it. All
 * four fields are required when reading.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

public class WorkBenchDetail implements Packable {

    protected int readStatus_;
    protected int updateStatus_;
    protected int cancelStatus_;
    /**
     * Starts non-null because size() and packData call into it directly.
     */
    protected ContentDetail contentDetail_ = new ContentDetail();

    
    public static java.util.ArrayList<String> names()
    {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>(4);
        names.add("readStatus");
        names.add("updateStatus");
        names.add("cancelStatus");
        names.add("contentDetail");
        return names;
    }
    
    public int getReadStatus() {
        return readStatus_;
    }
    
    public void setReadStatus(int readstatus) {
        this.readStatus_ = readstatus;
    }
    
    public int getUpdateStatus() {
        return updateStatus_;
    }
    
    public void setUpdateStatus(int updatestatus) {
        this.updateStatus_ = updatestatus;
    }
    
    public int getCancelStatus() {
        return cancelStatus_;
    }
    
    public void setCancelStatus(int cancelstatus) {
        this.cancelStatus_ = cancelstatus;
    }
    
    public ContentDetail getContentDetail() {
        return contentDetail_;
    }
    
    public void setContentDetail(ContentDetail contentDetail) {
        this.contentDetail_ = contentDetail;
    }
    
    
    @Override
    public int size(){
        // 5 is the count byte plus four tag bytes; the nested struct's size() adds its own
        // contents, including its own count byte.
        int _mps = 5;
        _mps+=PackBuffer.sizeOfInt(readStatus_);
        _mps+=PackBuffer.sizeOfInt(updateStatus_);
        _mps+=PackBuffer.sizeOfInt(cancelStatus_);
        _mps += contentDetail_.size();
        return _mps;
    }
    
    @Override
    public void packData( PackBuffer p )
    {
        p.putByte((byte)4);
        p.putByte((byte)2);
        p.putInt(readStatus_);
        p.putByte((byte)2);
        p.putInt(updateStatus_);
        p.putByte((byte)2);
        p.putInt(cancelStatus_);
        // Tag 6 marks a nested struct; ContentDetail then writes its own count and fields.
        p.putByte((byte)6);
        contentDetail_.packData(p);
    }
    
    
    @Override
    public void unpackData( PackBuffer up ) throws PackException
    {
        byte sz = up.getByte();
        // All four fields are always written, so a shorter count is a length error.
        if(sz < 4)throw new PackException(3, "PACK_LENGTH_ERROR");
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        readStatus_ = up.getInt();
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        updateStatus_ = up.getInt();
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        cancelStatus_ = up.getInt();
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)6))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        // A null left by setContentDetail(null) is replaced so the nested read has an object to
        // fill.
        if(null == contentDetail_){
            contentDetail_ = new ContentDetail();
        }
        contentDetail_.unpackData(up);
        
        // Unknown trailing fields are skipped only after the nested struct has been fully read.
        for(int i = 4; i < (int)sz; ++i)
            up.skipField();
    }

}
