/*
 * Concrete SingleChatInterface whose three handlers do nothing, so decoded sendInputStatus,
 * notifyInputStatus and notifyMsg calls are accepted and discarded.
 */
package com.belrebex.protocol.msgcenter;

public class SingleChatImpl extends SingleChatInterface  {

    @Override
    public void sendInputStatus(String id, int status) {
    }

    @Override
    public void notifyInputStatus(String peerId, int status) {
    }

    @Override
    public void notifyMsg(String peerId, int msgType, byte[] content, boolean needAck, long msgId, long time, boolean compress) {
    }

}
