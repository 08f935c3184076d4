/*
 * ListView that sends row taps and long-press menu choices to one IActionListener. The tap handler
 * is installed at construction and checks itemClickEnabled and a non-null listener on each tap.
 * setActionListener also installs a long-press handler when menu items are given; that handler
 * opens a list dialog and reports the chosen entry together with the row position.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.qoffice.biz.contacts.addressbook.library.action.IActionListener;

/**
 * 通讯录列表：点一行交给 IActionListener；给了长按菜单项时，长按弹出菜单，选中项也交给它。
 */
public class BaseContactsListView extends ListView {

    private IActionListener actionListener;
    private String[] popupItems;
    /**
     * When false, row taps are ignored but long-press still works.
     */
    private boolean itemClickEnabled = true;

    public BaseContactsListView(Context context) {
        super(context);
        init();
    }

    public BaseContactsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseContactsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Set once for all constructors. Calling setOnItemClickListener on this view would replace
        // this handler and skip the action listener.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before setActionListener, or while clicks are disabled, do nothing.
                if (itemClickEnabled && actionListener != null) {
                    actionListener.onContactsItemClick(BaseContactsListView.this, view, position, id);
                }
            }
        });
    }

    /**
     * popupItems 为 null 时长按不弹菜单（调用方可以自己设 OnItemLongClickListener）。
     */
    public void setActionListener(IActionListener listener, String[] popupItems) {
        this.actionListener = listener;
        this.popupItems = popupItems;
        // With null items any existing long-click listener is left unchanged; with items it is
        // replaced by one that opens the menu.
        if (popupItems != null) {
            setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    showPopup(position);
                    // Returning true consumes the long press, so no tap is reported after it.
                    return true;
                }
            });
        }
    }

    private void showPopup(final int position) {
        // The one-element array lets the click callback refer to the dialog, which is only created
        // after the callback.
        final Dialog[] holder = new Dialog[1];
        holder[0] = new AlertDialog.Builder(getContext())
                .setItems(popupItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (actionListener != null) {
                            // The listener gets the dialog, the long-pressed row position and the
                            // index of the chosen menu entry in popupItems.
                            actionListener.onPopUpDialogItemSelected(holder[0], position, which);
                        }
                    }
                }).create();
        holder[0].show();
    }

    public void setItemClickEnabled(boolean enabled) {
        // Controls only the tap path set up in init.
        this.itemClickEnabled = enabled;
    }
}
