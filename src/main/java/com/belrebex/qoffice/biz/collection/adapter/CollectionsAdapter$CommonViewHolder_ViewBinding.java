/*
 * Looks up the avatar, name, time and group-avatar views that every content row shares, and stores
 * them on the holder. unbind nulls them so the holder no longer references the views. Each
 * subclass binding calls this constructor first and this unbind last, so this class serves every
 * content row type.
 */
package com.belrebex.qoffice.biz.collection.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.sscy.R;

public class CollectionsAdapter$CommonViewHolder_ViewBinding implements Unbinder {
  private CollectionsAdapter.CommonViewHolder target;

  public CollectionsAdapter$CommonViewHolder_ViewBinding(CollectionsAdapter.CommonViewHolder target,
      View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // time_tv and group_avatar come from the base module's R, not the app's R. A wrong or absent
    // id fails here with an exception naming the field.
    target.timeTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.time_tv, "field 'timeTv'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.group_avatar, "field 'mGridView'", GroupAvatarItemView.class);
  }

  @Override
  public void unbind() {
    CollectionsAdapter.CommonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameTv = null;
    target.timeTv = null;
    target.mGridView = null;
  }
}
