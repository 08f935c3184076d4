/*
 * Looks up PersonInfoHolder's eleven views in the given root by id and stores them into the
 * holder's fields; unbind later nulls all of them. The holder reference is the only state. It is
 * cleared first, so a second unbind throws.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.tipsview.TipsView;

public class PersonInfoHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to reject a second call.
   */
  private PersonInfoHolder holder;

  /**
   * All lookups are required and throw on a missing id or wrong type. R here is
   * com.belrebex.base.R, which tv_name uses. Every other id names com.belrebex.sscy.R in full, as
   * the holder's annotations do.
   */
  public PersonInfoHolder_ViewBinding(PersonInfoHolder holder, View view) {
    this.holder = holder;
    holder.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    holder.mTvFlagDesc =
        Utils.findRequiredViewAsType(view, com.belrebex.sscy.R.id.tv_flag_desc, "field 'mTvFlagDesc'", TextView.class);
    holder.mFiFlag =
        Utils.findRequiredViewAsType(view, com.belrebex.sscy.R.id.fi_flag, "field 'mFiFlag'", FontIcon.class);
    holder.mRlPersonal =
        Utils.findRequiredViewAsType(view, com.belrebex.sscy.R.id.rl_personal, "field 'mRlPersonal'", LinearLayout.class);
    holder.mTvOrgName =
        Utils.findRequiredViewAsType(view, com.belrebex.sscy.R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
    holder.mAivHeader =
        Utils.findRequiredViewAsType(view, com.belrebex.sscy.R.id.aiv_header, "field 'mAivHeader'", AvatarImageView.class);
    // mChangeOrg is fetched without a type check, matching its plain View field.
    holder.mChangeOrg = Utils.findRequiredView(view, com.belrebex.sscy.R.id.ll_change_org, "field 'mChangeOrg'");
    holder.mFiArrow = Utils.findRequiredViewAsType(view, com.belrebex.sscy.R.id.fi_arrow, "field 'mFiArrow'", FontIcon.class);
    holder.mIvMask = Utils.findRequiredViewAsType(view, com.belrebex.sscy.R.id.tiv_mask, "field 'mIvMask'", TipsView.class);
    holder.mRlRoot = Utils.findRequiredViewAsType(view, com.belrebex.sscy.R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    // mLlRoot receives the shared header view in bindWorkUser, so this id must resolve to a
    // LinearLayout.
    holder.mLlRoot = Utils.findRequiredViewAsType(view, com.belrebex.sscy.R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonInfoHolder holder = this.holder;
    // A second unbind fails here instead of running the clears again.
    if (holder == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.holder = null;

    holder.mTvName = null;
    holder.mTvFlagDesc = null;
    holder.mFiFlag = null;
    holder.mRlPersonal = null;
    holder.mTvOrgName = null;
    holder.mAivHeader = null;
    holder.mChangeOrg = null;
    holder.mFiArrow = null;
    // The holder's delayed tip-hiding callback checks mIvMask for null because of this assignment.
    holder.mIvMask = null;
    holder.mRlRoot = null;
    holder.mLlRoot = null;
  }
}
