/*
 * Builds and sends the one-way SC notifications. Each __pack method lays out a request as a
 * field-count byte, then a type tag and a value for each argument. The matching public method
 * passes those bytes to the inherited notify, under service "SC" and the method's name. The tags
 * used here (2 for int, 8 for bytes) are the ones SCInterface checks when decoding. One shared
 * instance is reached through get().
 */
package com.belrebex.protocol.im.imsc;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.concurrent.locks.ReentrantLock;

public class SCClient extends Invoker {
    
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile SCClient uniqInstance = null;
    /**
     * Double-checked locking. The unlocked read returns quickly once the instance exists. The
     * second read under the lock stops two racing threads from each building one. Marking
     * uniqInstance volatile lets threads that skip the lock see the fully built object.
     */
    public static SCClient get()  {
        if (uniqInstance != null) {
            return uniqInstance;
        }
        uniqLock_.lock();
        if (uniqInstance !=null) {
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new SCClient();
        uniqLock_.unlock();
        return uniqInstance;
    }


    public static byte[] __packForceDisconnect( int reason ) {
        PackBuffer buf = new PackBuffer();
        // The two extra bytes hold the field count and the int's type tag.
        byte[] data = new byte[PackBuffer.sizeInt(reason) + 2];

        buf.setOutBuffer( data );

        buf.putByte( (byte)1 );
        buf.putByte( (byte)2 );
        buf.putInt( reason );


        return data;
    }
    public boolean forceDisconnect( int reason, int timeout ) {
        byte[] req = __packForceDisconnect( reason);
        return notify( "SC", "forceDisconnect", req );

    }

    public static byte[] __packRenewLoginSession( int status,  byte[] loginToken ) {
        PackBuffer buf = new PackBuffer();
        // The three extra bytes hold the field count plus one type tag for each of the two fields.
        byte[] data = new byte[PackBuffer.sizeInt(status) + PackBuffer.sizeBytes(loginToken ) + 3];

        buf.setOutBuffer( data );

        buf.putByte( (byte)2 );
        buf.putByte( (byte)2 );
        buf.putInt( status);

        buf.putByte( (byte)8 );
        buf.putBytes( loginToken);


        return data;
    }
    public boolean renewLoginSession( int status,  byte[] loginToken , int timeout ) {
        byte[] req = __packRenewLoginSession( status, loginToken  );
        return notify( "SC", "renewLoginSession", req );

    }

    public static byte[] __packLogoff(  ) {
        PackBuffer buf = new PackBuffer();
        // The single byte keeps Java's default 0 in the field-count slot, so the request carries
        // no fields.
        byte[] data = new byte[1];

        buf.setOutBuffer( data );



        return data;
    }
    public boolean logoff( int timeout ) {
        byte[] req = __packLogoff( );
        return notify( "SC", "logoff", req );

    }

}
