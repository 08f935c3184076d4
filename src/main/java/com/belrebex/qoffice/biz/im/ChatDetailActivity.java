/*
 * Every static starter builds its intent through intent(), which sets cid, name and type, and some
 * starters add text, time, forward or Bida extras. onCreate opens the ChatDataManager, binds the
 * views, loads the first page and sends whatever the starting screen handed over. The messages
 * list is shared with the adapter and is always refilled in place. Later changes come from
 * EventBus events, paging while scrolling up, and the send paths, which all go through chat.
 * onPause stores a changed draft, and onDestroy unregisters from EventBus and passes cid to
 * service.deleteChat.
 */
package com.belrebex.qoffice.biz.im;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.widget.menu.ActionMenu;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.mail.manager.MailShareService;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.protocol.Emailshare.EmailShareReq;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.adapter.ChatAddAdapter;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.bean.ChatAddItem;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.data.ImDataSource;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.CardVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.MailVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;
import com.belrebex.qoffice.biz.im.model.ReplyVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.sscy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import de.greenrobot.event.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The chat screen of one conversation: a single chat (type 1), a group (2) or an open account (3).
 * It opens the conversation at the service (which makes it the current chat, so pushed messages go
 * straight into it), shows its messages through ChatMessageAdapter and sends what the user types,
 * records or picks in the "+" panel. Long-pressing a message offers copy, reply, forward, revoke,
 * delete and multi-select (forward one by one or merged).
 */
public class ChatDetailActivity extends SwipeBackActivity<RedPacketPresenter> implements RedPacketView, ActionMenu {

    static final String EXTRA_CID = "cid";
    static final String EXTRA_NAME = "name";
    static final String EXTRA_TYPE = "type";
    /**
     * Text to prefill in the input box; when present it takes priority over the saved draft.
     */
    static final String EXTRA_TEXT = "text";
    /**
     * A mail the mail screens hand to the next chat that opens (set just before starting this
     * screen); sent once the chat is open, then cleared.
     */
    public static MailShareVO sharedMail;
    /**
     * The sendTime of a message to scroll to. While this extra is set, the first sync's list is
     * also ignored.
     */
    static final String EXTRA_TIME = "time";
    static final String EXTRA_FORWARD = "forward";
    static final String EXTRA_FORWARD_LIST = "forwardList";
    /**
     * Text sent as a must-read message as soon as the chat opens.
     */
    static final String EXTRA_BIDA = "bida";

    /** Entries of the "+" panel. */
    static final int ADD_PICTURE = 1;
    static final int ADD_FILE = 2;
    static final int ADD_LOCATION = 3;
    static final int ADD_CARD = 4;

    /**
     * onActivityResult dispatches on these codes; they are kept apart from the permission codes
     * below.
     */
    static final int REQUEST_PICTURE = 201;
    static final int REQUEST_FILE = 202;
    static final int REQUEST_CARD = 203;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    static final int PERMISSION_LOCATION = 301;
    static final int PERMISSION_RECORD = 302;

    /** Recordings shorter than this are dropped. */
    static final long MIN_RECORD_MILLIS = 1000;

    private String cid;
    private String name;
    /**
     * 1 is a single chat, 2 a group and 3 an open account; a missing extra counts as 1.
     */
    private int type;

    private ImDataSource service;
    /**
     * Stays null when onCreate finishes early. onPause and onDestroy check it before touching the
     * service.
     */
    private ChatDataManager chat;

    /**
     * The adapter holds this same list, so it is only ever cleared and refilled, never reassigned.
     */
    private final List<MessageVo> messages = new ArrayList<>();
    /** Messages of others that ask for a read receipt, collected by the rows while they show. */
    private final Set<MessageVo> unreadReceipts = new HashSet<>();
    private ChatMessageAdapter adapter;

    private TextView titleView;
    private ListView listView;
    private EditText inputView;
    private View sendView;
    private View addPanel;
    private View voiceButton;
    private TextView recordButton;
    private View netTip;
    private TextView replyTip;

    /**
     * Attached to the next text message sent and cleared afterwards, or when the reply tip is
     * tapped.
     */
    private ReplyVo replyTo;
    /**
     * While true, long presses open no menu, and back leaves select mode instead of the screen.
     */
    private boolean selectMode;
    /**
     * Keeps repeated onScroll calls from requesting the same older page again while one request is
     * pending.
     */
    private boolean loadingOlder;
    /**
     * Nonzero while a search hit is still being looked for. locate sets it back to 0 once the hit
     * is found or cannot be on an older page.
     */
    private long locateTime;

    /**
     * Non-null only between a successful start and the stop or failure that releases it.
     * stopRecording uses this to tell whether a recording is running.
     */
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public static void start(Context context, String cid, String name, int type) {
        context.startActivity(intent(context, cid, name, type));
    }

