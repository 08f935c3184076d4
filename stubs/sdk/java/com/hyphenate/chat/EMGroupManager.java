// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat.EMGroupManager).
package com.hyphenate.chat;

public class EMGroupManager {
    /** Groups live on the chat server; without a session there are none to load. */
    public void loadAllGroups() {
    }
}
