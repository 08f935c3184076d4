package com.belrebex.protocol.persondetail;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getBirthdayAndSex reply with UserProficeCenterClient.__unpackGetBirthdayAndSex and hands the code and the decoded values to process.
 */
public abstract class GetBirthdayAndSexCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder birthday = new IdHolder();
		IntRef sex = new IntRef();
		int __ret = UserProficeCenterClient.__unpackGetBirthdayAndSex(response, birthday, sex);
		process(__ret, birthday.getValue(), sex.getValue());
	}

	protected abstract void process(int __ret, long birthday, int sex);

}
