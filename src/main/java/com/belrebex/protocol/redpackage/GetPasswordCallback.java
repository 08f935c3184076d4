package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getPassword reply with RedPacketClient.__unpackGetPassword and hands the code and the decoded values to process.
 */
public abstract class GetPasswordCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder amount = new IdHolder();
		StringHolder password = new StringHolder();
		int __ret = RedPacketClient.__unpackGetPassword(response, amount, password);
		process(__ret, amount.getValue(), password.getValue());
	}

	protected abstract void process(int __ret, long amount, String password);

}
