/*
 * Holds an org id and an enterprise type and converts them to and from the pack format. The layout
 * is a field-count byte of 2, then tag 2 with the long id, then tag 2 with the int type.
 * LoginStruct packs a list of these records and relies on size() matching what packData writes.
 * unpackData requires at least two fields and skips any beyond them.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgStruct implements Packable {
    protected long orgId_;
    protected int enterpriseType_;
    
    
    public OrgStruct() {
        
    }
    
    /**
     * Field names in the order packData writes them.
     */
    public static ArrayList<String> names() {
        ArrayList<String> nameStrings = new ArrayList<String>( 2 );
        
        nameStrings.add( "orgId" );
        nameStrings.add( "enterpriseType" );
        
        return nameStrings ;
    }
    
    public long getOrgId() {
        return orgId_;
    }
    
    public void setOrgId( long newValue ) {
        orgId_ = newValue ;
    }
    
    public int getEnterpriseType() {
        return enterpriseType_;
    }
    
    public void setEnterpriseType( int newValue ) {
        enterpriseType_ = newValue;
    }
    
    @Override
    public int size() {
        // The 3 fixed bytes are the count byte and the two type tags.
        int bodysize = 3;
        
        bodysize += PackBuffer.sizeLong( orgId_ );
        bodysize += PackBuffer.sizeInt( enterpriseType_ );
        
        return bodysize;
    }
    
    @Override
    public void packData( PackBuffer buffer ) {
        buffer.putByte( (byte)2 );
        buffer.putByte( (byte)2 );
        buffer.putLong( orgId_ );
        buffer.putByte( (byte)2 );
        buffer.putInt( enterpriseType_ );
    }
    
    @Override
    public void unpackData( PackBuffer buffer ) throws PackException {
        // The count is a signed byte, so a count of 128 or more reads negative and is rejected
        // with the counts below 2.
        byte len = buffer.getByte();
        if ( len < 2 ) {
            throw new PackException( 3, "PACK_LENGTH_ERROR" );
        }
        
        // orgId_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)2 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        orgId_  = buffer.getLong(); 
        
        // enterpriseType_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)2 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        enterpriseType_  = buffer.getInt(); 
        
        // Fields past the second are skipped one by one, so an enclosing LoginStruct list
        // continues reading at the next element.
        for (int i = 2; i < len; i++) {
            buffer.skipField();
        }
    }
}
