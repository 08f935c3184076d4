/*
 * Callbacks from BaseContactsListView: a tapped row with its position and id, or a menu entry
 * chosen after a long press on a row.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.action;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

/**
 * BaseContactsListView 的事件：点一行，或在长按弹出的菜单里选一项。
 */
public interface IActionListener {

    void onContactsItemClick(ListView sender, View view, int position, long rowid);

    void onPopUpDialogItemSelected(Dialog sender, int itemPosition, int itemId);
}
