package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Decodes the getPersonalSettingBatch reply with UserStorageCenterClient.__unpackGetPersonalSettingBatch and hands the code and the decoded values to process.
 */
public abstract class GetPersonalSettingBatchCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<String, PersonalSetting> result = new TreeMap<String, PersonalSetting>();
		int __ret = UserStorageCenterClient.__unpackGetPersonalSettingBatch(response, result);
		process(__ret, result);
	}

	protected abstract void process(int __ret, TreeMap<String, PersonalSetting> result);

}