    /**
     * Opens the chat with text already typed in the input box.
     */
    public static void start(Context context, String cid, String name, int type, String text) {
        Intent intent = intent(context, cid, name, type);
        intent.putExtra(EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    public static void startWithText(Context context, String cid, String name, int type, String text) {
        start(context, cid, name, type, text);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not an Activity start the screen.
     */
    public static void start(Context context, String cid, int type, boolean newTask) {
        Intent intent = intent(context, cid, "", type);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a chat whose name the conversation already knows.
     */
    public static void startByCid(Context context, String cid, int type) {
        // The name is left empty, so onCreate falls back to chat.getName().
        context.startActivity(intent(context, cid, "", type));
    }

    public static void startByCidMain(Context context, String cid, int type, boolean newTask) {
        start(context, cid, type, newTask);
    }

    /**
     * Opens the chat scrolled to the message sent at sendTime (a search hit).
     */
    public static void startWithTime(Context context, String cid, String name, int type, long sendTime, boolean newTask) {
        Intent intent = intent(context, cid, name, type);
        intent.putExtra(EXTRA_TIME, sendTime);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the chat of a red packet's sender or group.
     */
    public static void startWithPacket(Context context, String cid, String name, int type, long packetId) {
        context.startActivity(intent(context, cid, name, type));
    }

    /**
     * Opens the chat and sends the forwarded message into it.
     */
    public static void startWithForward(Context context, String cid, String name, int type, ForwardMessageVo message, boolean isOutSide) {
        Intent intent = intent(context, cid, name, type);
        intent.putExtra(EXTRA_FORWARD, message);
        context.startActivity(intent);
    }

    public static void startWithForwardList(Context context, String cid, String name, int type, ArrayList<ForwardMessageVo> messages, boolean isOutSide) {
        Intent intent = intent(context, cid, name, type);
        intent.putParcelableArrayListExtra(EXTRA_FORWARD_LIST, messages);
        context.startActivity(intent);
    }

    /**
     * Opens the single chat with uid and sends the must-read (Bida) text that BidaMsgInputActivity
     * returned.
     */
    public static void startWithBida(Context context, String uid, String name, Intent data) {
        // Always a single chat (type 1) with uid as the conversation id.
        Intent intent = intent(context, uid, name, 1);
        // With no result intent the chat opens without sending anything.
        if (data != null) {
            intent.putExtra(EXTRA_BIDA, data.getStringExtra(BidaMsgInputActivity.EXTRA_CONTENT));
        }
        context.startActivity(intent);
    }

    public static void startWithOpenAccount(Context context, String id, String name, int type, OpenAccountVo account) {
        // The account goes to the open-account manager before starting, because the intent itself
        // carries only id, name and type.
        AppContext.getInstance().getOpenAccountManager().putOpenAccount(account);
        context.startActivity(intent(context, id, name, type));
    }

    /**
     * Every starter builds its intent here, so cid, name and type are always present as extras.
     */
    private static Intent intent(Context context, String cid, String name, int type) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra(EXTRA_CID, cid);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    public RedPacketPresenter createPresenter() {
        return new RedPacketPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cid = getIntent().getStringExtra(EXTRA_CID);
        name = getIntent().getStringExtra(EXTRA_NAME);
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        // 0 means there is no search hit to scroll to.
        locateTime = getIntent().getLongExtra(EXTRA_TIME, 0);
        service = AppContext.getInstance().getImDataSource();
        // An empty cid never reaches openConversation. Both an empty cid and a null result from
        // openConversation end the screen.
        chat = TextUtils.isEmpty(cid) ? null : service.openConversation(cid, name, type);
        if (chat == null) {
            // Returns before setContentView and the EventBus registration, which is why the later
            // lifecycle methods check chat and inputView for null.
            finish();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            name = chat.getName();
        }
        setContentView(R.layout.activity_chat_detail);
        // Registered only once chat is non-null; onDestroy unregisters under the same condition.
        EventBus.getDefault().register(this);
        bindViews();
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        // Prefilled text wins over the saved draft, and the cursor is placed after it.
        if (!TextUtils.isEmpty(text)) {
            inputView.setText(text);
            inputView.setSelection(text.length());
        } else if (!TextUtils.isEmpty(chat.getDraft())) {
            inputView.setText(chat.getDraft());
        }
        // Loading subscribes asynchronously, so the pending sends below start without waiting for
        // the first page.
        loadMessages();
        sendPending();
        // Marks as read up to the highest message id the conversation knows at this moment.
        service.markAsRead(cid, type, chat.getMaxMessageId());
    }

    private void bindViews() {
        initBack();
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(titleText());
        View setting = findViewById(R.id.chat_setting);
        // Open accounts (type 3) get no settings button, so openSettings only ever sees single
        // chats or groups.
        setting.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        setting.setOnClickListener(v -> openSettings());
        netTip = findViewById(R.id.chat_net_tip);
        netTip.setOnClickListener(v -> ImCheckNetHelpActivity.start(this));
        // Shown only if the device is offline when the screen opens; tapping it opens the network
        // help screen.
        netTip.setVisibility(NetworkUtils.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);

        if (chat.isSecret()) {
            ((ViewGroup) findViewById(R.id.chat_watermark)).addView(new ChatBgView(this, 0));
        }

        listView = (ListView) findViewById(R.id.chat_list);
        // The same handler fills both long-click slots. The adapter also receives this screen as
        // its ActionMenu, the receipt set it fills while binding rows, and the red packet
        // presenter.
        adapter = new ChatMessageAdapter(this, messages, chat, this::onMessageLongClick, this::onMessageLongClick,
                this, unreadReceipts, getPresenter());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pages back only when the top row is visible and the list is longer than the
                // screen. For example, 10 messages that all fit give visibleItemCount 10 ==
                // totalItemCount 10, so nothing is loaded.
                if (firstVisibleItem == 0 && totalItemCount > 0 && visibleItemCount < totalItemCount) {
                    loadOlder();
                }
            }
        });

        inputView = (EditText) findViewById(R.id.chat_input);
        sendView = findViewById(R.id.chat_send);
        sendView.setOnClickListener(v -> sendText());
        replyTip = (TextView) findViewById(R.id.chat_reply_tip);
        // Tapping the reply tip cancels the pending reply.
        replyTip.setOnClickListener(v -> setReply(null));

        addPanel = findViewById(R.id.chat_add_panel);
        findViewById(R.id.chat_add).setOnClickListener(v -> {
            hideKeyBoard();
            // Hides the keyboard first, then toggles the panel.
            addPanel.setVisibility(addPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        ViewPager pager = (ViewPager) findViewById(R.id.chat_add_pager);
        pager.setAdapter(new ChatAddAdapter(getSupportFragmentManager(), this::onAddItemClick, addItems(), type));

        voiceButton = findViewById(R.id.chat_voice);
        recordButton = (TextView) findViewById(R.id.chat_record);
        // The record button's visibility is the mode flag: tapping switches between the
        // hold-to-record button and the text input.
        voiceButton.setOnClickListener(v -> {
            boolean recording = recordButton.getVisibility() == View.VISIBLE;
            recordButton.setVisibility(recording ? View.GONE : View.VISIBLE);
            inputView.setVisibility(recording ? View.VISIBLE : View.GONE);
        });
        recordButton.setOnTouchListener(this::onRecordTouch);
    }

    private String titleText() {
        // Falls back to the conversation id when there is no name; secret chats get a prefix.
        String title = TextUtils.isEmpty(name) ? cid : name;
        if (chat.isSecret()) {
            title = getString(R.string.security_pre) + title;
        }
        return title;
    }

    /**
     * The list order is the panel order. The ids are the ones onAddItemClick switches on.
     */
    List<ChatAddItem> addItems() {
        List<ChatAddItem> items = new ArrayList<>();
        items.add(new ChatAddItem(ADD_PICTURE, R.drawable.im_add_picture, getString(R.string.im_add_picture)));
        items.add(new ChatAddItem(ADD_FILE, R.drawable.im_add_file, getString(R.string.im_add_file)));
        items.add(new ChatAddItem(ADD_LOCATION, R.drawable.im_add_location, getString(R.string.im_add_location)));
        items.add(new ChatAddItem(ADD_CARD, R.drawable.im_add_card, getString(R.string.im_add_card)));
        return items;
    }

    private void openSettings() {
        // Groups open the group settings screen; every other type opens the single-chat settings
        // screen.
        if (type == 2) {
            GroupChatDetailActivity.start(this, cid);
        } else {
            SingleChatDetailActivity.start(this, cid, name);
        }
    }

    // ---- messages ----

    private void loadMessages() {
        mCompositeSubscription.add(chat.loadMessages(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The stream emits Object, so the page is cast back to a list of messages.
                    List<MessageVo> list = (List<MessageVo>) o;
                    showMessages(list, true);
                    // Passes its own copy of the page together with 0, the same start value used
                    // for the load.
                    chat.syncMessages(new ArrayList<>(list), 0);
                    // A search hit is looked for only after the first page is shown, because
                    // locate needs messages in place.
                    if (locateTime > 0) {
                        locate(locateTime);
                    }
                }, e -> showToast(getString(R.string.im_load_failed))));
    }

    /**
     * Loads the page before the first shown message, keeping the position on screen.
     */
    private void loadOlder() {
        // Does nothing while a page is pending or before anything is shown, since the first
        // message's seqId is the paging key.
        if (loadingOlder || messages.isEmpty()) {
            return;
        }
        loadingOlder = true;
        final long seqId = messages.get(0).seqId;
        mCompositeSubscription.add(chat.loadMessages(seqId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    List<MessageVo> older = (List<MessageVo>) o;
                    // Returns only the count of messages not already shown.
                    int added = prepend(older);
                    if (added > 0) {
                        // Keeps the row that was on top in place. For example, 12 new rows with
                        // first visible position 0 select row 12, which is the old top message.
                        listView.setSelection(added + listView.getFirstVisiblePosition());
                    }
                    loadingOlder = false;
                    // The search for a hit continues only when the page brought new rows.
                    if (locateTime > 0 && added > 0) {
                        locate(locateTime);
                    }
                }, e -> loadingOlder = false));
    }

    private int prepend(List<MessageVo> older) {
        int added = 0;
        List<MessageVo> merged = new ArrayList<>();
        for (MessageVo vo : older) {
            // Skips messages already shown, using MessageVo's equals, so pages that overlap add no
            // duplicates.
            if (!messages.contains(vo)) {
                merged.add(vo);
                added++;
            }
        }
        merged.addAll(messages);
        // Orders the merged list by MessageVo's own ordering, so new rows need not all land at the
        // top.
        Collections.sort(merged);
        messages.clear();
        messages.addAll(merged);
        adapter.notifyDataSetChanged();
        return added;
    }

    /**
     * Scrolls to the message sent at time; loads older pages until it is there.
     */
    private void locate(long time) {
        // Matches sendTime exactly; a message with only a close timestamp is not found.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).sendTime == time) {
                // Cleared first so that later pages or events do not start the search again.
                locateTime = 0;
                // after the layout, where the list's transcript mode may have kept it at the bottom; an
                // older page prepended meanwhile moves the hit, so it is looked up then
                final MessageVo hit = messages.get(i);
                listView.post(() -> listView.setSelection(messages.indexOf(hit)));
                return;
            }
        }
        // If the oldest shown message is newer than the target, an older page may hold it, so load
        // one and come back. For example, an oldest time of 1000 and a target of 900 loads older.
        // A target of 1100 that is not in the list, or an empty list, stops the search.
        if (!messages.isEmpty() && messages.get(0).sendTime > time) {
            loadOlder();
        } else {
            locateTime = 0;
        }
    }

    private void showMessages(List<MessageVo> list, boolean toBottom) {
        // Replaces the contents in place, because the adapter holds this list.
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (toBottom && !messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
        // Posted so that the rows have been bound, and have added their unread receipts to the
        // set, before the receipts are sent.
        listView.post(this::sendReceipts);
    }

    /**
     * Acknowledges the messages the rows found unread and asking for a receipt.
     */
    void sendReceipts() {
        if (unreadReceipts.isEmpty()) {
            return;
        }
        // Copies and then clears the set, so the next pass starts empty and each message is
        // acknowledged once per collection.
        List<MessageVo> list = new ArrayList<>(unreadReceipts);
        unreadReceipts.clear();
        chat.markAsRead(list);
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread by their name.
     */
    public void onEventMainThread(EventReceiveMessage event) {
        // Events with a null cid are treated as belonging to this chat.
        if (event.cid != null && !event.cid.equals(cid)) {
            return;
        }
        // A send error shows a toast, and any list that came with the event is still applied.
        if (event.errorCode != 0) {
            showToast(getString(R.string.im_send_failed));
        }
        if (event.list != null) {
            // Checks the intent extra rather than locateTime, so init lists are skipped even after
            // the hit was found.
            if (event.isInit && getIntent().getLongExtra(EXTRA_TIME, 0) > 0) {
                // opened at a search hit: the sync's list would take the chat to the bottom, past the hit
                return;
            }
            // Counts as at the bottom if one of the last two rows is visible. With 50 messages,
            // last visible position 48 qualifies.
            boolean atBottom = listView.getLastVisiblePosition() >= messages.size() - 2;
            // Lists that add messages never scroll. Otherwise the list jumps to the end if the
            // user was near it or this is the init sync.
            showMessages(event.list, !event.isAdd && (atBottom || event.isInit));
            // Every applied list marks the conversation read again, up to its current highest id.
            service.markAsRead(cid, type, chat.getMaxMessageId());
        } else {
            // An event without a list only redraws the rows, for example after a message changes
            // status.
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(EventConversationChange event) {
        // Called on cid, so an event with a null cid is simply ignored.
        if (!cid.equals(event.cid)) {
            return;
        }
        // A destroyed or left conversation closes the screen.
        if (event.isDetroy || event.isQuit) {
            finish();
        } else if (event.isModifyName && chat.getName() != null) {
            name = chat.getName();
            titleView.setText(titleText());
        }
    }

    // ---- sending ----

    void sendText() {
        String text = inputView.getText().toString();
        // Whitespace-only input is not sent, but the text that is sent keeps its spaces.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The pending reply goes along with the text; the input and the reply are then cleared.
        chat.sendTextMessage(text, false, null, replyTo, false, false);
        inputView.setText("");
        setReply(null);
    }

    /**
     * What the starting screen handed over: forwarded messages, or a must-read text.
     */
    private void sendPending() {
        // The static field is read and cleared before use, so the next chat to open does not send
        // the same mail again.
        final MailShareVO mail = sharedMail;
        sharedMail = null;
        // Only a mail that has a share request is sent.
        if (mail != null && mail.getShareReq() != null) {
            shareMail(mail);
        }
        ForwardMessageVo forward = getIntent().getParcelableExtra(EXTRA_FORWARD);
        if (forward != null) {
            // A single forwarded message keeps its own Bida flag.
            chat.forwardMessage(forward, false, forward.isBida());
        }
        ArrayList<ForwardMessageVo> forwards = getIntent().getParcelableArrayListExtra(EXTRA_FORWARD_LIST);
        if (forwards != null && !forwards.isEmpty()) {
            chat.forwardMessages(forwards);
        }
        String bida = getIntent().getStringExtra(EXTRA_BIDA);
        if (!TextUtils.isEmpty(bida)) {
            // A must-read text is sent with no reply and with both trailing flags true, unlike
            // typed text, which sends them false.
            chat.sendTextMessage(bida, false, null, null, true, true);
        }
    }

    /**
     * A mail handed over by the mail screens: published through the mail share service, then sent
     * as a mail card with the page's address.
     */
    private void shareMail(final MailShareVO mail) {
        final EmailShareReq req = mail.getShareReq();
        // The share call runs off the main thread; its result comes back on the UI thread.
        BackgroundExecutor.execute(() -> {
            final String url = new MailShareService().shareMail2(req);
            runOnUiThread(() -> {
                // The screen may have closed while the share was running.
                if (isFinishing()) {
                    return;
                }
                // An empty address means the share failed: a toast is shown and no card is sent.
                if (TextUtils.isEmpty(url)) {
                    showToast(getString(R.string.im_mail_share_failed));
                    return;
                }
                MailVo vo = new MailVo();
                vo.setSubject(req.getSubject());
                // The sender's name is shown, falling back to the address when the name is empty.
                vo.setFrom(TextUtils.isEmpty(req.getFromName()) ? req.getFromAddress() : req.getFromName());
                vo.setContent(mail.getPreview());
                vo.setUrl(url);
                chat.sendMailMessage(getString(R.string.conversation_mail_title) + req.getSubject(), vo, false);
            });
        });
    }

    private void setReply(MessageVo vo) {
        // null cancels the reply and hides the tip.
        if (vo == null) {
            replyTo = null;
            replyTip.setVisibility(View.GONE);
            return;
        }
        // Takes the fields it needs from the message, so the reply does not keep a reference to
        // the row object.
        replyTo = new ReplyVo();
        replyTo.setUid(vo.sendId);
        replyTo.setName(vo.name);
        replyTo.setContent(vo.content);
        replyTo.setMessageId(vo.messageId);
        replyTo.setType(vo.type);
        replyTip.setText(getString(R.string.im_reply_to, vo.name, vo.content));
        replyTip.setVisibility(View.VISIBLE);
    }

    void onAddItemClick(View view) {
        // The panel item travels as the view's tag; views without one are ignored.
        ChatAddItem item = (ChatAddItem) view.getTag();
        if (item == null) {
            return;
        }
        // The panel is closed before any action starts.
        addPanel.setVisibility(View.GONE);
        switch (item.id) {
            case ADD_PICTURE: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Allows picking several images; these come back as ClipData in sendPictures.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, REQUEST_PICTURE);
                break;
            }
            case ADD_FILE: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, REQUEST_FILE);
                break;
            }
            case ADD_LOCATION:
                sendLocation();
                break;
            case ADD_CARD:
                // The choice comes back under REQUEST_CARD through WeakExtraStore.
                SelectPersonActivity.startCommonActivityForResult(this, 1, 1, 1, 113, REQUEST_CARD);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICTURE:
                sendPictures(data);
                break;
            case REQUEST_FILE:
                if (data.getData() != null) {
                    // Content from a provider is copied to the cache, so sendDiskMessages gets a
                    // plain file path; unreadable content sends nothing.
                    File file = copyToCache(data.getData());
                    if (file != null) {
                        chat.sendDiskMessages(new String[]{file.getAbsolutePath()}, false);
                    }
                }
                break;
            case REQUEST_CARD: {
                // Only the first selected person becomes a card.
                ArrayList<UserVo> users = WeakExtraStore.getFromIntent(data, SelectPersonActivity.RET_KEY);
                if (users != null && !users.isEmpty()) {
                    sendCard(users.get(0));
                }
                break;
            }
            default:
                break;
        }
    }

    private void sendPictures(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // A multiple pick returns ClipData; a single pick may only set getData, which is used as
        // the fallback.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<PictureVo> pictures = new ArrayList<>();
        for (Uri uri : uris) {
            // Picks that cannot be read are left out, and the rest are still sent.
            File file = copyToCache(uri);
            if (file != null) {
                pictures.add(toPicture(file));
            }
        }
        // One picture uses the single send; two or more go out together.
        if (pictures.size() == 1) {
            chat.sendPictureMessage(pictures.get(0), false);
        } else if (pictures.size() > 1) {
            chat.sendPictureMessages(pictures, false);
        }
    }

    /**
     * A picture of a local file: its size in pixels and bytes.
     */
    static PictureVo toPicture(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so the size and MIME type are known without decoding the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        PictureVo vo = new PictureVo();
        vo.setPath(file.getAbsolutePath());
        // The path and the origin path both point to the same local file.
        vo.setOriginPath(file.getAbsolutePath());
        vo.setWidth(options.outWidth);
        vo.setHeight(options.outHeight);
        vo.setSize(file.length());
        // Marked as a GIF only when the decoder reports image/gif.
        vo.setIsGif("image/gif".equals(options.outMimeType));
        return vo;
    }

    /**
     * Copies picked content into the app's file cache under its own name.
     */
    File copyToCache(Uri uri) {
        // file: URIs are used in place, with no copy.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Fallback name for when the provider reports no display name.
        String fileName = "file_" + SystemClock.elapsedRealtime();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (cursor.moveToFirst() && index >= 0 && !TextUtils.isEmpty(cursor.getString(index))) {
                    // getName keeps only the last path part of the reported display name.
                    fileName = new File(cursor.getString(index)).getName();
                }
            } finally {
                cursor.close();
            }
        }
        // A fresh subdirectory per copy, so two picks with the same name do not overwrite each
        // other.
        File dir = new File(FileUtils.getFileCacheDir(this), String.valueOf(System.nanoTime()));
        dir.mkdirs();
        File out = new File(dir, fileName);
        try (InputStream in = getContentResolver().openInputStream(uri);
             FileOutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            showToast(getString(R.string.im_file_unreadable));
            return null;
        }
    }

    private void sendCard(UserVo user) {
        CardVo card = new CardVo();
        card.setCardId(String.valueOf(user.uid));
        card.setName(user.name);
        card.setCompany(user.orgName);
        card.setTitle(user.title);
        // The text of the message is the card label built from the person's name.
        chat.sendCardMessage(getString(R.string.im_card_content, user.name), card, false);
    }

    /**
     * A granted location permission sends the location the user asked for; a granted microphone
     * waits for the next press of the record button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as happens when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == PERMISSION_LOCATION && granted) {
            sendLocation();
        } else if (requestCode == PERMISSION_RECORD && granted) {
            showToast(getString(R.string.im_record_hold));
        }
    }

    /**
     * Sends where the phone last was, with a small picture of the place as the map snapshot.
     */
    void sendLocation() {
        // Without permission it only asks; onRequestPermissionsResult calls this method again once
        // permission is granted.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Takes the newest of the last fixes from the enabled providers. For example, a fix with
        // time 200 beats one with time 100.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        // With no fix at all nothing is sent.
        if (location == null) {
            showToast(getString(R.string.im_location_unknown));
            return;
        }
        PositionVo vo = new PositionVo();
        vo.setLatitude(location.getLatitude());
        vo.setLongitude(location.getLongitude());
        vo.setTitle(getString(R.string.im_my_location));
        // Locale.US keeps the decimal point a dot. For example, 31.2304 and 121.4737 become
        // "31.23040, 121.47370".
        vo.setAddress(String.format(Locale.US, "%.5f, %.5f", location.getLatitude(), location.getLongitude()));
        // The position message needs a picture; if it cannot be written, nothing is sent.
        File snapshot = drawSnapshot(vo);
        if (snapshot == null) {
            showToast(getString(R.string.im_send_failed));
            return;
        }
        vo.setPath(snapshot.getAbsolutePath());
        chat.sendPositionMessage(vo, false);
    }

    private File drawSnapshot(PositionVo vo) {
        // A 480×240 image: a pin circle of radius 18 at (240, 100) and the coordinates text
        // centred at y 170.
        Bitmap bitmap = Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xE3, 0xEE, 0xD9));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xE0, 0x4B, 0x3A));
        canvas.drawCircle(240, 100, 18, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(24);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(vo.getAddress(), 240, 170, paint);
        File dir = new File(FileUtils.getImageCacheDir(this));
        dir.mkdirs();
        // Named by the current millisecond, so each send gets its own file.
        File file = new File(dir, "position_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            // Recycled on both paths once it is written; the file does not need the bitmap any
            // more.
            bitmap.recycle();
        }
    }

    // ---- voice ----

    private boolean onRecordTouch(View v, MotionEvent event) {
        // Press starts a recording, release stops it and sends it, and a cancelled gesture stops
        // it without sending.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                stopRecording(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(false);
                return true;
            default:
                // Every event is consumed; returning true from DOWN is what keeps the later MOVE
                // and UP events coming to this button.
                return true;
        }
    }

    void startRecording() {
        // Without permission this press only asks for it and records nothing.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD);
            return;
        }
        File dir = new File(FileUtils.getVoiceDir(this));
        dir.mkdirs();
        // The .amr name matches the AMR_NB format set below.
        recordFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Timed from after start succeeded, so a failed start never leaves a start time
            // behind.
            recordStart = SystemClock.elapsedRealtime();
            recordButton.setText(R.string.im_record_release);
        } catch (Exception e) {
            // Leaves recorder null, so the matching release returns early in stopRecording.
            releaseRecorder();
            showToast(getString(R.string.im_record_failed));
        }
    }

    void stopRecording(boolean send) {
        // No recording is running, because permission was missing or start failed.
        if (recorder == null) {
            return;
        }
        // Measured before stop, so the time stop takes is not counted.
        long millis = SystemClock.elapsedRealtime() - recordStart;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        releaseRecorder();
        recordButton.setText(R.string.im_record_hold);
        // Cancelled, failed or short recordings are deleted. The too-short toast appears only when
        // the user released the button normally.
        if (!send || millis < MIN_RECORD_MILLIS) {
            if (send) {
                showToast(getString(R.string.im_record_short));
            }
            recordFile.delete();
            return;
        }
        // Whole seconds rounded down, with a minimum of 1. For example, 2600 ms is sent as 2 and
        // 1500 ms as 1.
        sendVoice(recordFile, (int) Math.max(1, millis / 1000));
    }

    void sendVoice(File file, int seconds) {
        AudioVo audio = new AudioVo();
        audio.setPath(file.getAbsolutePath());
        audio.setDuration(seconds);
        chat.sendAudioMessage(audio, false, false);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            // Set to null so that stopRecording and onDestroy see no recording.
            recorder = null;
        }
    }

    // ---- message menu ----

    private boolean onMessageLongClick(View view) {
        Object tag = view.getTag();
        // Only rows tagged with a message open the menu. In select mode it returns false, so the
        // press is not consumed.
        if (!(tag instanceof MessageVo) || selectMode) {
            return false;
        }
        showMessageMenu((MessageVo) tag);
        return true;
    }

    void showMessageMenu(final MessageVo vo) {
        // Labels and actions are parallel lists and must be added in pairs, because the dialog's
        // index picks the action.
        final List<String> labels = new ArrayList<>();
        final List<Runnable> actions = new ArrayList<>();
        // A message counts as mine when its sender id equals the signed-in user's id.
        boolean mine = AccountManager.getInstance().getUserId().equals(vo.sendId);
        boolean sent = vo.status == MessageVo.STATUS_SECCUSS;
        // Copy and reply are offered only for text messages.
        if (vo instanceof TextMessageVo || vo.type == MessageVo.TYPE_TXT) {
            labels.add(getString(R.string.im_menu_copy));
            actions.add(() -> copy(vo));
            labels.add(getString(R.string.im_menu_reply));
            actions.add(() -> setReply(vo));
        }
        // Forwarding needs a successfully sent message that is not a system message. Revoking,
        // below, also needs it to be mine.
        if (sent && vo.type != MessageVo.TYPE_SYSTEM) {
            labels.add(getString(R.string.im_menu_forward));
            actions.add(() -> SelectChatActivity.startWithMessage(this, toForward(vo)));
        }
        if (mine && sent && vo.type != MessageVo.TYPE_SYSTEM) {
            labels.add(getString(R.string.im_menu_revoke));
            actions.add(() -> revoke(vo));
        }
        // For example, a failed text of mine offers copy, reply, resend, delete and select, but no
        // forward or revoke, because it was never sent.
        if (vo.status == MessageVo.STATUS_FAIL) {
            labels.add(getString(R.string.im_menu_resend));
            actions.add(() -> chat.uploadAndSend(vo));
        }
        // Delete and select are offered for every message.
        labels.add(getString(R.string.im_menu_delete));
        actions.add(() -> chat.deleteMessage(vo.messageId));
        labels.add(getString(R.string.im_menu_select));
        actions.add(() -> enterSelectMode(vo));
        new AlertDialog.Builder(this)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }

    private void copy(MessageVo vo) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", vo.content));
        showToast(getString(R.string.im_copied));
    }

    void revoke(MessageVo vo) {
        chat.revokeMessage(vo, false, new com.belrebex.core.util.SafeDataCallback<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
            }
        });
    }

    static ForwardMessageVo toForward(MessageVo vo) {
        ForwardMessageVo forward = new ForwardMessageVo();
        // Carries over the type, content and extra data. Both single forwarding and one-by-one
        // forwarding use this.
        forward.initExtra(vo.type, vo.content, vo.getExtraData(false), false);
        return forward;
    }

    private void enterSelectMode(MessageVo first) {
        selectMode = true;
        // The selection starts with only the long-pressed message, and the input bar gives way to
        // the selection bar.
        adapter.clearSelectedMessages();
        adapter.addSelectedMessage(first);
        adapter.setSelectAll(true);
        adapter.notifyDataSetChanged();
        findViewById(R.id.chat_input_bar).setVisibility(View.GONE);
        findViewById(R.id.chat_select_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.chat_forward_each).setOnClickListener(v -> forwardSelected(false));
        findViewById(R.id.chat_forward_merged).setOnClickListener(v -> forwardSelected(true));
        findViewById(R.id.chat_select_cancel).setOnClickListener(v -> exitSelectMode());
    }

    private void exitSelectMode() {
        selectMode = false;
        // Undoes enterSelectMode: clears the selection and brings back the input bar.
        adapter.setSelectAll(false);
        adapter.clearSelectedMessages();
        adapter.notifyDataSetChanged();
        findViewById(R.id.chat_input_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.chat_select_bar).setVisibility(View.GONE);
    }

    /**
     * Forwards the selected messages one by one, or merged into one chat-history message.
     */
    void forwardSelected(boolean merged) {
        ArrayList<MessageVo> selected = adapter.getSelectedMessages();
        // With nothing selected it stays in select mode.
        if (selected == null || selected.isEmpty()) {
            return;
        }
        if (merged) {
            ForwardMessageVo forward = new ForwardMessageVo();
            forward.setType(MessageVo.TYPE_MULTI_MSG);
            // The merged title uses this chat's title, including the secret prefix.
            forward.setContent(getString(R.string.im_multi_title, titleText()));
            forward.setMultijson(MultiMessageVo.getExtraData(selected, false));
            SelectChatActivity.startWithMessage(this, forward);
        } else {
            ArrayList<ForwardMessageVo> list = new ArrayList<>();
            for (MessageVo vo : selected) {
                list.add(toForward(vo));
            }
            SelectChatActivity.startWithMessageList(this, list);
        }
        // Select mode ends as soon as the chat picker has been started.
        exitSelectMode();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode, then closes the "+" panel, and only then leaves the
        // screen.
        if (selectMode) {
            exitSelectMode();
        } else if (addPanel != null && addPanel.getVisibility() == View.VISIBLE) {
            addPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    // ---- red packets (RedPacketView) ----

    @Override
    public void showCheckResult(RedPacketCheckInfo info, RedPacketVo redPacketVo, LatLng latLng) {
        // Without check info nothing is shown. The open button asks the presenter to open the
        // packet by its id.
        if (info == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(redPacketVo.getTitle())
                .setPositiveButton(R.string.im_redpacket_open, (d, w) -> getPresenter().openRedPacket(redPacketVo.getPacketId(), 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showGiveDetail(GiveDetail giveDetail) {
        if (giveDetail != null) {
            showToast(getString(R.string.im_bonus_detail));
        }
    }

    @Override
    public void onOpened() {
        showToast(getString(R.string.im_redpacket_opened));
    }

    @Override
    public void onSent(long redId) {
        showToast(getString(R.string.im_redpacket_sent));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both can be null when onCreate finished early.
        if (chat != null && inputView != null) {
            String draft = inputView.getText().toString();
            // Saves only when the text changed, with a null draft compared as "". For example, an
            // empty input and a null draft save nothing.
            if (!TextUtils.equals(draft, chat.getDraft() == null ? "" : chat.getDraft())) {
                service.saveDraft(cid, type, name, draft);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any recording that is still running when the screen closes.
        releaseRecorder();
        // chat is non-null exactly when onCreate registered with EventBus, so unregistering here
        // matches the registration.
        if (chat != null) {
            EventBus.getDefault().unregister(this);
            service.deleteChat(cid);
        }
        super.onDestroy();
    }
}
