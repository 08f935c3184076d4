package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modTeamRemark reply with TeamScheduleClient.__unpackModTeamRemark and hands the code and the decoded values to process.
 */
public abstract class ModTeamRemarkCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TeamScheduleClient.__unpackModTeamRemark(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
