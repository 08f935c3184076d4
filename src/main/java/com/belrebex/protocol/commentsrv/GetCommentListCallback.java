package com.belrebex.protocol.commentsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.commentstruct.CommentInfo;
import java.util.ArrayList;

/**
 * Decodes the getCommentList reply with CommentSrvClient.__unpackGetCommentList and hands the code and the decoded values to process.
 */
public abstract class GetCommentListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CommentInfo> _comment_rsp_ = new ArrayList<CommentInfo>();
		int __ret = CommentSrvClient.__unpackGetCommentList(response, _comment_rsp_);
		process(__ret, _comment_rsp_);
	}
	
	protected abstract void process(int __ret, ArrayList<CommentInfo> comment_rsp);
	
}
