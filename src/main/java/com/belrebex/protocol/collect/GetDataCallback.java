package com.belrebex.protocol.collect;

import com.belrebex.component.aace.callback.BytesCallback;
import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getData reply with CollectClient.__unpackGetData and hands the code and the decoded values to process.
 */
public abstract class GetDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CollectInfo> infoList = new ArrayList<CollectInfo>();
		BytesCallback callback = new BytesCallback();
		int __ret = CollectClient.__unpackGetData(response, infoList, callback);
		process(__ret, infoList, callback.get());
	}
	
	protected abstract void process(int __ret, ArrayList<CollectInfo> infoList, byte[] data);
	
}
