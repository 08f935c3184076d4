/*
 * Abstract callback for async verifyPassword calls: __process decodes the reply with
 * VerificationCodeClient's unpacker and passes the code and three outputs to process.
 */
package com.belrebex.protocol.verificationcode;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BoolRef;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class VerifyPasswordCallback implements Callback
{
	public VerifyPasswordCallback()
	{
	}
	

	@Override
	public void __process(ResponseNode response)
	{
	    
		IntRef errorCount = new IntRef();
		IntRef maxErrorCount = new IntRef();
		BoolRef flag = new BoolRef();

		// Outputs that were not decoded reach process as the holders' initial values.
		process(VerificationCodeClient.__unpackVerifyPassword(response, errorCount,maxErrorCount,flag),errorCount.get(),maxErrorCount.get(),flag.get());
	}
	protected abstract void process(int retcode,int errorCount,int maxErrorCount,boolean flag);
}
