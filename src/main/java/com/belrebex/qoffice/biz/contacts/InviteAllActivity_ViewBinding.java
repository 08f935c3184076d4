/*
 * Connects InviteAllActivity's list, send-all action, description and empty view to views found by
 * id. It also routes debounced clicks on action_all to activeAll. unbind nulls those fields and
 * the listener and can run only once.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class InviteAllActivity_ViewBinding implements Unbinder {
  private InviteAllActivity target;

  /**
   * Held so unbind can still reach the click view after target.mActiveAll is set to null.
   */
  private View view2131296286;

  public InviteAllActivity_ViewBinding(InviteAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteAllActivity_ViewBinding(final InviteAllActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    // This view fills both the mActiveAll field and the click handler, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.action_all, "field 'mActiveAll' and method 'activeAll'");
    target.mActiveAll = view;
    view2131296286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activeAll();
      }
    });
    target.mActiveAllDesc = Utils.findRequiredView(source, R.id.action_all_desc, "field 'mActiveAllDesc'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.no_record_emptyview, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    InviteAllActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mActiveAll = null;
    target.mActiveAllDesc = null;
    target.mEmptyView = null;

    // Removes the listener so the view no longer calls into the activity.
    view2131296286.setOnClickListener(null);
    view2131296286 = null;
  }
}
