/*
 * Binds views from a layout into fields of TeamScheduleDetailActivity and wires click handlers for
 * the back and more buttons. unbind reverses this by clearing every field and removing both
 * listeners. The constructor must run once against the inflated layout. unbind can then be called
 * exactly once, and the activity's fields are null afterwards.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.scrollview.NoScrollGridView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class TeamScheduleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null and uses that as its "already
   * unbound" marker.
   */
  private TeamScheduleDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener. The activity's backFi field holds the same
   * view cast to FontIcon.
   */
  private View backView;

  /**
   * Kept so unbind can remove the listener that calls clickMore. moreFi holds the same view.
   */
  private View moreView;

  /**
   * Every lookup below is required. If the layout lacks any of these ids, Utils throws an
   * exception here that names the field, instead of leaving a null to fail later.
   */
  public TeamScheduleDetailActivity_ViewBinding(final TeamScheduleDetailActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and serves both the backFi field and the back() handler. The
    // description string names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'back'");
    target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
    backView = view;
    // The anonymous listener captures the final target parameter. That is why unbind must clear it
    // from the view as well as clearing the fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // This id comes from a different R class than the other views, so the layout's title view must
    // carry that package's id for the lookup to succeed.
    target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // Same pattern as the back button: one lookup feeds both the moreFi field and the clickMore()
    // handler.
    view = Utils.findRequiredView(source, R.id.more_fi, "field 'moreFi' and method 'clickMore'");
    target.moreFi = Utils.castView(view, R.id.more_fi, "field 'moreFi'", FontIcon.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
    // The ids below mix com.belrebex.base.R and com.belrebex.sscy.R. findRequiredViewAsType also
    // checks the view's class and throws if it is not the stated type.
    target.dateMonthTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.date_month_tv, "field 'dateMonthTv'", TextView.class);
    target.dateDayTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.date_day_tv, "field 'dateDayTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timePeriodTv = Utils.findRequiredViewAsType(source, R.id.time_period_tv, "field 'timePeriodTv'", TextView.class);
    target.weekdayTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.weekday_tv, "field 'weekdayTv'", TextView.class);
    target.timeCountTv = Utils.findRequiredViewAsType(source, R.id.time_count_tv, "field 'timeCountTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.leaderMembersTv = Utils.findRequiredViewAsType(source, R.id.leader_members_tv, "field 'leaderMembersTv'", TextView.class);
    target.normalMembersTv = Utils.findRequiredViewAsType(source, R.id.normal_members_tv, "field 'normalMembersTv'", TextView.class);
    target.departmentTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.department_tv, "field 'departmentTv'", TextView.class);
    target.alertTimeTv = Utils.findRequiredViewAsType(source, R.id.alert_time_tv, "field 'alertTimeTv'", TextView.class);
    // The layout fields wrap the text fields near them. They are bound separately, so the activity
    // can hide a whole row rather than only its text.
    target.alertTimeLayout = Utils.findRequiredViewAsType(source, R.id.alert_time_layout, "field 'alertTimeLayout'", LinearLayout.class);
    target.msgRemindFi = Utils.findRequiredViewAsType(source, R.id.msg_remind_fi, "field 'msgRemindFi'", FontIcon.class);
    target.msgRemindTv = Utils.findRequiredViewAsType(source, R.id.msg_remind_tv, "field 'msgRemindTv'", TextView.class);
    target.msgMailLayout = Utils.findRequiredViewAsType(source, R.id.msg_mail_layout, "field 'msgMailLayout'", LinearLayout.class);
    target.bodyScrollView = Utils.findRequiredViewAsType(source, R.id.body_scroll_view, "field 'bodyScrollView'", CustomScrollView.class);
    target.leaderMembersLayout = Utils.findRequiredViewAsType(source, R.id.leader_members_layout, "field 'leaderMembersLayout'", LinearLayout.class);
    target.normalMembersLayout = Utils.findRequiredViewAsType(source, R.id.normal_members_layout, "field 'normalMembersLayout'", LinearLayout.class);
    target.departmentLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.department_layout, "field 'departmentLayout'", LinearLayout.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
    target.ownerMembersTv = Utils.findRequiredViewAsType(source, R.id.owner_members_tv, "field 'ownerMembersTv'", TextView.class);
    target.ownerMembersLayout = Utils.findRequiredViewAsType(source, R.id.owner_members_layout, "field 'ownerMembersLayout'", LinearLayout.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.appRemindFi = Utils.findRequiredViewAsType(source, R.id.app_remind_fi, "field 'appRemindFi'", FontIcon.class);
    target.appRemindTv = Utils.findRequiredViewAsType(source, R.id.app_remind_tv, "field 'appRemindTv'", TextView.class);
    // The two member grids are bound as NoScrollGridView, so the layout must declare exactly that
    // class for these ids or the type check above fails.
    target.leaderMembersGridview = Utils.findRequiredViewAsType(source, R.id.leader_members_gridview, "field 'leaderMembersGridview'", NoScrollGridView.class);
    target.normalMembersGridview = Utils.findRequiredViewAsType(source, R.id.normal_members_gridview, "field 'normalMembersGridview'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    TeamScheduleDetailActivity target = this.target;
    // A second call fails here instead of silently clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views. Code in the activity must not touch these
    // fields after unbind, or it will hit null.
    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.moreFi = null;
    target.dateMonthTv = null;
    target.dateDayTv = null;
    target.contentTv = null;
    target.timePeriodTv = null;
    target.weekdayTv = null;
    target.timeCountTv = null;
    target.locationTv = null;
    target.leaderMembersTv = null;
    target.normalMembersTv = null;
    target.departmentTv = null;
    target.alertTimeTv = null;
    target.alertTimeLayout = null;
    target.msgRemindFi = null;
    target.msgRemindTv = null;
    target.msgMailLayout = null;
    target.bodyScrollView = null;
    target.leaderMembersLayout = null;
    target.normalMembersLayout = null;
    target.departmentLayout = null;
    target.locationLayout = null;
    target.ownerMembersTv = null;
    target.ownerMembersLayout = null;
    target.remarkTv = null;
    target.remarkLayout = null;
    target.appRemindFi = null;
    target.appRemindTv = null;
    target.leaderMembersGridview = null;
    target.normalMembersGridview = null;

    // The listeners hold the target through their captured parameter. Removing them lets the
    // activity be collected even if a view outlives it.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
