/*
 * Shows one mail message and the actions a user can take on it. refresh reads the account, uid,
 * folder and neighbour list from the current Intent, then loadMail fetches the message through
 * MailManager, marks it read, fills the header and starts a background load. That load puts the
 * body into a MailWebView, lists the attachments that have no Content-ID, and fetches inline parts
 * that still need downloading, after which the body is reloaded. Most screen state lives in fields
 * such as message, messageViewInfo and downloadableAttachmentIndexes, which these steps share.
 * Moving to the next or previous mail swaps the Intent and runs refresh again on the same activity
 * instance, 300 ms later through the handler.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.fsck.k9.mail.internet.MimeUtility;
import com.google.gson.Gson;
import com.belrebex.component.task.callback.AfterCallListener;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.scrollview.ScrollListView;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventMail;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogItem;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.mail.MailWebView;
import com.belrebex.core.widget.mail.MailWebViewClient;
import com.belrebex.core.widget.mail.NonLockingScrollView;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.adapter.AttachmentAdapter;
import com.belrebex.mail.compose.BodyFormat;
import com.belrebex.mail.compose.QuotedHtmlContent;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.manager.MailSettings;
import com.belrebex.mail.model.AttachmentItem;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.model.MessageViewLoader;
import com.belrebex.mail.model.RemoteBodyPart;
import com.belrebex.mail.share.EmailValidator;
import com.belrebex.mail.share.MailShareHelper;
import com.belrebex.mail.util.HtmlImageUtils;
import com.belrebex.mail.util.MailUtils;
import com.belrebex.mail.util.TextHtmlConverter;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.mail.vo.MessageViewInfo;
import com.belrebex.mail.vo.MessageViewInfo.MessageViewContainer;
import com.belrebex.mail.vo.PeopleListVo;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.mail.vo.SwitchBean;
import com.belrebex.protocol.Emailshare.EmailShareReq;
import com.belrebex.protocol.Emailshare.FileInfo;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.clouddiskv2.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.persondetail.util.NameFormatter;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchActionHelper;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Every clickable view below registers this activity as its listener in loadMail. onClick sorts
 * the clicks by view id and then passes each one on to MailBaseActivity.onClick.
 */
