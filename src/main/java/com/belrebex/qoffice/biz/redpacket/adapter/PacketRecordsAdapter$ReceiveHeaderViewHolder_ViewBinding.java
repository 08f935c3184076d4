/*
 * Binds the received-records header holder's avatar, name, total, count and best-count views to
 * their ids in the inflated header layout, and releases them on unbind. Every lookup is required,
 * so a layout missing one of these ids fails when the holder is built, not when bind() later
 * writes to the field.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.sscy.R;

public class PacketRecordsAdapter$ReceiveHeaderViewHolder_ViewBinding implements Unbinder {
  private PacketRecordsAdapter.ReceiveHeaderViewHolder target;

  public PacketRecordsAdapter$ReceiveHeaderViewHolder_ViewBinding(
      PacketRecordsAdapter.ReceiveHeaderViewHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.bestNumTv = Utils.findRequiredViewAsType(source, R.id.best_num_tv, "field 'bestNumTv'", TextView.class);
  }

  /**
   * unbind() may run only once per binding. A second call finds target already null and throws.
   */
  @Override
  public void unbind() {
    PacketRecordsAdapter.ReceiveHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameTv = null;
    target.totalTv = null;
    target.numTv = null;
    target.bestNumTv = null;
  }
}
