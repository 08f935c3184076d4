package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class SetMeetingNeedPersonCallback
    implements Callback
{
    /**
     * Unpacks the reply into its status code and passes it to process(). Subclasses only implement
     * process().
     */
    public void __process(ResponseNode responseNode)
    {
        process(MeetingInviteClient.__unpackSetMeetingNeedPerson(responseNode));
    }

    /**
    Receives the reply.
	@param code 
		status code of the reply
    */
    protected abstract void process(int code);
}
