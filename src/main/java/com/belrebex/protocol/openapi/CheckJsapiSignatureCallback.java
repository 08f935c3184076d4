package com.belrebex.protocol.openapi;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the checkJsapiSignature reply with OpenApiClient.__unpackCheckJsapiSignature and hands the code and the decoded values to process.
 */
public abstract class CheckJsapiSignatureCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OpenApiClient.__unpackCheckJsapiSignature(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
