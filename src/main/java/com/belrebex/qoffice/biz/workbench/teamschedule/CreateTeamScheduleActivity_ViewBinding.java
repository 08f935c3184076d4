/*
 * Binds the views of the create team schedule screen to the fields of a CreateTeamScheduleActivity
 * and later releases them. The constructor looks up each required view in the source view, casts
 * it to its field's type and stores it on the target. The back and right text views also get
 * debounced click listeners that both call the target's single onClick. unbind must come after
 * construction and only once: it clears every field it set, removes both listeners and drops the
 * target.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.LimitEditText;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.biz.workbench.widget.SelectStringView;
import com.belrebex.qoffice.biz.workbench.widget.SelectTimeView;
import com.belrebex.sscy.R;

public class CreateTeamScheduleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and uses that to reject a
     * second call.
     */
    private CreateTeamScheduleActivity target;

    /**
     * Kept only so unbind can remove the click listener set on the back view.
     */
    private View viewBack;

    private View viewRightTv;

    /**
     * Each findRequired call throws if the id is absent from source or the view has the wrong
     * type, so a layout change that drops one of these ids fails here rather than leaving a null
     * field. The quoted strings only name the field in that error.
     */
    public CreateTeamScheduleActivity_ViewBinding(final CreateTeamScheduleActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
        target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
        viewBack = view;
        // Both clickable views route to the same target.onClick, so that method must tell them
        // apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
        target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.memberView = Utils.findRequiredViewAsType(source, R.id.member_view, "field 'memberView'", SelectMemberView.class);
        target.leaderView = Utils.findRequiredViewAsType(source, R.id.leader_view, "field 'leaderView'", SelectMemberView.class);
        target.selectTimeView = Utils.findRequiredViewAsType(source, R.id.select_tiem_view, "field 'selectTimeView'", SelectTimeView.class);
        target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
        target.remindSwitchBtn = Utils.findRequiredViewAsType(source, R.id.remind_switch_btn, "field 'remindSwitchBtn'", SwitchButton.class);
        target.remindTimeTv = Utils.findRequiredViewAsType(source, R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
        target.remindTimeLayout = Utils.findRequiredViewAsType(source, R.id.remind_time_layout, "field 'remindTimeLayout'", RelativeLayout.class);
        target.remindTypeLayout = Utils.findRequiredViewAsType(source, R.id.remind_type_layout, "field 'remindTypeLayout'", SelectStringView.class);
        target.remindLayout = Utils.findRequiredViewAsType(source, R.id.remind_layout, "field 'remindLayout'", LinearLayout.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", LimitEditText.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", LimitEditText.class);
        // These three are bound as plain View, so the target's fields may be of any View type.
        target.selectDeptLayout = Utils.findRequiredView(source, R.id.select_dept_layout, "field 'selectDeptLayout'");
        target.selectDept = Utils.findRequiredView(source, R.id.select_dept, "field 'selectDept'");
        target.deptLayout = Utils.findRequiredView(source, R.id.dept_layout, "field 'deptLayout'");
    }

    @Override
    public void unbind() {
        CreateTeamScheduleActivity target = this.target;
        // A second unbind finds target already null and throws, so the owner must call it once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the activity even if a later
        // step throws.
        this.target = null;

        target.backFi = null;
        target.titleTv = null;
        target.rightTv = null;
        target.memberView = null;
        target.leaderView = null;
        target.selectTimeView = null;
        target.addressEt = null;
        target.remindSwitchBtn = null;
        target.remindTimeTv = null;
        target.remindTimeLayout = null;
        target.remindTypeLayout = null;
        target.remindLayout = null;
        target.contentEt = null;
        target.remarkEt = null;
        target.selectDeptLayout = null;
        target.selectDept = null;
        target.deptLayout = null;

        // Listeners are removed so the views no longer reach the activity through the anonymous
        // classes, which capture target.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
    }
}
