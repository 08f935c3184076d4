/*
 * Binds the title holder's single text view by id and nulls it on unbind; a second unbind throws
 * because the target is cleared first.
 */
package com.belrebex.qoffice.biz.meetingroom.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class ChooseRoomAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    private ChooseRoomAdapter.TitleViewHolder target;

    public ChooseRoomAdapter$TitleViewHolder_ViewBinding(ChooseRoomAdapter.TitleViewHolder target, View source) {
        this.target = target;

        // Throws if the inflated title layout lacks this id or the view there is not a TextView.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseRoomAdapter.TitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
    }
}
