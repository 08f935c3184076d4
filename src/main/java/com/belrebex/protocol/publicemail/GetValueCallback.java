package com.belrebex.protocol.publicemail;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BoolHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getValue reply with PublicEmailClient.__unpackGetValue and hands the code and the decoded values to process.
 */
public abstract class GetValueCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringHolder strValue = new StringHolder();
		BoolHolder isMiddle = new BoolHolder();
		int __ret = PublicEmailClient.__unpackGetValue(response, strValue, isMiddle);
		process(__ret, strValue.getValue(), isMiddle.getValue());
	}

	protected abstract void process(int __ret, String strValue, boolean isMiddle);

}
