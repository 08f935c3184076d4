/*
 * Connects a CreateOrEditTeamRemindActivity to the views of its layout: the constructor looks up
 * each required view by id, stores it in the activity's field, and routes the clicks of seven
 * views to the activity's single onClick. Those seven views are also kept here so unbind can
 * detach their listeners. unbind then clears every field the constructor set, so the activity must
 * not touch those views afterwards. The binding can be unbound once; a second call throws.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.sscy.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CreateOrEditTeamRemindActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeat call is detected.
     */
    private CreateOrEditTeamRemindActivity target;

    /**
     * Keeps the back view so unbind can remove its click listener; each view field below plays the
     * same role for its own clickable view.
     */
    private View viewBack;

    private View viewRightTv;

    private View viewTeamMsgRemindTv;

    private View viewTeamPhoneRemindTv;

    private View viewTeamAppRemindTv;

    private View viewMembersLayout;

    private View viewSendTimeLayout;

    /**
     * source is the root that is searched for every id. Each lookup throws at once when the id is
     * absent or the view has the wrong class, so a layout mismatch shows up when the screen opens
     * rather than at the first use of a field.
     */
    public CreateOrEditTeamRemindActivity_ViewBinding(final CreateOrEditTeamRemindActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text is used only in the exception message when the view is missing, naming
        // both the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
        // castView checks the found view against FontIcon before it is assigned to backFi.
        target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
        viewBack = view;
        // DebouncingOnClickListener filters out a click that follows an accepted one too quickly,
        // so a double tap reaches onClick once; doClick passes the clicked view on, letting the
        // activity switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title bar's right-hand text is both a field and a click target, and like the others
        // it forwards to the shared onClick.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
        target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which does the lookup and the
        // class check in one call.
        target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", LinearLayout.class);
        target.textLimitTv = Utils.findRequiredViewAsType(source, R.id.text_limit_tv, "field 'textLimitTv'", TextView.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", SmileEditText.class);
        target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", RecordProgressView.class);
        target.teamPartLayout = Utils.findRequiredViewAsType(source, R.id.team_part_layout, "field 'teamPartLayout'", LinearLayout.class);
        // The message, phone and app channel views are each clickable and all funnel into the same
        // onClick.
        view = Utils.findRequiredView(source, R.id.team_msg_remind_tv, "field 'teamMsgRemindTv' and method 'onClick'");
        target.teamMsgRemindTv = Utils.castView(view, R.id.team_msg_remind_tv, "field 'teamMsgRemindTv'", TextView.class);
        viewTeamMsgRemindTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.team_phone_remind_tv, "field 'teamPhoneRemindTv' and method 'onClick'");
        target.teamPhoneRemindTv = Utils.castView(view, R.id.team_phone_remind_tv, "field 'teamPhoneRemindTv'", TextView.class);
        viewTeamPhoneRemindTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.team_app_remind_tv, "field 'teamAppRemindTv' and method 'onClick'");
        target.teamAppRemindTv = Utils.castView(view, R.id.team_app_remind_tv, "field 'teamAppRemindTv'", TextView.class);
        viewTeamAppRemindTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The whole members row is the click target, while the avatars, count and add icon inside
        // it are bound only as fields.
        view = Utils.findRequiredView(source, R.id.members_layout, "field 'membersLayout' and method 'onClick'");
        target.membersLayout = Utils.castView(view, R.id.members_layout, "field 'membersLayout'", LinearLayout.class);
        viewMembersLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
        target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
        target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
        target.membersCountTv = Utils.findRequiredViewAsType(source, R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
        target.addMemberFi = Utils.findRequiredViewAsType(source, R.id.add_member_fi, "field 'addMemberFi'", FontIcon.class);
        target.timingSendLayout = Utils.findRequiredViewAsType(source, R.id.timing_send_layout, "field 'timingSendLayout'", RelativeLayout.class);
        // The switch gets no listener here, so any reaction to toggling it has to live in the
        // activity.
        target.timingSendSbtn = Utils.findRequiredViewAsType(source, R.id.timing_send_sbtn, "field 'timingSendSbtn'", SwitchButton.class);
        // The send-time row is the last clickable view; its text and arrow beneath are plain
        // fields.
        view = Utils.findRequiredView(source, R.id.send_time_layout, "field 'sendTimeLayout' and method 'onClick'");
        target.sendTimeLayout = Utils.castView(view, R.id.send_time_layout, "field 'sendTimeLayout'", RelativeLayout.class);
        viewSendTimeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sendTimeTv = Utils.findRequiredViewAsType(source, R.id.send_time_tv, "field 'sendTimeTv'", TextView.class);
        target.sendTimeArrowIv = Utils.findRequiredViewAsType(source, R.id.send_time_arrow_iv, "field 'sendTimeArrowIv'", FontIcon.class);
        target.fromLayout = Utils.findRequiredViewAsType(source, R.id.from_layout, "field 'fromLayout'", RelativeLayout.class);
        target.fromIconView = Utils.findRequiredViewAsType(source, R.id.from_icon_view, "field 'fromIconView'", SimpleDraweeView.class);
        target.fromTitleTv = Utils.findRequiredViewAsType(source, R.id.from_title_tv, "field 'fromTitleTv'", TextView.class);
        // from_content_tv is bound as a FontIcon, so the activity's fromContentTv field must be
        // FontIcon or a supertype of it for this assignment to compile.
        target.fromContentTv = Utils.findRequiredViewAsType(source, R.id.from_content_tv, "field 'fromContentTv'", FontIcon.class);
    }

    @Override
    public void unbind() {
        CreateOrEditTeamRemindActivity target = this.target;
        // Guards against a second unbind: the first call leaves this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any field is touched, so the guard above trips on every later call.
        this.target = null;

        // Every field the constructor assigned is reset to null, clickable ones included, so
        // activity code running after unbind sees nulls.
        target.backFi = null;
        target.rightTv = null;
        target.titleTv = null;
        target.scrollView = null;
        target.textInputLayout = null;
        target.textLimitTv = null;
        target.contentEt = null;
        target.recordView = null;
        target.teamPartLayout = null;
        target.teamMsgRemindTv = null;
        target.teamPhoneRemindTv = null;
        target.teamAppRemindTv = null;
        target.membersLayout = null;
        target.member1AvatarView = null;
        target.member2AvatarView = null;
        target.member3AvatarView = null;
        target.membersCountTv = null;
        target.addMemberFi = null;
        target.timingSendLayout = null;
        target.timingSendSbtn = null;
        target.sendTimeLayout = null;
        target.sendTimeTv = null;
        target.sendTimeArrowIv = null;
        target.fromLayout = null;
        target.fromIconView = null;
        target.fromTitleTv = null;
        target.fromContentTv = null;

        // Removing each listener before dropping the stored view keeps a view that outlives the
        // activity from calling target.onClick after unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
        viewTeamMsgRemindTv.setOnClickListener(null);
        viewTeamMsgRemindTv = null;
        viewTeamPhoneRemindTv.setOnClickListener(null);
        viewTeamPhoneRemindTv = null;
        viewTeamAppRemindTv.setOnClickListener(null);
        viewTeamAppRemindTv = null;
        viewMembersLayout.setOnClickListener(null);
        viewMembersLayout = null;
        viewSendTimeLayout.setOnClickListener(null);
        viewSendTimeLayout = null;
    }
}
