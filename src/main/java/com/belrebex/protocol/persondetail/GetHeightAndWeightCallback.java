package com.belrebex.protocol.persondetail;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getHeightAndWeight reply with UserProficeCenterClient.__unpackGetHeightAndWeight and hands the code and the decoded values to process.
 */
public abstract class GetHeightAndWeightCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder height = new IdHolder();
		IdHolder weight = new IdHolder();
		int __ret = UserProficeCenterClient.__unpackGetHeightAndWeight(response, height, weight);
		process(__ret, height.getValue(), weight.getValue());
	}

	protected abstract void process(int __ret, long height, long weight);

}
