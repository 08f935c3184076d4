/*
 * Connects CloudAddressBookActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's fields, and attaches debouncing click listeners that call onBack,
 * edit, save and delete. The four clickable views are also kept here so unbind can detach their
 * listeners. unbind clears the activity's view fields and these listeners. A second call throws
 * IllegalStateException, because the first call sets target to null.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hpplay.link.R;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.letter.LetterView;

public class CloudAddressBookActivity_ViewBinding implements Unbinder {
  private CloudAddressBookActivity target;

  private View view2131296536;

  private View view2131297459;

  private View view2131299521;

  private View view2131297330;

  /**
   * Uses the window's decor view as the search root, so the activity's content layout must already
   * be set when this runs.
   */
  public CloudAddressBookActivity_ViewBinding(CloudAddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudAddressBookActivity_ViewBinding(final CloudAddressBookActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, and the description string
    // names the field or method in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.back, "field 'mBackView' and method 'onBack'");
    target.mBackView = view;
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mCountView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.contact_desc, "field 'mCountView'", TextView.class);
    // The edit view is both a field and a click target, so the found view is cast separately
    // before it is stored in mEditView.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.edit, "field 'mEditView' and method 'edit'");
    target.mEditView = Utils.castView(view, com.belrebex.base.R.id.edit, "field 'mEditView'", TextView.class);
    view2131297459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.mEditLayout = Utils.findRequiredView(source, com.belrebex.base.R.id.edit_layout, "field 'mEditLayout'");
    target.mListView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.contacts_listview, "field 'mListView'", ListView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.letter, "field 'mLetterView'", LetterView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.emptyview, "field 'emptyView'", StandardEmptyView.class);
    // save and delete are bound only for clicks; the activity keeps no field for either view.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "method 'save'");
    view2131299521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.delete, "method 'delete'");
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    CloudAddressBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mBackView = null;
    target.mCountView = null;
    target.mEditView = null;
    target.mEditLayout = null;
    target.mListView = null;
    target.mLetterView = null;
    target.emptyView = null;

    // Listeners are removed from the kept views so those views stop referring back to the
    // activity.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
    view2131299521.setOnClickListener(null);
    view2131299521 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
  }
}
