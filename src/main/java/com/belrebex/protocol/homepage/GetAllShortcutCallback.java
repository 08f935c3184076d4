package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getAllShortcut reply with HomepageServiceClient.__unpackGetAllShortcut and hands the code and the decoded values to process.
 */
public abstract class GetAllShortcutCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<ShortCutVo> shortcuts = new ArrayList<ShortCutVo>();
		int __ret = HomepageServiceClient.__unpackGetAllShortcut(response, shortcuts);
		process(__ret, shortcuts);
	}
	
	protected abstract void process(int __ret, ArrayList<ShortCutVo> shortcuts);
	
}
