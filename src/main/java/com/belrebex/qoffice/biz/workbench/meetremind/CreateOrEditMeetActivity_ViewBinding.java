/*
 * Connects a CreateOrEditMeetActivity to its layout. The constructor finds each required view
 * under source by id and stores it in the activity's field. Eleven of these views also get a
 * debouncing click listener that forwards to the activity's single onClick(View), which must tell
 * them apart by the view passed in. The clickable views are kept in the view* fields so unbind()
 * can later null every activity field, detach those listeners and clear this binder; unbind() may
 * run only once and throws on a second call.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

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
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.sscy.R;

public class CreateOrEditMeetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value here means the bindings are already
     * cleared.
     */
    private CreateOrEditMeetActivity target;

    /**
     * Each view* field holds a view that the constructor gave a listener, and is kept only for
     * unbind.
     */
    private View viewBack;

    private View viewMembersLayout;

    private View viewAddressLayout;

    private View viewInputLayout;

    private View viewContentEt;

    private View viewAddAttachTv;

    private View viewRemindTimeLayout;

    private View viewRightTv;

    private View viewMsgRemindTv;

    private View viewPhoneRemindTv;

    private View viewAppRemindTv;

    /**
     * If any required id is missing from source, or its view has an incompatible type, the
     * constructor throws with the quoted description; fields assigned before that point stay set
     * on the activity.
     */
    public CreateOrEditMeetActivity_ViewBinding(final CreateOrEditMeetActivity target, View source) {
        this.target = target;

        View view;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        // When a view is both a field and a click target, it is found once as a plain View, then
        // cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
        target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
        viewBack = view;
        // Clicks go through DebouncingOnClickListener, which drops rapid repeats, and then to
        // onClick with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title is a field only and gets no listener.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        // The members row is clickable; the avatars and the count inside it are bound separately
        // further down.
        view = Utils.findRequiredView(source, R.id.members_layout, "field 'membersLayout' and method 'onClick'");
        target.membersLayout = Utils.castView(view, R.id.members_layout, "field 'membersLayout'", LinearLayout.class);
        viewMembersLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The start and end time rows and their texts are bound as fields only, with no listener
        // attached here.
        target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.start_time_layout, "field 'startTimeLayout'", LinearLayout.class);
        target.startTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.start_time_title_tv, "field 'startTimeTitleTv'", TextView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
        target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.end_time_layout, "field 'endTimeLayout'", LinearLayout.class);
        target.endTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.end_time_title_tv, "field 'endTimeTitleTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onClick'");
        target.addressLayout = Utils.castView(view, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
        viewAddressLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", RecordProgressView.class);
        // The content editor also forwards taps to onClick, so the activity sees a click on the
        // text field itself.
        view = Utils.findRequiredView(source, R.id.content_et, "field 'contentEt' and method 'onClick'");
        target.contentEt = Utils.castView(view, R.id.content_et, "field 'contentEt'", SmileEditText.class);
        viewContentEt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textLimitTv = Utils.findRequiredViewAsType(source, R.id.text_limit_tv, "field 'textLimitTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_attach_tv, "field 'addAttachTv' and method 'onClick'");
        target.addAttachTv = Utils.castView(view, R.id.add_attach_tv, "field 'addAttachTv'", TextView.class);
        viewAddAttachTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.attachFileLayout = Utils.findRequiredViewAsType(source, R.id.attach_file_layout, "field 'attachFileLayout'", LinearLayout.class);
        // Three fixed avatar slots plus a count text; the binder only finds them and does not
        // decide what fills them.
        target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
        target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
        target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
        target.membersCountTv = Utils.findRequiredViewAsType(source, R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
        target.addMemberFi = Utils.findRequiredViewAsType(source, R.id.add_member_fi, "field 'addMemberFi'", FontIcon.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        // The id is spelled choose_Type, with a capital T, and must match the layout exactly.
        target.chooseType = Utils.findRequiredViewAsType(source, R.id.choose_Type, "field 'chooseType'", ChooseType.class);
        // The remind-time row is clickable through onClick; its text, arrow and bottom line below
        // are fields only.
        view = Utils.findRequiredView(source, R.id.remind_time_layout, "field 'remindTimeLayout' and method 'onClick'");
        target.remindTimeLayout = Utils.castView(view, R.id.remind_time_layout, "field 'remindTimeLayout'", RelativeLayout.class);
        viewRemindTimeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.remindTimeTv = Utils.findRequiredViewAsType(source, R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
        // Found as plain Views with no cast, so any view type under these ids is accepted.
        target.remindTimeArrowIv = Utils.findRequiredView(source, R.id.remind_time_arrow_iv, "field 'remindTimeArrowIv'");
        target.remindBottomLine = Utils.findRequiredView(source, R.id.remind_bottom_line, "field 'remindBottomLine'");
        // The three remind-channel texts share onClick like every other listener here, so the
        // activity must compare the view it receives.
        view = Utils.findRequiredView(source, R.id.msg_remind_tv, "field 'msgRemindTv' and method 'onClick'");
        target.msgRemindTv = Utils.castView(view, R.id.msg_remind_tv, "field 'msgRemindTv'", TextView.class);
        viewMsgRemindTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_remind_tv, "field 'phoneRemindTv' and method 'onClick'");
        target.phoneRemindTv = Utils.castView(view, R.id.phone_remind_tv, "field 'phoneRemindTv'", TextView.class);
        viewPhoneRemindTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_remind_tv, "field 'appRemindTv' and method 'onClick'");
        target.appRemindTv = Utils.castView(view, R.id.app_remind_tv, "field 'appRemindTv'", TextView.class);
        viewAppRemindTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From mailSbtn on, the remaining views are fields only.
        target.mailSbtn = Utils.findRequiredViewAsType(source, R.id.mail_sbtn, "field 'mailSbtn'", SwitchButton.class);
        target.mailLayout = Utils.findRequiredViewAsType(source, R.id.mail_layout, "field 'mailLayout'", RelativeLayout.class);
        target.needMoreView = Utils.findRequiredViewAsType(source, R.id.need_more_view, "field 'needMoreView'", CommonItemView.class);
        target.recorderView = Utils.findRequiredViewAsType(source, R.id.recorder_view, "field 'recorderView'", SelectMemberView.class);
        target.selectPersonTitleTv = Utils.findRequiredViewAsType(source, R.id.select_person_title_tv, "field 'selectPersonTitleTv'", TextView.class);
        target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", RelativeLayout.class);
        // input_layout and right_tv are click targets with no field on the activity; only the
        // view* fields keep them.
        view = Utils.findRequiredView(source, R.id.input_layout, "method 'onClick'");
        viewInputLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
        viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the activity's fields first, then the listeners, so the activity no longer refers to
     * these views and the views no longer refer to the activity through the listeners.
     */
    @Override
    public void unbind() {
        CreateOrEditMeetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled up front, so a repeat call hits the check above.
        this.target = null;

        // Every field set in the constructor is nulled here; a field added to one list must be
        // added to the other.
        target.scrollView = null;
        target.backFi = null;
        target.titleTv = null;
        target.membersLayout = null;
        target.startTimeLayout = null;
        target.startTimeTitleTv = null;
        target.startTimeTv = null;
        target.endTimeLayout = null;
        target.endTimeTitleTv = null;
        target.endTimeTv = null;
        target.addressLayout = null;
        target.recordView = null;
        target.contentEt = null;
        target.textLimitTv = null;
        target.addAttachTv = null;
        target.attachFileLayout = null;
        target.member1AvatarView = null;
        target.member2AvatarView = null;
        target.member3AvatarView = null;
        target.membersCountTv = null;
        target.addMemberFi = null;
        target.addressTv = null;
        target.chooseType = null;
        target.remindTimeLayout = null;
        target.remindTimeTv = null;
        target.remindTimeArrowIv = null;
        target.remindBottomLine = null;
        target.msgRemindTv = null;
        target.phoneRemindTv = null;
        target.appRemindTv = null;
        target.mailSbtn = null;
        target.mailLayout = null;
        target.needMoreView = null;
        target.recorderView = null;
        target.selectPersonTitleTv = null;
        target.timeLayout = null;

        // Removing the listeners needs the view* fields, because input_layout and right_tv have no
        // activity field to reach them through.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMembersLayout.setOnClickListener(null);
        viewMembersLayout = null;
        viewAddressLayout.setOnClickListener(null);
        viewAddressLayout = null;
        viewInputLayout.setOnClickListener(null);
        viewInputLayout = null;
        viewContentEt.setOnClickListener(null);
        viewContentEt = null;
        viewAddAttachTv.setOnClickListener(null);
        viewAddAttachTv = null;
        viewRemindTimeLayout.setOnClickListener(null);
        viewRemindTimeLayout = null;
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
        viewMsgRemindTv.setOnClickListener(null);
        viewMsgRemindTv = null;
        viewPhoneRemindTv.setOnClickListener(null);
        viewPhoneRemindTv = null;
        viewAppRemindTv.setOnClickListener(null);
        viewAppRemindTv = null;
    }
}
