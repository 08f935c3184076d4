/*
 * Attaches AddFriendsActivity's red dot and title fields to views inside the given source view. It
 * also sets a click listener on each of twelve entries, and each listener calls the activity's
 * single onClick(View) with the tapped view, so the switch on the view id picks the action. Each
 * clicked view is also kept in a field here so that unbind can detach its listener later.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class AddFriendsActivity_ViewBinding implements Unbinder {
  private AddFriendsActivity target;

  /**
   * Each of these fields holds one clickable view only so unbind can remove its listener. A
   * clickable view added here needs its own field, its lookup, its cleanup in unbind and a
   * matching case in the activity's switch.
   */
  private View viewAddBookLayout;

  private View viewAddEspecially;

  private View viewAddFrequent;

  private View viewScanningLayout;

  private View viewWeixinInvite;

  private View viewBack;

  private View viewQqInvite;

  private View viewCreateTeam;

  private View viewNumberLayout;

  private View viewQrcodeCard;

  private View viewSmsInvite;

  private View viewAddPeople;

  public AddFriendsActivity_ViewBinding(final AddFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Both field lookups also check the view's class, so a layout with a different view type under
    // these ids fails here rather than later on first use.
    target.redDot = Utils.findRequiredViewAsType(source, R.id.mingpian_red_dot, "field 'redDot'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanning_layout, "method 'onClick'");
    viewScanningLayout = view;
    // DebouncingOnClickListener ignores a further click, on any of these views, until the main
    // thread has processed the previous one, so a quick double tap does not start the same screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_book_layout, "method 'onClick'");
    viewAddBookLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view goes through the same onClick, where its case finishes the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_layout, "method 'onClick'");
    viewNumberLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_card, "method 'onClick'");
    viewQrcodeCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_team, "method 'onClick'");
    viewCreateTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_especially, "method 'onClick'");
    viewAddEspecially = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_frequent, "method 'onClick'");
    viewAddFrequent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_invite, "method 'onClick'");
    viewWeixinInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_invite, "method 'onClick'");
    viewQqInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_invite, "method 'onClick'");
    viewSmsInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_people, "method 'onClick'");
    viewAddPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendsActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer points at these views after unbinding.
    target.redDot = null;
    target.titleTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    viewScanningLayout.setOnClickListener(null);
    viewScanningLayout = null;
    viewAddBookLayout.setOnClickListener(null);
    viewAddBookLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNumberLayout.setOnClickListener(null);
    viewNumberLayout = null;
    viewQrcodeCard.setOnClickListener(null);
    viewQrcodeCard = null;
    viewCreateTeam.setOnClickListener(null);
    viewCreateTeam = null;
    viewAddEspecially.setOnClickListener(null);
    viewAddEspecially = null;
    viewAddFrequent.setOnClickListener(null);
    viewAddFrequent = null;
    viewWeixinInvite.setOnClickListener(null);
    viewWeixinInvite = null;
    viewQqInvite.setOnClickListener(null);
    viewQqInvite = null;
    viewSmsInvite.setOnClickListener(null);
    viewSmsInvite = null;
    viewAddPeople.setOnClickListener(null);
    viewAddPeople = null;
  }
}
