package com.belrebex.protocol.cmcc4glogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.imlogin.LoginStruct;

/**
 * Decodes the loginFromPhone reply with Cmcc4GLoginClient.__unpackLoginFromPhone and hands the code and the decoded values to process.
 */
public abstract class LoginFromPhoneCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		LoginStruct retStruct = new LoginStruct();
		LoginResponseCmcc4G retRsp = new LoginResponseCmcc4G();
		int __ret = Cmcc4GLoginClient.__unpackLoginFromPhone(response, retStruct, retRsp);
		process(__ret, retStruct, retRsp);
	}
	
	protected abstract void process(int __ret, LoginStruct retStruct, LoginResponseCmcc4G retRsp);
	
}
