package com.belrebex.protocol.customize;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getAllBy reply with MultipleCustomizeClient.__unpackGetAllBy and hands the code and the decoded values to process.
 */
public abstract class GetAllByCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CustomizeCo> cs = new ArrayList<CustomizeCo>();
		int __ret = MultipleCustomizeClient.__unpackGetAllBy(response, cs);
		process(__ret, cs);
	}
	
	protected abstract void process(int __ret, ArrayList<CustomizeCo> cs);
	
}
