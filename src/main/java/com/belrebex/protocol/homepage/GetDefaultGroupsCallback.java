package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getDefaultGroups reply with HomepageServiceClient.__unpackGetDefaultGroups and hands the code and the decoded values to process.
 */
public abstract class GetDefaultGroupsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<ShortCutGroup> groups = new ArrayList<ShortCutGroup>();
		int __ret = HomepageServiceClient.__unpackGetDefaultGroups(response, groups);
		process(__ret, groups);
	}
	
	protected abstract void process(int __ret, ArrayList<ShortCutGroup> groups);
	
}
