/*
 * Lists the messages waiting in the Outbox and offers a three-item menu per row: delete, resend or
 * re-edit. The rows are loaded from MailManager.getOutboxMessages on create, then trimmed or
 * reloaded when EventMail events reach onEventMainThread. A resend runs as a background task.
 * copyToOutbox starts a thread that steps the progress bar every 30 ms while the message is sent
 * again. The exiting flag is written by the back handler, the failure path and each new send, and
 * it stops that thread. When opened with needToIndex, finishing also starts LoginForMailActivity.
 */
package com.belrebex.mail.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.component.task.callback.AfterCallListener;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.eventbus.EventMail;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.MessageReference;
import com.belrebex.mail.activity.detail.adapter.OutboxAdapter;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.util.ExceptionFlagMapper;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MailWaitSendListActivity extends MailBaseActivity implements AppBaseActivity.ActivityCallback, OutboxAdapter.OnOutboxItemClickListener {
    private MailManager mailManager;

    @BindView(com.hpplay.link.R.id.title)
    TextView title;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;
    @BindView(R.id.tv_tip)
    TextView tipTextView;
    @BindView(R.id.action_new_email)
    View actionNewEmail;

    @BindView(R.id.msg_list)
    ListView msg_list;
    @BindView(R.id.no_file)
    View noFileLayout;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    private OutboxAdapter listAdapter;

    /**
     * This holds the last list handed to the adapter; rows removed through the adapter are not
     * taken out of it here.
     */
    private List<MailItem> mailList;

    /**
     * This flag is checked by the progress thread on every step. It is set by a back press or a
     * failed send and reset at the start of each send.
     */
    private boolean exiting = false;

    /**
     * When true, finish also opens the mail account screen; it is read once from the intent in
     * onCreate.
     */
    private boolean needToIndex = false;

    private ListDialog menuDialog = null;

    /**
     * From the new-mail notice: leaving the outbox goes on to the mail accounts.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MailWaitSendListActivity.class);
        intent.putExtra("needToIndex", true);
        context.startActivity(intent);
    }

    /**
     * No extra is set here, so needToIndex falls back to false, just as with startWithoutIndex.
     */
    public static void start2(Context context) {
        Intent intent = new Intent(context, MailWaitSendListActivity.class);
        context.startActivity(intent);
    }

    public static void startWithoutIndex(Context context) {
        Intent intent = new Intent(context, MailWaitSendListActivity.class);
        intent.putExtra("needToIndex", false);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_wait_send_list);
        ButterKnife.bind(this);
        mailManager = MailManager.getInstance();
        needToIndex = getIntent().getBooleanExtra("needToIndex", false);
        initViews();


        // Loaded after initViews, because the adapter is created there with no messages.
        mailList = mailManager.getOutboxMessages();
        listAdapter.setMessages(mailList);
    }

    private void initViews() {
        listAdapter = new OutboxAdapter(this, null, this);
        msg_list.setAdapter(listAdapter);
        msg_list.setEmptyView(noFileLayout);
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.action_new_email)
    void goSendEmail() {
        MailWriteActivity.start(this);
    }
   
    /**
     * Each way of closing passes through here, back press included, so with needToIndex the
     * account screen is started before this one closes.
     */
    @Override
    public void finish() {
        if (needToIndex) {
            LoginForMailActivity.startByAccountState(this, true, true);
        }
        super.finish();
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onOutboxItemClick(final MailItem item) {
        showItemMenu(item);
    }

    /**
     * Each Address contributes only its bare address string, so display names are dropped; the
     * array must not be null.
     */
    private List<String> addressesToStrings(Address[] ads) {
        List<String> adStrings = new ArrayList<>();
        for (int i = 0; i < ads.length; i++) {
            adStrings.add(ads[i].getAddress());
        }
        return adStrings;
    }

    /**
     * Menu positions 0, 1 and 2 follow the array order: delete, resend, re-edit. Re-edit opens the
     * composer on the Outbox copy through a MessageReference marked DRAFT. The dialog is dismissed
     * after any choice.
     */
    private void showItemMenu(final MailItem item) {
        String delStr = getString(com.belrebex.base.R.string.mail_menu_del);
        String sendStr = getString(com.belrebex.base.R.string.mail_menu_re_send);
        String reEditStr = getString(com.belrebex.base.R.string.mail_menu_re_edit);
        final String[] array = {delStr, sendStr, reEditStr};
        menuDialog = new ListDialog(this, array, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        deleteMessage(item);
                        break;
                    case 1:
                        resendMessage(item);
                        break;
                    case 2:
                        MessageReference messageReference = new MessageReference(item.getAccount().getUuid(), "Outbox", item.getUid(), Flag.DRAFT);
                        MailWriteActivity.startWithReference(MailWaitSendListActivity.this, item.getAccount(), messageReference);
                        break;
                }
                menuDialog.dismiss();
            }

        });
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    /**
     * Event type 8 removes one row by uid without reloading; any other type re-reads the whole
     * outbox and replaces the adapter's list.
     */
    public void onEventMainThread(EventMail event) {
        switch (event.type) {
            case 8:
                listAdapter.removeMessage(event.uid);
                break;
            default:
                mailList = mailManager.getOutboxMessages();
                listAdapter.setMessages(mailList);
                break;
        }
    }

    /**
     * This is reached from the task's background thread through copyToOutbox, so the work is
     * posted to the main looper, since the progress bar may only be touched there.
     */
    private void showProgress(final AfterCallListener listener) {


        if (Looper.myLooper() == Looper.getMainLooper()) {
            animateProgress(listener);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    animateProgress(listener);
                }
            });
        }

    }

    /**
     * The worker calls listener.progress with values from 0 to 94, one every 30 ms, taking about
     * 2.85 s in all. It stops early when exiting is set or a call throws. It never reports 100;
     * onComplete sets that value.
     */
    private void animateProgress(final AfterCallListener listener) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);


        new Thread(new Runnable() {
            @Override
            public void run() {
                int progress = 0;
                while (progress < 95) {

                    if (exiting) {
                        LogUtils.log("aaaaa", "isFinishing");
                        break;
                    }

                    try {
                        listener.progress(0, progress);
                        Thread.sleep(30);
                        progress++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }).start();


    }

    @Override
    public void onBackPressed() {
        // Stops any running progress thread before the screen closes.
        exiting = true;
        super.onBackPressed();
    }

    /**
     * Runs inside doBackground. It resets exiting, starts the progress animation and gathers the
     * TO, CC and BCC addresses into one recipient list. It then reloads the message by account,
     * folder and uid, and sends that copy with "Outbox" as the folder. Any exception reaches the
     * task's onException.
     */
    private void copyToOutbox(final MailItem item, final AfterCallListener listener) throws MessagingException {


        exiting = false;
        LogUtils.log("aaaa", Thread.currentThread().getName());
        showProgress(listener);

        Address[] tos = item.getRecipients(Message.RecipientType.TO);
        Address[] ccs = item.getRecipients(Message.RecipientType.CC);
        Address[] bccs = item.getRecipients(Message.RecipientType.BCC);
        List<String> recipients = new ArrayList<>();
        recipients.addAll(addressesToStrings(tos));
        recipients.addAll(addressesToStrings(ccs));
        recipients.addAll(addressesToStrings(bccs));

        MailItem messageCopy = mailManager.getMessage(item.getAccount(), item.getFolder().getName(), item.getUid());

        mailManager.sendMessage(messageCopy.getAccount(), messageCopy, recipients, "Outbox");
    }

    /**
     * Before the task is queued, each flag whose name contains X_SEND_FAILED is swapped for
     * X_SEND_IN_PROGRESS on the item, and the list redraws so the row shows as sending. The task
     * key joins the prefix and the uid; for example, uid 42 gives send_msg_42.
     */
    private void resendMessage(final MailItem item) {

        try {
            Flag[] flagArray = item.getFlags();
            for (Flag flag : flagArray) {
                if (flag.toString().contains("X_SEND_FAILED")) {
                    item.setFlag(Flag.X_SEND_IN_PROGRESS, true);
                    item.setFlag(flag, false);
                }
            }
            listAdapter.notifyDataSetChanged();
        } catch (MessagingException e) {
            e.printStackTrace();
        }

        submitTask("send_msg" + "_" + item.getUid(), new AfterCallListener<Object>() {

            @Override
            public void onBeforeCall() {


            }

            @Override
            public void onAfterCall() {
                progressBar.setVisibility(View.GONE);

            }


            @Override
            public Object doBackground() throws Exception {
                copyToOutbox(item, this);
                return super.doBackground();
            }

            @Override
			public void onComplete(Object result) {

				// On success the bar is filled, the row is removed, and events 10 and 7 are posted
				// in that order.
				progressBar.setProgress(100);
                listAdapter.removeMessage(item.getUid());
				EventMail sendFinished = new EventMail(10);
				EventBus.getDefault().post(sendFinished);

                EventMail event = new EventMail(7);
                EventBus.getDefault().post(event);

			}

            @Override
            public void onProgress(long id, long progress, Object... values) {
                progressBar.setProgress((int) progress);
            }

            @Override
            public void onException(Throwable exception) {

                try {
                	// On failure exiting stops the animation and the in-progress flag is cleared
                	// through MailManager. The flag mapped from the exception is set only when the
                	// mapper returns one. Event 4 is posted even if setting flags throws.
                	exiting = true;
                	progressBar.setVisibility(View.GONE);
                	
                    MailManager.getInstance().setFlag(item.getAccount(), item, Flag.X_SEND_IN_PROGRESS, false);
                    Flag flag = ExceptionFlagMapper.toFlag(exception);
                    if (flag != null) {
                        MailManager.getInstance().setFlag(item.getAccount(), item, flag, true);
                    }
                    listAdapter.notifyDataSetChanged();
                } catch (MessagingException e) {
                    e.printStackTrace();
                }

                EventMail sendFailEvent = new EventMail(4);
                EventBus.getDefault().post(sendFailEvent);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1000 is handled; the row whose id comes back as
        // "del_msg_id" is removed, and an empty or missing id is ignored.
        switch (resultCode) {
            case RESULT_OK:
                if (1000 == requestCode) {
                    String msgId = data.getStringExtra("del_msg_id");
                    if (!TextUtils.isEmpty(msgId)) {
                        removeMessageById(msgId);
                    }
                }

                break;
        }
    }

    /**
     * This removes only the adapter row and posts event 10; no message store is called here.
     */
    private void deleteMessage(MailItem item) {
        removeMessageById(item.getUid());
        EventMail event = new EventMail(10);
        EventBus.getDefault().post(event);
    }

    private void removeMessageById(String delUid) {
        listAdapter.removeMessage(delUid);
    }
}
