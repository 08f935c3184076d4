package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getDataVisiableSetting reply with HomepageServiceClient.__unpackGetDataVisiableSetting and hands the code and the decoded values to process.
 */
public abstract class GetDataVisiableSettingCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		VisibleSetting visiableSetting = new VisibleSetting();
		int __ret = HomepageServiceClient.__unpackGetDataVisiableSetting(response, visiableSetting);
		process(__ret, visiableSetting);
	}
	
	protected abstract void process(int __ret, VisibleSetting visiableSetting);
	
}
