/*
 * Turns a response into a call to process: an empty list of group ids is passed with the response
 * to GroupChatClient.__unpackGetUserGagGroups, and its return code and the list go to the
 * subclass.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserGagGroupsCallback implements Callback {
    @Override
    public void __process(ResponseNode __response) {
        ArrayList<Long> groups = new ArrayList<Long>();
        int __ret = GroupChatClient.__unpackGetUserGagGroups(__response, groups);
        process(__ret, groups);
    }

    /**
     * @param __ret   return code
     * @param groups  gag groups
     */
    protected abstract void process(int __ret, ArrayList<Long> groups);
}
