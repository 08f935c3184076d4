/*
 * Carries two strings, uid and name, as a two-field tagged PackBuffer record. Both fields are
 * tagged 3, and size(), packData and unpackData all walk them in the same order, uid then name.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Principal implements Packable
{
    protected String uid_;
    
    protected String name_;
    
    public Principal ()
    {
    }
    
    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(2);
        fields.add("uid");
        fields.add("name");
        return fields;
    }
    
    public String getUid () {
        return uid_;
    }
    
    public void setUid (String inUid) {
        this.uid_ = inUid;
    }
    
    public String getName () {
        return name_;
    }
    
    public void setName (String inName) {
        this.name_ = inName;
    }
    
    @Override
    public int size () {
        // The count byte plus two tag bytes, then the encoded size of each string.
        int size = 3;
        size += PackBuffer.stringSize(uid_);
        size += PackBuffer.stringSize(name_);
        return size;
    }
    
    @Override
    public void packData (PackBuffer buf) {
        /* pack field count */
        buf.putByte((byte)2);
        /* pack type tag */
        buf.putByte((byte)3);
        /* pack string: uid */
        buf.putString(uid_);
        /* pack type tag */
        buf.putByte((byte)3);
        /* pack string: name */
        buf.putString(name_);
    }
    
    @Override
    public void unpackData (PackBuffer buf) throws PackException {
        byte num;
        
        // Fewer than two fields is a length error with code 3; more are allowed.
        if (( num = buf.getByte() ) < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Unlike the long ids in OrgLogo or UserQuery, uid here is a string, so tag 3 is expected
        // before it.
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack string: uid */
        uid_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack string: name */
        name_ = buf.getString();
        /* skip fields unknown to this version */
        while (num-- > 2) {
            // Extra trailing fields beyond the two known ones are skipped; a count of 4 skips two.
            buf.skipField();
        }
    }
}
