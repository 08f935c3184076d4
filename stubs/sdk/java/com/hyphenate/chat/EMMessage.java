// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat.EMMessage).
package com.hyphenate.chat;

public class EMMessage {
    private final EMMessageBody body;

    public EMMessage(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "EMMessage{body=" + body + "}";
    }
}
