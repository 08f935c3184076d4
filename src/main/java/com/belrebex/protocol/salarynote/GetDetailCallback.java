package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getDetail reply with SalaryNoteClient.__unpackGetDetail and hands the code and the decoded values to process.
 */
public abstract class GetDetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		SalaryDetailCo returnValue = new SalaryDetailCo();
		int __ret = SalaryNoteClient.__unpackGetDetail(response, returnValue);
		process(__ret, returnValue);
	}

	protected abstract void process(int __ret, SalaryDetailCo returnValue);

}
