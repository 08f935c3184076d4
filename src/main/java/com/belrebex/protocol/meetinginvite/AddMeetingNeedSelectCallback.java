/*
 * Handles the add-need-select response: the client unpacks the result code and fills an IdHolder,
 * and the subclass gets both through process.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class AddMeetingNeedSelectCallback implements Callback {

    @Override
    public void __process(ResponseNode response) {
        IdHolder resId = new IdHolder();

        // Java evaluates arguments left to right, so the unpack call fills resId before getId
        // reads it.
        process(MeetingInviteClient.__unpackAddMeetingNeedSelect(response, resId), resId.getId());
    }

    protected abstract void process(int result, long resId);
}
