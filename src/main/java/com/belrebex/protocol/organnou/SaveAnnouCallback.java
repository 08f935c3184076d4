package com.belrebex.protocol.organnou;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the saveAnnou reply with orgAnnouClient.__unpackSaveAnnou and hands the code and the decoded values to process.
 */
public abstract class SaveAnnouCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringHolder result = new StringHolder();
		int __ret = orgAnnouClient.__unpackSaveAnnou(response, result);
		process(__ret, result.getValue());
	}

	protected abstract void process(int __ret, String result);

}
