/*
 * Decodes a getOrgUserNewMsg response into a code, a list of WorkCircleNewMessage and a list of
 * WorkCircleContent. Both lists are created empty for each call, filled by
 * WorkCircleClient.__unpackGetOrgUserNewMsg, and passed to the subclass's process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.ArrayList;

/**
 * Decodes the getOrgUserNewMsg reply with WorkCircleClient.__unpackGetOrgUserNewMsg and hands the code and the decoded values to process.
 */
public abstract class GetOrgUserNewMsgCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<WorkCircleNewMessage> workCircleNewMessage = new ArrayList<WorkCircleNewMessage>();
		ArrayList<WorkCircleContent> rawContent = new ArrayList<WorkCircleContent>();
		int __ret = WorkCircleClient.__unpackGetOrgUserNewMsg(response, workCircleNewMessage, rawContent);
		// process is called whatever __ret holds, so an implementation decides from the code
		// whether the two lists are meaningful.
		process(__ret, workCircleNewMessage, rawContent);
	}

	protected abstract void process(int __ret, ArrayList<WorkCircleNewMessage> workCircleNewMessage, ArrayList<WorkCircleContent> rawContent);

}
