package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addTeamRemark reply with TeamScheduleClient.__unpackAddTeamRemark and hands the code and the decoded values to process.
 */
public abstract class AddTeamRemarkCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder remarkId = new IdHolder();
		int __ret = TeamScheduleClient.__unpackAddTeamRemark(response, remarkId);
		process(__ret, remarkId.getValue());
	}

	protected abstract void process(int __ret, long remarkId);

}
