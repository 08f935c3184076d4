/*
 * Connects AttendanceHolder's view fields to the views of an inflated item layout and later
 * releases them. The constructor keeps the holder as target and assigns each field from a required
 * lookup in source; unbind nulls the same fields and drops the target. ButterKnife.bind locates
 * this class by the holder's class name plus the _ViewBinding suffix. No listeners are set here;
 * the holder attaches them itself right after binding.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

/**
 * Serves one target only; after unbind this instance cannot be used again.
 */
public class AttendanceHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private AttendanceHolder target;

  /**
   * Each lookup needs a view with that id in source and of the given type; otherwise ButterKnife
   * throws IllegalStateException, and the quoted field name appears in its message. Lookups run in
   * order, so a failure leaves earlier fields assigned and later ones untouched.
   */
  public AttendanceHolder_ViewBinding(AttendanceHolder target, View source) {
    this.target = target;

    // The title id comes from com.belrebex.base.R, matching the holder's annotation. All the other
    // ids are qualified with com.belrebex.sscy.R because the imported R is the base one.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    // mLlTime is the row whose tap opens the holder's date picker.
    target.mIvSample = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.iv_sample, "field 'mIvSample'", ImageView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mLlMembers = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_members, "field 'mLlMembers'", LinearLayout.class);
    // mTvTotal receives either the attended/total text or the placeholder text in the holder's
    // bind.
    target.mTvTotal = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvPeople = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_people, "field 'mTvPeople'", TextView.class);
    // Each remark row binds a count text, a label text and its enclosing layout, the three views
    // bindRemark works on together.
    target.mTvNormalCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_normal_count, "field 'mTvNormalCount'", TextView.class);
    target.mTvNormal = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_normal, "field 'mTvNormal'", TextView.class);
    target.mLlNormal = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_normal, "field 'mLlNormal'", LinearLayout.class);
    target.mTvLateCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_late_count, "field 'mTvLateCount'", TextView.class);
    target.mTvLate = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_late, "field 'mTvLate'", TextView.class);
    target.mLlLate = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_late, "field 'mLlLate'", LinearLayout.class);
    target.mTvEarlyCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_early_count, "field 'mTvEarlyCount'", TextView.class);
    target.mTvEarly = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_early, "field 'mTvEarly'", TextView.class);
    target.mLlEarly = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_early, "field 'mLlEarly'", LinearLayout.class);
    target.mTvOutCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_out_count, "field 'mTvOutCount'", TextView.class);
    target.mTvOut = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_out, "field 'mTvOut'", TextView.class);
    target.mLlOut = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_out, "field 'mLlOut'", LinearLayout.class);
    target.mTvNoSignCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_no_sign_count, "field 'mTvNoSignCount'", TextView.class);
    target.mTvNoSign = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_no_sign, "field 'mTvNoSign'", TextView.class);
    target.mLlNoSign = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_no_sign, "field 'mLlNoSign'", LinearLayout.class);
    target.mTvLeaveCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_leave_count, "field 'mTvLeaveCount'", TextView.class);
    target.mTvLeave = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_leave, "field 'mTvLeave'", TextView.class);
    target.mLlLeave = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_leave, "field 'mLlLeave'", LinearLayout.class);
    target.mTvBusinessCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_business_count, "field 'mTvBusinessCount'", TextView.class);
    target.mTvBusiness = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_business, "field 'mTvBusiness'", TextView.class);
    target.mLlBusiness = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_business, "field 'mLlBusiness'", LinearLayout.class);
    target.mTvOutsideCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_outside_count, "field 'mTvOutsideCount'", TextView.class);
    target.mTvOutside = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_outside, "field 'mTvOutside'", TextView.class);
    target.mLlOutside = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_outside, "field 'mLlOutside'", LinearLayout.class);
    // The two covers and the root are the views whose visibility or clickability bind resets on
    // each use.
    target.mRlLoadingRoot = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.rl_loading_root, "field 'mRlLoadingRoot'", RelativeLayout.class);
    target.mRlLoadingFailedRoot = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.rl_loading_failed_root, "field 'mRlLoadingFailedRoot'", RelativeLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvTimeDesc = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_time_desc, "field 'mTvTimeDesc'", TextView.class);
    target.mTvDeptName = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_dept_name, "field 'mTvDeptName'", TextView.class);
    // Looked up as required like the others, so the layout must contain this view.
    target.mFiOpt = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.fi_opt, "field 'mFiOpt'", FontIcon.class);
    target.mLlCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.ll_count, "field 'mLlCount'", LinearLayout.class);
    // mFiCount is the icon bind shows only for data cards.
    target.mFiCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.fi_count, "field 'mFiCount'", FontIcon.class);
  }

  /**
   * Releases the view references; the holder's card, position and the listeners already set on the
   * views are left as they are.
   */
  @Override
  public void unbind() {
    AttendanceHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks this binding as spent.
    this.target = null;

    // Fields are cleared in the order they were bound; the holder's bind must not run after this,
    // since it dereferences them.
    target.mTvTitle = null;
    target.mLlMore = null;
    target.mIvSample = null;
    target.mLlTime = null;
    target.mLlMembers = null;
    target.mTvTotal = null;
    target.mTvPeople = null;
    target.mTvNormalCount = null;
    target.mTvNormal = null;
    target.mLlNormal = null;
    target.mTvLateCount = null;
    target.mTvLate = null;
    target.mLlLate = null;
    target.mTvEarlyCount = null;
    target.mTvEarly = null;
    target.mLlEarly = null;
    target.mTvOutCount = null;
    target.mTvOut = null;
    target.mLlOut = null;
    target.mTvNoSignCount = null;
    target.mTvNoSign = null;
    target.mLlNoSign = null;
    target.mTvLeaveCount = null;
    target.mTvLeave = null;
    target.mLlLeave = null;
    target.mTvBusinessCount = null;
    target.mTvBusiness = null;
    target.mLlBusiness = null;
    target.mTvOutsideCount = null;
    target.mTvOutside = null;
    target.mLlOutside = null;
    target.mRlLoadingRoot = null;
    target.mRlLoadingFailedRoot = null;
    target.mRlRoot = null;
    target.mTvTimeDesc = null;
    target.mTvDeptName = null;
    target.mFiOpt = null;
    target.mLlCount = null;
    target.mFiCount = null;
  }
}
