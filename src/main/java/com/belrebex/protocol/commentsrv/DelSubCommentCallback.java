package com.belrebex.protocol.commentsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delSubComment reply with CommentSrvClient.__unpackDelSubComment and hands its code to process.
 */
public abstract class DelSubCommentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CommentSrvClient.__unpackDelSubComment(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
