/*
 * Binds MailWaitSendListActivity's fields to views under source and wires the new-mail button to
 * goSendEmail. The button view is also kept in this binding, so unbind can detach its click
 * listener after nulling the activity fields. unbind may run only once.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

/**
 * ButterKnife binding for MailWaitSendListActivity: the outbox list, its empty view and send progress, and the write button.
 */
public class MailWaitSendListActivity_ViewBinding implements Unbinder {
  private MailWaitSendListActivity target;

  /**
   * Kept apart from the activity's field because unbind nulls that field before removing the
   * listener.
   */
  private View viewActionNewEmail;

  public MailWaitSendListActivity_ViewBinding(final MailWaitSendListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipTextView'", TextView.class);
    // Found without a cast first, so the same view serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.action_new_email, "field 'actionNewEmail' and method 'goSendEmail'");
    target.actionNewEmail = Utils.castView(view, R.id.action_new_email, "field 'actionNewEmail'", View.class);
    viewActionNewEmail = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // calls goSendEmail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSendEmail();
      }
    });
    target.msg_list = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msg_list'", ListView.class);
    target.noFileLayout = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'noFileLayout'", View.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MailWaitSendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tipLayout = null;
    target.tipTextView = null;
    target.actionNewEmail = null;
    target.msg_list = null;
    target.noFileLayout = null;
    target.progressBar = null;

    // Removing the listener drops its reference to target, which the anonymous class holds through
    // the final parameter.
    viewActionNewEmail.setOnClickListener(null);
    viewActionNewEmail = null;
  }
}
