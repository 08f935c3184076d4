/*
 * Binds the avatar and group avatar of a normal conversation row on top of the fields bound by the
 * common row binding, and clears both levels in unbind.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.sscy.R;

public class ConversationAdapter$NormalViewHolder_ViewBinding extends ConversationAdapter$CommonViewHolder_ViewBinding {
  /**
   * This level's own reference to the holder, separate from the parent's; it is set to null after
   * unbind.
   */
  private ConversationAdapter.NormalViewHolder target;

  public ConversationAdapter$NormalViewHolder_ViewBinding(final ConversationAdapter.NormalViewHolder target, View source) {
    // The parent binds the common row fields first, then this class adds its two views.
    super(target, source);

    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.conversation_item_avatar, "field 'avatar'", AvatarImageView.class);
    target.groupAvatarItemView = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'groupAvatarItemView'", GroupAvatarItemView.class);
  }

  @Override
  public void unbind() {
    ConversationAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.groupAvatarItemView = null;

    // The parent's unbind runs last, clearing the common fields; leaving this call out would keep
    // those views referenced.
    super.unbind();
  }
}
