/*
 * Connects a DialAdapter key holder to its layout by finding the txt_number view and storing it in
 * txtNumber; unbind clears the field, and a second unbind throws.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class DialAdapter$DialHolder_ViewBinding implements Unbinder {
    private DialAdapter.DialHolder target;

    public DialAdapter$DialHolder_ViewBinding(DialAdapter.DialHolder target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a FontIcon.
        target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", FontIcon.class);
    }

    @Override
    public void unbind() {
        DialAdapter.DialHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtNumber = null;
    }
}
