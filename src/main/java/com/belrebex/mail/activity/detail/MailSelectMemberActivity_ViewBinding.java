/*
 * Binds MailSelectMemberActivity's title field to the title view under source and clears it again
 * on unbind.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

/**
 * ButterKnife binding for MailSelectMemberActivity: the title.
 */
public class MailSelectMemberActivity_ViewBinding implements Unbinder {
  private MailSelectMemberActivity target;


  public MailSelectMemberActivity_ViewBinding(final MailSelectMemberActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    MailSelectMemberActivity target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
