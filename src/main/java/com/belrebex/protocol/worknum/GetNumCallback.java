package com.belrebex.protocol.worknum;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getNum reply with WorkNumClient.__unpackGetNum and hands the code and the decoded values to process.
 */
public abstract class GetNumCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef num = new IntRef();
		int __ret = WorkNumClient.__unpackGetNum(response, num);
		process(__ret, num.getValue());
	}

	protected abstract void process(int __ret, int num);

}
