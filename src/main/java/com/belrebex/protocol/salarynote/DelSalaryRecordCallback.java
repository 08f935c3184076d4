package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delSalaryRecord reply with SalaryNoteClient.__unpackDelSalaryRecord and hands the code and the decoded values to process.
 */
public abstract class DelSalaryRecordCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = SalaryNoteClient.__unpackDelSalaryRecord(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
