/*
 * Sets the fragment's contact list field in the constructor and nulls it, along with the held
 * target, in unbind.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.belrebex.base.R;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsListView;

/**
 * Binds the annotated views of MyFriendsFragment from its layout; a missing view makes the required lookup
 * throw.
 */
public class MyFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private MyFriendsFragment target;

  public MyFriendsFragment_ViewBinding(final MyFriendsFragment target, View source) {
    this.target = target;

    target.mContactListView = Utils.findRequiredViewAsType(source, R.id.contacts_listview, "field 'mContactListView'", BaseContactsListView.class);
  }

  @Override
  public void unbind() {
    MyFriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactListView = null;
  }
}
