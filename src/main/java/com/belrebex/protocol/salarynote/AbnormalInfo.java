/*
 * Describes one flagged entry, identified by uid and name with a row index, a column index and a
 * type, and packs it through PackBuffer. Every field is optional. packData drops the longest run
 * of trailing fields still at their defaults ("" for the strings, -1 for the ints) and writes the
 * remaining count first. unpackData reads only as many fields as that count says. size() repeats
 * the same decision so the two agree byte for byte.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

public class AbnormalInfo implements Packable {

    protected java.lang.String uid_ = "";
    protected java.lang.String name_ = "";
    protected int rowIndex_ = -1;
    protected int columnIndex_ = -1;
    /**
     * -1 is the default for each int and is what lets the field be left out.
     */
    protected int abnormalType_ = -1;

    
    public static java.util.ArrayList<String> names()
    {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>(5);
        names.add("uid");
        names.add("name");
        names.add("rowIndex");
        names.add("columnIndex");
        names.add("abnormalType");
        return names;
    }
    
    public java.lang.String getUid() {
        return uid_;
    }
    
    public void setUid(java.lang.String uid) {
        this.uid_ = uid;
    }
    
    public java.lang.String getName() {
        return name_;
    }
    
    public void setName(java.lang.String name) {
        this.name_ = name;
    }
    
    public int getRowIndex() {
        return rowIndex_;
    }
    
    public void setRowIndex(int rowindex) {
        this.rowIndex_ = rowindex;
    }
    
    public int getColumnIndex() {
        return columnIndex_;
    }
    
    public void setColumnIndex(int columnindex) {
        this.columnIndex_ = columnindex;
    }
    
    public int getAbnormalType() {
        return abnormalType_;
    }
    
    public void setAbnormalType(int abnormaltype) {
        this.abnormalType_ = abnormaltype;
    }
    
    
    @Override
    public int size(){
        // only the trailing run of fields still at their defaults is omitted
        byte sz = 5;
        // Each test runs only if every later field was at its default, so the dropping stops at
        // the first non-default field from the end. Example: uid "u1", name "" and all three ints
        // -1 gives sz 1. Setting rowIndex to 0 with the type still -1 gives sz 3, and the empty
        // name is then still written.
        if(abnormalType_==-1){sz--;if(columnIndex_==-1){sz--;if(rowIndex_==-1){sz--;if("".equals(name_)){sz--;if("".equals(uid_))sz--;}}}}
        // 1 is for the count byte; each kept field adds its tag byte and value size, nested so the
        // sz checks mirror packData.
        int _mps = 1;
        if(sz!=0){
            _mps+=1;
            _mps+=PackBuffer.sizeOfString(uid_);
            if(sz!=1){
                _mps+=1;
                _mps+=PackBuffer.sizeOfString(name_);
                if(sz!=2){
                    _mps+=1;
                    _mps+=PackBuffer.sizeOfInt(rowIndex_);
                    if(sz!=3){
                        _mps+=1;
                        _mps+=PackBuffer.sizeOfInt(columnIndex_);
                        if(sz!=4){
                            _mps+=1;
                            _mps+=PackBuffer.sizeOfInt(abnormalType_);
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
        byte sz = 5;
        if(abnormalType_==-1){sz--;if(columnIndex_==-1){sz--;if(rowIndex_==-1){sz--;if("".equals(name_)){sz--;if("".equals(uid_))sz--;}}}}
        // The count written here tells unpackData where to stop; with sz 0 nothing else follows.
        p.putByte(sz);
        if(sz!=0){
            p.putByte((byte)3);
            p.putString(uid_);
            if(sz!=1){
                p.putByte((byte)3);
                p.putString(name_);
                if(sz!=2){
                    p.putByte((byte)2);
                    p.putInt(rowIndex_);
                    if(sz!=3){
                        p.putByte((byte)2);
                        p.putInt(columnIndex_);
                        if(sz!=4){
                            p.putByte((byte)2);
                            p.putInt(abnormalType_);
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
        // A count of 0 means every field was at its default. Unread fields keep their current
        // values, which on a fresh object are those same defaults.
        if(sz<1)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)3))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        uid_ = up.getString();
        if(sz<2)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)3))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        name_ = up.getString();
        if(sz<3)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        rowIndex_ = up.getInt();
        if(sz<4)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        columnIndex_ = up.getInt();
        if(sz<5)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        abnormalType_ = up.getInt();
        // Fields after the fifth are skipped so the read ends past this struct.
        for(int i = 5; i < (int)sz; ++i)
            up.skipField();
    }

}
