/*
 * Binds the calendar detail screen's views onto fields of a CalendarDetailActivity and releases
 * them again. The constructor looks up each view by id inside a source view and assigns it
 * straight into the activity's fields, so it must run before the activity touches any of them.
 * unbind() reverses this by nulling every field and the stored target. A second unbind() call
 * therefore finds no target and throws.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.sscy.R;

/**
 * Implements Butter Knife's Unbinder so the owner can drop all of its view references through one
 * call when the screen goes away.
 */
public class CalendarDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value is the only record that the
     * bindings were already released.
     */
    private CalendarDetailActivity target;

    /**
     * Every lookup searches source by id and casts the result to the given class. A missing id or
     * a wrong view type makes the lookup throw, naming the quoted field, so the layout must
     * contain all of these ids with matching widget types.
     */
    public CalendarDetailActivity_ViewBinding(CalendarDetailActivity target, View source) {
        this.target = target;

        target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
        target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
        target.moreFi = Utils.findRequiredViewAsType(source, R.id.more_fi, "field 'moreFi'", FontIcon.class);
        target.dateMonthTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.date_month_tv, "field 'dateMonthTv'", TextView.class);
        target.dateDayTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.date_day_tv, "field 'dateDayTv'", TextView.class);
        target.weekdayTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.weekday_tv, "field 'weekdayTv'", TextView.class);
        target.statusIv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.status_iv, "field 'statusIv'", ImageView.class);
        target.timePeriodTv = Utils.findRequiredViewAsType(source, R.id.time_period_tv, "field 'timePeriodTv'", TextView.class);
        target.timeCountTv = Utils.findRequiredViewAsType(source, R.id.time_count_tv, "field 'timeCountTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        // These two lookups take no class, so the fields receive plain View references with no
        // cast check.
        target.contentLine = Utils.findRequiredView(source, R.id.content_line, "field 'contentLine'");
        target.addressMapLayout = Utils.findRequiredView(source, R.id.address_map_layout, "field 'addressMapLayout'");
        target.mapTitleTv = Utils.findRequiredViewAsType(source, R.id.map_title_tv, "field 'mapTitleTv'", TextView.class);
        target.ownerNameTv = Utils.findRequiredViewAsType(source, R.id.owner_name_tv, "field 'ownerNameTv'", TextView.class);
        target.publishTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_time_tv, "field 'publishTimeTv'", TextView.class);
        target.remindTimeLayout = Utils.findRequiredViewAsType(source, R.id.remind_time_layout, "field 'remindTimeLayout'", LinearLayout.class);
        target.msgRemindFi = Utils.findRequiredViewAsType(source, R.id.msg_remind_fi, "field 'msgRemindFi'", FontIcon.class);
        target.msgRemindTv = Utils.findRequiredViewAsType(source, R.id.msg_remind_tv, "field 'msgRemindTv'", TextView.class);
        target.phoneRemindFi = Utils.findRequiredViewAsType(source, R.id.phone_remind_fi, "field 'phoneRemindFi'", FontIcon.class);
        target.phoneRemindTv = Utils.findRequiredViewAsType(source, R.id.phone_remind_tv, "field 'phoneRemindTv'", TextView.class);
        target.msgPhoneLayout = Utils.findRequiredViewAsType(source, R.id.msg_phone_layout, "field 'msgPhoneLayout'", LinearLayout.class);
        target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", CommonItemView.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", SmileEditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        target.hostAvatarView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.host_avatar_view, "field 'hostAvatarView'", AvatarImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before the field is cleared, so the field assignments
        // below still reach the activity after this.target becomes null.
        CalendarDetailActivity target = this.target;
        // A null target means unbind() already ran; the repeat call fails loudly instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind() call take the exception path above.
        this.target = null;

        // Every bound field is nulled so the view tree can be released with the screen; code that
        // reads these fields after unbind() gets null.
        target.backFi = null;
        target.titleTv = null;
        target.moreFi = null;
        target.dateMonthTv = null;
        target.dateDayTv = null;
        target.weekdayTv = null;
        target.statusIv = null;
        target.timePeriodTv = null;
        target.timeCountTv = null;
        target.contentTv = null;
        target.descTv = null;
        target.addressTv = null;
        target.mapView = null;
        target.contentLine = null;
        target.addressMapLayout = null;
        target.mapTitleTv = null;
        target.ownerNameTv = null;
        target.publishTimeTv = null;
        target.remindTimeLayout = null;
        target.msgRemindFi = null;
        target.msgRemindTv = null;
        target.phoneRemindFi = null;
        target.phoneRemindTv = null;
        target.msgPhoneLayout = null;
        target.memberLayout = null;
        target.remarkEt = null;
        target.scrollView = null;
        target.hostAvatarView = null;
    }
}
