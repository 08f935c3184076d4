/*
 * Builds the dialogs a contact-detail screen shows for calling, texting, copying and picking from
 * lists, as static helpers that share no state. The call dialogs decide what a tap does by
 * comparing the tapped label with localized strings. The current-device and short-number labels go
 * to ContactHelper2.shareText, and the business label goes to ContactHelper2.callPhone. Any other
 * label is treated as an IP entry: its digits are extracted and passed as the prefix.
 * showCallChoices assembles a label array for showTextActions, while showPhoneActions builds its
 * own action list.
 */
package com.belrebex.qoffice.biz.persondetail.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.belrebex.base.R;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.generator.ContactEntity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ActionListDialog;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogItem;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class PersonDetailDialogs {
    /**
     * Picks one of four label arrays from isCallOut and isVoip. It then lets
     * AppUtils.appendIpNumbers extend the array, passing a fresh empty list and a count of 1 or 2
     * for call-out and 2 or 3 otherwise, one higher when isVoip is set.
     */
    public static void showCallChoices(Activity activity, String phone, boolean isCallOut, boolean isVoip, String append, String jobNum) {
        ArrayList<String> ips = new ArrayList<>();
        String ipName = activity.getResources().getString(R.string.current_device_to_call);
        String[] items;
        if (isCallOut) {
            int itemRes = isVoip ? R.array.detail_dialog_array_virtual : R.array.detail_dialog_array_virtual_nomsn;
            items = AppUtils.appendIpNumbers(activity.getResources().getStringArray(itemRes), ipName, ips, isVoip ? 2 : 1);
        } else {
            int itemRes = isVoip ? R.array.detail_dialog_array : R.array.detail_dialog_array_nomsn;
            items = AppUtils.appendIpNumbers(activity.getResources().getStringArray(itemRes), ipName, ips, isVoip ? 3 : 2);
        }
        // jobNum fills the name slot and append fills the remark slot, which is the order
        // showTextActions forwards them to ContactHelper2.
        showTextActions(activity, items, phone, jobNum, isCallOut, append, ipName);
    }

    /**
     * Always uses the call-out arrays.
     */
    public static void showDefaultCallChoices(Activity activity, String phone, boolean isVoip, String append, String jobNum) {
        showCallChoices(activity, phone, true, isVoip, append, jobNum);
    }

    public static void showPhoneActions(Activity activity, String append, String jobNum, String phone, String virtualCode,
                                        String callShortNum, boolean isFilter) {

        // Entries are added in a fixed order: the short-number entry only when callShortNum is
        // non-empty, then current device, then business only when isFilter is set, then one entry
        // per IP number.
        final List<ActionListDialog.ActionListView.ActionItem> items = new ArrayList<>();
        boolean isInnerVirtual = AppContext.getInstance().getContactManager().sameVirtualCode(virtualCode);
        if (!TextUtils.isEmpty(callShortNum)) {
            // The icon text is set only when virtualCode matches the contact manager's own virtual
            // code; otherwise it is empty.
            items.add(new ActionListDialog.ActionListView.ActionItem(activity.getString(R.string.call_short_num), isInnerVirtual ? activity.getString(R.string.icon_font_wuxianliang) : ""));
        }
        items.add(new ActionListDialog.ActionListView.ActionItem(activity.getString(R.string.current_device_to_call), ""));
        if (isFilter) {
            items.add(new ActionListDialog.ActionListView.ActionItem(activity.getString(R.string.binesscall), ""));
        }
        ArrayList<String> ips = AppUtils.getIpNumbers(activity.getString(R.string.current_device_to_call));
        if (CollectionUtils.isNotEmpty(ips)) {
            for (String ip : ips) {
                items.add(new ActionListDialog.ActionListView.ActionItem(ip, ""));
            }
        }
        // The tap is matched by label text rather than by position because optional entries shift
        // the indexes. With a short number present, for example, current device is at index 1
        // instead of 0.
        new ActionListDialog.ActionListView(activity).setItems(items, (dialog1, which) -> {
            if (items.get(which).text.equals(activity.getString(R.string.current_device_to_call))) {
                ContactHelper2.shareText(activity, "", phone, append, jobNum);
            } else if (items.get(which).text.equals(activity.getString(R.string.call_short_num))) {
                ContactHelper2.shareText(activity, "", callShortNum, append, jobNum);
            } else if (items.get(which).text.equals(activity.getString(R.string.binesscall))) {
                ContactHelper2.callPhone(activity, null, phone, jobNum, append);
            } else {
                // If digit extraction throws, the call still goes out through shareText with an
                // empty prefix.
                try {
                    String ipNum = ContactHelper2.extractDigits(items.get(which).text);
                    ContactHelper2.shareText(activity, ipNum, phone, append, jobNum);
                } catch (Exception e) {
                    ContactHelper2.shareText(activity, "", phone, append, jobNum);
                }
            }
            dialog1.dismiss();
        }).show();
    }

    /**
     * Nothing happens when activity is null. The dialog only asks for confirmation; the SMS is
     * requested after the confirm button is pressed.
     */
    public static void showSendSmsDialog(Activity activity, String uid, String name, String phone, String smsContent) {
        if (activity != null) {
            ConfirmDialog dialogSendMessage = new ConfirmDialog(activity);
            dialogSendMessage.setConfirmListener(() -> {
                dialogSendMessage.hide();
                // Long.valueOf throws NumberFormatException for a null or non-numeric uid, so uid
                // must hold a decimal number.
                long longUid = Long.valueOf(uid);
                AppContext.getInstance().getContactManager().sendInstallSms(longUid, phone, name, new SafeDataCallback<Void>(activity) {
                    @Override
                    public void onDataSuccess(Void data) {
                        showSuccess(data);
                    }

                    // This helper is called only from onDataSuccess and just shows the success
                    // toast.
                    public void showSuccess(Void result) {
                        ToastUtils.showToast(activity, activity.getString(R.string.send_sms_success));
                    }
                });
            });
            dialogSendMessage.setContent(activity.getString(R.string.active_message), smsContent);
            dialogSendMessage.setConfirmText(activity.getString(R.string.send));
            dialogSendMessage.show();
        }
    }

    /**
     * Each title becomes a dialog item whose click is matched against localized labels. The cancel
     * label does nothing, and unmatched titles are handled as IP entries.
     */
    public static void showTextActions(Activity activity, String[] titles, String content, String name, boolean isCallOut, String remark, String ipName) {
        List<DialogItem> items = new ArrayList<>();

        for (String title : titles) {
            items.add(new DialogItem() {
                @Override
                public void onClick() {
                    if (!activity.getString(R.string.dialog_cancle).equals(title)) {
                        if (activity.getString(R.string.copy).equals(title)) {
                            ClipboardUtils.copyToClipboard(content);
                            ToastUtils.showToast(activity, activity.getString(R.string.copy_success));
                        } else if (activity.getString(R.string.guide_msg).equals(title)) {
                            ContactHelper2.sendSms(activity, content);
                        } else if (activity.getString(R.string.current_device_to_call).equals(title)) {
                            if (!StringUtils.isNotEmpty(name)) {
                            }
                            ContactHelper2.shareText(activity, "", content, remark, name);
                        } else if (activity.getString(R.string.binesscall).equals(title)) {
                            ContactHelper2.callPhone(activity, null, content, name, remark);
                        } else {
                            try {
                                // The digits are taken from getShowText rather than the raw title,
                                // so any suffix stripped there never reaches extractDigits.
                                String ipNum = ContactHelper2.extractDigits(getShowText());

                                ContactHelper2.shareText(activity, ipNum, content, remark, name);
                            } catch (Exception e) {
                                ContactHelper2.shareText(activity, "", content, remark, name);
                            }
                        }
                    }
                }

                @Override
                public String getShowText() {
                    // The suffix is removed only when the title is strictly longer than the
                    // current-device label and starts with it, so the plain label is returned
                    // unchanged.
                    String text = title;
                    // IP call entries drop their self-paid suffix
                    if (text != null && text.length() > activity.getString(R.string.current_device_to_call).length()
                            && text.startsWith(activity.getString(R.string.current_device_to_call))) {
                        text = text.replace("（自费）", "");
                    }
                    return text;
                }
            });
        }
        final ListDialog providerDialog = new ListDialog(activity, items, true);
        if (!providerDialog.isShowing()) {
            providerDialog.show();
        }
    }

    /**
     * Each resource id is resolved to a string in argument order, so the position passed to the
     * listener matches the position of the id in items.
     */
    public static void showItemList(Context context, AdapterView.OnItemClickListener listener, int... items) {
        List<String> strings = new ArrayList<>();
        for (int item : items) {
            strings.add(context.getString(item));
        }

        ListDialog dialog = new ListDialog(context, strings);
        // The dialog is dismissed before the listener runs, and a null listener simply closes the
        // dialog.
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });

        dialog.show();
    }

    /**
     * Shows a one-item dialog whose only action copies text and confirms with a toast.
     */
    public static void showCopyDialog(final Context context, final String text) {
        ArrayList<DialogItem> items = new ArrayList<>();

        items.add(new DialogItem() {
            @Override
            public void onClick() {
                ClipboardUtils.copyToClipboard(text);
                ToastUtils.showToast(context, context.getString(R.string.copy_success));
            }

            @Override
            public String getShowText() {
                return context.getString(R.string.copy);
            }
        });

        final ListDialog providerDialog = new ListDialog(context, items, true);
        if (!providerDialog.isShowing()) {
            providerDialog.show();
        }
    }

    /**
     * Each item captures its own index and title, so onSelect receives the position in titles.
     * listener is invoked without a null check and must be non-null; an empty titles list yields a
     * dialog with no items.
     */
    public static void showListActions(Context context, ItemSelectListener listener, List<String> titles) {
        ArrayList<DialogItem> items = new ArrayList<>();

        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            final String title = titles.get(i);
            items.add(new DialogItem() {
                @Override
                public void onClick() {
                    listener.onSelect(index);
                }

                @Override
                public String getShowText() {
                    return title;
                }
            });
        }

        final ListDialog providerDialog = new ListDialog(context, items, true);
        if (!providerDialog.isShowing()) {
            providerDialog.show();
        }
    }

    /**
     * Receives the zero-based position of the tapped title from showListActions.
     */
    public interface ItemSelectListener {
        void onSelect(int which);
    }
}
