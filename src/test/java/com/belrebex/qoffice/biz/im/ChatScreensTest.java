/*
 * Drives the app's chat screens under Robolectric, with a fresh ImStand in each test whose 30002
 * user answers every text with the same text. Each test builds its activity from an Intent shaped
 * as the app's own starters build it and acts on views by id. It then polls with ImStand.waitFor
 * until the asynchronous result shows in a list, on the server or in a cache. Some tests push
 * intents through a Parcel so extras arrive as the system would deliver them. The conversation
 * manager comes from AppContext and is shared by every test, so tearDown empties its current-chat
 * queue before stopping the stand.
 */
package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DeptRecord;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.util.DataCallback;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.GroupRenewInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.im.adapter.BigSmilePageAdapter;
import com.belrebex.qoffice.biz.im.adapter.SearchResultAdapter;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataManager;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;

/**
 * The chat screen (type, send, the answer shows in the list), renaming a group from
 * its rename screen and a chat opened at a search hit, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatScreensTest {
    /**
     * Created in setUp and stopped in tearDown; muteSwitchOfAChatIsSaved registers an extra module
     * on its server.
     */
    private ImStand stand;
    /**
     * Application-wide manager taken from AppContext, not rebuilt per test, so chats opened here
     * outlive the test unless tearDown removes them.
     */
    private ConversationDataManager chats;

    @Before
    public void setUp() throws Exception {
        stand = new ImStand();
        chats = AppContext.getInstance().getConversationDataManager();
    }

    @After
    public void tearDown() {
        // as each chat screen does when it closes: the opened chats leave the "current" queue
        while (!chats.getCurrentChatId().isEmpty()) {
            // The loop ends only if deleteChat drops the id that getCurrentChatId just returned
            // from the queue.
            chats.deleteChat(chats.getCurrentChatId());
        }
        // Stopped only after the chats are drained, since deleting them runs while the stand is
        // still up.
        stand.stop();
    }

    @Test
    public void chatScreenSendsTheTypedTextAndListsTheAnswer() throws Exception {
        // as ChatDetailActivity.start(context, "30002", "李四", 1) builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra(ChatDetailActivity.EXTRA_CID, "30002")
                .putExtra(ChatDetailActivity.EXTRA_NAME, "李四")
                .putExtra(ChatDetailActivity.EXTRA_TYPE, 1);
        // setup() takes the activity through create, start and resume, so its views exist; the
        // controller is kept so the screen can be destroyed at the end.
        org.robolectric.android.controller.ActivityController<ChatDetailActivity> screen =
                Robolectric.buildActivity(ChatDetailActivity.class, intent).setup();
        ChatDetailActivity activity = screen.get();
        EditText input = (EditText) activity.findViewById(R.id.chat_input);
        input.setText("周五前交周报");
        activity.findViewById(R.id.chat_send).performClick();
        // An empty field right after the click shows the send was taken up synchronously by the
        // click handler.
        assertEquals("", input.getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.chat_list);
        // Two or more items with the last from 30002 means the echo has arrived after this test's
        // own message, not just an older message of the chat.
        ImStand.waitFor(() -> {
            int count = list.getAdapter().getCount();
            return count >= 2 && "30002".equals(((MessageVo) list.getAdapter().getItem(count - 1)).sendId);
        });
        int count = list.getAdapter().getCount();
        // With the echo last, the item before it is the sent text; in an empty chat the count is
        // 2, so these are items 0 and 1, and 30001 is the logged-in sender.
        MessageVo mine = (MessageVo) list.getAdapter().getItem(count - 2);
        MessageVo answer = (MessageVo) list.getAdapter().getItem(count - 1);
        assertEquals("30001", mine.sendId);
        assertEquals("周五前交周报", mine.content);
        assertEquals("周五前交周报", answer.content);
        // the user leaves the chat: a screen left open would go on taking the next test's messages of this chat
        // (and loading its older pages into the chat's shared cache) beside that test's own screen
        screen.pause().stop().destroy();
    }

    @Test
    public void chatPickerListsTheChatWithAColleagueUnderRecentChats() throws Exception {
        // Opened through the shared manager without a screen, and filled until its last message is
        // the reply, so the picker has a recent chat to list.
        ConversationImpl chat = (ConversationImpl) chats.openConversation("30002", "李四", 1);
        chat.sendTextMessage("请查收", false, null, null, false, false);
        ImStand.waitFor(() -> chat.getLastMessage() != null && "30002".equals(chat.getLastMessage().sendId));
        // as forwarding a message opens it (最近聊天)
        SelectChatActivity picker = Robolectric.buildActivity(SelectChatActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.listview);
        List<String> cids = new ArrayList<>();
        // Starts after the header rows, whose adapter positions do not hold ConversationImpl items
        // and would fail the cast.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            cids.add(((ConversationImpl) list.getAdapter().getItem(i)).getCid());
        }
        // On failure the message lists the chat ids that were shown.
        assertTrue(cids.toString(), cids.contains("30002"));
    }

    @Test
    public void chatHistoryForwardedOneByOneWithATextReachesThePickerWhole() throws Exception {
        // a chat-history message and a text, forwarded one by one as forwardSelected(false) does
        MessageVo history = MessageVo.getMessageVo(MessageVo.TYPE_MULTI_MSG);
        // The type is set again after the factory call, so the item carries it whatever the
        // factory left.
        history.type = MessageVo.TYPE_MULTI_MSG;
        history.content = "聊天记录";
        MessageVo text = MessageVo.getMessageVo(1);
        text.type = 1;
        text.content = "请查收";
        ArrayList<ForwardMessageVo> forwards = new ArrayList<>();
        forwards.add(ChatDetailActivity.toForward(history));
        forwards.add(ChatDetailActivity.toForward(text));
        Activity caller = Robolectric.setupActivity(Activity.class);
        SelectChatActivity.startWithMessageList(caller, forwards);
        // the picker gets the extras as the system delivers them, through a Parcel
        Intent sent = shadowOf(caller).getNextStartedActivity();
        // The read position must be reset to 0 after writing, or createFromParcel would start at
        // the end of the data; this round trip fails if ForwardMessageVo does not parcel itself
        // whole.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The key is the one startWithMessageList puts; two items with the text second show that
        // both survived in their order.
        ArrayList<ForwardMessageVo> got = delivered.getParcelableArrayListExtra("messageList");
        assertEquals(2, got.size());
        assertEquals("请查收", got.get(1).getContent());
    }

    @Test
    public void chatHistoryScreenRecreatedFromItsIntentShowsItsOwnMessages() throws Exception {
        MessageVo text = MessageVo.getMessageVo(1);
        text.type = 1;
        text.content = "周五交周报";
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The first intent is taken before the second start, so if the messages lived anywhere the
        // second start overwrites, the rebuilt screen would show 0 items instead of 1.
        MultiMsgActivity.start(caller, "李四的聊天记录", new ArrayList<>(Arrays.asList(text)));
        Intent first = shadowOf(caller).getNextStartedActivity();
        // another chat history is opened before the first screen is recreated from its intent
        MultiMsgActivity.start(caller, "王五的聊天记录", new ArrayList<MessageVo>());
        Parcel parcel = Parcel.obtain();
        first.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        MultiMsgActivity screen = Robolectric.buildActivity(MultiMsgActivity.class, delivered).setup().get();
        assertEquals(1, screen.adapter.getItemCount());
    }

    @Test
    public void bigSmilePagerPagesNineSmilesOnTwoPagesAndHandsOnTheTappedName() {
        // Nine smiles, the ninth alone with a different drawable: two pages, with the ninth first
        // on page 1, means page 0 holds eight (indices 0 to 7 on page 0, index 8 on page 1).
        int[] ids = new int[9];
        Arrays.fill(ids, android.R.drawable.star_on);
        ids[8] = android.R.drawable.star_off;
        Map<Integer, String> names = new HashMap<>();
        names.put(android.R.drawable.star_on, "[大笑]");
        names.put(android.R.drawable.star_off, "[再见]");
        Activity activity = Robolectric.setupActivity(Activity.class);
        BigSmilePageAdapter adapter = new BigSmilePageAdapter(activity, ids, names, 1080);
        AtomicReference<String> tapped = new AtomicReference<>();
        adapter.setOnSmileClickListener(tapped::set);
        assertEquals(2, adapter.getCount());
        // instantiateItem needs a container, so a throwaway ViewPager is passed; the returned page
        // is a GridView whose first cell is the ninth smile.
        GridView page = (GridView) adapter.instantiateItem(new ViewPager(activity), 1);
        page.getAdapter().getView(0, null, page).findViewById(R.id.big_smile_IV).performClick();
        assertEquals("[再见]", tapped.get());
    }

    @Test
    public void creatorRenamesTheGroupOnItsRenameScreen() throws Exception {
        // Group with member 30002, created through the shared manager; the helper returns the
        // server's numeric group id.
        long groupId = createGroup(30002L, "李四", "旧名字");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupModifyNameActivity.class);
        intent.putExtra("cid", groupId);
        intent.putExtra("name", "旧名字");
        GroupModifyNameActivity activity = Robolectric.buildActivity(GroupModifyNameActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.group_name_text)).setText("  季度项目组 ");
        activity.findViewById(R.id.group_name_save).performClick();
        // The screen closes only after the save, so waiting on isFinishing orders the server and
        // cache reads after it.
        ImStand.waitFor(activity::isFinishing);

        GroupRenewInfo info = new GroupRenewInfo();
        // getGroupInfo returns 0 on success and fills info from the server, independent of the
        // app's caches.
        assertEquals(0, GroupChatClient.get().getGroupInfo(groupId, 0, info, new IntHolder(), new ArrayList<GroupUser>(),
                new ArrayList<GroupUser>()));
        assertEquals("季度项目组", info.getGroupName());
        // The app's own group cache must show the new name too, not just the server.
        assertEquals("季度项目组", AppContext.getInstance().getGroupManager().getGroup(groupId).name);
    }

    @Test
    public void creatorOpeningTheRenameScreenWithoutANameGetsThe20CharacterLimit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupModifyNameActivity.class);
        // No name extra here, so the length limit must come into force without a prefilled name.
        intent.putExtra("cid", createGroup(30002L, "李四", "周会"));
        GroupModifyNameActivity activity = Robolectric.buildActivity(GroupModifyNameActivity.class, intent).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.group_name_text);
        // Twenty-three characters are typed; the field keeping 20 shows an input limit on it.
        name.setText("一二三四五六七八九十一二三四五六七八九十一二三");
        assertEquals(20, name.getText().length());
    }

    @Test
    public void blankGroupNameIsNotSent() throws Exception {
        long groupId = createGroup(30003L, "王五", "原名");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupModifyNameActivity.class);
        intent.putExtra("cid", groupId);
        intent.putExtra("name", "原名");
        GroupModifyNameActivity activity = Robolectric.buildActivity(GroupModifyNameActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.group_name_text)).setText("   ");
        activity.findViewById(R.id.group_name_save).performClick();
        // Checked at once after the click: a blank name neither closes the screen nor starts a
        // send.
        assertFalse(activity.isFinishing());
        GroupRenewInfo info = new GroupRenewInfo();
        assertEquals(0, GroupChatClient.get().getGroupInfo(groupId, 0, info, new IntHolder(), new ArrayList<GroupUser>(),
                new ArrayList<GroupUser>()));
        // The server still holds the name given at creation.
        assertTrue("原名".equals(info.getGroupName()));
    }

    @Test
    public void muteSwitchOfAChatIsSaved() throws Exception {
        // Registered on the stand's server before the screen opens.
        new com.belrebex.stub.server.IosTokenModule().register(stand.server);
        // as SingleChatDetailActivity.start(context, "30002", "李四") builds it (聊天信息)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatDetailActivity.class)
                .putExtra("cid", "30002").putExtra("name", "李四");
        SingleChatDetailActivity info = Robolectric.buildActivity(SingleChatDetailActivity.class, intent).setup().get();
        info.findViewById(R.id.msg_not_notify).performClick();
        // Boolean.TRUE.equals also covers a null getPinned while the save is still pending; the
        // switch must then read checked.
        ImStand.waitFor(() -> Boolean.TRUE.equals(chats.getChatEntity("30002").getPinned()));
        assertTrue(((android.widget.CompoundButton) info.findViewById(R.id.msg_not_notify)).isChecked());
    }

    @Test
    public void chatOpenedAtASearchHitStaysAtIt() throws Exception {
        ConversationImpl chat = (ConversationImpl) chats.openConversation("30002", "李四", 1);
        // Thirty texts, each echoed by 30002, so the chat holds sixty messages once the wait below
        // passes.
        for (int i = 0; i < 30; i++) {
            chat.sendTextMessage("第" + i + "条", false, null, null, false, false);
        }
        // the stand-in's 李四 answers each with the same text
        ImStand.waitFor(() -> "第29条".equals(chat.getLastMessage().content) && "30002".equals(chat.getLastMessage().sendId));
        AtomicReference<List<?>> hits = new AtomicReference<>();
        // Only text 3 and its echo match, since no other text has 3 right after its leading
        // character; a failure leaves hits null and the wait times out.
        AppContext.getInstance().getMessageManager().getSingleMessageSearchManager().searchSingleMessage("30002", "第3条",
                new DataCallback<Object>() {
                    @Override
                    public void onDataReceived(Object data) {
                        hits.set((List<?>) data);
                    }

                    @Override
                    public void onException(int code, String msg) {
                    }
                });
        ImStand.waitFor(() -> hits.get() != null);
        long time = ((MessageVo) hits.get().get(0)).sendTime;

        // as ChatSearchActivity opens a hit: ChatDetailActivity.startWithTime
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra(ChatDetailActivity.EXTRA_CID, "30002")
                .putExtra(ChatDetailActivity.EXTRA_NAME, "李四")
                .putExtra(ChatDetailActivity.EXTRA_TYPE, 1)
                .putExtra(ChatDetailActivity.EXTRA_TIME, time);
        // Registered before the screen is built so its init event cannot be missed.
        SyncSeen sync = new SyncSeen();
        EventBus.getDefault().register(sync);
        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        // the chat's sync comes in meanwhile, however late; frames are drawn as on a device until it has come
        // and the hit shows
        ListView list = (ListView) activity.findViewById(R.id.chat_list);
        try {
            // Passes once the init sync has been seen and the first message at the hit's time lies
            // in the visible range; -1 from hit never does.
            ImStand.waitFor(() -> sync.seen && hit(list, time) >= list.getFirstVisiblePosition() && hit(list, time) <= list.getLastVisiblePosition());
        } catch (AssertionError e) {
            // The failure message reports the sync flag, the hit's index and the visible range.
            throw new AssertionError("sync " + sync.seen + ", " + hit(list, time) + " of " + list.getFirstVisiblePosition() + ".." + list.getLastVisiblePosition());
        } finally {
            // Unregistered in finally so the process-wide default bus keeps no subscriber for
            // later tests.
            EventBus.getDefault().unregister(sync);
        }
    }

    @Test
    public void olderPagesFollowTheSendTimesWhereTheSeqIdsDoNot() throws Exception {
        // a seqId is the sender's own id: here every other message's is far above the rest, as two devices' clocks give
        List<MessageVo> stored = new ArrayList<>();
        // Even messages get seqIds above 5000000 and odd ones near 1000, while send times climb by
        // 1000 per message: i=2 has seqId 5000002 at 1002000, i=3 has 1003 at 1003000, so only the
        // send times give the true order.
        for (int i = 0; i < 60; i++) {
            MessageVo vo = new MessageVo();
            vo.cid = "30004";
            vo.sendId = "30004";
            vo.messageId = 9000 + i;
            vo.seqId = i % 2 == 0 ? 5000000 + i : 1000 + i;
            vo.sendTime = 1000000 + 1000L * i;
            vo.type = 1;
            vo.content = "第" + i + "条";
            stored.add(vo);
        }
        // Written straight to the message table; no server takes part in this test.
        DbManager.getInstance().getSingleMessageDao().fillMessages(stored, false);
        // Target is message 3's time, 1003000, near the oldest end, so the screen must page back
        // by send time to reach it.
        long time = stored.get(3).sendTime;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra(ChatDetailActivity.EXTRA_CID, "30004")
                .putExtra(ChatDetailActivity.EXTRA_NAME, "赵六")
                .putExtra(ChatDetailActivity.EXTRA_TYPE, 1)
                .putExtra(ChatDetailActivity.EXTRA_TIME, time);
        ListView list = (ListView) Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get()
                .findViewById(R.id.chat_list);
        try {
            ImStand.waitFor(() -> hit(list, time) >= list.getFirstVisiblePosition() && hit(list, time) <= list.getLastVisiblePosition());
        } catch (AssertionError e) {
            // Reports the hit's index against the number of loaded items.
            throw new AssertionError(hit(list, time) + " of " + list.getAdapter().getCount());
        }
    }

    /** The first message sent at time, which the screen shows (the stand-in may stamp several messages alike). */
    private static int hit(ListView list, long time) {
        // A linear scan from the top, returning -1 when no loaded message has that time.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MessageVo) list.getAdapter().getItem(i)).sendTime == time) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void chatPickerSearchForADepartmentNameDrawsEveryRow() throws Exception {
        // 研发部 in the org's department list, as a contacts sync stores it
        DbManager.getInstance().getDaoSession().getDeptRecordDao().insert(
                new DeptRecord(null, 100L, 2L, "研发部", "", 0L, 1, "0", 2L, "示例科技有限公司", 1L));
        SelectChatActivity picker = Robolectric.buildActivity(SelectChatActivity.class).setup().get();
        // The search button brings up the search field.
        picker.findViewById(R.id.btn_search).performClick();
        ((EditText) picker.findViewById(R.id.et_search)).setText("研发");
        // the search runs 50 ms after the last keystroke
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ListView results = (ListView) picker.findViewById(R.id.search_listview);
        // The result list has no adapter until the search has run.
        ImStand.waitFor(() -> results.getAdapter() != null);
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            // Each row is built with no view to reuse; the row number names the one that failed.
            assertNotNull("row " + i, results.getAdapter().getView(i, null, results));
        }
    }

    @Test
    public void moreFriendsRowOfTheChatSearchNamesItsCategory() {
        ViewItem more = new ViewItem();
        more.type = ViewItem.TYPE_MORE_FRIEND;
        // A single more-friends row with the keyword and empty user maps; the row needs no data of
        // its own to name its category.
        SearchResultAdapter adapter = new SearchResultAdapter(Robolectric.setupActivity(Activity.class), "李",
                Arrays.asList(more), false, new HashMap<String, UserVo>(), new java.util.HashSet<String>());
        android.view.View row = adapter.getView(0, null, null);
        assertEquals("更多好友", ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());
    }

    /** Sees the chat's sync come in (its init event, handled by the chat screen too). */
    public static class SyncSeen {
        /**
         * Volatile because EventBus may post on another thread while waitFor reads it.
         */
        volatile boolean seen;

        public void onEvent(EventReceiveMessage event) {
            // The OR keeps the flag set once one init event for 30002 has arrived; later events
            // cannot clear it.
            seen |= event.isInit && "30002".equals(event.cid);
        }
    }

    /**
     * Creates a group with one member through the shared manager and waits for its id.
     */
    private long createGroup(long uid, String name, String groupName) throws Exception {
        List<UserVo> members = new ArrayList<>();
        UserVo userVo = new UserVo();
        userVo.setUid(uid);
        userVo.setName(name);
        members.add(userVo);
        AtomicReference<String> cid = new AtomicReference<>();
        chats.createGroup(members, groupName, 0, new DataCallback<String>() {
            @Override
            public void onDataReceived(String id) {
                cid.set(id);
            }

            @Override
            public void onException(int code, String msg) {
                // An error id makes Long.parseLong below throw, failing the test with the code in
                // the message.
                cid.set("error " + code);
            }
        });
        ImStand.waitFor(() -> cid.get() != null);
        return Long.parseLong(cid.get());
    }
}
