/*
 * Fills the start-approval card holder's view fields from the inflated item and clears them on
 * unbind. Each of the twelve lookups uses Butter Knife's required-view helpers. A missing id or a
 * view of the wrong class therefore throws at construction, with the field name in the message.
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

import com.belrebex.sscy.R;

public class ApproveStartHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled. Unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private ApproveStartHolder target;

    public ApproveStartHolder_ViewBinding(ApproveStartHolder target, View source) {
        this.target = target;

        target.llLookMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llLookMore'", LinearLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        // viewDivider and mIvSample are bound as plain View, so only their presence is checked.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        // tvPrompt is protected in the holder. This class can still assign it because it shares
        // the holder's package.
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.rlLoadingRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_root, "field 'rlLoadingRoot'", RelativeLayout.class);
        target.rlLoadingFailedRoot = Utils.findRequiredViewAsType(source, R.id.rl_loading_failed_root, "field 'rlLoadingFailedRoot'", RelativeLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.mIvSample = Utils.findRequiredView(source, R.id.iv_sample, "field 'mIvSample'");
        // mTvTitle is the only id taken from com.belrebex.base.R.
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ApproveStartHolder target = this.target;
        // A second unbind throws rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the holder drop its references to the item views.
        target.llLookMore = null;
        target.llTitle = null;
        target.vpContent = null;
        target.viewDivider = null;
        target.tvPrompt = null;
        target.progress = null;
        target.rlLoadingRoot = null;
        target.rlLoadingFailedRoot = null;
        target.llEmpty = null;
        target.rlRoot = null;
        target.mIvSample = null;
        target.mTvTitle = null;
    }
}
