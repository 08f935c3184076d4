package com.belrebex.protocol.dotsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the upLoadDotInfo reply with DotSrvClient.__unpackUpLoadDotInfo and hands its code to process.
 */
public abstract class UpLoadDotInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = DotSrvClient.__unpackUpLoadDotInfo(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
