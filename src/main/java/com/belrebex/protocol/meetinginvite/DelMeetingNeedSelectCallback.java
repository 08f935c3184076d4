/*
 * Turns a delete-need-select response into a single result code, which the client unpacks, and
 * passes that code to the subclass's process.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class DelMeetingNeedSelectCallback implements Callback {

    @Override
    public void __process(ResponseNode response) {
        process(MeetingInviteClient.__unpackDelMeetingNeedSelect(response));
    }

    protected abstract void process(int result);
}
