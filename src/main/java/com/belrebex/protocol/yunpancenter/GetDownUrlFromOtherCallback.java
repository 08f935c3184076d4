package com.belrebex.protocol.yunpancenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.yunpanstruct.YPFileInfo;

/**
 * Decodes the getDownUrlFromOther reply with YunpanCenterClient.__unpackGetDownUrlFromOther and hands the code and the decoded values to process.
 */
public abstract class GetDownUrlFromOtherCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		YPFileInfo fileInfo = new YPFileInfo();
		StringHolder url = new StringHolder();
		int __ret = YunpanCenterClient.__unpackGetDownUrlFromOther(response, fileInfo, url);
		process(__ret, fileInfo, url.getValue());
	}

	protected abstract void process(int __ret, YPFileInfo fileInfo, String url);

}
