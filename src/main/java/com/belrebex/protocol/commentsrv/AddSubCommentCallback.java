package com.belrebex.protocol.commentsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addSubComment reply with CommentSrvClient.__unpackAddSubComment and hands the code and the decoded values to process.
 */
public abstract class AddSubCommentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder _subCommentId_rsp_ = new IdHolder();
		int __ret = CommentSrvClient.__unpackAddSubComment(response, _subCommentId_rsp_);
		process(__ret, _subCommentId_rsp_.get());
	}
	
	protected abstract void process(int __ret, long subCommentId_rsp);
	
}
