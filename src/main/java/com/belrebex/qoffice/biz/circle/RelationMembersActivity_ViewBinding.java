/*
 * Binds the rv_list view to RelationMembersActivity.mRecyclerView and clears it on unbind. A
 * missing or wrongly typed view makes the constructor throw, and calling unbind twice throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.circle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class RelationMembersActivity_ViewBinding implements Unbinder {
    private RelationMembersActivity target;

    @UiThread
    public RelationMembersActivity_ViewBinding(RelationMembersActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RelationMembersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
