/*
 * Binds the views of the approval-handling card item to the holder's fields when it is
 * constructed, and clears those fields again on unbind. Each lookup goes through Butter Knife's
 * required-view helpers. A missing id or a view of the wrong class therefore fails at
 * construction, with an exception that names the field. Unbind may run only once, because a second
 * call finds target already null and throws.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class ApproveHandleHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled. Unbind sets this to null, which is how a repeated unbind is
     * detected.
     */
    private ApproveHandleHolder target;

    /**
     * source must be the inflated item root, or a view that contains it, and must hold all
     * eighteen ids looked up below. Otherwise construction throws before the holder is usable.
     */
    public ApproveHandleHolder_ViewBinding(ApproveHandleHolder target, View source) {
        this.target = target;

        target.llLookMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llLookMore'", LinearLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        // tvTitle and mTvName take their ids from com.belrebex.base.R, while every other id comes
        // from the app's own R. The inflated layout must therefore hold views from both id sets.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        // viewDivider, dividerOperation and mIvSample are bound as plain View, so only their
        // presence is checked, not their class.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
        target.dividerOperation = Utils.findRequiredView(source, R.id.divider_operation, "field 'dividerOperation'");
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.rlLoadingRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_root, "field 'rlLoadingRoot'", RelativeLayout.class);
        target.rlLoadingFailedRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_failed_root, "field 'rlLoadingFailedRoot'", RelativeLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.mIvSample = Utils.findRequiredView(source, R.id.iv_sample, "field 'mIvSample'");
        target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mFiOpt = Utils.findRequiredViewAsType(source, R.id.fi_opt, "field 'mFiOpt'", FontIcon.class);
        target.mFiMore = Utils.findRequiredViewAsType(source, R.id.fi_more, "field 'mFiMore'", FontIcon.class);
    }

    @Override
    public void unbind() {
        ApproveHandleHolder target = this.target;
        // this.target is cleared before the fields, so a second unbind throws instead of running
        // the clearing a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the item views so they are not kept
        // reachable through it.
        target.llLookMore = null;
        target.llTitle = null;
        target.tvTitle = null;
        target.vpContent = null;
        target.viewDivider = null;
        target.tvReject = null;
        target.dividerOperation = null;
        target.tvAgree = null;
        target.llOperation = null;
        target.progress = null;
        target.rlLoadingRoot = null;
        target.rlLoadingFailedRoot = null;
        target.llEmpty = null;
        target.rlRoot = null;
        target.mIvSample = null;
        target.mTvName = null;
        target.mFiOpt = null;
        target.mFiMore = null;
    }
}
