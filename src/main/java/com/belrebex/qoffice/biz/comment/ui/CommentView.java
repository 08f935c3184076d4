package com.belrebex.qoffice.biz.comment.ui;

import com.belrebex.core.BaseView;

/**
 * The screen that writes a comment: shows progress and errors, and hears when the comment is
 * posted.
 */
public interface CommentView extends BaseView {

    void showError(String message);

    void onCommentPosted();
}
