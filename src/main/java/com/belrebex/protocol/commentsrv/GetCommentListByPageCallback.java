/*
 * Adapter for asynchronous getCommentListByPage replies. __process decodes the raw response with
 * CommentSrvClient's static unpacker into fresh holders, then always passes the error code, total
 * and list to the subclass's process, even on failure.
 */
package com.belrebex.protocol.commentsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.commentstruct.CommentInfo;

import java.util.ArrayList;

public abstract class GetCommentListByPageCallback implements Callback 
{
    @Override
    public void __process(ResponseNode responseNode) 
    {
        IntRef _totalCount_rsp_ = new IntRef();
        ArrayList<CommentInfo> _comment_rsp_ = new ArrayList<CommentInfo>();
        int errcode = CommentSrvClient.__unpackGetCommentListByPage(responseNode, _totalCount_rsp_, _comment_rsp_);
        process(errcode, _totalCount_rsp_.get(), _comment_rsp_); 
    }

    protected abstract void process(int errcode, int _totalCount_rsp_, ArrayList<CommentInfo> _comment_rsp_); 
}
