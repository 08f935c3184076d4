package com.belrebex.protocol.commentsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delComment reply with CommentSrvClient.__unpackDelComment and hands its code to process.
 */
public abstract class DelCommentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CommentSrvClient.__unpackDelComment(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
