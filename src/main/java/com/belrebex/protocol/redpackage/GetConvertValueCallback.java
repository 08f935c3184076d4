package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getConvertValue reply with RedPacketClient.__unpackGetConvertValue and hands the code and the decoded values to process.
 */
public abstract class GetConvertValueCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<Long> convertValues = new ArrayList<Long>();
		IdHolder currentValue = new IdHolder();
		int __ret = RedPacketClient.__unpackGetConvertValue(response, convertValues, currentValue);
		process(__ret, convertValues, currentValue.getValue());
	}

	protected abstract void process(int __ret, ArrayList<Long> convertValues, long currentValue);

}
