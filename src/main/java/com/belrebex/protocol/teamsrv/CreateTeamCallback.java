package com.belrebex.protocol.teamsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the createTeam reply with TeamOrgSrvClient.__unpackCreateTeam and hands the code and the decoded values to process.
 */
public abstract class CreateTeamCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder tid = new IdHolder();
		StringHolder mobile = new StringHolder();
		int __ret = TeamOrgSrvClient.__unpackCreateTeam(response, tid, mobile);
		process(__ret, tid.getValue(), mobile.getValue());
	}

	protected abstract void process(int __ret, long tid, String mobile);

}
