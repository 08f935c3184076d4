/*
 * Runs MailManager calls on the RxJava io scheduler and hands results to the callback on the
 * Android main thread through run, which keeps each subscription in one CompositeDisposable. Any
 * failure hides loading, shows the error message and ends loading. Sync and mark-all-read finish
 * by calling loadMails, so the screen is refreshed from the stored folder. dispose clears the
 * subscriptions so results still pending are no longer delivered.
 */
package com.belrebex.mail.activity.list;

import com.belrebex.mail.Account;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailItem;
import com.fsck.k9.mail.Flag;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail list's work off the main thread: load the stored folder, sync it, delete, mark read or
 * unread, flag. Results go to the screen on the main thread.
 */
public class MailListPresenter {
    private final MailListActionListener.MailListActionCallback view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MailListPresenter(MailListActionListener.MailListActionCallback view) {
        this.view = view;
    }

    /**
     * Every error takes the same path: hide loading, show the message, then end loading, so a
     * failed load still stops the spinner.
     */
    private <T> void run(Observable<T> work, io.reactivex.functions.Consumer<T> done) {
        disposables.add(work.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done, e -> {
                    view.hideLoading();
                    view.showError(e.getMessage());
                    view.onLoadFinished();
                }));
    }

    /** The stored mails of the folder, then the unread count. */
    public void loadMails(final Account account, final String folderName) {
        // The unread count is the number of mails without SEEN, so 10 mails with 7 seen give 3;
        // the mails go out first, then the count, then the end of loading.
        run(Observable.fromCallable(() -> MailManager.getInstance().getMessages(account, folderName)), list -> {
            view.onMailsLoaded(list);
            int unread = 0;
            for (MailItem item : list) {
                if (!item.isSet(Flag.SEEN)) {
                    unread++;
                }
            }
            view.onCountUpdated(unread);
            view.onLoadFinished();
        });
    }

    /** Syncs with the server, then shows the stored folder again. */
    public void syncMails(final Account account, final String folderName, boolean isManualSync,
                          final MailManager.MailOperationCallback callback) {
        // On success and on error the caller's callback runs first and the stored mails are
        // reloaded after, so the list is redrawn even when the sync fails; callback is called
        // directly and must not be null.
        MailManager.getInstance().syncFolder(account, folderName, isManualSync, null, new MailManager.MailOperationCallback() {
            @Override
            public void onSyncError(Throwable e) {
                callback.onSyncError(e);
                loadMails(account, folderName);
            }

            @Override
            public void onSyncComplete() {
                callback.onSyncComplete();
                loadMails(account, folderName);
            }
        });
    }

    public void deleteMails(final List<MailItem> mails) {
        // Loading is shown before the background work and hidden on both the success and the error
        // path.
        view.showLoading();
        run(Observable.fromCallable(() -> {
            MailManager.getInstance().deleteMessages(mails);
            // The same list is returned so the screen can remove exactly those mails.
            return mails;
        }), deleted -> {
            view.hideLoading();
            view.onMailsDeleted(deleted);
        });
    }

    public void markAllRead(final Account account, final String folderName, final List<MailItem> mails) {
        // A null list returns before loading is shown.
        if (mails == null) {
            return;
        }
        view.showLoading();
        run(Observable.fromCallable(() -> {
            // The loop runs over a copy of the list, and mails that are already read get no call.
            for (MailItem item : new ArrayList<>(mails)) {
                if (!item.isSet(Flag.SEEN)) {
                    MailManager.getInstance().setFlag(account, item, Flag.SEEN, true);
                }
            }
            return true;
        }), ok -> {
            view.hideLoading();
            // After marking, the folder is reloaded so the rows and the unread count come from
            // storage.
            loadMails(account, folderName);
        });
    }

    public void markRead(final Account account, final String folderName, final String uid) {
        run(Observable.fromCallable(() -> {
            // The mail is read again by uid before its SEEN flag is set, and that fetched item is
            // what reaches the screen.
            MailItem item = MailManager.getInstance().getMessage(account, folderName, uid);
            MailManager.getInstance().setFlag(account, item, Flag.SEEN, true);
            return item;
        }), view::onMailUpdated);
    }

    public void markUnread(final Account account, final MailItem item, final String folderName) {
        run(Observable.fromCallable(() -> {
            MailManager.getInstance().setFlag(account, item, Flag.SEEN, false);
            return item;
        }), view::onMailUpdated);
    }

    public void setFlag(final Account account, final MailItem item, final String folderName, final Flag flag) {
        run(Observable.fromCallable(() -> {
            // The given flag is always set, never cleared, here.
            MailManager.getInstance().setFlag(account, item, flag, true);
            return item;
        }), view::onMailUpdated);
    }

    public void dispose() {
        // clear disposes every subscription but leaves the container usable, so the presenter can
        // run work again afterwards.
        disposables.clear();
    }
}
