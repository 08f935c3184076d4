/*
 * Receives SC notifications. registerHandler binds each method name under service "SC" to a __
 * method. That method decodes the body bytes and passes the values to an abstract method that a
 * subclass implements. Each decoder reads the field-count byte and rejects a count below the
 * number of expected fields. It then checks each type tag before reading that field's value. A
 * malformed body returns 6 without calling the subclass. A body that decodes fully reaches the
 * subclass and returns -90005.
 */
package com.belrebex.protocol.im.imsc;

import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

////通知通道
public abstract class SCInterface extends RequestHandler {
    public SCInterface() {
        super();
    }


    @Override
    protected boolean registerHandler() {
        return aaceMgr_.registerMethod( "SC", "forceDisconnect", this, "__forceDisconnect", 0 ) &&
                aaceMgr_.registerMethod( "SC", "renewLoginSession", this, "__renewLoginSession", 0 ) &&
                aaceMgr_.registerMethod( "SC", "logoff", this, "__logoff", 0 );
    }


    protected abstract void forceDisconnect( int reason );

    public int __forceDisconnect( byte[] __body_data ) {
        PackBuffer buf = new PackBuffer();
        byte[] data = __body_data;
        buf.setInBuffer( data );

        int reason_ = 0;
        try {
            int typemin = 1;
            // Any count below 1 means the reason field is absent, so it is treated as a length
            // error. The PackException is caught below and becomes return code 6.
            if ( buf.getByte() < typemin ) {
                throw new PackException( 3, "PACK_LENGTH_ERROR" );
            }

            //varible[reason_]
            if ( !PackBuffer.matchType( buf.readFieldType().baseType, (byte)2 ) ) {
                throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
            }
            reason_ = buf.getInt();
        } catch ( PackException e ) {
            return 6; // malformed package
        }

        forceDisconnect( reason_ );


        return -90005; // no response
    }

    protected abstract void renewLoginSession( int status,  byte[] loginToken );

    public int __renewLoginSession( byte[] __body_data ) {
        PackBuffer buf = new PackBuffer();
        byte[] data = __body_data;
        buf.setInBuffer( data );

        int status_ = 0;
         byte[] loginToken_ = null;
        try {
            int typemin = 2;
            // Both status and loginToken are required, so a count of 0 or 1 is rejected before any
            // field is read.
            if ( buf.getByte() < typemin ) {
                throw new PackException( 3, "PACK_LENGTH_ERROR" );
            }

            //varible[status_]
            if ( !PackBuffer.matchType( buf.readFieldType().baseType, (byte)2 ) ) {
                throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
            }
            status_ = buf.getInt();

            //varible[loginToken_]
            if ( !PackBuffer.matchType( buf.readFieldType().baseType, (byte)8 ) ) {
                throw new PackException( 5, "PACK_TYPEMATCH_ERROR" );
            }
            loginToken_ = buf.getBytes();
        } catch ( PackException e ) {
            return 6; // malformed package
        }

        renewLoginSession( status_, loginToken_ );


        return -90005; // no response
    }

    protected abstract void logoff(  );

    public int __logoff( byte[] __body_data ) {
        // The body is never read, so any payload is accepted, including the one-byte zero count
        // that SCClient sends.
        logoff(  );


        return -90005; // no response
    }

}
