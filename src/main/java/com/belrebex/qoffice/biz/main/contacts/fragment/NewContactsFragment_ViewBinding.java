package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.belrebex.base.R;

/**
 * Binds the annotated views of NewContactsFragment from its layout; a missing view makes the required lookup
 * throw.
 */
public class NewContactsFragment_ViewBinding implements Unbinder {
  private NewContactsFragment target;

  public NewContactsFragment_ViewBinding(final NewContactsFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    NewContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
