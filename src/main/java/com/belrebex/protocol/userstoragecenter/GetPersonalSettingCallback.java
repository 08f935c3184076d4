package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getPersonalSetting reply with UserStorageCenterClient.__unpackGetPersonalSetting and hands the code and the decoded values to process.
 */
public abstract class GetPersonalSettingCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		PersonalSetting result = new PersonalSetting();
		IdHolder lastId = new IdHolder();
		int __ret = UserStorageCenterClient.__unpackGetPersonalSetting(response, result, lastId);
		process(__ret, result, lastId.getValue());
	}

	protected abstract void process(int __ret, PersonalSetting result, long lastId);

}
