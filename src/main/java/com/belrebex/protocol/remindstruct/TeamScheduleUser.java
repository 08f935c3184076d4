/*
 * Serialises a user entry (uid, name and a sort order) to and from a PackBuffer in a tagged
 * layout: first a field-count byte, then for each field a type-tag byte followed by its value.
 * size() must predict exactly the bytes packData writes, and unpackData reads the fields back in
 * the same order. The order field is optional on the wire and is dropped while it equals 9999.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

public class TeamScheduleUser implements Packable {

    protected java.lang.String uid_;
    protected java.lang.String name_;
    /**
     * 9999 is the default, and it is the value that makes size() and packData leave this field
     * out.
     */
    protected int order_ = 9999;

    
    /**
     * Field names are listed in the order packData writes them.
     */
    public static java.util.ArrayList<String> names()
    {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>(3);
        names.add("uid");
        names.add("name");
        names.add("order");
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
    
    public int getOrder() {
        return order_;
    }
    
    public void setOrder(int order) {
        this.order_ = order;
    }
    
    
    @Override
    public int size(){
        // the trailing order field is omitted while it holds its default
        byte sz = 3;
        // With order 9999 the count becomes 2, so only uid and name are written; any other order
        // gives a count of 3.
        if(order_==9999)sz--;
        // 3 covers the count byte plus the two string tag bytes; the order field adds its own tag
        // byte and int size.
        int _mps = 3;
        _mps += PackBuffer.sizeOfString(uid_);
        _mps += PackBuffer.sizeOfString(name_);
        if(sz!=2){
            _mps+=1;
            _mps+=PackBuffer.sizeOfInt(order_);
        }
        return _mps;
    }
    
    @Override
    public void packData( PackBuffer p )
    {
        byte sz = 3;
        if(order_==9999)sz--;
        p.putByte(sz);
        p.putByte((byte)3);
        p.putString(uid_);
        p.putByte((byte)3);
        p.putString(name_);
        if(sz!=2){
        p.putByte((byte)2);
        p.putInt(order_);
        }
    }
    
    
    @Override
    public void unpackData( PackBuffer up ) throws PackException
    {
        byte sz = up.getByte();
        // uid and name are always written, so a count below 2 is rejected.
        if(sz < 2)throw new PackException(3, "PACK_LENGTH_ERROR");
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)3))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        uid_ = up.getString();
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)3))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        name_ = up.getString();
        // A count of 2 leaves order_ untouched, so a fresh object keeps 9999, which matches what
        // packData left out.
        if(sz<3)return;
        
        if(!PackBuffer.matchType( up.unpackFieldType().baseType, (byte)2))throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        order_ = up.getInt();
        // Fields past the third are skipped so the buffer position ends after this struct.
        for(int i = 3; i < (int)sz; ++i)
            up.skipField();
    }

}
