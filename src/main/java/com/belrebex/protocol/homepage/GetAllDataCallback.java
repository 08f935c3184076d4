package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getAllData reply with HomepageServiceClient.__unpackGetAllData and hands the code and the decoded values to process.
 */
public abstract class GetAllDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<DataVo> datas = new ArrayList<DataVo>();
		int __ret = HomepageServiceClient.__unpackGetAllData(response, datas);
		process(__ret, datas);
	}
	
	protected abstract void process(int __ret, ArrayList<DataVo> datas);
	
}
