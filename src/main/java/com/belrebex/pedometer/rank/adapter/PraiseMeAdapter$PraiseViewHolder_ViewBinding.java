/*
 * Fills the four view fields of one PraiseMeAdapter row from its item view, checking each lookup
 * for presence and type. unbind nulls the fields again and may be called only once.
 */
package com.belrebex.pedometer.rank.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.pedometer.R;

/**
 * ButterKnife binding for a PraiseMeAdapter row.
 */
public class PraiseMeAdapter$PraiseViewHolder_ViewBinding implements Unbinder {
  private PraiseMeAdapter.PraiseViewHolder target;


  public PraiseMeAdapter$PraiseViewHolder_ViewBinding(final PraiseMeAdapter.PraiseViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing from the row layout or
    // the view has another type.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarView'", AvatarImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PraiseMeAdapter.PraiseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.avatarView = null;
    target.txtName = null;
    target.txtTime = null;
    target.llContainer = null;
  }
}
