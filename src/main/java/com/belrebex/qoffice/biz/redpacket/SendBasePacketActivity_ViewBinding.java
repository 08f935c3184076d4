/*
 * Hooks the help_iv view to clickHelp through a debouncing click listener, and detaches the
 * listener again on unbind.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class SendBasePacketActivity_ViewBinding implements Unbinder {
  private SendBasePacketActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View helpView;

  public SendBasePacketActivity_ViewBinding(final SendBasePacketActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.help_iv, "method 'clickHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelp();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here; the single-send binding calls this after clearing its own
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    helpView.setOnClickListener(null);
    helpView = null;
  }
}
