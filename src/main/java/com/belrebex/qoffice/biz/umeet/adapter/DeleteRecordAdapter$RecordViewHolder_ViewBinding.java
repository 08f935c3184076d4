/*
 * Connects a DeleteRecordAdapter row holder to its layout: the constructor finds five views by id
 * and stores them in the holder's fields, and unbind clears them again. Each lookup throws if its
 * view is missing or of another type.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class DeleteRecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
    private DeleteRecordAdapter.RecordViewHolder target;

    public DeleteRecordAdapter$RecordViewHolder_ViewBinding(DeleteRecordAdapter.RecordViewHolder target, View source) {
        this.target = target;

        // The description string names the field, so a failed lookup reports which one.
        target.inOrOut = Utils.findRequiredViewAsType(source, R.id.in_or_out, "field 'inOrOut'", FontIcon.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.phone_record_title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.phone_record_desc, "field 'desc'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.phone_record_icon, "field 'icon'", FontIcon.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.phone_record_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        DeleteRecordAdapter.RecordViewHolder target = this.target;
        // A second unbind throws, since the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inOrOut = null;
        target.title = null;
        target.desc = null;
        target.icon = null;
        target.time = null;
    }
}
