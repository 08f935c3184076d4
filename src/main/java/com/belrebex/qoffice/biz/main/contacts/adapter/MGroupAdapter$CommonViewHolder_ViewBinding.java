/*
 * Base group-row binding that subclass bindings extend; unbind clears its three fields and the
 * target, and may run only once.
 */
package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * Binds the name, count and department icon of a group row. Each required lookup throws if its id
 * is missing.
 */
public class MGroupAdapter$CommonViewHolder_ViewBinding implements Unbinder {
    private MGroupAdapter.CommonViewHolder target;

    public MGroupAdapter$CommonViewHolder_ViewBinding(MGroupAdapter.CommonViewHolder target, View source) {
        this.target = target;

        // The ids come from com.belrebex.base.R, so the row layout must use that module's ids.
        target.name = Utils.findRequiredViewAsType(source, R.id.group_item_name, "field 'name'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.group_item_count, "field 'count'", TextView.class);
        target.departmentIcon = Utils.findRequiredViewAsType(source, R.id.group_item_icon, "field 'departmentIcon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MGroupAdapter.CommonViewHolder target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.count = null;
        target.departmentIcon = null;
    }
}
