/*
 * Connects a CommentCountHolder to its row by finding the tv_count TextView in source and storing
 * it in mTvCount; unbind clears that field and throws IllegalStateException if called a second
 * time.
 */
package com.belrebex.qoffice.biz.comment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class CommentBaseAdapter$CommentCountHolder_ViewBinding implements Unbinder {
  private CommentBaseAdapter.CommentCountHolder target;

  public CommentBaseAdapter$CommentCountHolder_ViewBinding(CommentBaseAdapter.CommentCountHolder target,
      View source) {
    this.target = target;

    // Throws if tv_count is missing from source or is not a TextView.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentBaseAdapter.CommentCountHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCount = null;
  }
}
