package com.belrebex.mail.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrebex.component.AppContext;
import com.belrebex.component.aace.holder.BoolHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.base.callback.AfterCallListener;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventMail;
import com.belrebex.core.exception.NetworkConnectionException;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.mail.Account;
import com.belrebex.mail.compose.QuotedHtmlContent;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.model.MimeCodec;
import com.belrebex.mail.service.MailPullService;
import com.belrebex.mail.store.ImapClient;
import com.belrebex.mail.store.LocalStore;
import com.belrebex.mail.store.SmtpClient;
import com.belrebex.mail.util.ExceptionFlagMapper;
import com.belrebex.mail.util.TextHtmlConverter;
import com.belrebex.mail.vo.MailConfigResult;
import com.belrebex.protocol.publicemail.PublicEmailClient;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mail accounts and everything done with them: log in (IMAP), sync a folder into the local
 * store, read, flag, delete, search, send (SMTP) with the outbox for failed sends. Accounts are kept
 * in preferences ("mail_accounts"); mails in the LocalStore under the app's files. Methods with a
 * listener run on a background thread and answer on the main thread; the others block.
 */
public class MailManager {
    private static final int TIMEOUT = 20000;
    /** How many of the newest mails a sync keeps; "load more" raises it. */
    private static final int PAGE = 25;

    private static MailManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private LocalStore localStore;
    private List<Account> accounts;
    private final java.util.Map<String, Integer> syncLimits = new java.util.HashMap<>();

    /**
     * What the mail list screens hear about their folder.
     */
    public interface MailOperationCallback {
        void onSyncError(Throwable e);

        void onSyncComplete();
    }

    public static synchronized MailManager getInstance() {
        if (instance == null) {
            instance = new MailManager();
        }
        return instance;
    }

    public synchronized LocalStore getLocalStore() {
        if (localStore == null) {
            localStore = new LocalStore(new File(AppContext.getContext().getFilesDir(), "mail"));
        }
        return localStore;
    }

    // ---- accounts ----

