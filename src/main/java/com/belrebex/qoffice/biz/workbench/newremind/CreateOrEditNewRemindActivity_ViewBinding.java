/*
 * Connects the views of the reminder create/edit layout to fields of
 * CreateOrEditNewRemindActivity, and clears those fields again. The constructor looks each view up
 * by id in source and casts it. Butterknife's findRequiredViewAsType throws when an id is missing
 * or of the wrong type, so the layout must contain all twelve views. unbind may run once; after
 * it, every view field of the target is null.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.qoffice.widget.NotifyWayItemView;
import com.belrebex.sscy.R;

public class CreateOrEditNewRemindActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and uses that to detect a second call.
     */
    private CreateOrEditNewRemindActivity target;

    public CreateOrEditNewRemindActivity_ViewBinding(final CreateOrEditNewRemindActivity target, View source) {
        this.target = target;

        target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
        // The title is looked up with an id from another package's R class, not this app's.
        target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", SmileEditText.class);
        target.textLimitTv = Utils.findRequiredViewAsType(source, R.id.text_limit_tv, "field 'textLimitTv'", TextView.class);
        target.remindTimeLayout = Utils.findRequiredViewAsType(source, R.id.remind_time_layout, "field 'remindTimeLayout'", CommonItemView.class);
        target.remindTypeLayout = Utils.findRequiredViewAsType(source, R.id.remind_type_layout, "field 'remindTypeLayout'", NotifyWayItemView.class);
        target.hideTv = Utils.findRequiredViewAsType(source, R.id.hide_tv, "field 'hideTv'", TextView.class);
        target.showMoreLayout = Utils.findRequiredViewAsType(source, R.id.show_more_layout, "field 'showMoreLayout'", LinearLayout.class);
        target.repeatLayout = Utils.findRequiredViewAsType(source, R.id.repeat_layout, "field 'repeatLayout'", CommonItemView.class);
        target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", SelectMemberView.class);
    }

    @Override
    public void unbind() {
        CreateOrEditNewRemindActivity target = this.target;
        // A second unbind throws IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released with the layout while the activity object
        // lives on.
        target.backFi = null;
        target.titleTv = null;
        target.rightTv = null;
        target.scrollView = null;
        target.contentEt = null;
        target.textLimitTv = null;
        target.remindTimeLayout = null;
        target.remindTypeLayout = null;
        target.hideTv = null;
        target.showMoreLayout = null;
        target.repeatLayout = null;
        target.membersLayout = null;
    }
}
