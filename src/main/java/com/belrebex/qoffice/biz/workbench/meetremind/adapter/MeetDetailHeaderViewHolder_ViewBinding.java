/*
 * Looks up each view of the meeting detail header inside a source view and stores it in the
 * matching field of a MeetDetailHeaderViewHolder, then clears those fields again in unbind. The
 * constructor does every lookup at once, so the layout must contain every listed id or binding
 * fails before the holder can be used. The binding keeps the holder in target between the two
 * calls. unbind may run only once, and after it the holder's view fields are all null.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.core.widget.tagview.FlowLayoutTagView;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.sscy.R;

/**
 * Implements Butter Knife's Unbinder, so whoever builds this binding can later call unbind() to
 * drop the holder's references to the views.
 */
public class MeetDetailHeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is non-null from construction until the first
     * unbind(), and that null is what marks the binding as spent.
     */
    private MeetDetailHeaderViewHolder target;

    /**
     * Binds every field in one pass over source, which must be the inflated header layout. Each
     * lookup is required: if an id is missing, or the view has a different class from the one
     * asked for, Butter Knife throws, and the message names the field from the quoted description.
     * The holder is then left partly bound.
     */
    public MeetDetailHeaderViewHolder_ViewBinding(final MeetDetailHeaderViewHolder target, View source) {
        // Stored before any lookup so that unbind() has a target even for a holder that was bound
        // field by field.
        this.target = target;

        // These first four ids, and host_avatar_view further down, come from com.belrebex.base.R
        // rather than the imported R. Both resource classes must therefore resolve to ids present
        // in the same inflated layout.
        target.dateMonthTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.date_month_tv, "field 'dateMonthTv'", TextView.class);
        target.dateDayTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.date_day_tv, "field 'dateDayTv'", TextView.class);
        target.weekdayTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.weekday_tv, "field 'weekdayTv'", TextView.class);
        target.statusIv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.status_iv, "field 'statusIv'", ImageView.class);
        // From here on, ids without a package prefix come from the imported com.belrebex.sscy.R.
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.timePeriodTv = Utils.findRequiredViewAsType(source, R.id.time_period_tv, "field 'timePeriodTv'", TextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        // Typed lookups cast to the custom widget classes, here FlowLayoutTagView. The layout must
        // declare exactly that class, or a subclass, for the id.
        target.deviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'deviceList'", FlowLayoutTagView.class);
        target.markTv = Utils.findRequiredViewAsType(source, R.id.mark_tv, "field 'markTv'", TextView.class);
        target.timeCountTv = Utils.findRequiredViewAsType(source, R.id.time_count_tv, "field 'timeCountTv'", TextView.class);
        target.contentAttachLayout = Utils.findRequiredViewAsType(source, R.id.content_attach_layout, "field 'contentAttachLayout'", LinearLayout.class);
        target.attachTitleLayout = Utils.findRequiredViewAsType(source, R.id.attach_title_layout, "field 'attachTitleLayout'", RelativeLayout.class);
        target.attachTitleTv = Utils.findRequiredViewAsType(source, R.id.attach_title_tv, "field 'attachTitleTv'", TextView.class);
        // The host avatar is an AvatarImageView, whose id again comes from the base resource
        // class.
        target.hostAvatarView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.host_avatar_view, "field 'hostAvatarView'", AvatarImageView.class);
        target.mailFi = Utils.findRequiredViewAsType(source, R.id.mail_fi, "field 'mailFi'", FontIcon.class);
        target.ownerNameTv = Utils.findRequiredViewAsType(source, R.id.owner_name_tv, "field 'ownerNameTv'", TextView.class);
        target.mailTv = Utils.findRequiredViewAsType(source, R.id.mail_tv, "field 'mailTv'", TextView.class);
        target.mailLayout = Utils.findRequiredViewAsType(source, R.id.mail_layout, "field 'mailLayout'", LinearLayout.class);
        // The record view is bound as a RecordProgressView and, like every field, is kept only
        // until unbind().
        target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", RecordProgressView.class);
        target.phoneRemindFi = Utils.findRequiredViewAsType(source, R.id.phone_remind_fi, "field 'phoneRemindFi'", FontIcon.class);
        target.alertTimeLayout = Utils.findRequiredViewAsType(source, R.id.alert_time_layout, "field 'alertTimeLayout'", LinearLayout.class);
        // The field is named memberNumTv but is bound to the view with id member_statue_tv.
        // Renaming either side changes which view the holder sees.
        target.memberNumTv = Utils.findRequiredViewAsType(source, R.id.member_statue_tv, "field 'memberNumTv'", TextView.class);
        target.phoneRemindTv = Utils.findRequiredViewAsType(source, R.id.phone_remind_tv, "field 'phoneRemindTv'", TextView.class);
        target.msgMailLayout = Utils.findRequiredViewAsType(source, R.id.msg_mail_layout, "field 'msgMailLayout'", LinearLayout.class);
        target.alertTimeTv = Utils.findRequiredViewAsType(source, R.id.alert_time_tv, "field 'alertTimeTv'", TextView.class);
        target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
        target.showQrCodeLayout = Utils.findRequiredViewAsType(source, R.id.show_qr_code_layout, "field 'showQrCodeLayout'", RelativeLayout.class);
        target.publishTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_time_tv, "field 'publishTimeTv'", TextView.class);
        target.msgRemindFi = Utils.findRequiredViewAsType(source, R.id.msg_remind_fi, "field 'msgRemindFi'", FontIcon.class);
        target.numberCodeTv = Utils.findRequiredViewAsType(source, R.id.number_code_tv, "field 'numberCodeTv'", TextView.class);
        target.showNumberCodeLayout = Utils.findRequiredViewAsType(source, R.id.show_number_code_layout, "field 'showNumberCodeLayout'", RelativeLayout.class);
        target.msgRemindTv = Utils.findRequiredViewAsType(source, R.id.msg_remind_tv, "field 'msgRemindTv'", TextView.class);
        target.memberStatusLayout = Utils.findRequiredViewAsType(source, R.id.member_status_layout, "field 'memberStatusLayout'", RelativeLayout.class);
        target.memberArrowIv = Utils.findRequiredViewAsType(source, R.id.member_arrow_iv, "field 'memberArrowIv'", FontIcon.class);
        target.minutesTitleTv = Utils.findRequiredViewAsType(source, R.id.minutes_title_tv, "field 'minutesTitleTv'", TextView.class);
        target.minutesLayout = Utils.findRequiredViewAsType(source, R.id.minutes_layout, "field 'minutesLayout'", RelativeLayout.class);
        target.minutesStatueTv = Utils.findRequiredViewAsType(source, R.id.minutes_statue_tv, "field 'minutesStatueTv'", TextView.class);
        target.openSignTv = Utils.findRequiredViewAsType(source, R.id.open_sign_tv, "field 'openSignTv'", TextView.class);
        target.signStatusLayout = Utils.findRequiredViewAsType(source, R.id.sign_status_layout, "field 'signStatusLayout'", RelativeLayout.class);
        target.signStatusTv = Utils.findRequiredViewAsType(source, R.id.sign_status_tv, "field 'signStatusTv'", TextView.class);
        target.signNumberTv = Utils.findRequiredViewAsType(source, R.id.sign_number_tv, "field 'signNumberTv'", TextView.class);
        target.openSignLayout = Utils.findRequiredViewAsType(source, R.id.open_sign_layout, "field 'openSignLayout'", LinearLayout.class);
        target.recorderCountTv = Utils.findRequiredViewAsType(source, R.id.recorder_count_tv, "field 'recorderCountTv'", TextView.class);
        target.memberStatusesLayout = Utils.findRequiredViewAsType(source, R.id.member_statuses_layout, "field 'memberStatusesLayout'", LinearLayout.class);
        // The unread and refuse rows share the MemberStatusLayout class. They are told apart only
        // by their ids.
        target.unreadStatusLayout = Utils.findRequiredViewAsType(source, R.id.unread_status_layout, "field 'unreadStatusLayout'", MemberStatusLayout.class);
        target.refuseStatusLayout = Utils.findRequiredViewAsType(source, R.id.refuse_status_layout, "field 'refuseStatusLayout'", MemberStatusLayout.class);
        target.recorderLayout = Utils.findRequiredViewAsType(source, R.id.recorder_layout, "field 'recorderLayout'", RelativeLayout.class);
        // CommonItemView is a custom widget. The layout must use that class for staff_view.
        target.staffView = Utils.findRequiredViewAsType(source, R.id.staff_view, "field 'staffView'", CommonItemView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.needLayout = Utils.findRequiredViewAsType(source, R.id.need_layout, "field 'needLayout'", LinearLayout.class);
        // These last four use findRequiredView, which checks only that the id exists and casts
        // nothing. The fields receive plain View references.
        target.needText = Utils.findRequiredView(source, R.id.need_text, "field 'needText'");
        target.sepatateView = Utils.findRequiredView(source, R.id.view_separate, "field 'sepatateView'");
        target.bottomSpace = Utils.findRequiredView(source, R.id.bottom_space, "field 'bottomSpace'");
        target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    }

    @Override
    public void unbind() {
        // Reads the holder into a local first, so the fields can still be cleared after
        // this.target is set to null.
        MeetDetailHeaderViewHolder target = this.target;
        // A second unbind() finds target null and throws IllegalStateException instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even if a later line failed, the binding would already
        // count as unbound.
        this.target = null;

        // Each view field is set to null so the holder keeps no reference to views of a layout
        // that may be discarded.
        target.dateMonthTv = null;
        target.dateDayTv = null;
        target.weekdayTv = null;
        target.statusIv = null;
        target.contentTv = null;
        target.timePeriodTv = null;
        target.locationTv = null;
        target.deviceList = null;
        target.markTv = null;
        target.timeCountTv = null;
        target.contentAttachLayout = null;
        target.attachTitleLayout = null;
        target.attachTitleTv = null;
        target.hostAvatarView = null;
        target.mailFi = null;
        target.ownerNameTv = null;
        target.mailTv = null;
        target.mailLayout = null;
        target.recordView = null;
        target.phoneRemindFi = null;
        target.alertTimeLayout = null;
        target.memberNumTv = null;
        target.phoneRemindTv = null;
        target.msgMailLayout = null;
        target.alertTimeTv = null;
        target.qrCodeIv = null;
        target.showQrCodeLayout = null;
        target.publishTimeTv = null;
        target.msgRemindFi = null;
        target.numberCodeTv = null;
        target.showNumberCodeLayout = null;
        target.msgRemindTv = null;
        target.memberStatusLayout = null;
        target.memberArrowIv = null;
        target.minutesTitleTv = null;
        target.minutesLayout = null;
        target.minutesStatueTv = null;
        target.openSignTv = null;
        target.signStatusLayout = null;
        target.signStatusTv = null;
        target.signNumberTv = null;
        target.openSignLayout = null;
        target.recorderCountTv = null;
        target.memberStatusesLayout = null;
        target.unreadStatusLayout = null;
        target.refuseStatusLayout = null;
        target.recorderLayout = null;
        target.staffView = null;
        target.contentLayout = null;
        target.needLayout = null;
        // The untyped fields bound last are cleared in the same order as they were bound.
        target.needText = null;
        target.sepatateView = null;
        target.bottomSpace = null;
        target.divideLine = null;
    }
}
