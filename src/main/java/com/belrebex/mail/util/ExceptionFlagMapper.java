/*
 * Turns send and login failures into numeric codes that drive both the outbox flag and the toast
 * shown, and turns folder names and address data into display text. map walks the exception's
 * cause chain, and toFlag and showError each switch on its codes. folderTitle maps the fixed
 * server folder names to localized strings and returns any other name as it is.
 */
package com.belrebex.mail.util;

import android.content.Context;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.mail.model.MailItem;
import com.belrebex.sscy.R;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.AuthenticationFailedException;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps mail errors to what the screens show, folder names to titles, and mails to the person a
 * list row names.
 */
public class ExceptionFlagMapper {

    /**
     * 1 login refused, 2 server unreachable, 3 no network, 0 anything else (the codes
     * MailShareHelper.showErrorToast takes).
     */
    public static int map(Throwable e) {
        // Walks from the outer exception to its causes, and the first match decides; for example,
        // a MessagingException wrapping a socket timeout gives 2 or 3.
        Throwable t = e;
        while (t != null) {
            if (t instanceof AuthenticationFailedException) {
                return 1;
            }
            if (t instanceof IOException) {
                // Whether the network is up is checked at mapping time: an I/O failure with a
                // network counts as server unreachable, without one as no network.
                return CommonUtils.isNetworkAvailable() ? 2 : 3;
            }
            t = t.getCause();
        }
        return 0;
    }

    /** The outbox flag for a failed send: auth, network, or other. */
    public static Flag toFlag(Throwable e) {
        switch (map(e)) {
            case 1:
                return Flag.X_SEND_FAILED_FOR_AUTH_ERROR;
            case 2:
            // Both network codes give the same outbox flag.
            case 3:
                return Flag.X_SEND_FAILED_FOR_NET_ERROR;
            default:
                return Flag.X_SEND_FAILED;
        }
    }

    /** 1 for the outbox, whose mails are failed sends; 0 otherwise. */
    public static int getExceptionFlag(String folderName) {
        // The comparison is exact and case-sensitive.
        return "Outbox".equals(folderName) ? 1 : 0;
    }

    public static void showError(Context context, int code) {
        switch (code) {
            case 1:
                ToastUtils.showToast(context, R.string.mail_auth_error);
                break;
            case 2:
                ToastUtils.showToast(context, R.string.mail_connection_error);
                break;
            case 3:
                ToastUtils.showToast(context, R.string.mail_net_work_error);
                break;
            // Code 0 and any unknown code show the login-failure text.
            default:
                ToastUtils.showToast(context, R.string.mail_login_fail);
                break;
        }
    }

    public static void setFolderTitle(TextView title, String folderName) {
        title.setText(folderTitle(title.getContext(), folderName));
    }

    public static String folderTitle(Context context, String folderName) {
        // folderName must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (folderName) {
            case "INBOX":
                return context.getString(R.string.mail_folder_inbox);
            case "Sent":
                return context.getString(R.string.mail_folder_sent);
            case "Drafts":
                return context.getString(R.string.mail_folder_drafts);
            case "Trash":
                return context.getString(R.string.mail_folder_trash);
            case "Outbox":
                return context.getString(R.string.mail_folder_outbox);
            default:
                return folderName;
        }
    }

    /** {name, address} of the first sender ("" when none). */
    public static String[] getFromInfo(MailItem item) {
        return info(item.getFrom());
    }

    /** {name, address} of the first recipient ("" when none). */
    public static String[] getToInfo(MailItem item) {
        return info(item.getRecipients(Message.RecipientType.TO));
    }

    private static String[] info(Address[] addresses) {
        if (addresses == null || addresses.length == 0) {
            return new String[]{"", ""};
        }
        Address a = addresses[0];
        // The personal name is preferred and the address is the fallback; nulls become "", so
        // callers always get two non-null strings.
        String name = a.getPersonal() != null ? a.getPersonal() : a.getAddress();
        return new String[]{name == null ? "" : name, a.getAddress() == null ? "" : a.getAddress()};
    }

    /** To, Cc and Bcc recipients in that order. */
    public static List<Address> getToAddresses(MailItem item) {
        // Recipients are joined in To, Cc, Bcc order with duplicates kept.
        List<Address> list = new ArrayList<>();
        list.addAll(Arrays.asList(item.getRecipients(Message.RecipientType.TO)));
        list.addAll(Arrays.asList(item.getRecipients(Message.RecipientType.CC)));
        list.addAll(Arrays.asList(item.getRecipients(Message.RecipientType.BCC)));
        return list;
    }
}
