/*
 * Carries a version number and a clear flag, packed through PackBuffer as a count byte of 2
 * followed by a tagged int (tag 2) and a tagged boolean (tag 1). unpackData reads them back in
 * that order.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

public class Version implements Packable {

    protected int newVersion_;
    protected boolean needClear_;

    
    public static java.util.ArrayList<String> names()
    {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>(2);
        names.add("newVersion");
        names.add("needClear");
        return names;
    }
    
    public int getNewVersion() {
        return newVersion_;
    }
    
    public void setNewVersion(int newversion) {
        this.newVersion_ = newversion;
    }
    
    public boolean getNeedClear() {
        return needClear_;
    }
    
    public void setNeedClear(boolean needclear) {
        this.needClear_ = needclear;
    }
    
    
    @Override
    public int size(){
        // The boolean value gets no sizeOf call, so the constant 4 covers the count byte, both tag
        // bytes and the boolean value.
        int _mps = 4;
        _mps+=PackBuffer.sizeOfInt(newVersion_);
        return _mps;
    }
    
    @Override
    public void packData( PackBuffer p )
    {
        p.putByte((byte)2);
        p.putByte((byte)2);
        p.putInt(newVersion_);
        p.putByte((byte)1);
        p.putBoolean(needClear_);
    }
    
    
    @Override
    public void unpackData( PackBuffer up ) throws PackException
    {
        byte sz = up.getByte();
        // Both fields are always written, so a count under 2 raises a length error.
        if(sz < 2)throw new PackException(3, "PACK_LENGTH_ERROR");
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        newVersion_ = up.getInt();
        // Tag 1 is the boolean type that packData writes before needClear_.
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)1))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        needClear_ = up.getBoolean();
        
        // Extra trailing fields are skipped so the buffer is positioned after this struct.
        for(int i = 2; i < (int)sz; ++i)
            up.skipField();
    }

}
