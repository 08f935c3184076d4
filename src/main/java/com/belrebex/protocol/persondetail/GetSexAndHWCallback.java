package com.belrebex.protocol.persondetail;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getSexAndHW reply with UserProficeCenterClient.__unpackGetSexAndHW and hands the code and the decoded values to process.
 */
public abstract class GetSexAndHWCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef sex = new IntRef();
		IdHolder height = new IdHolder();
		IdHolder weight = new IdHolder();
		int __ret = UserProficeCenterClient.__unpackGetSexAndHW(response, sex, height, weight);
		process(__ret, sex.getValue(), height.getValue(), weight.getValue());
	}

	protected abstract void process(int __ret, int sex, long height, long weight);

}
