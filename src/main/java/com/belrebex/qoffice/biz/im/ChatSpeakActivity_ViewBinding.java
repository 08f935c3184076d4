/*
 * Connects ChatSpeakActivity's list and add-button fields to views in the source view. Clicks on
 * the add button reach target.add() through a debouncing listener. unbind() clears the fields and
 * the listener, and throws if it is called a second time.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class ChatSpeakActivity_ViewBinding implements Unbinder {
  private ChatSpeakActivity target;

  private View actionAddView;

  public ChatSpeakActivity_ViewBinding(final ChatSpeakActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.action_add, "field 'mAddView' and method 'add'");
    target.mAddView = view;
    actionAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSpeakActivity target = this.target;
    // Setting target to null here is what makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mAddView = null;

    // Removing the listener drops the inner listener's reference to the activity.
    actionAddView.setOnClickListener(null);
    actionAddView = null;
  }
}
