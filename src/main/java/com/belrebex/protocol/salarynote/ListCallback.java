package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the list reply with SalaryNoteClient.__unpackList and hands the code and the decoded values to process.
 */
public abstract class ListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<SalaryListCo> returnValue = new ArrayList<SalaryListCo>();
		int __ret = SalaryNoteClient.__unpackList(response, returnValue);
		process(__ret, returnValue);
	}

	protected abstract void process(int __ret, ArrayList<SalaryListCo> returnValue);

}
