/*
 * Holds three strings (org name, admin name and admin mobile) and converts them to and from the
 * pack format. The layout is a field-count byte followed by a string tag 3 and a value for each
 * field. size() returns the byte length that packData writes, so the two must change together.
 * unpackData requires at least three fields, checks each tag is the string type, and skips any
 * further fields.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UidOrgInfo implements Packable {
    protected String orgName_;
    protected String adminName_;
    protected String adminMobile_;
    
    
    public UidOrgInfo() {
        
    }
    
    /**
     * Field names in the order packData writes them.
     */
    public static ArrayList<String> names() {
        ArrayList<String> nameStrings = new ArrayList<String>( 3 );
        
        nameStrings.add( "orgName" );
        nameStrings.add( "adminName" );
        nameStrings.add( "adminMobile" );
        
        return nameStrings ;
    }
    
    public String getOrgName() {
        return orgName_;
    }
    
    public void setOrgName( String newValue ) {
        orgName_ = newValue;
    }
    
    public String getAdminName() {
        return adminName_;
    }
    
    public void setAdminName( String newValue ) {
        adminName_ = newValue;
    }
    
    public String getAdminMobile() {
        return adminMobile_;
    }
    
    public void setAdminMobile( String newValue ) {
        adminMobile_ = newValue;
    }
    
    @Override
    public int size() {
        // The 4 fixed bytes are the count byte and the three type tags. If sizeString gives 5, 6
        // and 7 for the three strings, the total is 22.
        int bodysize = 4;
        
        bodysize += PackBuffer.sizeString( orgName_ );
        bodysize += PackBuffer.sizeString( adminName_ );
        bodysize += PackBuffer.sizeString( adminMobile_ );
        
        return bodysize;
    }
    
    @Override
    public void packData( PackBuffer buffer ) {
        buffer.putByte( (byte)3 );
        buffer.putByte( (byte)3 );
        buffer.putString( orgName_ );
        buffer.putByte( (byte)3 );
        buffer.putString( adminName_ );
        buffer.putByte( (byte)3 );
        buffer.putString( adminMobile_ );
    }
    
    @Override
    public void unpackData( PackBuffer buffer ) throws PackException {
        // The count is a signed byte, so a count of 128 or more reads negative and fails the check
        // below.
        byte len = buffer.getByte();
        if ( len < 3 ) {
            throw new PackException( 3, "PACK_LENGTH_ERROR" );
        }
        
        // orgName_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)3 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        orgName_  = buffer.getString(); 
        
        // adminName_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)3 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        adminName_  = buffer.getString(); 
        
        // adminMobile_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)3 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        adminMobile_  = buffer.getString(); 
        
        // Fields 4 and up are consumed one by one, so a record with count 5 skips two trailing
        // fields.
        for (int i = 3; i < len; i++) {
            buffer.skipField();
        }
    }
}
