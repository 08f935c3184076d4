/*
 * Composes a mail in one of five modes chosen by the int extra mode: new, reply, reply all,
 * forward, or editing a stored copy. The static start methods build the Intent through intent().
 * onCreate resolves the account, fills the form from extras, and for any mode other than new loads
 * the stored mail by folder and uid and lets prefill set the subject, recipients, body and
 * attachments. Attachments are cache files listed in attachments. send validates the fields on the
 * main thread, then builds the HTML with any quote and calls MailManager.send in a background
 * task.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.task.callback.AfterCallListener;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.MessageReference;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.AttachmentItem;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.model.MessageViewLoader;
import com.belrebex.mail.share.EmailValidator;
import com.belrebex.mail.util.MailUtils;
import com.belrebex.mail.util.TextHtmlConverter;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.fsck.k9.mail.internet.MimeUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Writes and sends a mail: new, to given people, reply / reply all / forward of a stored mail, or
 * the outbox copy edited again. Recipients can be typed or picked from colleagues; files attach
 * from the device. Sending stores the mail in the outbox first, so a failed send stays there.
 */
public class MailWriteActivity extends MailBaseActivity {

    /** Reply and forward prefixes a subject may already carry ("Re:", "回复：", "Fw:", ...). */
    public static final Pattern REPLY_PREFIX_PATTERN = Pattern.compile("^(\\s*(re|fw|fwd|回复|转发)\\s*[:：]\\s*)+", Pattern.CASE_INSENSITIVE);

    /**
     * send uses PREFIX for replies and HEADER for forwards when quoting the original.
     */
    public enum QuoteStyle {
        PREFIX, HEADER
    }

    /**
     * Values travel as the int extra mode; a missing extra reads as MODE_NEW.
     */
    private static final int MODE_NEW = 0;
    private static final int MODE_REPLY = 1;
    private static final int MODE_REPLY_ALL = 2;
    private static final int MODE_FORWARD = 3;
    private static final int MODE_EDIT = 4;
    /**
     * Request codes let onActivityResult tell the file picker's result from the people picker's.
     */
    private static final int REQUEST_FILE = 2001;
    private static final int REQUEST_PEOPLE = 2002;

    private Account account;
    /**
     * Set only in the modes other than new, from the stored mail named by the folder and uid
     * extras; null in new mode.
     */
    private MailItem original;
    private int mode;
    private EditText etTo;
    private EditText etCc;
    private EditText etSubject;
    private EditText etBody;
    private LinearLayout attachmentLayout;
    /**
     * Cache copies in the order added; clicking a row removes its file, and send passes the list
     * as it stands.
     */
    private final List<File> attachments = new ArrayList<>();

    /**
     * A null account makes onCreate use the first known account or open the login screen.
     */
    public static void start(Context context) {
        start(context, (Account) null);
    }

    public static void start(Context context, Account account) {
        context.startActivity(intent(context, account, MODE_NEW));
    }

    public static void start(Context context, String name, String mail) {
        Intent intent = intent(context, null, MODE_NEW);
        // Starts the To field with this one named address.
        intent.putExtra("to", new Address(mail, name).toString());
        context.startActivity(intent);
    }

    public static void start(Context context, ArrayList<String> emails) {
        Intent intent = intent(context, null, MODE_NEW);
        // All addresses are joined with commas into a single To field string.
        intent.putExtra("to", TextUtils.join(", ", emails));
        context.startActivity(intent);
    }

    public static void startWithReceivers(Context context, ArrayList<String> toUserList) {
        start(context, toUserList);
    }

    public static void startWithFile(Context context, String filePath, String fileName) {
        startWithAttachment(context, null, filePath, fileName);
    }

    public static void startWithAttachment(Context context, Account account, String filePath, String fileName) {
        Intent intent = intent(context, account, MODE_NEW);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName", fileName);
        context.startActivity(intent);
    }

    /**
     * Only the folder name and uid travel; onCreate reloads the mail from MailManager with them.
     */
    public static void startReply(Activity activity, Account account, MailItem message, boolean replyAll, String text) {
        Intent intent = intent(activity, account, replyAll ? MODE_REPLY_ALL : MODE_REPLY);
        intent.putExtra("folder", message.getFolder().getName());
        intent.putExtra("uid", message.getUid());
        intent.putExtra("text", text);
        activity.startActivity(intent);
    }

