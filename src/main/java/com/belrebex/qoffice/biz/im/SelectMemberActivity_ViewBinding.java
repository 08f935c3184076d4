/*
 * Fills SelectMemberActivity's list, check-all layout, check box and letter index fields from the
 * source view, and routes debounced clicks on the complete view to the activity's complete method.
 * unbind clears those fields and the listener once; a second call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belrebex.core.widget.letter.LetterView;

import com.belrebex.sscy.R;

/**
 * Binds SelectMemberActivity's views and click handlers; unbind clears them.
 */
public class SelectMemberActivity_ViewBinding implements Unbinder {
  private SelectMemberActivity target;

  /**
   * Held so that unbind can detach the listener from the same view.
   */
  private View view_complete;

  public SelectMemberActivity_ViewBinding(final SelectMemberActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mCheckAllLayout = Utils.findRequiredView(source, R.id.checkbox_layout, "field 'mCheckAllLayout'");
    target.mCheckALl = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckALl'", CheckBox.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.letter, "field 'mLetterView'", LetterView.class);
    view = Utils.findRequiredView(source, R.id.complete, "method 'complete'");
    view_complete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    SelectMemberActivity target = this.target;
    // target is nulled before the fields are cleared, which is what makes a repeated unbind fail
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mCheckAllLayout = null;
    target.mCheckALl = null;
    target.mLetterView = null;

    view_complete.setOnClickListener(null);
    view_complete = null;
  }
}
