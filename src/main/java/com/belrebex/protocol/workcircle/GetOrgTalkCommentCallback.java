package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WorkCircleComment;

import java.util.ArrayList;

/**
 * Decodes the getOrgTalkComment reply with WorkCircleClient.__unpackGetOrgTalkComment and hands the code and the decoded values to process.
 */
public abstract class GetOrgTalkCommentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<WorkCircleComment> workCircleComment = new ArrayList<WorkCircleComment>();
		int __ret = WorkCircleClient.__unpackGetOrgTalkComment(response, workCircleComment);
		process(__ret, workCircleComment);
	}

	protected abstract void process(int __ret, ArrayList<WorkCircleComment> workCircleComment);

}