    public static void startForward(Activity activity, Account account, MailItem message, String text) {
        Intent intent = intent(activity, account, MODE_FORWARD);
        intent.putExtra("folder", message.getFolder().getName());
        intent.putExtra("uid", message.getUid());
        intent.putExtra("text", text);
        activity.startActivity(intent);
    }

    public static void startWithReference(Activity activity, Account account, MessageReference reference) {
        Intent intent = intent(activity, account, MODE_EDIT);
        intent.putExtra("folder", reference.getFolderName());
        intent.putExtra("uid", reference.getUid());
        activity.startActivity(intent);
    }

    private static Intent intent(Context context, Account account, int mode) {
        Intent intent = new Intent(context, MailWriteActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("mode", mode);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = (Account) getIntent().getSerializableExtra("Account");
        // Falls back to the first account; with none, the login screen opens and this screen
        // closes before any layout is set.
        if (account == null) {
            List<Account> accounts = MailManager.getInstance().getAccounts();
            if (accounts.isEmpty()) {
                LoginForMailActivity.startByAccountState(this, false, false);
                finish();
                // The return stops onCreate, since the rest would use a null account.
                return;
            }
            account = accounts.get(0);
        }
        setContentView(R.layout.activity_mail_write);
        initBack();
        ((TextView) findViewById(R.id.tv_from)).setText(account.getEmail());
        etTo = (EditText) findViewById(R.id.et_to);
        etCc = (EditText) findViewById(R.id.et_cc);
        etSubject = (EditText) findViewById(R.id.et_subject);
        etBody = (EditText) findViewById(R.id.et_body);
        attachmentLayout = (LinearLayout) findViewById(R.id.ll_attachments);
        findViewById(R.id.mail_send).setOnClickListener(v -> send());
        findViewById(R.id.mail_add_attachment).setOnClickListener(v -> pickFile());
        findViewById(R.id.mail_pick_people).setOnClickListener(v -> pickPeople());

        mode = getIntent().getIntExtra("mode", MODE_NEW);
        // Applied before prefill, so in the reply modes prefill overwrites it.
        String to = getIntent().getStringExtra("to");
        if (to != null) {
            etTo.setText(to);
        }
        String filePath = getIntent().getStringExtra("filePath");
        if (filePath != null) {
            // The file at this path is attached directly, without a cache copy.
            addAttachment(new File(filePath));
        }
        if (mode != MODE_NEW) {
            // Any failure while loading or prefilling the original shows a server-failure toast
            // and closes the screen.
            try {
                original = MailManager.getInstance().getMessage(account, getIntent().getStringExtra("folder"), getIntent().getStringExtra("uid"));
                prefill();
            } catch (Exception e) {
                ToastUtils.showToast(this, getString(R.string.req_server_fail));
                finish();
            }
        }
    }

    private void prefill() throws Exception {
        String subject = original.getSubject() == null ? "" : original.getSubject();
        // Strips all leading reply and forward prefixes at once, e.g. 'Re: Fw: Plan' becomes
        // 'Plan', so the new prefix does not stack on old ones.
        String base = REPLY_PREFIX_PATTERN.matcher(subject).replaceFirst("");
        String text = getIntent().getStringExtra("text");
        switch (mode) {
            case MODE_REPLY:
            case MODE_REPLY_ALL:
                // Reply and reply all start To from the original's senders.
                etSubject.setText(getString(R.string.reply_pre) + base);
                List<Address> to = new ArrayList<>();
                for (Address a : original.getFrom()) {
                    to.add(a);
                }
                // Reply all adds the original's To recipients that are not this account and not
                // already listed, and fills Cc with the original's Cc minus this account.
                if (mode == MODE_REPLY_ALL) {
                    addOthers(to, original.getRecipients(Message.RecipientType.TO));
                    etCc.setText(Address.toString(others(original.getRecipients(Message.RecipientType.CC))));
                }
                etTo.setText(Address.toString(to.toArray(new Address[0])));
                break;
            case MODE_FORWARD:
                etSubject.setText(getString(R.string.forward_pre) + base);
                // Only attachments without a Content-ID and with a uri are copied, so parts the
                // original refers to by Content-ID are not attached again.
                for (AttachmentItem item : MessageViewLoader.load(this, original).containers.get(0).attachments) {
                    if (item.part.getContentId() == null && item.uri != null) {
                        addAttachment(copyToCache(item.uri, item.name));
                    }
                }
                break;
            case MODE_EDIT:
                // The edited copy keeps its subject as stored, with no prefix added or removed.
                etSubject.setText(subject);
                etTo.setText(Address.toString(original.getRecipients(Message.RecipientType.TO)));
                etCc.setText(Address.toString(original.getRecipients(Message.RecipientType.CC)));
                // The body comes from the first text/plain part; without one the body starts
                // empty.
                com.fsck.k9.mail.Part plain = MimeUtility.findFirstPartByMimeType(original, "text/plain");
                etBody.setText(plain == null ? "" : MessageExtractor.getTextFromPart(plain));
                for (AttachmentItem item : MessageViewLoader.load(this, original).containers.get(0).attachments) {
                    if (item.uri != null) {
                        addAttachment(copyToCache(item.uri, item.name));
                    }
                }
                break;
            default:
                break;
        }
        // A text extra, passed by startReply and startForward, replaces whatever body prefill set.
        if (text != null) {
            etBody.setText(text);
        }
    }

    private void addOthers(List<Address> list, Address[] more) {
        for (Address a : others(more)) {
            if (!list.contains(a)) {
                list.add(a);
            }
        }
    }

    /** The addresses without my own. */
    private Address[] others(Address[] addresses) {
        // Compares ignoring case, so an entry that differs from the account only in letter case is
        // removed too.
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) {
            if (!account.getEmail().equalsIgnoreCase(a.getAddress())) {
                list.add(a);
            }
        }
        return list.toArray(new Address[0]);
    }

    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_FILE);
    }

    private void pickPeople() {
        // Starts the colleague picker with an empty preselection; the chosen users arrive in
        // onActivityResult under REQUEST_PEOPLE.
        SelectPersonActivity.startOrgActivityForResult(this, 1, 100, 2, AccountManager.getInstance().getCurrentOrgId(),
                AccountManager.getInstance().getCurrentOrgName(), 127, new ArrayList<UserVo>(), REQUEST_PEOPLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for both requests.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_FILE && data.getData() != null) {
            try {
                // Copied to a cache file because attachments holds files, not uris; a read failure
                // shows a toast and attaches nothing.
                addAttachment(copyToCache(data.getData(), displayName(data.getData())));
            } catch (Exception e) {
                ToastUtils.showToast(this, getString(R.string.mail_attachment_fail));
            }
        } else if (requestCode == REQUEST_PEOPLE) {
            ArrayList<UserVo> users = WeakExtraStore.getFromIntent(data, SelectPersonActivity.RET_KEY);
            if (users != null) {
                // Starts from the addresses already typed, so picked people are appended to them
                // rather than replacing them.
                List<Address> to = new ArrayList<>(java.util.Arrays.asList(Address.parse(etTo.getText().toString())));
                int withoutMail = 0;
                for (UserVo user : users) {
                    // Users without a mail address are only counted, e.g. three picked with one
                    // lacking mail adds at most two and reports 1.
                    if (TextUtils.isEmpty(user.email)) {
                        withoutMail++;
                    } else if (!to.contains(new Address(user.email))) {
                        to.add(new Address(user.email, user.name));
                    }
                }
                etTo.setText(Address.toString(to.toArray(new Address[0])));
                if (withoutMail > 0) {
                    ToastUtils.showToast(this, getString(R.string.mail_people_without_mail, withoutMail));
                }
            }
        }
    }

    private String displayName(Uri uri) {
        String name = null;
        // try-with-resources closes the cursor; a null cursor, no row or no DISPLAY_NAME column
        // leaves name null.
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            name = null;
        }
        // Falls back to the uri's last path segment, which can itself be null.
        return name != null ? name : uri.getLastPathSegment();
    }

    private File copyToCache(Uri uri, String name) throws Exception {
        // A fresh folder for each copy keeps two files with the same name from overwriting each
        // other.
        File dir = new File(getCacheDir(), "mail_out_" + System.nanoTime());
        dir.mkdirs();
        // File.getName keeps only the last path part, e.g. '../a/report.pdf' becomes 'report.pdf',
        // so the copy stays inside dir.
        String safe = name == null ? null : new File(name).getName();
        // Empty, '.' and '..' names fall back to 'attachment'.
        File file = new File(dir, TextUtils.isEmpty(safe) || ".".equals(safe) || "..".equals(safe) ? "attachment" : safe);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }

    private void addAttachment(final File file) {
        attachments.add(file);
        final TextView row = new TextView(this);
        // Shows the size in KB plus one: 0 bytes shows 1, 1500 bytes shows 2, 2048 bytes shows 3.
        row.setText(getString(R.string.mail_attachment_row, file.getName(), file.length() / 1024 + 1));
        row.setPadding(0, 8, 0, 8);
        // Tapping a row removes the attachment from both the list and the layout.
        row.setOnClickListener(v -> {
            attachments.remove(file);
            attachmentLayout.removeView(row);
        });
        attachmentLayout.addView(row);
    }

    /**
     * Checks the recipients (at least one, every address valid), then sends in the background.
     */
    void send() {
        final Address[] to = Address.parse(etTo.getText().toString());
        final Address[] cc = Address.parse(etCc.getText().toString());
        // Cc may be empty, but To needs at least one address.
        if (to.length == 0) {
            ToastUtils.showToast(this, getString(R.string.mail_no_receiver));
            return;
        }
        // Checks To, then Cc, and stops at the first invalid address, naming it in the toast.
        for (Address[] list : new Address[][]{to, cc}) {
            for (Address a : list) {
                if (!EmailValidator.isValid(a.getAddress())) {
                    ToastUtils.showToast(this, getString(R.string.mail_address_invalid, a.getAddress()));
                    return;
                }
            }
        }
        // The field texts are read here on the main thread; the background task uses only these
        // copies.
        final String subject = etSubject.getText().toString();
        final String text = etBody.getText().toString();
        submitTask("sendMail", new AfterCallListener<Void>() {
            @Override
            public void onBeforeCall() {
                showProgressDialog(getString(R.string.mail_sending));
            }

            @Override
            public Void doBackground() throws Exception {
                String html = TextHtmlConverter.textToHtml(text);
                String inReplyTo = null;
                // Only replies and forwards quote the original; new and edited mails send the
                // typed text alone.
                if (original != null && (mode == MODE_REPLY || mode == MODE_REPLY_ALL || mode == MODE_FORWARD)) {
                    com.fsck.k9.mail.Part htmlPart = MessageViewLoader.findBodyPart(original, "text/html");
                    // Prefers the original's HTML body; without one it quotes the text the view
                    // loader produced for the first container.
                    String quoted = htmlPart != null ? MessageExtractor.getTextFromPart(htmlPart) : MessageViewLoader.load(MailWriteActivity.this, original).containers.get(0).text;
                    html += MailUtils.buildQuotedHtml(MailWriteActivity.this, original, quoted,
                            mode == MODE_FORWARD ? QuoteStyle.HEADER : QuoteStyle.PREFIX).getQuotedHtml();
                    // Only replies carry the original's Message-ID as In-Reply-To; forwards send
                    // none.
                    inReplyTo = mode == MODE_FORWARD ? null : original.getMessageId();
                }
                if (mode == MODE_EDIT && original != null) {
                    original.destroy();
                }
                // Bcc is passed as null; both the text and HTML bodies go along with the
                // attachment files.
                MailManager.getInstance().send(account, to, cc, null, subject, text, html, attachments, inReplyTo);
                if (original != null && mode != MODE_EDIT) {
                    // A failed flag update is only printed, so the send still counts as
                    // successful.
                    try {
                        // The original is marked FORWARDED after a forward and ANSWERED after a
                        // reply or reply all.
                        MailManager.getInstance().setFlag(account, original, mode == MODE_FORWARD ? Flag.FORWARDED : Flag.ANSWERED, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onComplete(Void result) {
                ToastUtils.showToast(MailWriteActivity.this, getString(R.string.mail_send_success));
                finish();
            }

            @Override
            public void onException(Throwable e) {
                // A failure also closes the screen, after a toast.
                ToastUtils.showToast(MailWriteActivity.this, getString(R.string.mail_send_fail_outbox));
                finish();
            }

            @Override
            public void onAfterCall() {
                hideProgressDialog();
            }
        });
    }
}
