/*
 * Holds a device record (imei, model and last-login time) and converts it to and from the pack
 * format: a field-count byte, then a type tag and value for each field. size() must agree byte for
 * byte with what packData writes, because it is used to size the output buffer. unpackData reads
 * the three known fields in order, checks each tag, and skips any fields past the third.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GuardDevice implements Packable {
    protected String imei_;
    protected String model_;
    protected long lastLoginTime_;
    
    
    public GuardDevice() {
        
    }
    
    public static ArrayList<String> names() {
        ArrayList<String> nameStrings = new ArrayList<String>( 3 );
        
        nameStrings.add( "imei" );
        nameStrings.add( "model" );
        nameStrings.add( "lastLoginTime" );
        
        return nameStrings ;
    }
    
    public String getImei() {
        return imei_;
    }
    
    public void setImei( String newValue ) {
        imei_ = newValue;
    }
    
    public String getModel() {
        return model_;
    }
    
    public void setModel( String newValue ) {
        model_ = newValue;
    }
    
    /**
     * The cast keeps only the low 32 bits. Together with the setter's mask this round-trips any
     * int: setLastLoginTime(-1) stores 4294967295, and this method returns -1 again.
     */
    public int getLastLoginTime() {
        return (int)lastLoginTime_;
    }
    
    public void setLastLoginTime( int newValue ) {
        // the long mask keeps the low 32 bits, so the value is zero-extended
        lastLoginTime_ = newValue&0xFFFFFFFFL;
    }
    
    @Override
    public int size() {
        // The 4 fixed bytes are the count byte and the three type tags.
        int bodysize = 4;
        
        bodysize += PackBuffer.sizeString( imei_ );
        bodysize += PackBuffer.sizeString( model_ );
        bodysize += PackBuffer.sizeLong( lastLoginTime_ );
        
        return bodysize;
    }
    
    @Override
    public void packData( PackBuffer buffer ) {
        buffer.putByte( (byte)3 );
        buffer.putByte( (byte)3 );
        buffer.putString( imei_ );
        buffer.putByte( (byte)3 );
        buffer.putString( model_ );
        buffer.putByte( (byte)2 );
        buffer.putLong( lastLoginTime_ );
    }
    
    @Override
    public void unpackData( PackBuffer buffer ) throws PackException {
        // The count is a signed byte, so a count of 128 or more reads as negative and fails the
        // check below.
        byte len = buffer.getByte();
        if ( len < 3 ) {
            throw new PackException( 3, "PACK_LENGTH_ERROR" );
        }
        
        // imei_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)3 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        imei_  = buffer.getString(); 
        
        // model_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)3 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        model_  = buffer.getString(); 
        
        // lastLoginTime_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)2 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        lastLoginTime_  = buffer.getLong(); 
        
        // Fields past the third are consumed one by one, so a record with count 5 skips two
        // trailing fields and the stream stays aligned.
        for (int i = 3; i < len; i++) {
            buffer.skipField();
        }
    }
}
