/*
 * Carries an orgId long and a customName string and packs them as a two-field tagged record
 * through PackBuffer. size() predicts what packData writes, and unpackData reads the fields back
 * in the same order, skipping any trailing fields beyond the two.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgCustomName implements Packable
{
    protected long orgId_;
    
    protected String customName_;
    
    public OrgCustomName ()
    {
    }
    
    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(2);
        fields.add("orgId");
        fields.add("customName");
        return fields;
    }
    
    public long getOrgId () {
        return orgId_;
    }
    
    public void setOrgId (long inOrgId) {
        this.orgId_ = inOrgId;
    }
    
    public String getCustomName () {
        return customName_;
    }
    
    public void setCustomName (String inCustomName) {
        this.customName_ = inCustomName;
    }
    
    @Override
    public int size () {
        // Three header bytes: the field count and one type tag per field.
        int size = 3;
        size += PackBuffer.longSize(orgId_);
        size += PackBuffer.stringSize(customName_);
        return size;
    }
    
    @Override
    public void packData (PackBuffer buf) {
        /* pack field count */
        buf.putByte((byte)2);
        /* pack type tag */
        buf.putByte((byte)2);
        /* pack long: orgId */
        buf.putLong(orgId_);
        /* pack type tag */
        buf.putByte((byte)3);
        /* pack string: customName */
        buf.putString(customName_);
    }
    
    @Override
    public void unpackData (PackBuffer buf) throws PackException {
        byte num;
        
        // A count below two is a length error; a larger count is accepted and the extra fields are
        // skipped after customName.
        if (( num = buf.getByte() ) < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each field's tag is checked before its value is read, so a type mismatch stops decoding
        // with error code 5 rather than misreading bytes.
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack long: orgId */
        orgId_ = buf.getLong();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack string: customName */
        customName_ = buf.getString();
        /* skip fields unknown to this version */
        while (num-- > 2) {
            // For a count of 4 the loop skips two fields.
            buf.skipField();
        }
    }
}
