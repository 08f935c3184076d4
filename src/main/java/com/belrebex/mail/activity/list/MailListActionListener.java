/*
 * Declares the callbacks a presenter uses to hand a screen loaded, deleted or updated mails, the
 * unread count, loading state and error text.
 */
package com.belrebex.mail.activity.list;

import com.belrebex.mail.model.MailItem;

import java.util.List;

/**
 * What MailListPresenter reports back to the mail list screen.
 */
public interface MailListActionListener {

    interface MailListActionCallback {
        void onMailsLoaded(List<MailItem> messages);

        void onMailsDeleted(List<MailItem> messages);

        void onMailUpdated(MailItem item);

        void onCountUpdated(int count);

        void onLoadFinished();

        void showLoading();

        void hideLoading();

        void showError(String msg);
    }
}
