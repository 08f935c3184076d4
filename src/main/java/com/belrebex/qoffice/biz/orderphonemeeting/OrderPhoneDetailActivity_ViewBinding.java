/*
 * Connects OrderPhoneDetailActivity to its layout. The constructor looks up each bound view in
 * source, fails with an error naming the field if a view is missing or has the wrong type, and
 * stores it in the activity's field. It also gives more_fi and back debounced listeners that
 * forward to the activity's onClick. unbind reverses all of this by nulling the fields and
 * listeners, and it may run only once per binding.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hpplay.link.R;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;

public class OrderPhoneDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and relies on that to detect a second call.
   */
  private OrderPhoneDetailActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners; the other views need no
   * such step.
   */
  private View viewMoreFi;

  private View viewBack;

  /**
   * Must finish before the activity touches any bound field, since refreshView and the click
   * handlers use them directly; the description strings serve only as error messages.
   */
  public OrderPhoneDetailActivity_ViewBinding(final OrderPhoneDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // more_fi is both a field and a click source, so it is found once, cast for the field and kept
    // in viewMoreFi for the listener.
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.more_fi, "field 'moreFi' and method 'onClick'");
    target.moreFi = Utils.castView(view, com.belrebex.sscy.R.id.more_fi, "field 'moreFi'", FontIcon.class);
    viewMoreFi = view;
    // Debounced so a burst of taps reaches onClick once. The anonymous listener holds target,
    // which is why unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.memberStatueTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.member_statue_tv, "field 'memberStatueTv'", TextView.class);
    target.memberArrowIv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.member_arrow_iv, "field 'memberArrowIv'", FontIcon.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.member_layout, "field 'memberLayout'", RelativeLayout.class);
    target.readedStatusLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.readed_status_layout, "field 'readedStatusLayout'", MemberStatusLayout.class);
    target.refuseStatusLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.refuse_status_layout, "field 'refuseStatusLayout'", MemberStatusLayout.class);
    target.unreadStatusLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.unread_status_layout, "field 'unreadStatusLayout'", MemberStatusLayout.class);
    target.receiveStatusLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.receive_status_layout, "field 'receiveStatusLayout'", MemberStatusLayout.class);
    target.notReceiveStatusLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.not_receive_status_layout, "field 'notReceiveStatusLayout'", MemberStatusLayout.class);
    target.bodyScrollView = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.body_scroll_view, "field 'bodyScrollView'", CustomScrollView.class);
    target.refuseFi = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.refuse_fi, "field 'refuseFi'", FontIcon.class);
    target.refuseTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.refuse_tv, "field 'refuseTv'", TextView.class);
    target.refuseLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.refuse_layout, "field 'refuseLayout'", LinearLayout.class);
    target.avatarView = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.name_tv, "field 'nameTv'", TextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.orderRemindTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.order_remind_tv, "field 'orderRemindTv'", TextView.class);
    target.orderRemindLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.order_remind_layout, "field 'orderRemindLayout'", LinearLayout.class);
    // back has no field, only the click binding, so it is looked up without a type check.
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPhoneDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null again, so code that runs later in the
    // activity must not use them.
    target.titleTv = null;
    target.moreFi = null;
    target.memberStatueTv = null;
    target.memberArrowIv = null;
    target.memberLayout = null;
    target.readedStatusLayout = null;
    target.refuseStatusLayout = null;
    target.unreadStatusLayout = null;
    target.receiveStatusLayout = null;
    target.notReceiveStatusLayout = null;
    target.bodyScrollView = null;
    target.refuseFi = null;
    target.refuseTv = null;
    target.refuseLayout = null;
    target.avatarView = null;
    target.nameTv = null;
    target.subjectTv = null;
    target.orderTimeTv = null;
    target.statusIv = null;
    target.orderRemindTv = null;
    target.orderRemindLayout = null;

    // Removing the listeners drops the views' references back to the activity through target.
    viewMoreFi.setOnClickListener(null);
    viewMoreFi = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
