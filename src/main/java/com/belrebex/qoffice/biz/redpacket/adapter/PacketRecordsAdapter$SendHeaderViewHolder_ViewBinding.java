/*
 * Binds the sent-records header holder's avatar, name, total and count views by id and nulls them
 * on unbind. It is the same as the received header binding without the best-count view, matching
 * the smaller send header layout.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.sscy.R;

public class PacketRecordsAdapter$SendHeaderViewHolder_ViewBinding implements Unbinder {
  private PacketRecordsAdapter.SendHeaderViewHolder target;

  public PacketRecordsAdapter$SendHeaderViewHolder_ViewBinding(
      PacketRecordsAdapter.SendHeaderViewHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
  }

  /**
   * Throws on a repeated call, because the first call has already cleared target.
   */
  @Override
  public void unbind() {
    PacketRecordsAdapter.SendHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameTv = null;
    target.totalTv = null;
    target.numTv = null;
  }
}
