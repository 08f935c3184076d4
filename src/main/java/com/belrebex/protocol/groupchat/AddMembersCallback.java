/*
 * Turns a group-chat add-members response into a call to process: an empty list goes with the
 * response to GroupChatClient.__unpackAddMembers, and the returned code and that list are handed
 * to the subclass.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class AddMembersCallback implements Callback {
    @Override
    public void __process(ResponseNode __response) {
        ArrayList<String> failedMobiles = new ArrayList<String>();
        int __ret = GroupChatClient.__unpackAddMembers(__response, failedMobiles);
        process(__ret, failedMobiles);
    }

    /**
     * @param __ret          return code
     * @param failedMobiles  list of failed mobile numbers
     */
    protected abstract void process(int __ret, ArrayList<String> failedMobiles);
}
