/*
 * Handles the need-persons response: the client unpacks the result code into a new
 * MeetingNeedPersion, and both go to the subclass's process.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetMeetingNeedPersionsCallback implements Callback {

    @Override
    public void __process(ResponseNode response) {
        MeetingNeedPersion meetingNeedPersion = new MeetingNeedPersion();

        // Arguments are evaluated left to right, so meetingNeedPersion is already filled when
        // process sees it.
        process(MeetingInviteClient.__unpackGetMeetingNeedPersions(response, meetingNeedPersion), meetingNeedPersion);
    }

    protected abstract void process(int result, MeetingNeedPersion meetingNeedPersion);
}
