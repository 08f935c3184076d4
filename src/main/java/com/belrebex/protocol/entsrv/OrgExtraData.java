/*
 * Carries industryId, industryName, logoAddress and tag, and packs them as a four-field tagged
 * record through PackBuffer. packData writes a count byte, then a type tag before each value.
 * size() must sum to exactly those bytes. unpackData reads the fields in that same order, failing
 * on a short count or a wrong tag and skipping any extra trailing fields.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgExtraData implements Packable
{
    protected int industryId_;
    
    protected String industryName_;
    
    protected String logoAddress_;
    
    protected long tag_;
    
    public OrgExtraData ()
    {
    }
    
    /**
     * Names come in wire order, matching packData.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(4);
        fields.add("industryId");
        fields.add("industryName");
        fields.add("logoAddress");
        fields.add("tag");
        return fields;
    }
    
    public int getIndustryId () {
        return industryId_;
    }
    
    public void setIndustryId (int inIndustryId) {
        this.industryId_ = inIndustryId;
    }
    
    public String getIndustryName () {
        return industryName_;
    }
    
    public void setIndustryName (String inIndustryName) {
        this.industryName_ = inIndustryName;
    }
    
    public String getLogoAddress () {
        return logoAddress_;
    }
    
    public void setLogoAddress (String inLogoAddress) {
        this.logoAddress_ = inLogoAddress;
    }
    
    public long getTag () {
        return tag_;
    }
    
    public void setTag (long inTag) {
        this.tag_ = inTag;
    }
    
    @Override
    public int size () {
        // Five header bytes: one count byte plus one tag byte for each of the four fields.
        int size = 5;
        size += PackBuffer.intSize(industryId_);
        size += PackBuffer.stringSize(industryName_);
        size += PackBuffer.stringSize(logoAddress_);
        size += PackBuffer.longSize(tag_);
        return size;
    }
    
    /**
     * Tag 2 precedes both the int field and the long field, and tag 3 precedes both strings, so
     * changing a field's type means changing its tag here and in unpackData.
     */
    @Override
    public void packData (PackBuffer buf) {
        /* pack field count */
        buf.putByte((byte)4);
        /* pack type tag */
        buf.putByte((byte)2);
        /* pack int: industryId */
        buf.putInt(industryId_);
        /* pack type tag */
        buf.putByte((byte)3);
        /* pack string: industryName */
        buf.putString(industryName_);
        /* pack type tag */
        buf.putByte((byte)3);
        /* pack string: logoAddress */
        buf.putString(logoAddress_);
        /* pack type tag */
        buf.putByte((byte)2);
        /* pack long: tag */
        buf.putLong(tag_);
    }
    
    @Override
    public void unpackData (PackBuffer buf) throws PackException {
        byte num;
        
        // A count under four throws error code 3 before any field is read.
        if (( num = buf.getByte() ) < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack int: industryId */
        industryId_ = buf.getInt();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack string: industryName */
        industryName_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack string: logoAddress */
        logoAddress_ = buf.getString();
        // The long tag field is checked against tag 2, the same tag used for the int industryId.
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        /* unpack long: tag */
        tag_ = buf.getLong();
        /* skip fields unknown to this version */
        while (num-- > 4) {
            // Fields past the fourth are skipped rather than rejected; a count of 6 gives two
            // skipField calls.
            buf.skipField();
        }
    }
}
