/*
 * Packs and unpacks a duty id and a duty name through PackBuffer. It always writes a count byte of
 * 2, then each field behind its type tag (2 for the int, 3 for the string), and reads them back in
 * the same order.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

public class UserRosterInfo implements Packable {

    protected int dutyId_;
    protected java.lang.String dutyName_;

    
    /**
     * Field names are listed in the order they are packed.
     */
    public static java.util.ArrayList<String> names()
    {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>(2);
        names.add("dutyId");
        names.add("dutyName");
        return names;
    }
    
    public int getDutyId() {
        return dutyId_;
    }
    
    public void setDutyId(int dutyid) {
        this.dutyId_ = dutyid;
    }
    
    public java.lang.String getDutyName() {
        return dutyName_;
    }
    
    public void setDutyName(java.lang.String dutyname) {
        this.dutyName_ = dutyname;
    }
    
    
    @Override
    public int size(){
        // 3 is the count byte plus the two tag bytes; PackBuffer supplies the sizes of the int and
        // the string.
        int _mps = 3;
        _mps+=PackBuffer.sizeOfInt(dutyId_);
        _mps += PackBuffer.sizeOfString(dutyName_);
        return _mps;
    }
    
    @Override
    public void packData( PackBuffer p )
    {
        p.putByte((byte)2);
        p.putByte((byte)2);
        p.putInt(dutyId_);
        p.putByte((byte)3);
        p.putString(dutyName_);
    }
    
    
    @Override
    public void unpackData( PackBuffer up ) throws PackException
    {
        byte sz = up.getByte();
        // Both fields are required, so a count under 2 is a length error.
        if(sz < 2)throw new PackException(3, "PACK_LENGTH_ERROR");
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        dutyId_ = up.getInt();
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)3))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        dutyName_ = up.getString();
        
        // Any fields beyond the two known ones are skipped so the read position ends past this
        // struct.
        for(int i = 2; i < (int)sz; ++i)
            up.skipField();
    }

}
