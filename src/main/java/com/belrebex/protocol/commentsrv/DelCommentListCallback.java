package com.belrebex.protocol.commentsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delCommentList reply with CommentSrvClient.__unpackDelCommentList and hands its code to process.
 */
public abstract class DelCommentListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CommentSrvClient.__unpackDelCommentList(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
