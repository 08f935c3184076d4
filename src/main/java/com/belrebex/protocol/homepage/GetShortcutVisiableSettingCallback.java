package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getShortcutVisiableSetting reply with HomepageServiceClient.__unpackGetShortcutVisiableSetting and hands the code and the decoded values to process.
 */
public abstract class GetShortcutVisiableSettingCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		VisibleSetting visibleSetting = new VisibleSetting();
		int __ret = HomepageServiceClient.__unpackGetShortcutVisiableSetting(response, visibleSetting);
		process(__ret, visibleSetting);
	}
	
	protected abstract void process(int __ret, VisibleSetting visibleSetting);
	
}
