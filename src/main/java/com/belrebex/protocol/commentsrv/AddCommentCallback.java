package com.belrebex.protocol.commentsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.commentstruct.CommentInfo;

/**
 * Decodes the addComment reply with CommentSrvClient.__unpackAddComment and hands the code and the decoded values to process.
 */
public abstract class AddCommentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		CommentInfo comment = new CommentInfo();
		int __ret = CommentSrvClient.__unpackAddComment(response, comment);
		process(__ret, comment);
	}
	
	protected abstract void process(int __ret, CommentInfo comment);
	
}
