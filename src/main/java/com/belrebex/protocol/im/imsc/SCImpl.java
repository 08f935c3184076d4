/*
 * A concrete SC receiver whose three handlers do nothing, so every decoded notification is
 * accepted and dropped.
 */
package com.belrebex.protocol.im.imsc;

public class SCImpl extends SCInterface {
    public SCImpl() {
        super();
    }



    @Override
    public void forceDisconnect( int reason ) {
    }

    @Override
    public void renewLoginSession( int status,  byte[] loginToken ) {
    }

    @Override
    public void logoff(  ) {
    }

}
