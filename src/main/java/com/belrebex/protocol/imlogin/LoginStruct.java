/*
 * Carries a user record and converts it to and from the pack format. The record holds user id and
 * name, a timestamp, org ids, a group version, two tokens with changed flags, admin orgs, and
 * optional mobile type, area code and org structs. The last three fields are optional on the wire.
 * packData and size drop trailing fields that still hold their defaults, counting down from 13 to
 * as few as 10. unpackData reads fields 11 to 13 only when the count reaches them. A list is
 * written as tag 4, an element tag, an int count and then the bare elements.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class LoginStruct implements Packable {
    protected String userId_;
    protected String userName_;
    protected long timestamp_;
    protected ArrayList<Long> orgIds_;
    protected long privateGroupVersion_;
    protected boolean isLoginTokenChanged_;
    protected String loginToken_;
    protected boolean isBusinessTokenChanged_;
    protected String businessToken_;
    protected ArrayList<Long> adminOrgs_;
    /**
     * Defaults to 1. When areaCode_ is "" and orgStructs_ is null, this value lets packData leave
     * the field off.
     */
    protected int mobileType_;
    /**
     * Defaults to "". packData treats that value as absent only while orgStructs_ is also null. A
     * null areaCode_ is not "", so it is always written.
     */
    protected String areaCode_;
    /**
     * Null means absent. Only a null orgStructs_ lets the area code and mobile type be dropped.
     */
    protected ArrayList<OrgStruct> orgStructs_;
    
    
    /**
     * These defaults are the values packData treats as omittable. A new record therefore packs
     * only the ten required fields. A record unpacked from a 10-field body keeps these values.
     */
    public LoginStruct() {
        mobileType_ = 1;
        areaCode_ = "";
    }
    
    /**
     * Field names in the order packData writes them; index i names the i-th packed field.
     */
    public static ArrayList<String> names() {
        ArrayList<String> nameStrings = new ArrayList<String>( 13 );
        
        nameStrings.add( "userId" );
        nameStrings.add( "userName" );
        nameStrings.add( "timestamp" );
        nameStrings.add( "orgIds" );
        nameStrings.add( "privateGroupVersion" );
        nameStrings.add( "isLoginTokenChanged" );
        nameStrings.add( "loginToken" );
        nameStrings.add( "isBusinessTokenChanged" );
        nameStrings.add( "businessToken" );
        nameStrings.add( "adminOrgs" );
        nameStrings.add( "mobileType" );
        nameStrings.add( "areaCode" );
        nameStrings.add( "orgStructs" );
        
        return nameStrings ;
    }
    
    public String getUserId() {
        return userId_;
    }
    
    public void setUserId( String newValue ) {
        userId_ = newValue;
    }
    
    public String getUserName() {
        return userName_;
    }
    
    public void setUserName( String newValue ) {
        userName_ = newValue;
    }
    
    public long getTimestamp() {
        return timestamp_;
    }
    
    public void setTimestamp( long newValue ) {
        timestamp_ = newValue ;
    }
    
    public ArrayList<Long> getOrgIds() {
        return orgIds_;
    }
    
    public void setOrgIds( ArrayList<Long> newValue ) {
        orgIds_ = newValue;
    }
    
    public long getPrivateGroupVersion() {
        return privateGroupVersion_;
    }
    
    public void setPrivateGroupVersion( long newValue ) {
        privateGroupVersion_ = newValue ;
    }
    
    public boolean getIsLoginTokenChanged() {
        return isLoginTokenChanged_;
    }
    
    public void setIsLoginTokenChanged( boolean newValue ) {
        isLoginTokenChanged_ = newValue;
    }
    
    public String getLoginToken() {
        return loginToken_;
    }
    
    public void setLoginToken( String newValue ) {
        loginToken_ = newValue;
    }
    
    public boolean getIsBusinessTokenChanged() {
        return isBusinessTokenChanged_;
    }
    
    public void setIsBusinessTokenChanged( boolean newValue ) {
        isBusinessTokenChanged_ = newValue;
    }
    
    public String getBusinessToken() {
        return businessToken_;
    }
    
    public void setBusinessToken( String newValue ) {
        businessToken_ = newValue;
    }
    
    public ArrayList<Long> getAdminOrgs() {
        return adminOrgs_;
    }
    
    public void setAdminOrgs( ArrayList<Long> newValue ) {
        adminOrgs_ = newValue;
    }
    
    public int getMobileType() {
        return mobileType_;
    }
    
    public void setMobileType( int newValue ) {
        mobileType_ = newValue;
    }
    
    public String getAreaCode() {
        return areaCode_;
    }
    
    public void setAreaCode( String newValue ) {
        areaCode_ = newValue;
    }
    
    public ArrayList<OrgStruct> getOrgStructs() {
        return orgStructs_;
    }
    
    public void setOrgStructs( ArrayList<OrgStruct> newValue ) {
        orgStructs_ = newValue;
    }
    
    @Override
    public int size() {
        // This is the number of fields to write. It is 13 when orgStructs_ is set. Otherwise
        // trailing defaults are dropped: with null orgStructs_, areaCode_ "" and mobileType_ 1 the
        // count is 10, and with mobileType_ 7 it is 11.
        int fieldCount = 13;
        if ( orgStructs_ == null ) {
            fieldCount = 12;
            if ( "".equals( areaCode_ ) ) {
                fieldCount--;
                if ( mobileType_ == 1 ) {
                    fieldCount--;
                }
            }
        }
        
        // count byte, type tags and the two boolean values
        int bodysize = 15;
        // The 15 is 1 count byte, plus 12 tags (one per scalar field and two per list), plus 2
        // boolean bytes.
        bodysize += PackBuffer.sizeString( userId_ );
        bodysize += PackBuffer.sizeString( userName_ );
        bodysize += PackBuffer.sizeLong( timestamp_ );
        // A null list adds 1 byte, matching packData, which writes a single 0 byte in place of the
        // count.
        if ( orgIds_ == null ) bodysize += 1;
        else {
            bodysize += PackBuffer.sizeInt( orgIds_.size() );
            for ( int i = 0; i < orgIds_.size(); ++i ) {
                bodysize += PackBuffer.sizeLong( orgIds_.get( i ) );
            }
        }
        bodysize += PackBuffer.sizeLong( privateGroupVersion_ );
        bodysize += PackBuffer.sizeString( loginToken_ );
        bodysize += PackBuffer.sizeString( businessToken_ );
        if ( adminOrgs_ == null ) bodysize += 1;
        else {
            bodysize += PackBuffer.sizeInt( adminOrgs_.size() );
            for ( int i = 0; i < adminOrgs_.size(); ++i ) {
                bodysize += PackBuffer.sizeLong( adminOrgs_.get( i ) );
            }
        }
        // Optional fields are sized only down to the chosen count. Count 11 adds the mobile type's
        // tag and value. Count 12 adds the area code as well. Count 13 adds the org-struct list,
        // whose list and element tags are the 2.
        if ( fieldCount != 10 ) {
            bodysize += 1;
            bodysize += PackBuffer.sizeInt( mobileType_ );
            if ( fieldCount != 11 ) {
                bodysize += 1;
                bodysize += PackBuffer.sizeString( areaCode_ );
                if ( fieldCount != 12 ) {
                    bodysize += 2;
                    if ( orgStructs_ == null ) bodysize += 1;
                    else {
                        bodysize += PackBuffer.sizeInt( orgStructs_.size() );
                        for ( int i = 0; i < orgStructs_.size(); ++i ) {
                            // Each OrgStruct's size() includes its own count byte and tags, so
                            // nested records are summed whole.
                            bodysize += orgStructs_.get( i ).size();
                        }
                    }
                }
            }
        }
        
        return bodysize;
    }
    
    @Override
    public void packData( PackBuffer buffer ) {
        // Here bodysize holds the field count, not a byte length. It is derived by the same rule
        // as in size(), and the two must stay identical or the preallocated buffer will not match
        // what is written.
        int bodysize = 13;
        if ( orgStructs_ == null ) {
            bodysize = 12;
            if ( "".equals( areaCode_ ) ) {
                bodysize--;
                if ( mobileType_ == 1 ) {
                    bodysize--;
                }
            }
        }
        
        // The count tells the reader how many fields follow, which is how unpackData knows whether
        // the optional fields are present.
        buffer.putByte( (byte)bodysize );
        buffer.putByte( (byte)3 );
        buffer.putString( userId_ );
        buffer.putByte( (byte)3 );
        buffer.putString( userName_ );
        buffer.putByte( (byte)2 );
        buffer.putLong( timestamp_ );
        // A list is tag 4 followed by its element tag, here 2 for the long ids.
        buffer.putByte( (byte)4 );
        buffer.putByte( (byte)2 );
        if ( orgIds_ == null ) buffer.putByte( (byte)0 );
        else {
            buffer.putInt( orgIds_.size() );
            for ( int i = 0; i < orgIds_.size(); ++i ) {
                buffer.putLong( orgIds_.get( i ) );
            }
        }
        buffer.putByte( (byte)2 );
        buffer.putLong( privateGroupVersion_ );
        buffer.putByte( (byte)1 );
        buffer.putBoolean( isLoginTokenChanged_ );
        buffer.putByte( (byte)3 );
        buffer.putString( loginToken_ );
        buffer.putByte( (byte)1 );
        buffer.putBoolean( isBusinessTokenChanged_ );
        buffer.putByte( (byte)3 );
        buffer.putString( businessToken_ );
        buffer.putByte( (byte)4 );
        buffer.putByte( (byte)2 );
        if ( adminOrgs_ == null ) buffer.putByte( (byte)0 );
        else {
            buffer.putInt( adminOrgs_.size() );
            for ( int i = 0; i < adminOrgs_.size(); ++i ) {
                buffer.putLong( adminOrgs_.get( i ) );
            }
        }
        if ( bodysize != 10 ) {
            buffer.putByte( (byte)2 );
            buffer.putInt( mobileType_ );
            if ( bodysize != 11 ) {
                buffer.putByte( (byte)3 );
                buffer.putString( areaCode_ );
                if ( bodysize != 12 ) {
                    buffer.putByte( (byte)4 );
                    // Element tag 6 marks nested records, each written by OrgStruct.packData with
                    // its own count byte.
                    buffer.putByte( (byte)6 );
                    if ( orgStructs_ == null ) buffer.putByte( (byte)0 );
                    else {
                        buffer.putInt( orgStructs_.size() );
                        for ( int i = 0; i < orgStructs_.size(); ++i ) {
                            orgStructs_.get( i ).packData( buffer );
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void unpackData( PackBuffer buffer ) throws PackException {
        // The first ten fields are required, so any count below 10 is rejected. A signed count of
        // 128 or more reads negative and also fails this check.
        byte len = buffer.getByte();
        if ( len < 10 ) {
            throw new PackException( 3, "PACK_LENGTH_ERROR" );
        }
        
        // userId_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)3 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        userId_  = buffer.getString(); 
        
        // userName_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)3 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        userName_  = buffer.getString(); 
        
        // timestamp_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)2 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        timestamp_  = buffer.getLong(); 
        
        // orgIds_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)4 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        int orgIds_len = buffer.getInt();
        // Lengths above 10*1024*1024 or below zero are rejected before a list is allocated with
        // that capacity.
        if ( orgIds_len > 10 * 1024 * 1024 || orgIds_len < 0 ) {
            throw new PackException(3, "PACK_LENGTH_ERROR" );
        }
        // With a length of 0 the field is not assigned, so a freshly built object keeps null here.
        if ( orgIds_len > 0 ) {
            orgIds_ = new  ArrayList<Long>( orgIds_len );
        }
        for ( int i = 0; i < orgIds_len; ++i ) {
            // Elements are bare longs with no per-element tag, matching packData.
            Long tempStr = new Long( buffer.getLong() );
            orgIds_.add( tempStr );
        }
        
        // privateGroupVersion_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)2 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        privateGroupVersion_  = buffer.getLong(); 
        
        // isLoginTokenChanged_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)1 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        isLoginTokenChanged_  = buffer.getBoolean(); 
        
        // loginToken_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)3 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        loginToken_  = buffer.getString(); 
        
        // isBusinessTokenChanged_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)1 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        isBusinessTokenChanged_  = buffer.getBoolean(); 
        
        // businessToken_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)3 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        businessToken_  = buffer.getString(); 
        
        // adminOrgs_
        if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)4 ) ) {
            throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
        }
        int adminOrgs_len = buffer.getInt();
        if ( adminOrgs_len > 10 * 1024 * 1024 || adminOrgs_len < 0 ) {
            throw new PackException(3, "PACK_LENGTH_ERROR" );
        }
        if ( adminOrgs_len > 0 ) {
            adminOrgs_ = new  ArrayList<Long>( adminOrgs_len );
        }
        for ( int i = 0; i < adminOrgs_len; ++i ) {
            Long tempStr = new Long( buffer.getLong() );
            adminOrgs_.add( tempStr );
        }
        
        // Optional fields are read only when the count covers them. For a 10-field body
        // mobileType_ and areaCode_ keep their defaults of 1 and "", which are exactly the values
        // packData drops.
        if ( len >= 11 ) {
            // mobileType_
            if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)2 ) ) {
                throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
            }
            mobileType_  = buffer.getInt(); 
        }    
        
        if ( len >= 12 ) {
            // areaCode_
            if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)3 ) ) {
                throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
            }
            areaCode_  = buffer.getString(); 
        }    
        
        if ( len >= 13 ) {
            // orgStructs_
            if ( !PackBuffer.matchType( buffer.readFieldType().baseType, (byte)4 ) ) {
                throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
            }
            int orgStructs_len = buffer.getInt();
            if ( orgStructs_len > 10 * 1024 * 1024 || orgStructs_len < 0 ) {
                throw new PackException(3, "PACK_LENGTH_ERROR" );
            }
            if ( orgStructs_len > 0 ) {
                orgStructs_ = new  ArrayList<OrgStruct>( orgStructs_len );
            }
            for ( int i = 0; i < orgStructs_len; ++i ) {
                OrgStruct tempStr = null;
                if ( tempStr == null ) {
                    tempStr = new OrgStruct();
                }
                // Each nested record reads its own count and skips its own extra fields, which
                // keeps the outer stream aligned for the next element.
                tempStr.unpackData( buffer ); 
                orgStructs_.add( tempStr );
            }
        }    
        
        // Fields beyond the 13 known ones are consumed and ignored, so a body with count 15 skips
        // two fields without raising an error.
        for (int i = 13; i < len; i++) {
            buffer.skipField();
        }
    }
}
