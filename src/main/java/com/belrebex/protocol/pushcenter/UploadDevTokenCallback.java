package com.belrebex.protocol.pushcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the uploadDevToken reply with IosTokenClient.__unpackUploadDevToken and hands the code and the decoded values to process.
 */
public abstract class UploadDevTokenCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = IosTokenClient.__unpackUploadDevToken(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
