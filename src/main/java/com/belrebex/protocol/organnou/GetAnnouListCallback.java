package com.belrebex.protocol.organnou;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getAnnouList reply with orgAnnouClient.__unpackGetAnnouList and hands the code and the decoded values to process.
 */
public abstract class GetAnnouListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<OrgAnnouData> annouList = new ArrayList<OrgAnnouData>();
		IdHolder cursor = new IdHolder();
		int __ret = orgAnnouClient.__unpackGetAnnouList(response, annouList, cursor);
		process(__ret, annouList, cursor.getValue());
	}

	protected abstract void process(int __ret, ArrayList<OrgAnnouData> annouList, long cursor);

}
