package com.belrebex.protocol.teamsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the registerUser reply with TeamOrgSrvClient.__unpackRegisterUser and hands the code and the decoded values to process.
 */
public abstract class RegisterUserCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TeamOrgSrvClient.__unpackRegisterUser(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
