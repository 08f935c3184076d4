/*
 * Wires the views of the event create-or-edit screen into the fields of
 * CreateOrEditCalendarActivity and clears them again. The constructor looks up each view by id
 * under source and assigns it to the matching field, and unbind sets all sixteen fields back to
 * null. The activity can use these fields only between construction and unbind, and unbind may be
 * called just once.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.qoffice.widget.NotifyWayItemView;
import com.belrebex.qoffice.widget.StartAndEndTimeLayout;
import com.belrebex.sscy.R;

public class CreateOrEditCalendarActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the binding as cleared.
     */
    private CreateOrEditCalendarActivity target;

    public CreateOrEditCalendarActivity_ViewBinding(final CreateOrEditCalendarActivity target, View source) {
        this.target = target;

        // Each lookup is required: Butter Knife's Utils throws an IllegalStateException naming the
        // quoted field when the id is missing from the layout or the view has a different class.
        target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
        // The title id comes from com.hpplay.link.R rather than the app's R, so the layout must
        // contain a view with that id.
        target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.textLimitTv = Utils.findRequiredViewAsType(source, R.id.text_limit_tv, "field 'textLimitTv'", TextView.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", SmileEditText.class);
        target.wholeDaySbtn = Utils.findRequiredViewAsType(source, R.id.whole_day_sbtn, "field 'wholeDaySbtn'", SwitchButton.class);
        target.startAndEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.start_and_end_time_layout, "field 'startAndEndTimeLayout'", StartAndEndTimeLayout.class);
        target.remindLayout = Utils.findRequiredViewAsType(source, R.id.remind_layout, "field 'remindLayout'", CommonItemView.class);
        target.notifyLayout = Utils.findRequiredViewAsType(source, R.id.notify_layout, "field 'notifyLayout'", NotifyWayItemView.class);
        target.hideTv = Utils.findRequiredViewAsType(source, R.id.hide_tv, "field 'hideTv'", TextView.class);
        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
        target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", CommonItemView.class);
        target.selectMemberView = Utils.findRequiredViewAsType(source, R.id.select_member_view, "field 'selectMemberView'", SelectMemberView.class);
        target.descEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'descEt'", SmileEditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CreateOrEditCalendarActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        // Setting every view field to null keeps the activity from holding on to the views once
        // the layout is gone.
        target.backFi = null;
        target.titleTv = null;
        target.rightTv = null;
        target.textLimitTv = null;
        target.contentEt = null;
        target.wholeDaySbtn = null;
        target.startAndEndTimeLayout = null;
        target.remindLayout = null;
        target.notifyLayout = null;
        target.hideTv = null;
        target.moreLayout = null;
        target.locationLayout = null;
        target.selectMemberView = null;
        target.descEt = null;
        target.scrollView = null;
        target.textInputLayout = null;
    }
}
