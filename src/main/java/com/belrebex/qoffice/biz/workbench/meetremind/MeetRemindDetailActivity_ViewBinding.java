/*
 * Binds the views of the meeting detail screen to the activity's fields and routes clicks on nine
 * of them to the activity's single onClick method. The constructor looks up each view by id in the
 * given root view, casts it and stores it on the target; views with a click handler are also kept
 * in this class's own fields. unbind reverses this: it clears the target's fields and removes the
 * click listeners, and may be called only once per binding.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class MeetRemindDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which uses its being null to tell that the
     * bindings were already cleared.
     */
    private MeetRemindDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener; the target field holds the same view
     * under its own name.
     */
    private View viewBack;

    private View viewMoreFi;

    private View viewSmallSignTv;

    private View viewBigSignTv;

    private View viewLaterSignTv;

    private View viewCommentTv;

    private View viewEditTv;

    private View viewCancelTv;

    private View viewRefuseTv;

    /**
     * Each lookup throws if the id is missing from source, so a layout without one of these ids
     * fails here rather than later with a null field; the quoted text names the field in that
     * error.
     */
    public MeetRemindDetailActivity_ViewBinding(final MeetRemindDetailActivity target, View source) {
        this.target = target;

        // Reused for every clickable view: it first receives the lookup, then the cast copy is
        // stored on the target and the raw view in this class's field.
        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
        target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
        viewBack = view;
        // ButterKnife's debouncing listener ignores a click that follows too closely after one it
        // has let through, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every one of these listeners calls the same target.onClick, which has to tell
                // the views apart by the view it is given.
                target.onClick(p0);
            }
        });
        // Views without a click handler are looked up and cast in one step and are not kept here,
        // since unbind only needs to null the target's field.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.more_fi, "field 'moreFi' and method 'onClick'");
        target.moreFi = Utils.castView(view, R.id.more_fi, "field 'moreFi'", FontIcon.class);
        viewMoreFi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a plain View, so no cast check is made for this field.
        target.staffMarkTv = Utils.findRequiredView(source, R.id.staff_mark_tv, "field 'staffMarkTv'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'recyclerView'", AutoLoadRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.small_sign_tv, "field 'smallSignTv' and method 'onClick'");
        target.smallSignTv = Utils.castView(view, R.id.small_sign_tv, "field 'smallSignTv'", TextView.class);
        viewSmallSignTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.big_sign_tv, "field 'bigSignTv' and method 'onClick'");
        target.bigSignTv = Utils.castView(view, R.id.big_sign_tv, "field 'bigSignTv'", TextView.class);
        viewBigSignTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.signDialogRootLayout = Utils.findRequiredViewAsType(source, R.id.sign_dialog_root_layout, "field 'signDialogRootLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.later_sign_tv, "field 'laterSignTv' and method 'onClick'");
        target.laterSignTv = Utils.castView(view, R.id.later_sign_tv, "field 'laterSignTv'", TextView.class);
        viewLaterSignTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onClick'");
        target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
        viewCommentTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottomTopLine = Utils.findRequiredView(source, R.id.bottom_top_line, "field 'bottomTopLine'");
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'bottomContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        viewCancelTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cancelVerticalLine = Utils.findRequiredView(source, R.id.cancel_vertical_line, "field 'cancelVerticalLine'");
        view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onClick'");
        target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
        viewEditTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.editVerticalLine = Utils.findRequiredView(source, R.id.edit_vertical_line, "field 'editVerticalLine'");
        view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'refuseTv' and method 'onClick'");
        target.refuseTv = Utils.castView(view, R.id.refuse_tv, "field 'refuseTv'", TextView.class);
        viewRefuseTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.refuseVerticalLine = Utils.findRequiredView(source, R.id.refuse_vertical_line, "field 'refuseVerticalLine'");
    }

    /**
     * Leaves the bindings unusable: a second call throws, and a click after this no longer reaches
     * the activity.
     */
    @Override
    public void unbind() {
        MeetRemindDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding is marked as released before any of the target's fields
        // are touched.
        this.target = null;

        // Nulling each field drops the activity's references to the views, so code in the activity
        // that touches them after unbind sees null.
        target.backFi = null;
        target.titleTv = null;
        target.moreFi = null;
        target.staffMarkTv = null;
        target.recyclerView = null;
        target.smallSignTv = null;
        target.bigSignTv = null;
        target.signDialogRootLayout = null;
        target.laterSignTv = null;
        target.commentTv = null;
        target.bottomTopLine = null;
        target.bottomLayout = null;
        target.bottomContainer = null;
        target.cancelTv = null;
        target.cancelVerticalLine = null;
        target.editTv = null;
        target.editVerticalLine = null;
        target.refuseTv = null;
        target.refuseVerticalLine = null;

        // Removing each listener drops the view's link back to the activity, which the anonymous
        // listener holds through target.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMoreFi.setOnClickListener(null);
        viewMoreFi = null;
        viewSmallSignTv.setOnClickListener(null);
        viewSmallSignTv = null;
        viewBigSignTv.setOnClickListener(null);
        viewBigSignTv = null;
        viewLaterSignTv.setOnClickListener(null);
        viewLaterSignTv = null;
        viewCommentTv.setOnClickListener(null);
        viewCommentTv = null;
        viewEditTv.setOnClickListener(null);
        viewEditTv = null;
        viewCancelTv.setOnClickListener(null);
        viewCancelTv = null;
        viewRefuseTv.setOnClickListener(null);
        viewRefuseTv = null;
    }
}
