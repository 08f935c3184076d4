/*
 * Carries an orgId long and a logoAddress string as a two-field tagged PackBuffer record. packData
 * writes a count byte, then a tag and a value for each field. size() counts those same bytes, and
 * unpackData reads them back in that order.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgLogo implements Packable
{
    protected long orgId_;
    
    protected String logoAddress_;
    
    public OrgLogo ()
    {
    }
    
    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(2);
        fields.add("orgId");
        fields.add("logoAddress");
        return fields;
    }
    
    public long getOrgId () {
        return orgId_;
    }
    
    public void setOrgId (long inOrgId) {
        this.orgId_ = inOrgId;
    }
    
    public String getLogoAddress () {
        return logoAddress_;
    }
    
    public void setLogoAddress (String inLogoAddress) {
        this.logoAddress_ = inLogoAddress;
    }
    
    @Override
    public int size () {
        // Three header bytes: the count byte plus one tag for orgId and one for logoAddress.
        int size = 3;
        size += PackBuffer.longSize(orgId_);
        size += PackBuffer.stringSize(logoAddress_);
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
        /* pack string: logoAddress */
        buf.putString(logoAddress_);
    }
    
    @Override
    public void unpackData (PackBuffer buf) throws PackException {
        byte num;
        
        // A count under two fails with code 3; a higher count is read and its extra fields are
        // skipped at the end.
        if (( num = buf.getByte() ) < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack long: orgId */
        orgId_ = buf.getLong();
        // The string tag 3 must follow the long, or decoding stops with code 5.
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack string: logoAddress */
        logoAddress_ = buf.getString();
        /* skip fields unknown to this version */
        while (num-- > 2) {
            // A count of 3 runs this once, skipping one trailing field.
            buf.skipField();
        }
    }
}
