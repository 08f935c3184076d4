/*
 * Connects VisitorRegisterActivity to its layout: the constructor looks up each required view in
 * source, stores it in the activity's field and attaches click listeners that call the activity's
 * handlers. Each clickable view is also kept in a private field so that unbind can detach its
 * listener. unbind clears the activity's view fields and those listeners, and it may run only once
 * per binding. Six ids route to the shared onClick, which dispatches on the view id, while the
 * rest call dedicated methods.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.StartAndEndTimeLayout;
import com.belrebex.sscy.R;

public class VisitorRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private VisitorRegisterActivity target;

  /**
   * Each of these view fields keeps a view that received a click listener, so unbind can remove
   * that listener after the activity's fields are cleared.
   */
  private View viewAttendMember;

  private View viewHistory;

  private View viewSelectPhone;

  private View viewAddVisitor;

  private View viewVisitAddress;

  private View viewVisitIntent;

  private View viewBack;

  private View viewAddCar;

  private View viewHeadUser;

  private View viewSubmit;

  /**
   * Runs from ButterKnife.bind in onCreate, when source holds only the activity's own layout. Each
   * id therefore resolves to the primary form's view, not to visitor rows added later.
   */
  public VisitorRegisterActivity_ViewBinding(final VisitorRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mEtIdentity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'mEtIdentity'", EditText.class);
    target.mLlDeleteVisitor = Utils.findRequiredViewAsType(source, R.id.ll_delete_visitor, "field 'mLlDeleteVisitor'", RelativeLayout.class);
    target.mLlVisitorContainer = Utils.findRequiredViewAsType(source, R.id.ll_visitor_container, "field 'mLlVisitorContainer'", LinearLayout.class);
    target.mImgHeadUser = Utils.findRequiredViewAsType(source, R.id.img_head_user, "field 'mImgHeadUser'", AvatarImageView.class);
    target.startAndEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.start_end_time_layout, "field 'startAndEndTimeLayout'", StartAndEndTimeLayout.class);
    // rl_attend_member is both a bound field and a click target, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.rl_attend_member, "field 'attendMemberItem' and method 'onSelectAttenders'");
    target.attendMemberItem = Utils.castView(view, R.id.rl_attend_member, "field 'attendMemberItem'", SelectMemberView.class);
    viewAttendMember = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, which keeps a
    // double tap from opening two pickers or sending two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAttenders();
      }
    });
    target.mLlCarContainer = Utils.findRequiredViewAsType(source, R.id.ll_car_container, "field 'mLlCarContainer'", LinearLayout.class);
    target.mIdCardLayout = Utils.findRequiredViewAsType(source, R.id.id_card_layout, "field 'mIdCardLayout'", LinearLayout.class);
    target.mEtCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'mEtCarNum'", EditText.class);
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_visitor_company, "field 'mEtCompany'", EditText.class);
    target.mTvVisitAddress = Utils.findRequiredViewAsType(source, R.id.tv_visit_address, "field 'mTvVisitAddress'", TextView.class);
    target.mTvVisitIntent = Utils.findRequiredViewAsType(source, R.id.tv_visit_intent, "field 'mTvVisitIntent'", TextView.class);
    // These six views go to the activity's onClick with the tapped view, which it switches on by
    // id.
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_phone_layout, "method 'onClick'");
    viewSelectPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_visitor, "method 'onClick'");
    viewAddVisitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_visit_address, "method 'onClick'");
    viewVisitAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_visit_intent, "method 'onClick'");
    viewVisitIntent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plate rows are added through addCar, which enforces the nine-row cap.
    view = Utils.findRequiredView(source, R.id.img_add_car, "method 'addCar'");
    viewAddCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head_user, "method 'onSelectHead'");
    viewHeadUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectHead();
      }
    });
    // Submit goes straight to onClickConfirm, where validation and the network call happen.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClickConfirm'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    VisitorRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mEtIdentity = null;
    target.mLlDeleteVisitor = null;
    target.mLlVisitorContainer = null;
    target.mImgHeadUser = null;
    target.startAndEndTimeLayout = null;
    target.attendMemberItem = null;
    target.mLlCarContainer = null;
    target.mIdCardLayout = null;
    target.mEtCarNum = null;
    target.mEtCompany = null;
    target.mTvVisitAddress = null;
    target.mTvVisitIntent = null;

    // Removing the listeners stops later clicks from reaching a target whose view fields are now
    // null.
    viewAttendMember.setOnClickListener(null);
    viewAttendMember = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewSelectPhone.setOnClickListener(null);
    viewSelectPhone = null;
    viewAddVisitor.setOnClickListener(null);
    viewAddVisitor = null;
    viewVisitAddress.setOnClickListener(null);
    viewVisitAddress = null;
    viewVisitIntent.setOnClickListener(null);
    viewVisitIntent = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddCar.setOnClickListener(null);
    viewAddCar = null;
    viewHeadUser.setOnClickListener(null);
    viewHeadUser = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
