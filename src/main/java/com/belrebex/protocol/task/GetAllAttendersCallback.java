package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getAllAttenders reply with TaskClient.__unpackGetAllAttenders and hands the code and the decoded values to process.
 */
public abstract class GetAllAttendersCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<EventAttVo> attenderList = new ArrayList<EventAttVo>();
		int __ret = TaskClient.__unpackGetAllAttenders(response, attenderList);
		process(__ret, attenderList);
	}

	protected abstract void process(int __ret, ArrayList<EventAttVo> attenderList);

}
