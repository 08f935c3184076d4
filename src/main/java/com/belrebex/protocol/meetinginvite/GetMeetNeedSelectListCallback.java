/*
 * Handles the select-list response: the client's unpack call returns the result code and adds
 * MeetNeedSelectInfo entries to a list, and both go to process.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetMeetNeedSelectListCallback implements Callback {

    @Override
    public void __process(ResponseNode response) {
        // Starts empty for each response, and process receives this same list object once the
        // unpack call has filled it.
        ArrayList<MeetNeedSelectInfo> vSel = new ArrayList<MeetNeedSelectInfo>();

        process(MeetingInviteClient.__unpackGetMeetNeedSelectList(response, vSel), vSel);
    }

    protected abstract void process(int result, ArrayList<MeetNeedSelectInfo> vSel);
}
