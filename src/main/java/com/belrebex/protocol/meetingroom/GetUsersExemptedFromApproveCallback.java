/*
 * Abstract response handler: __process has MeetingRoomClient unpack the node into a new list, then
 * passes the returned int and that list to the subclass's process.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUsersExemptedFromApproveCallback implements Callback {
    public GetUsersExemptedFromApproveCallback() {
    }

    public void __process(ResponseNode node) {
        ArrayList sure_users = new ArrayList();
        int result = MeetingRoomClient.__unpackGetUsersExemptedFromApprove(node, sure_users);
        this.process(result, sure_users);
    }

    protected abstract void process(int result, ArrayList<String> users);
}
