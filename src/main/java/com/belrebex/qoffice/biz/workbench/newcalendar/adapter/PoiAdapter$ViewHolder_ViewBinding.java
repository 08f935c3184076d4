/*
 * Butter Knife binding for PoiAdapter.ViewHolder: the constructor looks up the address text,
 * description text and divider in the row view and stores them in the holder's fields, failing if
 * any id is missing. unbind nulls those fields and may run only once.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class PoiAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PoiAdapter.ViewHolder target;

    public PoiAdapter$ViewHolder_ViewBinding(PoiAdapter.ViewHolder target, View source) {
        this.target = target;

        // Fields
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'",
                TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
        target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    }

    @Override
    public void unbind() {
        PoiAdapter.ViewHolder target = this.target;
        // target is cleared below, so a second unbind finds null and throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.addressTv = null;
        target.descTv = null;
        target.divideLine = null;
    }
}
