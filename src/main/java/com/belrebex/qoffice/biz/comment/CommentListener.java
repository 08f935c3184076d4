package com.belrebex.qoffice.biz.comment;

import com.belrebex.protocol.commentstruct.CommentInfo;

/**
 * What a comment row asks of its screen: delete that comment, or start a reply to its author.
 */
public interface CommentListener {

    void deleteComment(CommentInfo info, int position);

    void replyTo(String name, String uid);
}
