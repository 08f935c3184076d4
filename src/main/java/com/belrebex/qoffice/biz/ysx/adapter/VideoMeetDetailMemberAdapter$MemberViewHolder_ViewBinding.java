/*
 * Resolves the four views of a detail-list member row (avatar, state text, name text, delete icon)
 * from the item view into the holder, and later sets them back to null. The target is forgotten on
 * the first unbind, so unbinding twice fails.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.sscy.R;

public class VideoMeetDetailMemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private VideoMeetDetailMemberAdapter.MemberViewHolder target;

  public VideoMeetDetailMemberAdapter$MemberViewHolder_ViewBinding(
      VideoMeetDetailMemberAdapter.MemberViewHolder target, View source) {
    this.target = target;

    // Lookups go by resource id with a required type, so a layout lacking any of these ids fails
    // here rather than on first use.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoMeetDetailMemberAdapter.MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.stateTv = null;
    target.nameTv = null;
    target.deleteIv = null;
  }
}
