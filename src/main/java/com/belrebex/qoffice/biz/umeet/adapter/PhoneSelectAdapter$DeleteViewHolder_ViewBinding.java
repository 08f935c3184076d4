/*
 * Looks up the delete cell's icon and label by id in its view and stores them on the
 * DeleteViewHolder, and unbind clears both fields and the target.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class PhoneSelectAdapter$DeleteViewHolder_ViewBinding implements Unbinder {
    private PhoneSelectAdapter.DeleteViewHolder target;

    public PhoneSelectAdapter$DeleteViewHolder_ViewBinding(PhoneSelectAdapter.DeleteViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has another view type, so the
        // shared option layout must contain both views.
        target.optionFi = Utils.findRequiredViewAsType(source, R.id.option_fi, "field 'optionFi'", FontIcon.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PhoneSelectAdapter.DeleteViewHolder target = this.target;
        // A second unbind throws, since the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.optionFi = null;
        target.nameTv = null;

        this.target = null;
    }
}
