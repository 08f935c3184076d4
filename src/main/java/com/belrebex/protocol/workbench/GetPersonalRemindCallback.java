package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.PersonalRemind;

/**
 * Decodes the getPersonalRemind reply with WorkBenchClient.__unpackGetPersonalRemind and hands the code and the decoded values to process.
 */
public abstract class GetPersonalRemindCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		PersonalRemind remind = new PersonalRemind();
		CreateUser sendPerson = new CreateUser();
		int __ret = WorkBenchClient.__unpackGetPersonalRemind(response, remind, sendPerson);
		process(__ret, remind, sendPerson);
	}

	protected abstract void process(int __ret, PersonalRemind remind, CreateUser sendPerson);

}
