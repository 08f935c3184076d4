package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getAllWorkCards reply with HomepageServiceClient.__unpackGetAllWorkCards and hands the code and the decoded values to process.
 */
public abstract class GetAllWorkCardsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<WorkCard> workcards = new ArrayList<WorkCard>();
		int __ret = HomepageServiceClient.__unpackGetAllWorkCards(response, workcards);
		process(__ret, workcards);
	}
	
	protected abstract void process(int __ret, ArrayList<WorkCard> workcards);
	
}
