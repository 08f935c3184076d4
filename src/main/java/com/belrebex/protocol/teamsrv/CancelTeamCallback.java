package com.belrebex.protocol.teamsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the cancelTeam reply with TeamOrgSrvClient.__unpackCancelTeam and hands the code and the decoded values to process.
 */
public abstract class CancelTeamCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringHolder mobile = new StringHolder();
		int __ret = TeamOrgSrvClient.__unpackCancelTeam(response, mobile);
		process(__ret, mobile.getValue());
	}

	protected abstract void process(int __ret, String mobile);

}