public class MailDetailActivity extends MailBaseActivity {
    @BindView(com.belrebex.base.R.id.topBar)
    View      topBar;
    @BindView(R.id.tv_mail_detail_subject)
    TextView  tvMailDetailSubject;
    @BindView(R.id.tv_mail_detail_time)
    TextView  tvMailDetailTime;
    @BindView(R.id.detail_scrollview)
    NonLockingScrollView detailScrollview;
    @BindView(R.id.tv_mail_detail_all_people)
    TextView  tvMailDetailAllPeople;
    @BindView(R.id.tv_mail_detail_send)
    TextView  tvMailDetailSend;
    @BindView(R.id.mail_detail_webview)
    MailWebView mailDetailWebview;
    @BindView(R.id.webview_divider)
    View      webViewDivider;
    @BindView(R.id.lv_mail_detail_attachment)
    ScrollListView lvMailDetailAttachment;
    @BindView(R.id.tv_mail_detail_attachment_top)
    TextView  tvMailDetailAttachmentTop;
    @BindView(R.id.tv_mail_detail_attachment_bottom)
    TextView  tvMailDetailAttachmentBottom;
    @BindView(R.id.bottom_line)
    View      bottomLine;
    @BindView(R.id.et_mail_detail_restore)
    EditText  etMailDetailRestore;
    @BindView(R.id.quick_send)
    Button    quickSend;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.schedule_mail)
    View schedule_mail;
    /**
     * Moves to the entry after the current mail in switchBeans (getAdjacentBean(true)). loadMail
     * enables it only when such an entry exists.
     */
    @BindView(R.id.nextMail)
    FontIcon nextMail;
    /**
     * Moves to the entry before the current mail in switchBeans (getAdjacentBean(false)). It is
     * enabled only when there is an earlier entry.
     */
    @BindView(R.id.fontMail)
    FontIcon fontMail;
    @BindView(R.id.progressMail)
    ProgressBar progressMail;
    @BindView(R.id.tv_mail_detail_attachment_top_font)
    FontIcon tvMailDetailAttachmentTopFont;
    /**
     * Visible while the message carries Flag.FLAGGED. loadMail sets it at load time, and
     * toggleFlag changes it at once, before the flag change finishes in the background.
     */
    @BindView(R.id.tv_mail_detail_star)
    ImageView tv_mail_detail_star;

    //reply
    @BindView(R.id.action_youban)
    View      actionYouban;
    @BindView(R.id.action_chat)
    View actionChat;
    @BindView(R.id.action_phone)
    View actionPhone;
    @BindView(R.id.set_unread)
    View      barSetUnread;
    @BindView(R.id.reply_quick)
    View      barReplyQuick;
    @BindView(R.id.reply_or_forward)
    View      barReplyOrForward;
    @BindView(R.id.delete_mail)
    View      barDeleteMail;
    /**
     * Built lazily by showNoTextDialog on first use and kept for later uses.
     */
    private ConfirmDialog quickSendDialog;
    /**
     * Rebuilt every time the custom quick-reply item is chosen, so each one starts with an empty
     * EditText.
     */
    private ConfirmDialog customReplyDialog;

    /**
     * Loads another mail into this same activity. Message what 1 carries the Intent for the target
     * mail, and the handler installs it with setIntent so that the readIntent step inside refresh
     * sees the new values. Returning false lets the Handler's own handleMessage also run.
     */
    private Handler       handler = new Handler(new android.os.Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        if (msg.obj instanceof Intent) {
                            Intent intent = (Intent) msg.obj;
                            setIntent(intent);
                            refresh();
                        }
                        break;
                }
            }
            return false;
        }
    });
    /**
     * Set by the background step of loadMessageContent. downloadAttachments reads it to find the
     * attachments that still need fetching.
     */
    private MessageViewInfo messageViewInfo;
    private Account       account;
    private MailManager   mailManager;
    private String        mailUid;
    private String folderName;
    private MailItem message;
    /**
     * For each row of the attachment list, this holds that attachment's index in the first
     * container's attachment list. Only items with no Content-ID count. Example: attachments
     * [inline image with cid, a.pdf, b.doc] give [1, 2], so tapping row 0 opens attachment index
     * 1.
     */
    private List<Integer> downloadableAttachmentIndexes;
    private String        subject;
    /**
     * The ordered list of mails the caller can step through. It is an empty list when the Intent
     * has none, and then both navigation buttons end up disabled.
     */
    private java.util.ArrayList<SwitchBean> switchBeans;


    private Context context;

    /**
     * The logged-in user id, parsed from AccountManager. It is used to drop the current user from
     * pick lists and to look up currentUser.
     */
    private long myUid;
    private UserVo currentUser;
    /**
     * Set when an attachment row is tapped. The copy task's failure handler reads it so it can
     * open the same attachment through DownloadFileActivity.
     */
    private int selectedAttachmentIndex;
    private Address[] fromAddresses;
    private Address[] toAddresses;
    private Address[] ccAddresses;

    /**
     * The reply body sendQuickReply sends. Every path that calls sendQuickReply sets it first.
     */
    private String quickReplyText;
    /**
     * The body currently shown in the web view. onAttachmentDownloaded replaces it, and
     * buildShareVo sends it as the shared body.
     */
    private String bodyText;
    /**
     * The flag state toggleFlag is moving to. It is computed from the message before the change
     * and carried in the flag event.
     */
    private boolean    isFlagged = false;
    private MailWebViewClient webViewClient;
    private ListDialog replyOrForwardDialog;
    private ListDialog flagMenuDialog;
    private List<String> allEmails;
    private ListDialog quickReplyDialog;
    /**
     * Contacts found for the header addresses, keyed by email. handleActionClick fills it in the
     * background and bindHeader clears it whenever a new mail is loaded.
     */
    private Map<String,UserVo> userByEmail = new HashMap<>();
    /**
     * The quoted original that goes with a quick reply. It is built only when MailSettings reports
     * that replying is on.
     */
    private QuotedHtmlContent htmlBodyPart;
    /**
     * The From entries (type 4) from the most recent buildPeopleList call, passed to
     * PeopleListActivity apart from the full list.
     */
    ArrayList<PeopleListVo> peopleList = new ArrayList<>();

    /**
     * Opens the detail with an empty neighbour list, so next and previous stay disabled.
     */
    public static void start(Activity fromActivity, Account account, String uid, String folderName) {
        start(fromActivity, account, uid, folderName, new java.util.ArrayList<SwitchBean>());
    }

    /**
     * Starts with request code 10000. After a successful delete the caller gets RESULT_OK and an
     * Intent holding the deleted uid.
     */
    public static void start(Activity fromActivity, Account account, String uid, String folderName, java.util.ArrayList<SwitchBean> switchBeans) {
        Intent i = new Intent(fromActivity, MailDetailActivity.class);
        i.putExtra("Account", account);
        i.putExtra("uid", uid);
        i.putExtra("folderName", folderName);
        i.putExtra("SwitchBean", switchBeans);
        fromActivity.startActivityForResult(i, 10000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set and ButterKnife bound before refresh runs, because loadMail and
        // bindHeader write to the bound views straight away.
        setContentView(R.layout.activity_mail_detail);
        context = this;
        ButterKnife.bind(this);
        refresh();
    }

    /**
     * Runs on create and again for each next or previous step, so everything here must be safe to
     * repeat on a screen that already has content. If loadMail throws anything, including a
     * runtime error from the header, the activity closes.
     */
    private void refresh() {
        readIntent();
        initBack();
        mailManager = MailManager.getInstance();
        try {
            loadMail();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        // Folder types 3, 4, 5 and 6 hide the add-to-schedule button. Other types leave its
        // visibility unchanged.
        int box = MailUtils.getFolderType(folderName);
        if (box == 3 || box == 4 || box == 5 || box == 6) {
            schedule_mail.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the header, body and attachment list at once when moving between mails, so the old
     * mail does not stay on screen during the 300 ms before refresh.
     */
    private void clearViews() {
        tvMailDetailSubject.setText("");
        tvMailDetailSend.setText("");
        tvMailDetailAttachmentTop.setText("");
        mailDetailWebview.stopLoading();
        mailDetailWebview.setText("");
        tvMailDetailAttachmentBottom.setText("");
        lvMailDetailAttachment.setAdapter(null);
        llAttachment.setVisibility(View.GONE);
    }

    /**
     * Any failure here closes the activity. One example is a user id that Long.valueOf cannot
     * parse, which throws NumberFormatException.
     */
    public void readIntent() {
        Intent intent = getIntent();
        try {
            account = (Account) intent.getSerializableExtra("Account");
            mailUid = intent.getStringExtra("uid");
            folderName = intent.getStringExtra("folderName");
            myUid = Long.valueOf(AccountManager.getInstance().getUserId());
            currentUser = DbManager.getInstance().getContactManager().getUserByUid(myUid);
            // Both start overloads always add this extra. The else branch handles Intents built
            // elsewhere that lack it.
            if (getIntent().hasExtra("SwitchBean")) {
                switchBeans =  (java.util.ArrayList<SwitchBean>) getIntent().getSerializableExtra("SwitchBean");
            } else {
                switchBeans = new ArrayList<>();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Loads the message first, because the star, the read mark and bindHeader all depend on it.
     * bindHeader in turn starts the background body load. Listeners are then attached and the
     * navigation buttons are enabled according to the new mailUid.
     */
    private void loadMail() throws Exception {
        message = MailManager.getInstance().getMessage(account, folderName, mailUid);
        if (message.isSet(Flag.FLAGGED)) {
            tv_mail_detail_star.setVisibility(View.VISIBLE);
        } else {
            tv_mail_detail_star.setVisibility(View.GONE);
        }
        // Broadcasts event code 15 with this uid to EventBus subscribers each time a mail is
        // opened.
        EventMail eventMail = new EventMail(15);
        eventMail.uid = mailUid;
        EventBus.getDefault().post(eventMail);
        // Marks the mail read only if SEEN is missing. It uses the message's local folder name,
        // not the folderName from the Intent.
        if (!message.isSet(Flag.SEEN)) {
            mailManager.markAsRead(account, message.getLocalFolder().getName(), mailUid, null);
        }
        bindHeader();
        webViewDivider.setVisibility(View.VISIBLE);
        //set listener
        tvMailDetailSend.setOnClickListener(this);
        tvMailDetailAllPeople.setOnClickListener(this);
        quickSend.setOnClickListener(this);
        tvMailDetailAttachmentTop.setOnClickListener(this);
        actionPhone.setOnClickListener(this);
        actionChat.setOnClickListener(this);
        actionYouban.setOnClickListener(this);
        barSetUnread.setOnClickListener(this);
        barReplyQuick.setOnClickListener(this);
        barReplyOrForward.setOnClickListener(this);
        barDeleteMail.setOnClickListener(this);
        schedule_mail.setOnClickListener(this);
        nextMail.setOnClickListener(this);
        fontMail.setOnClickListener(this);
        // Checked again on every refresh, because mailUid changes when moving through switchBeans.
        if (getAdjacentBean(true) == null) {
            nextMail.setEnabled(false);
        } else {
            nextMail.setEnabled(true);
        }
        if (getAdjacentBean(false) == null) {
            fontMail.setEnabled(false);
        } else {
            fontMail.setEnabled(true);
        }
        // The underline and the send button turn to the brand colour once the quick-reply field
        // holds any character, and go back to gray when it is emptied.
        etMailDetailRestore.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    bottomLine.setBackgroundColor(getResources().getColor(R.color.c_gray2));
                    quickSend.setTextColor(getResources().getColor(R.color.c_gray2));
                } else {
                    bottomLine.setBackgroundColor(getResources().getColor(R.color.c_brand));
                    quickSend.setTextColor(getResources().getColor(R.color.c_brand));
                }
            }
        });
    }

    /**
     * The dialog is built once. Its click handler reads the message field at click time, so after
     * moving to another mail it replies to or forwards the mail now shown. Positions 0, 1 and 2
     * follow the order of the reply_or_forward array: reply, reply all, forward.
     */
    private void showReplyOrForwardMenu() {
        if (replyOrForwardDialog == null) {
            replyOrForwardDialog = new ListDialog(this, getResources().getStringArray(com.belrebex.base.R.array.reply_or_forward), new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0: {
                            EventReporter.onEvent(EventIds.MAIL_REPLY);
                            MailWriteActivity.startReply(MailDetailActivity.this, account, message, false, null);
                            break;
                        }
                        case 1: {
                            EventReporter.onEvent(EventIds.MAIL_REPLY_ALL);
                            MailWriteActivity.startReply(MailDetailActivity.this, account, message, true, null);
                            break;
                        }
                        case 2: {
                            EventReporter.onEvent(EventIds.MAIL_FORWARD);
                            MailWriteActivity.startForward(MailDetailActivity.this, account, message, null);
                            break;
                        }
                    }
                    replyOrForwardDialog.dismiss();
                }
            });
        }
        // Stops a second tap from calling show again while the menu is already open.
        if (!replyOrForwardDialog.isShowing()) {
            replyOrForwardDialog.show();
        }
    }

    public String getDisplayName(Address address) {
        Address personAddress = MailManager.getInstance().findAddress(address);
        return personAddress == null ? "" : (TextUtils.isEmpty(personAddress.getPersonal()) ? personAddress.getAddress() : personAddress.getPersonal());
    }

    /**
     * Requires at least one From address, because fromAddresses[0] is read directly. An empty
     * array throws a runtime error, which reaches the catch in refresh and closes the screen. Body
     * loading is started last.
     */
    private void bindHeader() throws MessagingException {
        fromAddresses = message.getFrom();
        toAddresses = message.getRecipients(com.fsck.k9.mail.Message.RecipientType.TO);
        ccAddresses = message.getRecipients(com.fsck.k9.mail.Message.RecipientType.CC);
        // Every From, To and Cc address, duplicates included. The contact lookup in
        // handleActionClick reads this list into userByEmail, emptied here so contacts of an
        // earlier mail are not shared or called.
        allEmails = new ArrayList<>();
        userByEmail.clear();
        for (Address address : fromAddresses) {
            allEmails.add(address.getAddress());
        }
        for (Address address : toAddresses) {
            allEmails.add(address.getAddress());
        }
        for (Address address : ccAddresses) {
            allEmails.add(address.getAddress());
        }
        // An empty subject is replaced with the general_no_subject string. The replaced value is
        // what later share titles and the quick-reply subject use.
        subject = message.getSubject();
        if (TextUtils.isEmpty(subject)) {
            subject = getString(com.belrebex.base.R.string.general_no_subject);
        }
        tvMailDetailSubject.setText(subject);
        tvMailDetailTime.setText(formatDate(message.getSentDate()));
        tvMailDetailSend.setText(getDisplayName(fromAddresses[0]));
        if(tvMailDetailSend.getText() != null){
            // Sets the sender label again, this time with the display name passed through
            // NameFormatter.
            String name = NameFormatter.format(tvMailDetailSend.getText().toString());
            tvMailDetailSend.setText(name);
        }
        String hint = String.format(getString(com.belrebex.base.R.string.mail_detail_fast_send), getDisplayName(fromAddresses[0]));
        SpannableString spannableString = new SpannableString(hint);
        // The hint text gets smaller as the hint grows: 350 divided by its length, held between 8
        // and 15 dp. Example: length 25 gives 14, length 20 gives 17 which is cut to 15, and
        // length 50 gives 7 which is raised to 8.
        int size = 350 / hint.length();
        size = size > 15 ? 15 : size;
        size = size >= 8 ? size : 8;
        // The true argument makes AbsoluteSizeSpan treat the size as dip, not pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(size, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etMailDetailRestore.setHint(new SpannedString(spannableString));
        loadMessageContent();
    }

    private void loadMessageContent() {
        // A one-element array lets the anonymous listener pass the container from doBackground to
        // onComplete, since a local variable captured by the inner class must stay unchanged.
        final MessageViewContainer[] messageViewContainer = new MessageViewContainer[1];
        // The task group "loadMessageContent" is cancelled in onDestroy. Only the first container
        // of the loaded view is ever shown.
        submitTask("loadMessageContent", "loadMessageContent", 1, new AfterCallListener<Void>() {

            @Override
            public Void doBackground() throws Exception {
                messageViewInfo = MessageViewLoader.load(MailDetailActivity.this, message);
                messageViewContainer[0] = messageViewInfo.containers.get(0);
                return super.doBackground();
            }

            @Override
            public void onComplete(Void aVoid) {
                // With no container the body is left empty, but downloadAttachments still runs. It
                // checks messageViewInfo for itself.
                if (messageViewContainer[0] != null) {
                    try {
                        showMessageContent(messageViewContainer[0]);
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }
                }
                downloadAttachments(false);
                super.onComplete(aVoid);
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtils.showToast(MailDetailActivity.this, getString(com.belrebex.base.R.string.req_server_fail));
                super.onException(throwable);
            }
        });
    }
    /**
     * Returns early once the activity is finished, because the task can complete after the screen
     * has closed.
     */
    private void showMessageContent(final MessageViewContainer messageViewContainer) throws MessagingException {
        if (isFinished())
            return;
        mailDetailWebview.resetContent();
        // A new client is made for each mail from its root part. buildShareVo later asks this
        // client for the body's images, so sharing depends on this step having run.
        webViewClient = (MailWebViewClient) MailWebViewClient.newInstance(messageViewContainer.rootPart);
        mailDetailWebview.setWebViewClient(webViewClient);
        bodyText = messageViewContainer.text;
        // Turns off network images only for bodies that contain images. Otherwise the web view's
        // setting is left as it is.
        if (bodyText != null && HtmlImageUtils.hasImages(bodyText)) {
            setBlockImages(true);
        }
        mailDetailWebview.setText(bodyText);
        // countAttachments loads the message view again and refills downloadableAttachmentIndexes.
        // The row click handler relies on that list.
        int attachmentCount = countAttachments();

        if (attachmentCount == 0) {
            tvMailDetailAttachmentTopFont.setVisibility(View.GONE);
            llAttachment.setVisibility(View.GONE);
        } else {
            llAttachment.setVisibility(View.VISIBLE);
            tvMailDetailAttachmentTop.setText(attachmentCount + "");
            tvMailDetailAttachmentTopFont.setVisibility(View.VISIBLE);
            tvMailDetailAttachmentBottom.setText(String.format(getString(com.belrebex.base.R.string.mail_detail_attachment), attachmentCount));
            // filterAttachments and countAttachments both keep only parts without a Content-ID.
            // That is why row n of this list matches downloadableAttachmentIndexes.get(n).
            AttachmentAdapter adapter = new AttachmentAdapter(this, filterAttachments(messageViewContainer.attachments));
            lvMailDetailAttachment.setAdapter(adapter);
            lvMailDetailAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores taps on rows that have no matching index.
                    if (downloadableAttachmentIndexes != null && downloadableAttachmentIndexes.size() > position) {
                        selectedAttachmentIndex = position;
                        TextView tvTitle = (TextView) view.findViewById(com.belrebex.base.R.id.tv_title);
                        // A tag the adapter places on the row title picks the path. With a tag,
                        // the attachment is copied to a local cache file and opened. Without one,
                        // DownloadFileActivity fetches it by index.
                        final String tag = (String) tvTitle.getTag();

                        if (tag != null) {
                            final AttachmentItem attachment = filterAttachments(messageViewContainer.attachments).get(position);
                            // The cache name is the MD5 of the attachment URI plus the display
                            // name's extension. A second tap on the same attachment finds the same
                            // file. Example: "report.pdf" becomes <md5 of uri>.pdf inside the
                            // mailDwonlaod folder.
                            String filePrefix = EncryptUtils.md5(attachment.uri.toString());
                            final String path = FileUtils.getFileDir(MailDetailActivity.this) + File.separator + "mailDwonlaod" + File.separator + filePrefix + "." + FileUtils.getExtension(attachment.displayName);
                            File file = new File(path);
                            if (file.exists()) {
                                DownloadFileActivity.openLocalFile(MailDetailActivity.this, path, attachment.displayName, attachment.size);
                            } else {
                                // Copies the content the URI points to into the cache file in the
                                // background, then opens that file. If the copy fails, it opens
                                // the attachment through DownloadFileActivity instead, using
                                // selectedAttachmentIndex.
                                submitTask("copy", new AfterCallListener<Void>() {
                                    @Override
                                    public Void doBackground() throws Exception {
                                        File file = new File(path);
                                        if (!file.exists()) {
                                            file.createNewFile();
                                        }

                                        InputStream is = getContentResolver().openInputStream(attachment.uri);
                                        OutputStream os = new FileOutputStream(file);
                                        IOUtils.copy(is, os);
                                        os.flush();
                                        os.close();
                                        is.close();
                                        return super.doBackground();
                                    }

                                    @Override
                                    public void onComplete(Void result) {
                                        DownloadFileActivity.openLocalFile(MailDetailActivity.this, path, attachment.displayName, attachment.size);

                                        super.onComplete(result);
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        DownloadFileActivity.openMailAttachment(MailDetailActivity.this, account, downloadableAttachmentIndexes.get(selectedAttachmentIndex), mailUid, folderName);
                                        super.onException(throwable);
                                    }
                                });
                            }
                        } else {
                            DownloadFileActivity.openMailAttachment(MailDetailActivity.this, account, downloadableAttachmentIndexes.get(position), mailUid, folderName);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns a null or empty input as it is. Otherwise it returns a new list that skips null
     * items, items without a part, and parts with a Content-ID, which the MIME body refers to
     * inline.
     */
    private List<AttachmentItem> filterAttachments(List<AttachmentItem> filterAttachments) {

        if (filterAttachments == null || filterAttachments.size() == 0) {

            return filterAttachments;
        } else {
            List<AttachmentItem> attachments = new ArrayList<>();
            for (AttachmentItem attachmentItem : filterAttachments) {
                if (attachmentItem != null && attachmentItem.part != null && attachmentItem.part.getContentId() == null) {

                    attachments.add(attachmentItem);
                }
            }

            return attachments;
        }

    }

    /**
     * The argument is inverted: true blocks network images in the mail web view and false allows
     * them.
     */
    public void setBlockImages(boolean state) {
        mailDetailWebview.setLoadNetworkImages(!state);
    }


    /**
     * HTML prefers a text/html part and otherwise converts the first text/plain part to HTML. TEXT
     * does the opposite. It returns "" when no suitable part exists or for any other BodyFormat.
     */
    private String extractBodyText(com.fsck.k9.mail.Message message, BodyFormat quoteStyle)
            throws MessagingException {
        if (quoteStyle == BodyFormat.HTML) {
            Part part = MessageViewLoader.findBodyPart(message, "text/html");
            if (part != null) {
                return MessageExtractor.getTextFromPart(part);
            } else {
                part = MimeUtility.findFirstPartByMimeType(message, "text/plain");
                if (part != null) {
                    return TextHtmlConverter.textToHtml(MessageExtractor.getTextFromPart(part));
                }
            }
        } else if (quoteStyle == BodyFormat.TEXT) {
            Part part = MimeUtility.findFirstPartByMimeType(message, "text/plain");
            if (part != null) {
                return MessageExtractor.getTextFromPart(part);
            } else {
                part = MimeUtility.findFirstPartByMimeType(message, "text/html");
                if (part != null) {
                    return TextHtmlConverter.htmlToText(MessageExtractor.getTextFromPart(part));
                }
            }
        }
        return "";
    }

    /**
     * Builds a flat list in which each section heading row (From, To, Cc) comes before that
     * section's people. A heading is added only when its section has entries. It also sets the
     * peopleList field to the From entries as a side effect.
     */
    private ArrayList<PeopleListVo> buildPeopleList() {
        ArrayList<PeopleListVo> returnList = new ArrayList<>();
        ArrayList<PeopleListVo> toList = new ArrayList<>();
        ArrayList<PeopleListVo> ccList = new ArrayList<>();

        // The type codes passed here are 4 for From, 2 for To and 3 for Cc. They are stored on
        // each entry for the people list screen.
        peopleList = toPeopleList(fromAddresses, 4);
        if (peopleList != null && peopleList.size() > 0) {
            returnList.add(new PeopleListVo(getString(com.belrebex.base.R.string.message_compose_from_hint)));
            returnList.addAll(peopleList);
        }

        if (toAddresses != null && toAddresses.length > 0) {
            toList = toPeopleList(toAddresses, 2);
        }

        if (ccAddresses != null && ccAddresses.length > 0) {
            ccList = toPeopleList(ccAddresses, 3);
        }

        // With no valid To or Cc entries, the list shows the current account, under the current
        // user's name, as the only To entry. Example: a mail that reached this account only
        // through Bcc.
        if ((toList == null || toList.size() == 0) && (ccList == null || ccList.size() == 0)) {
            PeopleListVo selfVo = new PeopleListVo();
            selfVo.setEmail(account.getEmail());
            selfVo.setName(currentUser.name);
            selfVo.setType(2);
            toList = new ArrayList<>();
            toList.add(selfVo);
        }

        if (toList != null && toList.size() > 0) {
            returnList.add(new PeopleListVo(getString(com.belrebex.base.R.string.message_compose_to_hint)));
            returnList.addAll(toList);
        }
        if (ccList != null && ccList.size() > 0) {
            returnList.add(new PeopleListVo(getString(com.belrebex.base.R.string.message_compose_cc_hint_people)));
            returnList.addAll(ccList);
        }

        return returnList;
    }

    /**
     * Returns null, not an empty list, when the only address has a null email; callers treat null
     * as empty. Any address that fails EmailValidator is skipped, and a missing personal name
     * becomes "".
     */
    private ArrayList<PeopleListVo> toPeopleList(Address[] addresses, int type) {
        ArrayList<PeopleListVo> list = null;
        if (!(addresses.length == 1 && addresses[0].getAddress() == null)) {
            list = new ArrayList<PeopleListVo>();
            for (Address address : addresses) {
                if (EmailValidator.isValid(address.getAddress())) {
                    PeopleListVo peopleVo = new PeopleListVo();
                    if (!TextUtils.isEmpty(address.getAddress())) {
                        peopleVo.setEmail(address.getAddress());
                    } else {
                        peopleVo.setEmail("");
                    }

                    if (!TextUtils.isEmpty(address.getPersonal())) {
                        peopleVo.setName(address.getPersonal());
                    } else {
                        peopleVo.setName("");
                    }

                    peopleVo.setType(type);
                    list.add(peopleVo);
                }
            }
        }
        return list;
    }

    /**
     * Runs after returning from request 1000. It reads the message from the store again and
     * replaces the attachment adapter. The attachment count and downloadableAttachmentIndexes are
     * left unchanged, and errors are only logged.
     */
    protected void reloadAttachments() {
        try {
            message = MailManager.getInstance().getMessage(account, folderName, mailUid);
            MessageViewContainer messageViewContainer = MessageViewLoader.load(this, message).containers.get(0);
            AttachmentAdapter adapter = new AttachmentAdapter(this,filterAttachments(messageViewContainer.attachments));
            lvMailDetailAttachment.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 10002 returns the chosen user ids as a long array. They are copied into a
            // list and passed to PhoneMeetingUtils.
            if (requestCode == 10002) {
                long[] uids = data.getLongArrayExtra("uids");
                ArrayList<Long> uidsList = new ArrayList<Long>();
                for (int j = 0; j < uids.length; j++) {
                    uidsList.add(uids[j]);
                }
                PhoneMeetingUtils.openSelectedIds(MailDetailActivity.this, uidsList);
            } else if (requestCode == 10003) {
                ArrayList<UserVo> uids = new ArrayList<>();
                Serializable serializable  = data.getSerializableExtra("data");
                if( serializable != null ) {
                    ArrayList<UserVo> toList = (ArrayList<UserVo>) serializable;
                    uids = removeSelf(toList);
                }
                TeamRemindVo remindVo = new TeamRemindVo();
                String title;
                // Only the reminder title falls back to mail_no_subject. The ScheduleAttach still
                // gets the raw subject, which may be empty or null.
                if(TextUtils.isEmpty(message.getSubject())){
                    title = getString(com.belrebex.base.R.string.mail_no_subject);
                }else{
                    title = message.getSubject();
                }
                remindVo.setContent(title);
                remindVo.setFromSource(1);
                remindVo.setMembersFromUserVo(uids);
                ScheduleAttach attach = new ScheduleAttach(message.getSubject(), message.getAccount().getEmail(),message.getUid(), folderName );
                remindVo.setFromSource(1);
                remindVo.setExtra(CommonUtils.toJson2(attach));
                CreateOrEditNewRemindActivity.startCreateWithRemind(this, remindVo);
            }
        }
        // Checked outside the RESULT_OK block, so any result for request 1000, cancel included,
        // reloads the attachments.
        if (requestCode == 1000) {
            reloadAttachments();
        }
    }

    //去除自己
    private ArrayList<UserVo> removeSelf(ArrayList<UserVo> userList){
        // Removes only the first entry whose uid matches myUid and then stops. It changes the list
        // it is given and returns that same list.
        for(int i =0;i<userList.size();i++){
            if(userList.get(i).uid == myUid){
                userList.remove(i);
                break;
            }
        }
        return userList;
    }

    /**
     * Returns null whenever any step throws, after logging the error. If the body was never shown,
     * webViewClient is null and the resulting exception also leads to null.
     */
    private MailShareVO buildShareVo() {
        MailShareVO shareVo;
        try {
            EmailShareReq shareReq = new EmailShareReq();
            // Reads the From addresses again and overwrites the field, so the values here come
            // from the message as it is now.
            fromAddresses = message.getFrom();
            shareReq.setFromName(getDisplayName(fromAddresses[0]));
            shareReq.setFromAddress(fromAddresses[0].getAddress());
            shareReq.setSubject(message.getSubject());
            shareReq.setBody(bodyText);
            // The share key is the MD5 of the sender address, uid and local folder name joined
            // together, followed by the sent time in milliseconds as decimal digits.
            shareReq.setEmailKey(EncryptUtils.md5(fromAddresses[0].getAddress() + message.getUid() + message.getLocalFolder().getName()) + message.getSentDate().getTime());

            ArrayList<AttachmentItem> images = webViewClient.getImages();
            if (images != null && images.size() > 0) {
                ArrayList<FileInfo> imageList = new ArrayList<FileInfo>();
                for (AttachmentItem attacthImage : images) {
                    // Each inline image is read in full to compute its MD5. The stream is closed
                    // in the finally block even if reading or hashing fails.
                    InputStream input = context.getContentResolver().openInputStream(attacthImage.uri);
                    FileInfo info = new FileInfo();
                    String md5;
                    try {
                        md5 = EncryptUtils.md5Bytes(IOUtils.toByteArray(input));
                    } finally {
                        IOUtils.closeQuietly(input);
                    }
                    info.setName(attacthImage.fileName);
                    info.setFilePath(attacthImage.uri.toString());
                    info.setFileMd5(md5);
                    imageList.add(info);
                }

                shareReq.setImages(imageList);
            }

            shareVo = new MailShareVO(shareReq, message.getPreview(), message.getSentDate().getTime());
        } catch (Exception e) {
            LogUtils.logError("com/fsck/k9/mail", "getMailShareVO error ", e);
            shareVo = null;
        }
        return shareVo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_chat:
                //分享到聊天
                handleActionClick(R.id.action_chat);
                break;
            case R.id.action_phone:
                //通话
                handleActionClick(R.id.action_phone);

                break;
            case R.id.action_youban:
                //分享到悠伴
                handleActionClick(R.id.action_youban);
                break;
            case R.id.delete_mail:
                deleteMessage(message);
                break;
            // Sets mailUid at once so the next tap looks from the new position. It removes any
            // pending what-1 message so that only the last of several quick taps loads. Example:
            // beans [A,B,C] showing A, two fast taps on next set mailUid to B and then C, and only
            // C is loaded, 300 ms after the second tap.
            case R.id.fontMail:
                SwitchBean bean = getAdjacentBean(false);
                if (bean != null) {
                    mailUid = bean.uid;
                    clearViews();
                    handler.removeMessages(1);
                    Intent intent = new Intent(context, MailDetailActivity.class);
                    intent.putExtra("Account", bean.mAccount);
                    intent.putExtra("uid", bean.uid);
                    intent.putExtra("folderName", bean.folderName);
                    intent.putExtra("SwitchBean", switchBeans);
                    // The target Intent travels in msg.obj. The handler installs it with setIntent
                    // before calling refresh.
                    Message msg = handler.obtainMessage(1);
                    msg.obj = intent;
                    handler.sendMessageDelayed(msg, 300);
                }
                break;
            case R.id.nextMail:
                SwitchBean nextSwitchBean = getAdjacentBean(true);
                if (nextSwitchBean != null) {
                    mailUid = nextSwitchBean.uid;
                    clearViews();
                    handler.removeMessages(1);
                    Intent intent = new Intent(context, MailDetailActivity.class);
                    intent.putExtra("Account", nextSwitchBean.mAccount);
                    intent.putExtra("uid", nextSwitchBean.uid);
                    intent.putExtra("folderName", nextSwitchBean.folderName);
                    intent.putExtra("SwitchBean", switchBeans);
                    Message msg =  handler.obtainMessage(1);
                    msg.obj = intent;
                    handler.sendMessageDelayed(msg, 300);
                }
                break;
            case R.id.quick_send:
                // Empty or whitespace-only input opens the no-text dialog. Otherwise the untrimmed
                // text is sent and the field is cleared before sending starts.
                if (!TextUtils.isEmpty(etMailDetailRestore.getText().toString().trim())) {
                    quickReplyText = etMailDetailRestore.getText().toString();
                    etMailDetailRestore.setText("");
                    sendQuickReply();
                } else {
                    showNoTextDialog();
                }
                break;
            case R.id.reply_or_forward:
                EventReporter.onEvent(EventIds.MAIL_REPLY_OR_FORWARD);
                showReplyOrForwardMenu();
                break;

            // Builds a new list dialog on each tap from the mail_quick_repy array. The custom item
            // opens a text dialog, cancel does nothing, and any other item is sent as the reply
            // text right away. Every choice ends by dismissing the list.
            case R.id.reply_quick:
                EventReporter.onEvent(EventIds.MAIL_QUICK_REPLY);
                List<DialogItem> items = new ArrayList<>();
                for (final String item : getResources().getStringArray(com.belrebex.base.R.array.mail_quick_repy)) {
                    items.add(new DialogItem() {
                        @Override
                        public void onClick() {
                            // Items are matched by comparing their shown text with string
                            // resources, so array entries must match the custom and cancel strings
                            // exactly.
                            if (getString(com.belrebex.base.R.string.custom).equals(getShowText())) {
                                EventReporter.onEvent(EventIds.MAIL_QUICK_REPLY_CUSTOM);
                                customReplyDialog = new ConfirmDialog(MailDetailActivity.this);
                                customReplyDialog.setTitleText(getString(com.belrebex.base.R.string.custom));
                                final EditText editText = new EditText(MailDetailActivity.this);
                                editText.setTextSize(16);
                                editText.setHint(getString(R.string.mail_hint));
                                editText.setBackgroundColor(Color.WHITE);
                                editText.setGravity(Gravity.CENTER_VERTICAL);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, CommonUtils.dipToPx(MailDetailActivity.this, 50));
                                editText.setLayoutParams(layoutParams);
                                customReplyDialog.setCustomView(editText);
                                customReplyDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                                    @Override
                                    public void onConfirm() {
                                            EventReporter.onEvent(EventIds.MAIL_QUICK_REPLY_CUSTOM_SEND);
                                        // The custom dialog sends whatever was typed, with no
                                        // check for empty text, and closes the quick-reply list.
                                        String text = editText.getText().toString();
                                        quickReplyText = text;
                                        sendQuickReply();
                                        quickReplyDialog.dismiss();
                                    }
                                });
                                customReplyDialog.setCancelListener(new ConfirmDialog.CancelListener() {

                                    @Override
                                    public void onCancel() {
                                        quickReplyDialog.dismiss();
                                    }
                                });
                                customReplyDialog.show();
                            } else if (getString(com.belrebex.base.R.string.cancel).equals(getShowText())) {
                            } else {
                                quickReplyText = getShowText();
                                if (getString(com.belrebex.base.R.string.mail_quickRepy_a).equals(quickReplyText)) {
                                    EventReporter.onEvent(EventIds.MAIL_QUICK_REPLY_A);
                                } else if (getString(com.belrebex.base.R.string.mail_quickRepy_b).equals(quickReplyText)) {
                                    EventReporter.onEvent(EventIds.MAIL_QUICK_REPLY_B);
                                }
                                sendQuickReply();
                            }
                            quickReplyDialog.dismiss();
                        }

                        @Override
                        public String getShowText() {
                            return item;
                        }
                    });
                }
                quickReplyDialog = new ListDialog(this, items, false);
                quickReplyDialog.show();
                break;
            case R.id.schedule_mail:
                EventReporter.onEvent(EventIds.MAIL_ADD_SCHEDULE);
                // Creates a memo whose content is the subject. The memo's extra field holds the
                // mail's ScheduleAttach as Gson JSON, so the memo can point back to this mail.
                ScheduleAttach attach = new ScheduleAttach(message.getSubject(), message.getAccount().getEmail(),message.getUid(), folderName );
                MemoVO memoVO = new MemoVO();
                Gson gson = new Gson();
                memoVO.setContent(message.getSubject());
                memoVO.setExtra(gson.toJson(attach));
                memoVO.setFromSource(1);
                WorkbenchActionHelper.getInstance().createMemo(this, memoVO);
                break;
            case R.id.set_unread:
                showMoreMenu();
                break;

            case R.id.tv_mail_detail_all_people:
                EventReporter.onEvent(EventIds.MAIL_ALL_PEOPLE);
                // Java evaluates arguments from left to right, so buildPeopleList() runs and sets
                // the peopleList field before that field is read as the next argument.
                PeopleListActivity.start(this, account, buildPeopleList(), peopleList, message.getSubject(), buildShareVo());
                break;
            case R.id.tv_mail_detail_attachment_top:
                EventReporter.onEvent(EventIds.MAIL_ATTACHMENT_TOP);
                submitTask("scroll", "scroll", new AfterCallListener<Void>() {

                    @Override
                    public void onComplete(Void result) {
                        // Scrolls so the attachment section sits just below the top bar. The
                        // target is the content height minus the heights of the attachment list,
                        // the bottom label and the top bar. Example: 3000 − 400 − 50 − 150 = 2400
                        // px.
                        detailScrollview.smoothScrollTo(0, detailScrollview.getChildAt(0).getMeasuredHeight() - lvMailDetailAttachment.getMeasuredHeight() - tvMailDetailAttachmentBottom.getMeasuredHeight() - topBar.getMeasuredHeight());
                    }
                });
                break;
            case R.id.tv_mail_detail_send:
                // Removes a leading double quote, then a trailing ideographic comma, then a
                // trailing double quote, in that order. Example: "\"Ann\"、" becomes "Ann\"、", then
                // "Ann\"", then "Ann".
                String name = getDisplayName(fromAddresses[0]);
                if(name.startsWith("\"")){
                    name = name.substring(1);
                }
                if(name.endsWith("、")){
                    name = name.substring(0, name.length()-1);
                }
                if(name.endsWith("\"")){
                    name = name.substring(0 , name.length()-1);
                }
                PersonDetailActivity.startFromMail(this, fromAddresses[0].getAddress(),name);
                break;
            case R.id.webview_delete:
                deleteMessage(message);
                break;
            case R.id.webview_response:
                MailWriteActivity.startReply(this, account, message, false, null);
                break;
            case R.id.webview_response_all:
                MailWriteActivity.startReply(this, account, message, true, null);
                break;
            case R.id.webview_transmit:
                MailWriteActivity.startForward(this, account, message, null);
                break;
            case R.id.webview_unread:
                // Starts the unread mark and closes the screen without waiting for the result, so
                // progress and event callbacks may arrive after finish.
                markUnread();
                finish();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * The task name includes the click id, so each action runs under its own task. A progress
     * dialog covers the contact lookup, and the chosen action then runs with userByEmail filled.
     */
    private void handleActionClick(final int clickId) {
        submitTask("queryPeople" + clickId, "queryPeople" + clickId, 1, new AfterCallListener<Object>() {

            @Override
            public void onBeforeCall() {
                showProgressDialog();
                super.onBeforeCall();
            }

            @Override
            public Object doBackground() throws Exception {

                // Looks up every header address in the contacts database. An address listed twice
                // only overwrites the same map key, and an address with no contact is left out.
                if (allEmails.size() > 0) {
                    for (int index = 0; index < allEmails.size(); index++) {
                        UserVo userVo = DbManager.getInstance().getContactManager()
                                .getUserByMail(allEmails.get(index));
                        if (userVo != null) {
                            userByEmail.put(allEmails.get(index), userVo);
                        }
                    }
                }

                return super.doBackground();
            }

            @Override
            public void onComplete(Object result) {
                switch (clickId) {
                    case R.id.action_chat:
                        shareToChat();
                        break;

                    case R.id.action_phone:
                        sendByPhone();
                        break;
                    case R.id.action_youban:
                        shareToYouban();
                        break;
                }
                hideProgressDialog();
            }
        });
    }

    /**
     * 拨打电话
     */
    private void sendByPhone() {
        // The call list includes the current user, because getUserList is asked to keep them.
        EventReporter.onEvent(EventIds.MAIL_CALL_PHONE);
        MailShareHelper.shareToUmeet(this, getUserList(true), currentUser, subject, false);
    }

    /**
     * Uses buildUserMapByUid, so each contact appears once. The list order follows HashMap
     * iteration and is not fixed.
     */
    private List<UserVo> getUserList(boolean isNeedMe){
        List<UserVo> userList = new ArrayList<>();
        Map<Long, UserVo> userByUid = buildUserMapByUid();
        if(!isNeedMe){
            userByUid.remove(myUid);
        }
        userList.addAll(userByUid.values());
        return userList;
    }

    /**
     * 发送到聊天
     */
    private void shareToChat() {
        // The share object may be null when buildShareVo failed. It is passed on as it is.
        MailShareVO shareVo= buildShareVo();
        EventReporter.onEvent(EventIds.MAIL_SHARE_CHAT);
        List<UserVo> userList = new ArrayList<>();
        Map<Long, UserVo> userByUid = buildUserMapByUid();
        userList.addAll(userByUid.values());
        userByUid.remove(myUid);
        MailShareHelper.shareToChat(this, userList, currentUser, subject, false,
                shareVo);
    }

    /**
     * 分享到悠伴
     */
    private void shareToYouban() {
        // The team reminder gets every resolved contact, the current user included.
        EventReporter.onEvent(EventIds.MAIL_SHARE_YOUBAN);
        MailShareHelper.shareToTeamRemind(this, getUserList(true), currentUser, subject, message, folderName, false);
    }

    /**
     * Keyed by uid, so two header addresses that belong to the same contact collapse into one
     * entry.
     */
    private Map<Long, UserVo> buildUserMapByUid() {
        Map<Long, UserVo> userByUid = new HashMap<>();
        for (UserVo user : userByEmail.values()) {
            userByUid.put(user.uid, user);
        }
        return userByUid;
    }

    public void showNoTextDialog() {
        if (quickSendDialog == null) {
            // The confirm action does nothing, so the dialog only informs the user.
            quickSendDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
        }
        quickSendDialog.setTitleText(getString(com.belrebex.base.R.string.quick_send_no_text_title));
        // A new prompt view is inflated on each call and replaces the dialog's previous custom
        // view.
        TextView promtView = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        promtView.setText(getString(com.belrebex.base.R.string.quick_send_no_text_tip));
        quickSendDialog.setCustomView(promtView);
        quickSendDialog.show();
    }

    private void sendQuickReply() {
        // send mail;
        submitTask("mailTask", "sendMail", 2, new AfterCallListener<Void>() {

            @Override
            public void onBeforeCall() {
                progressMail.setVisibility(View.VISIBLE);
                progressMail.setProgress(0);
                super.onBeforeCall();
            }

            @Override
            public Void doBackground() throws Exception {
                progress(0, 50);
                String replySubject = "";
                if (!TextUtils.isEmpty(tvMailDetailSubject.getText().toString())) {
                    // Strips the first match of MailWriteActivity.REPLY_PREFIX_PATTERN. The
                    // localized reply prefix is then added unless the remaining text starts with
                    // "re:" in any case or with that prefix already. Example: "Plan" becomes
                    // reply_pre + "Plan".
                    replySubject = MailWriteActivity.REPLY_PREFIX_PATTERN.matcher(tvMailDetailSubject.getText()
                            .toString()).replaceFirst("");
                    if (!replySubject.toLowerCase(Locale.US).startsWith("re:")
                            && !replySubject
                            .startsWith(getString(com.belrebex.base.R.string.reply_pre))) {
                        replySubject = getString(com.belrebex.base.R.string.reply_pre) + replySubject;
                    }
                }
                MailSettings accountSettings = new MailSettings(account);
                // When replying is on, the original body is taken as HTML and quoted with the
                // PREFIX style. An extraction or quoting error is logged and the reply is still
                // sent.
                if (accountSettings.isReplying()) {
                    try {
                        String text = extractBodyText(message,
                                BodyFormat.HTML);
                        htmlBodyPart = MailUtils.buildQuotedHtml(MailDetailActivity.this, message, text,
                                MailWriteActivity.QuoteStyle.PREFIX);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply goes only to the mail's From addresses, never to the other
                    // recipients.
                    MailManager.getInstance().sendReply(MailDetailActivity.this, replySubject, quickReplyText, account, message.getFrom(),
                            htmlBodyPart, true);
                } else {
                    MailManager.getInstance().sendReply(MailDetailActivity.this, replySubject, quickReplyText, account, message.getFrom(), null,
                            true);
                }
                progress(0, 100);
                return super.doBackground();
            }

            @Override
            public void onProgress(long count, long current, Object... progress) {
                progressMail.setProgress((int) current);
                super.onProgress(count, current, progress);
            }

            @Override
            public void onComplete(Void result) {
                // Toasts only while the activity is not finishing. The progress bar is hidden in
                // every case.
                if (!isFinishing()) {
                    ToastUtils.showToast(MailDetailActivity.this, com.belrebex.base.R.string.send_sms_success);
                }
                progressMail.setVisibility(View.GONE);
                super.onComplete(result);
            }

            @Override
            public void onException(Throwable exception) {
                if (!isFinishing()) {
                    ToastUtils.showToast(MailDetailActivity.this, com.belrebex.base.R.string.send_sms_fail);
                }
                progressMail.setVisibility(View.GONE);
                super.onException(exception);
            }
        });
    }

    private String formatDate(Date sent) {
        // The pattern comes from the mail_detail_time resource. SimpleDateFormat(String) formats
        // in the device's default locale.
        return (new SimpleDateFormat(getString(com.belrebex.base.R.string.mail_detail_time)))
                .format(sent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the activity's background task groups so their callbacks do not touch views
        // after destruction.
        cancelTaskByGroupName("checkAndAddAttachment");
        cancelTaskByGroupName("loadMessageContentForPic");
        cancelTaskByGroupName("loadMessageContent");
    }

    /**
     * Only attachments with a Content-ID, no body and a RemoteBodyPart are fetched, one loadPart
     * call each. Each success reloads the whole body, and failures are ignored. No new fetch is
     * started once the activity has finished.
     */
    private void downloadInlineParts(MessageViewContainer messageViewContainer, int childCount) {
        for (int i = 0; i < childCount; i++) {
            AttachmentItem attachment = messageViewContainer.attachments.get(i);
            if (needsDownload(attachment) && !isFinished()) {
                RemoteBodyPart remoteBodyPart = (RemoteBodyPart) attachment.part;
                MailItem mailItem = remoteBodyPart.getMessage();
                try {
                    MailManager.getInstance().loadPart(account, mailItem, attachment.part, new AfterCallListener<Object>() {

                        @Override
                        public void onComplete(Object result) {
                            onAttachmentDownloaded();
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
                } catch (Exception e) {
                }
            }
        }
    }

    private void downloadAttachments(boolean showProgress) {
        // Runs only when the message lacks X_DOWNLOADED_FULL and a first container with
        // attachments exists. Otherwise inline parts are assumed to be local already.
        if (message != null && !message.isSet(Flag.X_DOWNLOADED_FULL) && messageViewInfo != null && messageViewInfo.containers != null && messageViewInfo.containers.size() > 0) {

            MessageViewContainer[] messageViewContainers = new MessageViewContainer[1];
            messageViewContainers[0] = messageViewInfo.containers.get(0);
            if (messageViewContainers[0] != null && messageViewContainers[0] != null && messageViewContainers[0].attachments != null) {
                final int childCount = messageViewContainers[0].attachments.size();
                if (childCount != 0) {
                    // The caller in this class passes false, so no progress dialog appears.
                    // onAttachmentDownloaded hides it anyway.
                    if (showProgress) {
                        showProgressDialog();
                    }
                    downloadInlineParts(messageViewContainers[0], childCount);
                }
            }
        }
    }

    /**
     * Called once for each part fetched, so n fetched parts reload the body n times. Each reload
     * reads the message from the store again and sets the first container's text. Errors are
     * ignored, so the previous body stays.
     */
    public void onAttachmentDownloaded() {
        if (isFinished())
            return;
        hideProgressDialog();
        try {
            message = MailManager.getInstance().getMessage(account, folderName, mailUid);
            webViewDivider.setVisibility(View.VISIBLE);
            bodyText = MessageViewLoader.load(this, message).containers.get(0).text;
            mailDetailWebview.setText(bodyText);
        } catch (Exception e) {
        }
    }

    /**
     * Loads the message view again and rebuilds downloadableAttachmentIndexes from nothing. If
     * loading throws MessagingException, it logs and returns the count reached so far.
     */
    private int countAttachments() {
        int count = 0;
        if (downloadableAttachmentIndexes == null) {
            downloadableAttachmentIndexes = new ArrayList<Integer>();
        } else {
            downloadableAttachmentIndexes.clear();
        }
        if (message != null) {
            try {
                MessageViewContainer viewContainer = MessageViewLoader.load(this, message).containers.get(0);

                if (viewContainer != null && viewContainer.attachments != null) {
                    for (int i = 0; i < viewContainer.attachments.size(); i++) {
                        AttachmentItem attachment = viewContainer.attachments.get(i);

                        if (attachment.part.getContentId() == null) {
                            count++;
                            downloadableAttachmentIndexes.add(i);
                        }
                    }
                }
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * All three conditions must hold: the part is referenced inline by Content-ID, its body is not
     * local yet, and it is a remote part that loadPart can fetch.
     */
    private boolean needsDownload(AttachmentItem attachment) {
        return attachment.part.getContentId() != null && hasNoBody(attachment) && isRemotePart(attachment);
    }

    private boolean hasNoBody(AttachmentItem attachment) {
        return attachment.part.getBody() == null;
    }

    private boolean isRemotePart(AttachmentItem attachment) {
        return attachment.part instanceof RemoteBodyPart;
    }

    private void deleteMessage(MailItem message) {
        final List<MailItem> msgList = new ArrayList<MailItem>();
        msgList.add(message);
        // The uid is read before the task starts, so the result Intent names the mail that was
        // deleted even if the message field changes meanwhile.
        final String uid = message.getUid();

        // A failed delete shows a toast and keeps the screen open; only a done delete returns
        // RESULT_OK and closes it.
        submitTask("delMessages", "delMessages", new AfterCallListener<Void>() {
            @Override
            public void onComplete(Void result) {
                Intent intent = new Intent();
                intent.putExtra("uid", uid);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public Void doBackground() throws Exception {
                mailManager.deleteMessages(msgList);
                return super.doBackground();
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtils.showToast(MailDetailActivity.this, getString(com.belrebex.base.R.string.delete_failure));
                super.onException(throwable);
            }

            @Override
            public void onBeforeCall() {
                // Shows the progress dialog before the delete runs. onAfterCall hides it again,
                // whether the delete succeeds or fails.
                showProgressDialog();
            }

            @Override
            public void onAfterCall() {
                hideProgressDialog();
            }
        });
    }

    // Mark a message as 'unread'
    private void markUnread() {
        try {
            // Once the unread mark is done, posts event code 1 with the uid so other screens can
            // update. A MessagingException thrown while starting is only logged.
            mailManager.markAsUnread(account, message, folderName, new AfterCallListener<Void>() {
                @Override
                public void onBeforeCall() {
                    showProgressDialog();
                }

                @Override
                public void onComplete(Void result) {
                    onMarkedUnread(result);
                }

                @Override
                public void onAfterCall() {
                    hideProgressDialog();
                }

                @Override
                public void onException(Throwable exception) {
                    hideProgressDialog();
                }

                protected void onMarkedUnread(Void result) {
                    EventMail eventMail = new EventMail(1);
                    eventMail.uid = message.getUid();
                    EventBus.getDefault().post(eventMail);
                }

            });
        } catch (MessagingException e) {
            e.printStackTrace();
        }
    }

    public void showMoreMenu() {
        // The second item's label depends on the current flag: cancel-flag when flagged, flag
        // otherwise. Position 1 toggles either way.
        final String[] items = new String[]{getString(com.belrebex.base.R.string.mail_more_unread), message.isSet(Flag.FLAGGED) ? getString(com.belrebex.base.R.string.mail_menu_cancle_flag) : getString(com.belrebex.base.R.string.mail_menu_flag)};
        flagMenuDialog = new ListDialog(context, getResources().getString(com.belrebex.base.R.string.mail_more_flag), items, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no network it shows a toast, shows the menu again so it stays open, and
                // does nothing else.
                if (!NetworkUtils.isNetworkAvailable(MailDetailActivity.this)) {
                    toast(R.string.mail_net_work_error);
                    flagMenuDialog.show();
                    return;
                }
                switch (position) {
                    case 0:
                        EventReporter.onEvent(EventIds.MAIL_MARK_UNREAD);
                        markUnread();
                        flagMenuDialog.dismiss();
                        finish();
                        break;
                    case 1:
                        EventReporter.onEvent(EventIds.MAIL_FLAG);
                        toggleFlag(Flag.FLAGGED);
                        flagMenuDialog.dismiss();
                        // Picks the toast from the label captured when the menu was built, meaning
                        // the state before toggling. A mail that was flagged shows
                        // mail_star_field.
                        if (items[1].equals(getString(com.belrebex.base.R.string.mail_menu_cancle_flag))) {
                            ToastUtils.showToast(MailDetailActivity.this, getString(R.string.mail_star_field));
                        } else {
                            ToastUtils.showToast(MailDetailActivity.this, getString(R.string.mail_star_success));
                        }
                        break;
                    default:
                        flagMenuDialog.dismiss();
                        break;
                }
            }
        });
        flagMenuDialog.show();
    }

    private void toggleFlag(final Flag flag) {
        // isFlagged holds the new state. The star changes at once, before the background setFlag
        // call finishes.
        isFlagged = !message.isSet(Flag.FLAGGED);
        if (isFlagged) {
            tv_mail_detail_star.setVisibility(View.VISIBLE);
        } else {
            tv_mail_detail_star.setVisibility(View.GONE);
        }
        // Shares task group "mailTask" with sendQuickReply. On completion it posts event code 12
        // with the uid and the new flag state.
        submitTask("mailTask", "setFlag", 2, new AfterCallListener() {

            @Override
            public Object doBackground() throws Exception {
                mailManager.setFlag(message.getAccount(), message, folderName, flag);
                return super.doBackground();
            }

            @Override
            public void onComplete(Object result) {
                onFlagUpdated((Void) result);
            }

            protected void onFlagUpdated(Void result) {
                EventMail eventMail = new EventMail(12);
                eventMail.uid = message.getUid();
                eventMail.isFlagged = isFlagged;
                EventBus.getDefault().post(eventMail);
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
            }
        });
    }

    /**
     * Finds the first bean whose uid equals mailUid and returns its neighbour. Only the uid is
     * compared, not the account or folder. Example: [A,B,C] showing B gives C for next and A for
     * previous, and showing A gives null for previous. It also returns null when mailUid is not
     * found or the list is null or empty.
     */
    private SwitchBean getAdjacentBean(boolean next) {
        if (mailUid == null || switchBeans == null || switchBeans.size() == 0) {
            return null;
        }
        SwitchBean previousBean = null;
        SwitchBean nextBean = null;
        for (int i = 0; i < switchBeans.size(); i++) {
            SwitchBean bean = switchBeans.get(i);
            if (mailUid.equals(bean.uid)) {
                if (i > 0) {
                    previousBean = switchBeans.get(i - 1);
                }
                if (i + 1 < switchBeans.size()) {
                    nextBean = switchBeans.get(i + 1);
                }
                break;
            }
        }
        return next ? nextBean : previousBean;
    }

}
