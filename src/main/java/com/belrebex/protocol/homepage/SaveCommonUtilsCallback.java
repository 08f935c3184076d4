package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the saveCommonUtils reply with HomepageServiceClient.__unpackSaveCommonUtils and hands its code to process.
 */
public abstract class SaveCommonUtilsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = HomepageServiceClient.__unpackSaveCommonUtils(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