    public synchronized List<Account> getAccounts() {
        if (accounts == null) {
            String json = PreferenceManager.getInstance().getString("mail_accounts");
            List<Account> stored = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    stored = gson.fromJson(json, new TypeToken<List<Account>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    stored = null;
                }
            }
            accounts = stored == null ? new ArrayList<Account>() : stored;
        }
        return new ArrayList<>(accounts);
    }

    private synchronized void saveAccounts() {
        PreferenceManager.getInstance().putString("mail_accounts", gson.toJson(accounts));
    }

    public Account getAccount(String email) {
        if (email == null) {
            return null;
        }
        for (Account a : getAccounts()) {
            if (email.equalsIgnoreCase(a.getEmail())) {
                return a;
            }
        }
        return null;
    }

    public Account getAccountByAddress(String address) {
        return getAccount(address);
    }

    /** The logged-in account with this address, or null. */
    public Account getMailUser(String mail) {
        return getAccount(mail);
    }

    public synchronized void removeAccount(Account account) {
        getAccounts();
        accounts.remove(account);
        saveAccounts();
        getLocalStore().deleteAccount(account);
    }

    /**
     * Server settings for an address: a saved setting "mail_config_<domain>" (JSON of
     * MailConfigResult.MailConfig) first, then the known providers, then imap./smtp. of the domain.
     */
    public Observable<MailConfigResult> getMailConfig(final String email) {
        return Observable.fromCallable(() -> new MailConfigResult(findConfig(email)));
    }

    MailConfigResult.MailConfig findConfig(String email) {
        String domain = email.substring(email.indexOf('@') + 1).toLowerCase(Locale.US);
        String saved = PreferenceManager.getInstance().getString("mail_config_" + domain);
        if (!TextUtils.isEmpty(saved)) {
            try {
                return gson.fromJson(saved, MailConfigResult.MailConfig.class);
            } catch (RuntimeException e) {
                // fall through to the known providers
            }
        }
        switch (domain) {
            case "qq.com":
            case "foxmail.com":
                return new MailConfigResult.MailConfig("imap.qq.com", 993, true, "smtp.qq.com", 465, true);
            case "163.com":
            case "126.com":
            case "yeah.net":
                return new MailConfigResult.MailConfig("imap." + domain, 993, true, "smtp." + domain, 465, true);
            default:
                return new MailConfigResult.MailConfig("imap." + domain, 993, true, "smtp." + domain, 465, true);
        }
    }

    /**
     * Logs in to IMAP with the given (or looked-up) settings and keeps the account. callback gets
     * onException(code, message) with the code of ExceptionFlagMapper.map on failure.
     */
    public void login(final String email, final String password, int type, Context context, final MailConfigResult config,
                      final DataCallback<Void> callback) {
        runAsync(() -> {
            MailConfigResult.MailConfig c = config != null && config.getMailConfig() != null ? config.getMailConfig() : findConfig(email);
            Account account = new Account(email, password);
            account.setImap(c.imapHost, c.imapPort, c.imapSsl);
            account.setSmtp(c.smtpHost, c.smtpPort, c.smtpSsl);
            checkLogin(account);
            synchronized (MailManager.this) {
                getAccounts();
                Account old = getAccount(email);
                if (old != null) {
                    accounts.remove(old);
                }
                accounts.add(account);
                saveAccounts();
            }
            // the pull service acts on the poll alarm from the first account on
            MailPullService.start(context);
            return null;
        }, callback);
    }

    /** Opens and closes an IMAP session with the account's settings. */
    public void checkLogin(Account account) throws IOException, MessagingException {
        ImapClient imap = open(account);
        try {
            imap.logout();
        } finally {
            imap.close();
        }
    }

    private ImapClient open(Account account) throws IOException, MessagingException {
        ImapClient imap = new ImapClient();
        try {
            imap.connect(account.getImapHost(), account.getImapPort(), account.isImapSsl(), TIMEOUT);
            imap.login(account.getEmail(), account.getPassword());
        } catch (IOException | MessagingException e) {
            imap.close();
            throw e;
        }
        return imap;
    }

    /**
     * The addresses the user bound on the server (PublicEmail "bound_mail_accounts"), as a list.
     */
    public void getBoundAccounts(final DataCallback<List<String>> callback) {
        runAsync(() -> {
            return readBound(false);
        }, callback);
    }

    /** strict: a failed read throws, so that a write-back cannot erase the bound addresses. */
    private List<String> readBound(boolean strict) throws MessagingException {
        StringHolder value = new StringHolder();
        int ret = PublicEmailClient.get().getValue("bound_mail_accounts", value, new BoolHolder());
        if (strict) {
            check(ret);
        }
        List<String> list = null;
        if (ret == 0 && !TextUtils.isEmpty(value.get())) {
            try {
                list = gson.fromJson(value.get(), new TypeToken<List<String>>() {
                }.getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Records on the server that the address belongs to the user and is the mail of each org.
     */
    public void bindOrgs(final List<Long> orgIds, final String email, final DataCallback<Void> callback) {
        runAsync(() -> {
            List<String> bound = readBound(true);
            if (!bound.contains(email)) {
                bound.add(email);
            }
            check(PublicEmailClient.get().setValue("bound_mail_accounts", gson.toJson(bound)));
            for (Long orgId : orgIds) {
                check(PublicEmailClient.get().setValue("org_mail_" + orgId, email));
            }
            return null;
        }, callback);
    }

    private static void check(int ret) throws MessagingException {
        if (ret != 0) {
            throw new MessagingException("server error " + ret);
        }
    }

    // ---- folders ----

    /**
     * Brings the folder's newest mails (the current page limit) into the local store and the
     * server flags onto the stored ones; mails deleted on the server are dropped. listener hears
     * the number of new mails, then completion; callback hears success or the error.
     */
    public void syncFolder(final Account account, final String folderName, boolean manual,
                           final AfterCallListener<Void> listener, final MailOperationCallback callback) {
        executor.execute(() -> {
            try {
                final int count = syncNow(account, folderName);
                main.post(() -> {
                    if (listener != null) {
                        listener.onDownload(count);
                        listener.onComplete(null);
                    }
                    if (callback != null) {
                        callback.onSyncComplete();
                    }
                });
            } catch (final Exception e) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onComplete(null);
                    }
                    if (callback != null) {
                        callback.onSyncError(e);
                    }
                });
            }
        });
    }

    /** One more page of older mails on the next sync. */
    public synchronized void loadMore(Account account, String folderName) {
        String key = account.getUuid() + "/" + folderName;
        Integer limit = syncLimits.get(key);
        syncLimits.put(key, (limit == null ? PAGE : limit) + PAGE);
    }

    private synchronized int limit(Account account, String folderName) {
        Integer limit = syncLimits.get(account.getUuid() + "/" + folderName);
        return limit == null ? PAGE : limit;
    }

    /** Blocking sync; returns how many mails were new. */
    public int syncNow(Account account, String folderName) throws IOException, MessagingException {
        if (account.getOutboxFolderName().equals(folderName)) {
            return 0;
        }
        ImapClient imap = open(account);
        try {
            int exists = imap.select(folderName);
            LocalStore store = getLocalStore();
            Set<String> onServer = new HashSet<>();
            int fresh = 0;
            if (exists > 0) {
                java.util.Map<Long, Set<Flag>> flags = imap.fetchFlags();
                List<Long> uids = new ArrayList<>(flags.keySet());
                Collections.sort(uids);
                int from = Math.max(0, uids.size() - limit(account, folderName));
                for (int i = uids.size() - 1; i >= 0; i--) {
                    String uid = String.valueOf(uids.get(i));
                    onServer.add(uid);
                    Flag[] serverFlags = flags.get(uids.get(i)).toArray(new Flag[0]);
                    if (store.contains(account, folderName, uid)) {
                        store.saveFlags(account, folderName, uid, keepLocal(store, account, folderName, uid, serverFlags));
                    } else if (i >= from) {
                        byte[] raw = imap.fetchMessage(uids.get(i));
                        if (raw != null) {
                            store.save(account, folderName, uid, raw, withDownloaded(serverFlags));
                            if (!flags.get(uids.get(i)).contains(Flag.SEEN)) {
                                fresh++;
                            }
                        }
                    }
                }
            }
            for (String uid : store.uids(account, folderName)) {
                if (!onServer.contains(uid)) {
                    store.delete(account, folderName, uid);
                }
            }
            imap.logout();
            return fresh;
        } finally {
            imap.close();
        }
    }

    private static Flag[] withDownloaded(Flag[] flags) {
        Set<Flag> set = EnumSet.noneOf(Flag.class);
        Collections.addAll(set, flags);
        set.add(Flag.X_DOWNLOADED_FULL);
        return set.toArray(new Flag[0]);
    }

    /** Server flags plus the local-only X_ flags already stored. */
    private static Flag[] keepLocal(LocalStore store, Account account, String folder, String uid, Flag[] serverFlags) throws MessagingException {
        Set<Flag> set = EnumSet.noneOf(Flag.class);
        Collections.addAll(set, serverFlags);
        MailItem local = store.load(account, folder, uid);
        if (local != null) {
            for (Flag f : local.getFlags()) {
                if (f.name().startsWith("X_")) {
                    set.add(f);
                }
            }
        }
        return set.toArray(new Flag[0]);
    }

    /** The stored mails of a folder, newest first. */
    public List<MailItem> getMessages(Account account, String folderName) throws MessagingException {
        return getLocalStore().list(account, folderName);
    }

    public MailItem getMessage(Account account, String folderName, String uid) throws MessagingException {
        MailItem item = getLocalStore().load(account, folderName, uid);
        if (item == null) {
            throw new MessagingException("no mail " + uid + " in " + folderName);
        }
        return item;
    }

    /** Every account's outbox (failed or pending sends), newest first. */
    public List<MailItem> getOutboxMessages() {
        List<MailItem> all = new ArrayList<>();
        for (Account account : getAccounts()) {
            try {
                all.addAll(getLocalStore().list(account, account.getOutboxFolderName()));
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(b.getSentDate().getTime(), a.getSentDate().getTime()));
        return all;
    }

    /**
     * Mails of the folder matching key: type 1 sender, 2 recipients, 3 subject, 4 any of them
     * and the preview. Case-insensitive.
     */
    public List<MailItem> searchMails(Account account, String key, int type, String folderName) {
        List<MailItem> result = new ArrayList<>();
        String k = key.toLowerCase(Locale.getDefault());
        List<MailItem> items;
        try {
            items = getMessages(account, folderName);
        } catch (MessagingException e) {
            return result;
        }
        for (MailItem item : items) {
            boolean from = matches(item.getFrom(), k);
            boolean to = matches(item.getRecipients(Message.RecipientType.TO), k) || matches(item.getRecipients(Message.RecipientType.CC), k);
            boolean subject = item.getSubject() != null && item.getSubject().toLowerCase(Locale.getDefault()).contains(k);
            boolean preview = item.getPreview() != null && item.getPreview().toLowerCase(Locale.getDefault()).contains(k);
            boolean hit;
            switch (type) {
                case 1:
                    hit = from;
                    break;
                case 2:
                    hit = to;
                    break;
                case 3:
                    hit = subject;
                    break;
                default:
                    hit = from || to || subject || preview;
                    break;
            }
            if (hit) {
                result.add(item);
            }
        }
        return result;
    }

    private static boolean matches(Address[] addresses, String k) {
        for (Address a : addresses) {
            if ((a.getAddress() != null && a.getAddress().toLowerCase(Locale.getDefault()).contains(k))
                    || (a.getPersonal() != null && a.getPersonal().toLowerCase(Locale.getDefault()).contains(k))) {
                return true;
            }
        }
        return false;
    }

    // ---- flags and deletion ----

    /** Sets or clears a flag locally and on the server (blocking). */
    public void setFlag(Account account, MailItem item, Flag flag, boolean set) throws MessagingException {
        item.setFlag(flag, set);
        String folder = item.getFolder().getName();
        if (flag.name().startsWith("X_") || account.getOutboxFolderName().equals(folder) || item.getUid().startsWith("local-")) {
            return;
        }
        try {
            ImapClient imap = open(account);
            try {
                imap.select(folder);
                imap.storeFlag(Long.parseLong(item.getUid()), flag, set);
                imap.logout();
            } finally {
                imap.close();
            }
        } catch (IOException e) {
            throw new MessagingException("cannot reach the mail server", e);
        }
    }

    /** Toggles flag (blocking). */
    public void setFlag(Account account, MailItem item, String folderName, Flag flag) throws MessagingException {
        setFlag(account, item, flag, !item.isSet(flag));
    }

    public void markAsRead(Account account, String folderName, String uid,
                           final com.belrebex.component.task.callback.AfterCallListener<Void> listener) {
        runTask(() -> {
            setFlag(account, getMessage(account, folderName, uid), Flag.SEEN, true);
            return null;
        }, listener);
    }

    public void markAsUnread(final Account account, final MailItem item, String folderName,
                             final com.belrebex.component.task.callback.AfterCallListener<Void> listener) throws MessagingException {
        runTask(() -> {
            setFlag(account, item, Flag.SEEN, false);
            return null;
        }, listener);
    }

    /** Deletes on the server (\Deleted + EXPUNGE) and locally (blocking). */
    public void deleteMessages(List<MailItem> items) throws MessagingException {
        for (MailItem item : items) {
            Account account = item.getAccount();
            String folder = item.getFolder().getName();
            if (!account.getOutboxFolderName().equals(folder) && !item.getUid().startsWith("local-")) {
                try {
                    ImapClient imap = open(account);
                    try {
                        imap.select(folder);
                        imap.storeFlag(Long.parseLong(item.getUid()), Flag.DELETED, true);
                        imap.expunge();
                        imap.logout();
                    } finally {
                        imap.close();
                    }
                } catch (IOException e) {
                    throw new MessagingException("cannot reach the mail server", e);
                }
            }
            item.destroy();
        }
    }

    /** The mail's bodies are stored whole at sync, so the part is there already. */
    public void loadPart(Account account, MailItem item, Part part,
                         com.belrebex.component.task.callback.AfterCallListener<Object> listener) {
        runTask(() -> {
            if (part.getBody() == null) {
                throw new MessagingException("part has no body");
            }
            return null;
        }, listener);
    }

    /** As loadPart, reporting progress to the download screen (blocking, on its worker). */
    public void downloadAttachment(Account account, MailItem item, Part part,
                                   com.belrebex.component.task.callback.AfterCallListener listener) throws MessagingException {
        if (part.getBody() == null) {
            throw new MessagingException("attachment is not stored");
        }
        if (listener != null) {
            listener.progress(100, 100);
        }
    }

    /** A display name for the address: its own, a colleague's, or none. */
    public Address findAddress(Address address) {
        if (address == null) {
            return null;
        }
        if (!TextUtils.isEmpty(address.getPersonal())) {
            return address;
        }
        try {
            UserVo user = DbManager.getInstance().getContactManager().getUserByMail(address.getAddress());
            if (user != null && !TextUtils.isEmpty(user.name)) {
                return new Address(address.getAddress(), user.name);
            }
        } catch (RuntimeException e) {
            // no contacts database yet
        }
        return address;
    }

    public void onNewMailReceived() {
        EventBus.getDefault().post(new EventMail(7));
    }

    public void onExceptionMailsLoaded() {
        EventBus.getDefault().post(new EventMail(9));
    }

    // ---- sending ----

    /**
     * Sends a composed mail. It is first stored in the Outbox; on success it moves to Sent, on
     * failure it stays in the Outbox flagged with the cause and the error is thrown (blocking).
     */
    public MailItem send(Account account, Address[] to, Address[] cc, Address[] bcc, String subject, String text,
                         String html, List<File> attachments, String inReplyTo) throws MessagingException {
        byte[] raw;
        try {
            raw = MimeCodec.build(new Address(account.getEmail()), to, cc, bcc, subject, text, html, attachments, inReplyTo);
        } catch (IOException e) {
            throw new MessagingException("cannot read an attachment", e);
        }
        String uid = "local-" + System.currentTimeMillis();
        getLocalStore().save(account, account.getOutboxFolderName(), uid, raw, new Flag[]{Flag.SEEN, Flag.X_SEND_IN_PROGRESS});
        MailItem item = getMessage(account, account.getOutboxFolderName(), uid);
        List<String> recipients = new ArrayList<>();
        for (Address[] list : new Address[][]{to, cc, bcc}) {
            if (list != null) {
                for (Address a : list) {
                    recipients.add(a.getAddress());
                }
            }
        }
        try {
            sendMessage(account, item, recipients, account.getOutboxFolderName());
        } catch (MessagingException e) {
            item.setFlag(Flag.X_SEND_IN_PROGRESS, false);
            Flag flag = ExceptionFlagMapper.toFlag(e);
            if (flag != null) {
                item.setFlag(flag, true);
            }
            EventBus.getDefault().post(new EventMail(4));
            throw e;
        }
        return item;
    }

    /**
     * Sends a stored mail to the recipients over SMTP; on success the Outbox copy moves to Sent. A
     * server that cannot be reached is a MessagingException caused by the IOException.
     */
    public void sendMessage(Account account, MailItem item, List<String> recipients, String folderName) throws MessagingException {
        byte[] raw = getLocalStore().readRaw(account, folderName, item.getUid());
        if (raw == null) {
            throw new MessagingException("mail is not in " + folderName);
        }
        try {
            new SmtpClient().send(account.getSmtpHost(), account.getSmtpPort(), account.isSmtpSsl(), TIMEOUT,
                    account.getEmail(), account.getPassword(), account.getEmail(), recipients, raw);
        } catch (IOException e) {
            throw new MessagingException("cannot reach the mail server", e);
        }
        getLocalStore().delete(account, folderName, item.getUid());
        getLocalStore().save(account, account.getSentFolderName(), item.getUid(), raw, new Flag[]{Flag.SEEN});
        try {
            // the server's Sent folder keeps it too, or the next sync drops the local copy
            ImapClient imap = open(account);
            try {
                imap.append(account.getSentFolderName(), raw, EnumSet.of(Flag.SEEN));
                imap.logout();
            } finally {
                imap.close();
            }
        } catch (IOException | MessagingException e) {
            // sent all the same; it stays in the local Sent folder until the next sync
        }
        EventBus.getDefault().post(new EventMail(10));
    }

    /**
     * A quick reply to the senders: the text, and the quoted original when given (blocking).
     */
    public void sendReply(Context context, String subject, String text, Account account, Address[] to,
                          QuotedHtmlContent quoted, boolean markAnswered) throws MessagingException {
        String html = TextHtmlConverter.textToHtml(text) + (quoted == null ? "" : quoted.getQuotedHtml());
        send(account, to, null, null, subject, text, html, null, null);
    }

    /** A notice (meeting, reminder) from the first account to the addresses, in the background. */
    public void sendMail(Context context, final Address[] addresses, final String title, final String content) {
        final List<Account> list = getAccounts();
        if (list.isEmpty() || addresses == null || addresses.length == 0) {
            return;
        }
        executor.execute(() -> {
            try {
                send(list.get(0), addresses, null, null, title, content, TextHtmlConverter.textToHtml(content), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** A notice built from named values (title, content, address, members, ...) as a table. */
    public void sendParamsMail(Context context, Address[] addresses, Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!"title".equals(e.getKey()) && e.getValue() != null) {
                text.append(e.getValue()).append('\n');
            }
        }
        sendMail(context, addresses, params.get("title"), text.toString().trim());
    }

    // ---- threads ----

    interface Work<T> {
        T run() throws Exception;
    }

    private <T> void runAsync(final Work<T> work, final DataCallback<T> callback) {
        executor.execute(() -> {
            try {
                final T result = work.run();
                main.post(() -> {
                    if (callback != null) {
                        callback.onDataReceived(result);
                    }
                });
            } catch (final Exception e) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onException(ExceptionFlagMapper.map(e), e.getMessage());
                    }
                });
            }
        });
    }

    private <T> void runTask(final Work<T> work, final com.belrebex.component.task.callback.AfterCallListener<T> listener) {
        if (listener != null) {
            main.post(listener::onBeforeCall);
        }
        executor.execute(() -> {
            try {
                final T result = work.run();
                main.post(() -> {
                    if (listener != null) {
                        listener.onComplete(result);
                        listener.onAfterCall();
                    }
                });
            } catch (final Exception e) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onException(e);
                        listener.onAfterCall();
                    }
                });
            }
        });
    }

    /** For the login screen: a missing network is a NetworkConnectionException. */
    static boolean isNetworkError(Throwable e) {
        return e instanceof NetworkConnectionException || e instanceof IOException;
    }
}
