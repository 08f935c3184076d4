/*
 * Connects the activity's annotated view fields to views in the inflated layout and wires clicks
 * on the back icon and subject field to the activity's onClick. The constructor looks up each view
 * by id, failing with a descriptive message when a required view is missing or of the wrong type,
 * and keeps the two clickable views so unbind can detach their listeners. unbind clears every
 * field and listener and may run only once.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.support.v7.widget.RecyclerView;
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
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class CreateOrEditOrderPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private CreateOrEditOrderPhoneActivity target;

  /**
   * Held only so unbind can remove the click listener set on the back icon.
   */
  private View viewBack;

  private View viewSubject;

  public CreateOrEditOrderPhoneActivity_ViewBinding(final CreateOrEditOrderPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, and castView then
    // checks the view's type.
    view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
    target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
    viewBack = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, then forwards to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.memberStatueTv = Utils.findRequiredViewAsType(source, R.id.member_statue_tv, "field 'memberStatueTv'", TextView.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.subject_et, "field 'subjectEt' and method 'onClick'");
    target.subjectEt = Utils.castView(view, R.id.subject_et, "field 'subjectEt'", SmileEditText.class);
    viewSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.orderTimeLayout = Utils.findRequiredViewAsType(source, R.id.order_time_layout, "field 'orderTimeLayout'", RelativeLayout.class);
    target.remindTimeTv = Utils.findRequiredViewAsType(source, R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
    target.remindTimeLayout = Utils.findRequiredViewAsType(source, R.id.remind_time_layout, "field 'remindTimeLayout'", RelativeLayout.class);
    target.msgSbtn = Utils.findRequiredViewAsType(source, R.id.msg_sbtn, "field 'msgSbtn'", SwitchButton.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreateOrEditOrderPhoneActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.memberStatueTv = null;
    target.memberLayout = null;
    target.subjectEt = null;
    target.orderTimeTv = null;
    target.orderTimeLayout = null;
    target.remindTimeTv = null;
    target.remindTimeLayout = null;
    target.msgSbtn = null;
    target.msgLayout = null;
    target.scrollView = null;
    target.confirmTv = null;
    target.recyclerView = null;

    // Detaching the listeners stops the views from holding references to the released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubject.setOnClickListener(null);
    viewSubject = null;
  }
}
