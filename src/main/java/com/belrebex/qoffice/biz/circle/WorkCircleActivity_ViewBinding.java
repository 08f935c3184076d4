/*
 * Connects WorkCircleActivity's fields to views by id and wires two debounced click handlers:
 * add_circle calls addCircle and comment_send calls sendComment. The two clicked views are kept so
 * that unbind can detach their listeners. Required lookups throw if an id is missing or the view
 * has the wrong type.
 */
package com.belrebex.qoffice.biz.circle;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.tipsview.TipsView;
import com.belrebex.sscy.R;

public class WorkCircleActivity_ViewBinding implements Unbinder {
    private WorkCircleActivity target;

    private View addCircleView;
    private View commentSendView;

    @UiThread
    public WorkCircleActivity_ViewBinding(final WorkCircleActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mBottomContainer = Utils.findRequiredView(source, R.id.bottomContainer, "field 'mBottomContainer'");
        target.mEdComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEdComment'", EditText.class);
        // The add_circle view serves both as the mFiAddCircle field, cast to FontIcon, and as the
        // click source for addCircle.
        View view = Utils.findRequiredView(source, R.id.add_circle, "field 'mFiAddCircle' and method 'addCircle'");
        target.mFiAddCircle = Utils.castView(view, R.id.add_circle, "field 'mFiAddCircle'", FontIcon.class);
        addCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCircle();
            }
        });
        target.mRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'mRoot'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'mTvTitle'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_circle, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tiv_mask, "field 'mTipsView'", TipsView.class);
        // comment_send has no field; it is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.comment_send, "method 'sendComment'");
        commentSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendComment();
            }
        });
    }

    @Override
    public void unbind() {
        WorkCircleActivity target = this.target;
        // target is nulled before any clearing, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mBottomContainer = null;
        target.mEdComment = null;
        target.mFiAddCircle = null;
        target.mRoot = null;
        target.mTvTitle = null;
        target.mRefreshLayout = null;
        target.mTipsView = null;

        // The listeners are removed so that the views no longer call back into the activity after
        // unbinding.
        addCircleView.setOnClickListener(null);
        addCircleView = null;
        commentSendView.setOnClickListener(null);
        commentSendView = null;
    }
}
