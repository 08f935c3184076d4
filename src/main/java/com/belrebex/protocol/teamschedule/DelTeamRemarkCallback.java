package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delTeamRemark reply with TeamScheduleClient.__unpackDelTeamRemark and hands the code and the decoded values to process.
 */
public abstract class DelTeamRemarkCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TeamScheduleClient.__unpackDelTeamRemark(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
