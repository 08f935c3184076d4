/*
 * Binds one admin card view to its ViewHolder. The constructor looks up eight views in the card's
 * root and assigns them to the holder's fields. unbind nulls those fields and drops the holder; a
 * second unbind throws.
 */
package com.belrebex.qoffice.biz.contacts.manager.contactadmin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.avatar.AvatarImageView;

/**
 * Binds one admin card of the carousel. Each required lookup throws if its id is missing.
 */
public class ContactAdminActivity$TubatuAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private ContactAdminActivity.TubatuAdapter.ViewHolder target;

  public ContactAdminActivity$TubatuAdapter$ViewHolder_ViewBinding(ContactAdminActivity.TubatuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Ids come from the com.belrebex.base R class; the quoted field name goes into the error
    // raised when a view is missing.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", AvatarImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'tvDepartment'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'tvPosition'", TextView.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", LinearLayout.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'callLayout'", LinearLayout.class);
    target.chatIcon = Utils.findRequiredViewAsType(source, R.id.chat_icon, "field 'chatIcon'", ImageView.class);
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'chatTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactAdminActivity.TubatuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails fast with IllegalStateException.
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvPosition = null;
    target.chatLayout = null;
    target.callLayout = null;
    target.chatIcon = null;
    target.chatTv = null;
  }
}
