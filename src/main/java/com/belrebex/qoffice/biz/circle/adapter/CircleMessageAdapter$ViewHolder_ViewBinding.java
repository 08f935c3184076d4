/*
 * Looks up the seven child views of a message row by id and assigns them to
 * CircleMessageAdapter.ViewHolder's fields; unbind clears those fields again.
 * findRequiredViewAsType throws, naming the field, if an id is missing or the view has another
 * type, so the row layout must contain all of them.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class CircleMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleMessageAdapter.ViewHolder target;

  public CircleMessageAdapter$ViewHolder_ViewBinding(CircleMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.likeFi = Utils.findRequiredViewAsType(source, R.id.like_fi, "field 'likeFi'", FontIcon.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    // The time view id comes from the base module's resource class rather than this app's.
    target.timeTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.time_tv, "field 'timeTv'", TextView.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
    target.feedContentTv = Utils.findRequiredViewAsType(source, R.id.feed_content_tv, "field 'feedContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleMessageAdapter.ViewHolder target = this.target;
    // Unbinding works once: target is nulled just below, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameTv = null;
    target.likeFi = null;
    target.commentTv = null;
    target.timeTv = null;
    target.draweeView = null;
    target.feedContentTv = null;
  }
}
