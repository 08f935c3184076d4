/*
 * Binds TrailRecordActivity's views. The constructor looks up the required rv_record view in
 * source and assigns it to mRecyclerView. unbind clears that field and drops the target.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class TrailRecordActivity_ViewBinding implements Unbinder {
    private TrailRecordActivity target;

    public TrailRecordActivity_ViewBinding(TrailRecordActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        TrailRecordActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of silently
        // succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
    }
}
