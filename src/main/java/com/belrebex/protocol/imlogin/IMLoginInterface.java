/*
 * Receives the IMLogin notifyHwToken notification. registerHandler binds it to __notifyHwToken,
 * which decodes a string token and a list of user-id strings from the body. The decoded values are
 * handed to the subclass's notifyHwToken. A body with fewer than two fields, a wrong type tag or a
 * bad list length returns 6 and the subclass is not called. Otherwise the method returns -90005.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;

public abstract class IMLoginInterface extends RequestHandler {
    public IMLoginInterface() {
        super();
    }


    @Override
    protected boolean registerHandler() {
        return aaceMgr_.registerMethod( "IMLogin", "notifyHwToken", this, "__notifyHwToken", 0 );
    }


    protected abstract void notifyHwToken( String hwToken,  ArrayList<String> userIds );

    public int __notifyHwToken( byte[] __body_data ) {
        PackBuffer buf = new PackBuffer();
        byte[] data = __body_data;
        buf.setInBuffer( data );

        String hwToken_ = null;
         ArrayList<String> userIds_ = null;
        try {
            int typemin = 2;
            if ( buf.getByte() < typemin ) {
                throw new PackException( 3, "PACK_LENGTH_ERROR" );
            }

            //varible[hwToken_]
            if ( !PackBuffer.matchType( buf.readFieldType().baseType, (byte)3 ) ) {
                throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
            }
            hwToken_ = buf.getString();

            //varible[userIds_]
            if ( !PackBuffer.matchType( buf.readFieldType().baseType, (byte)4 ) ) {
                throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
            }
            // The list tag has been matched; the element count comes next as an int.
            int userIds_len = buf.getInt();
            // Counts above 10*1024*1024 or below zero are rejected before any list is allocated
            // with that capacity.
            if ( userIds_len > 10 * 1024 * 1024 || userIds_len < 0 ) {
                throw new PackException(3, "PACK_LENGTH_ERROR" );
            }
            // With a count of 0 no list is created, so the subclass receives null, not an empty
            // list.
            if ( userIds_len > 0 ) {
                userIds_ = new  ArrayList<String>( userIds_len );
            }
            for ( int i = 0; i < userIds_len; ++i ) {
                // Elements carry no tag of their own; each is read as a bare string.
                String tempStr = buf.getString();
                userIds_.add( tempStr );
            }
        } catch ( PackException e ) {
            return 6; // malformed package
        }

        notifyHwToken( hwToken_, userIds_ );


        return -90005; // no response
    }

}
