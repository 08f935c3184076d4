package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getAllDataCards reply with HomepageServiceClient.__unpackGetAllDataCards and hands the code and the decoded values to process.
 */
public abstract class GetAllDataCardsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<DataVo> datas = new ArrayList<DataVo>();
		int __ret = HomepageServiceClient.__unpackGetAllDataCards(response, datas);
		process(__ret, datas);
	}
	
	protected abstract void process(int __ret, ArrayList<DataVo> datas);
	
}
