package com.belrebex.protocol.yunpansearch;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the bigSearch reply with YunpanSearchClient.__unpackBigSearch and hands the code and the decoded values to process.
 */
public abstract class BigSearchCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<FileInfo> fileInfos = new ArrayList<FileInfo>();
		int __ret = YunpanSearchClient.__unpackBigSearch(response, fileInfos);
		process(__ret, fileInfos);
	}

	protected abstract void process(int __ret, ArrayList<FileInfo> fileInfos);

}
