/*
 * Fills nine view fields of one RankAdapter row from its item view: the rank icon and number, the
 * name, the step count, the avatar, the row root, and the praise icon, count and container. unbind
 * sets them back to null and may run only once.
 */
package com.belrebex.pedometer.rank.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.pedometer.R;

/**
 * ButterKnife binding for a RankAdapter row; the avatar keeps the numeric id the row class binds.
 */
public class RankAdapter$RankViewHolder_ViewBinding implements Unbinder {
  private RankAdapter.RankViewHolder target;


  public RankAdapter$RankViewHolder_ViewBinding(final RankAdapter.RankViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when a view is missing or has
    // another type, so a layout mismatch shows up at bind time rather than as a later null.
    target.rankIcon = Utils.findRequiredViewAsType(source, R.id.img_rank_icon, "field 'rankIcon'", ImageView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStepCount = Utils.findRequiredViewAsType(source, R.id.tv_stepCount, "field 'tvStepCount'", TextView.class);
    // The avatar is found by a literal id, unlike the R.id references around it.
    target.avatarImg = Utils.findRequiredViewAsType(source, 2131493211, "field 'avatarImg'", AvatarImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", View.class);
    target.fiPraise = Utils.findRequiredViewAsType(source, R.id.fi_praise, "field 'fiPraise'", FontIcon.class);
    target.txtPraiseCount = Utils.findRequiredViewAsType(source, R.id.txt_praise_count, "field 'txtPraiseCount'", TextView.class);
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // No listeners are set in this binding, so unbind only has fields to clear.
    RankAdapter.RankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankIcon = null;
    target.tvRank = null;
    target.tvName = null;
    target.tvStepCount = null;
    target.avatarImg = null;
    target.rootLayout = null;
    target.fiPraise = null;
    target.txtPraiseCount = null;
    target.llPraise = null;
  }
}
