/*
 * Drives ConversationDataManager, ConversationImpl and MessageSyncManager against an ImStand
 * server, where pushes are the only way incoming messages reach the app. Tests open chats as the
 * chat screen does, send, then poll with ImStand.waitFor until a push, a server id, a receipt or a
 * sync result lands; the server's stored state is read back through GroupChatClient and
 * OfflineMsgClient. Helpers create groups, inject group pushes in notifyMsg argument order, and
 * wrap bodies in ImMessage for the static parsers. tearDown drains the current-chat queue before
 * stopping the server, so no opened chat carries into the next test.
 */
package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.DataCallback;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.CreateGroupMsg;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.protocol.msgstruct.RevokeMessage;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataManager;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.data.impl.MessageSyncManager;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.stub.server.Body;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Messages go to the SingleChat/GroupChat stand-in, and what others send reaches
 * the app only by the server's push (PushSingleMessage, PushGroupMessage), landing in the
 * conversation it belongs to; read receipts come back the same way; an org group with encryption
 * on sends its messages encrypted with the org key (type 21) and reads pushed ones back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessagingTest {
    /**
     * Holds the server whose push method the tests call directly to simulate other members.
     */
    private ImStand stand;
    /**
     * The app-wide conversation manager; every chat the tests open is registered here and cleared
     * in tearDown.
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
            chats.deleteChat(chats.getCurrentChatId());
        }
        stand.stop();
    }

    private MessageVo last(String cid) {
        // Null while the conversation is not in memory, so a wait can test it safely before the
        // first push arrives.
        return chats.getConversation(cid) == null ? null : chats.getConversation(cid).getLastMessage();
    }

    @Test
    public void textIsSentAndTheAnswerArrivesByPushWithAReadReceipt() throws Exception {
        // opened as the chat screen opens it, so the chat is the current one
        ConversationImpl chat = (ConversationImpl) chats.openConversation("30002", "李四", 1);
        // "show read state" asks the peer for a receipt
        chat.sendTextMessage("明天上午九点开会", false, null, null, true, false);
        // An unreadCount of 1 is the one peer who has not read the message yet; it drops to 0 when
        // the receipt push arrives.
        MessageVo sent = chat.getLastMessage();
        assertEquals(1, sent.unreadCount);

        // the stand-in's colleague 30002 is not connected: it reads the message and answers with
        // the same text (seed im.echo)
        ImStand.waitFor(() -> last("30002") != null && "30002".equals(last("30002").sendId));
        // The echoed answer is the conversation's last message once its sendId is the peer's.
        MessageVo answer = last("30002");
        assertEquals("明天上午九点开会", answer.content);
        // A length of at least 15 digits is how this file recognises a server-assigned message id.
        assertTrue(String.valueOf(answer.messageId).length() >= 15);
        // the sent message got the server's id and was read by the peer
        assertTrue(String.valueOf(sent.messageId).length() >= 15);
        // Polls the MessageVo held since sending, so the receipt must update that same object.
        ImStand.waitFor(() -> sent.unreadCount == 0);

        // the chat's history search finds both, newest first
        AtomicReference<Object> found = new AtomicReference<>();
        AppContext.getInstance().getMessageManager().getSingleMessageSearchManager().searchSingleMessage("30002", "九点",
                new DataCallback<Object>() {
                    @Override
                    public void onDataReceived(Object data) {
                        found.set(data);
                    }

                    @Override
                    public void onException(int code, String msg) {
                        found.set(msg);
                    }
                });
        ImStand.waitFor(() -> found.get() != null);
        // Two hits, the sent text and its echo, with the echo first because results come newest
        // first.
        List<?> hits = (List<?>) found.get();
        assertEquals(2, hits.size());
        assertEquals("30002", ((MessageVo) hits.get(0)).sendId);
    }

    /**
     * Builds UserVo members with placeholder names made of u plus the uid and creates a group of
     * the given type. It waits for the callback and fails the test with the error code if creation
     * failed; otherwise it returns the new conversation id.
     */
    private String createGroup(int type, String... uids) throws Exception {
        List<UserVo> members = new ArrayList<>();
        for (String uid : uids) {
            UserVo userVo = new UserVo();
            userVo.setUid(Long.parseLong(uid));
            userVo.setName("u" + uid);
            members.add(userVo);
        }
        AtomicReference<String> cid = new AtomicReference<>();
        chats.createGroup(members, "项目组", type, new DataCallback<String>() {
            @Override
            public void onDataReceived(String id) {
                cid.set(id);
            }

            @Override
            public void onException(int code, String msg) {
                cid.set("error " + code);
            }
        });
        ImStand.waitFor(() -> cid.get() != null);
        // The failure message is the stored string itself, so a failed creation shows its error
        // code.
        assertFalse(cid.get(), cid.get().startsWith("error"));
        return cid.get();
    }

    private List<GroupMsgInfo> serverHistory(String cid) {
        ArrayList<GroupMsgInfo> msgs = new ArrayList<>();
        // Reads the group's stored history from the server into msgs; a non-zero return code fails
        // the test.
        assertEquals(0, GroupChatClient.get().getMsgByDesc(Long.parseLong(cid), 0, 20, 0, msgs, new IntHolder()));
        return msgs;
    }

    /** What the server pushes when member from sends bytes of the given type to the group. */
    private void pushFromMember(String cid, String from, int type, byte[] bytes, long msgId) {
        // Arguments in order: group id, sender, message type, payload, a false flag, message id,
        // send time and a second false flag.
        stand.server.push(null, "GroupChat", "notifyMsg", new Body().i64(Long.parseLong(cid)).str(from).i32(type)
                .bytes(bytes).bool(false).i64(msgId).i64(System.currentTimeMillis()).bool(false).buildArgs());
    }

    @Test
    public void groupMessageIsStoredAndAMembersMessageArrivesByPush() throws Exception {
        // A type 0 group with two members; the stored message later shows 30001 as the sender, the
        // logged-in account.
        String cid = createGroup(0, "30002", "30003");
        assertNotNull(AppContext.getInstance().getGroupManager().getGroup(Long.parseLong(cid)));
        ConversationImpl group = (ConversationImpl) chats.openConversation(cid, "项目组", 2);
        group.sendTextMessage("大家好", false, null, null, false, false);
        // Polls until the server holds exactly one message, the one just sent.
        ImStand.waitFor(() -> serverHistory(cid).size() == 1);
        GroupMsgInfo stored = serverHistory(cid).get(0);
        assertEquals("30001", stored.getFromUserId());
        assertEquals(1, stored.getMsgType());

        // Replays the stored payload as though member 30003 sent it, with an id one higher, so the
        // conversation's last message becomes 30003's copy of the same text.
        pushFromMember(cid, "30003", 1, stored.getMessage(), stored.getMsgId() + 1);
        ImStand.waitFor(() -> last(cid) != null && "30003".equals(last(cid).sendId));
        assertEquals("大家好", last(cid).content);
    }

    @Test
    public void orgGroupWithEncryptionSendsEncryptedAndReadsPushedMessages() throws Exception {
        // Turns message encryption on for org 100 and registers key id 7 for it; both are set
        // before the group is opened, and isGroupEncrypted is then expected to report true.
        OrgConfVo conf = new OrgConfVo();
        conf.setMsgEncryptOpen(true);
        TreeMap<Long, OrgConfVo> settings = new TreeMap<>();
        settings.put(100L, conf);
        AccountManager.getInstance().setOrgSettingMap(settings);
        OrgKeyVo key = new OrgKeyVo();
        key.setId(7);
        // The key is stored as URL-safe Base64 without line breaks.
        key.setKey(Base64.encodeToString("0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP));
        AccountManager.getInstance().addOrgKeys(100L, new ArrayList<>(Arrays.asList(key)));

        String cid = createGroup(2, "30002", "30004");
        GroupVo groupVo = AppContext.getInstance().getGroupManager().getGroup(Long.parseLong(cid));
        // Ties the group to org 100 so that org's encryption setting and key apply to it.
        groupVo.orgId = 100L;
        ConversationImpl group = (ConversationImpl) chats.openConversation(cid, "项目组", 2);
        assertTrue(group.isGroupEncrypted());

        String secret = "下季度预算两百万";
        group.sendTextMessage(secret, false, null, null, false, false);
        ImStand.waitFor(() -> serverHistory(cid).size() == 1);
        GroupMsgInfo stored = serverHistory(cid).get(0);
        // The stored type is 21, the org-key encrypted type.
        assertEquals(21, stored.getMsgType());
        // ISO-8859-1 maps each byte to one char, so this checks byte for byte that the plaintext's
        // UTF-8 bytes do not appear in the stored payload.
        assertFalse(new String(stored.getMessage(), StandardCharsets.ISO_8859_1)
                .contains(new String(secret.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)));

        // Pushing the ciphertext back as another member's message checks decryption: the last
        // message must read as the plaintext.
        pushFromMember(cid, "30004", 21, stored.getMessage(), stored.getMsgId() + 1);
        ImStand.waitFor(() -> last(cid) != null && "30004".equals(last(cid).sendId));
        assertEquals(secret, last(cid).content);
    }

    /**
     * Reads the server's single-chat records with the peer; a non-zero return code fails the test.
     */
    private List<OfflineMsgRecord> singleHistory(String peer) {
        ArrayList<OfflineMsgRecord> records = new ArrayList<>();
        assertEquals(0, OfflineMsgClient.get().getSingleMsg(peer, 0, 20, false, records, new BooleanRef()));
        return records;
    }

    @Test
    public void chatListSyncTakesUnreadCountAndPinFromTheServer() throws Exception {
        ConversationImpl chat = (ConversationImpl) chats.openConversation("30003", "王五", 1);
        chat.sendTextMessage("报销单已提交", false, null, null, false, false);
        // Waiting for the echo leaves the server holding an answer from 30003 that this device has
        // not read.
        ImStand.waitFor(() -> last("30003") != null && "30003".equals(last("30003").sendId));
        chats.setConversationTop("30003", "王五", true);
        // this device forgets what it knew of the chat
        chat.setLoadedCountValue(0);
        chat.setFlagged(false);

        MessageSyncManager.getInstance().syncConversations(0);
        // Passes once the synced unread count is 1, the echoed answer, and the pin set above is
        // back.
        ImStand.waitFor(() -> chat.getUnreadCount() == 1 && chat.isFlagged());
        assertEquals("30003", chat.getLastMessage().sendId);
    }

    @Test
    public void chatListSyncNamesAColleagueWhoHasNotActivated() throws Exception {
        // 周九 (30017) is seeded as inactive.30017, a member who has not activated his account
        ConversationImpl chat = (ConversationImpl) chats.openConversation("30017", "周九", 1);
        chat.sendTextMessage("张三发给周九", false, null, null, false, false);
        MessageVo sent = chat.getLastMessage();
        // Waiting for the server id makes sure the message is on the server before the name is
        // cleared and the sync runs.
        ImStand.waitFor(() -> String.valueOf(sent.messageId).length() >= 15);
        // this device forgets what it knew of the chat
        chat.setName("");

        MessageSyncManager.getInstance().syncConversations(0);
        // The sync must fill the name in, even though the peer never activated his account.
        ImStand.waitFor(() -> !chat.getName().isEmpty());
        assertEquals("周九", chat.getName());
    }

    @Test
    public void historyRecordsOfEveryPushedImMessageTypeAreRead() {
        // a group event the server keeps as wire type 3, as PushGroupMessage takes it
        CreateGroupMsg created = new CreateGroupMsg();
        created.setUserId("30002");
        created.setUserName("李四");
        created.setGroupName("项目组");
        created.setMemberList(new ArrayList<>());
        GroupMsgInfo event = new GroupMsgInfo();
        event.setMsgType((short) 3);
        // The body is packed twice: first the group event inside an ImMessage of inner type 61,
        // then that ImMessage as the record's payload.
        event.setMessage(PackBuffer.pack(imMessage(61, PackBuffer.pack(created))));
        // Static conversion, so no server or open conversation is involved; the last three
        // arguments are null.
        MessageVo notice = MessageSyncManager.convertGroupMessage("5", event, null, null, null);
        assertEquals(MessageVo.TYPE_SYSTEM, notice.type);
        // The notice text names the member who created the group.
        assertTrue(notice.content.contains("李四"));

        // an assistant message with a jump (wire type 17) in a single chat's history
        OfflineMsgRecord record = new OfflineMsgRecord();
        record.setMsgType((short) 17);
        record.setFromUserId("11100");
        record.setMessage(PackBuffer.pack(imMessage(MessageVo.TYPE_TXT, "审批已通过".getBytes(StandardCharsets.UTF_8))));
        // The type 17 record parses into its text with isJump set.
        MessageVo jump = MessageSyncManager.parseOfflineMessage("11100", record, null, null, null, null);
        assertEquals("审批已通过", jump.content);
        assertTrue(jump.isJump);
    }

    /**
     * Wraps a body in an ImMessage with the given inner type and an empty extdata array.
     */
    private static ImMessage imMessage(int type, byte[] body) {
        ImMessage im = new ImMessage();
        im.setType(type);
        im.setMessage(body);
        im.setExtdata(new byte[0]);
        return im;
    }

    @Test
    public void unreadCountOfChat10003ComesFromTheOnlineService() throws Exception {
        // Registers the online-service module on the running server and gives user 10003 a display
        // name before the chat opens.
        new com.belrebex.stub.server.OnlineSrvModule().register(stand.server);
        stand.server.seed().setProperty("user.10003", "在线客服");
        ConversationImpl chat = (ConversationImpl) chats.openConversation("10003", "在线客服", 1);
        chat.sendTextMessage("发票已寄出", false, null, null, false, false);
        ImStand.waitFor(() -> last("10003") != null && "10003".equals(last("10003").sendId));
        // this device forgets what it knew of the chat
        chat.setLoadedCountValue(0);

        // syncServiceUnreadCount alone must bring the loaded count back to 1, the one echoed
        // answer.
        chats.syncServiceUnreadCount();
        ImStand.waitFor(() -> chat.getLoadedCount() == 1);
    }

    @Test
    public void messageLeftSendingAMinuteAgoLoadsFromTheDatabaseAsFailed() {
        MessageVo stuck = new MessageVo();
        stuck.cid = "30002";
        stuck.type = 1;
        stuck.content = "没发出去";
        stuck.status = MessageVo.STATUS_SENDING;
        // The message is still marked as sending one minute before the native clock. It is
        // round-tripped through getSingleFromDb and setSingleFromDb without touching the database,
        // and the reload must turn it into STATUS_FAIL.
        stuck.sendTime = AccountManager.getInstance().getNativeTime() - 60000;
        MessageVo loaded = new MessageVo();
        loaded.setSingleFromDb(stuck.getSingleFromDb());
        assertEquals(MessageVo.STATUS_FAIL, loaded.status);
    }

    @Test
    public void revokedMessageTurnsIntoANoticeAndTheRevokeIsStored() throws Exception {
        ConversationImpl chat = (ConversationImpl) chats.openConversation("30002", "李四", 1);
        chat.sendTextMessage("发错了", false, null, null, false, false);
        MessageVo sent = chat.getLastMessage();
        // A revoke needs the server's id, so the test waits for it first.
        ImStand.waitFor(() -> String.valueOf(sent.messageId).length() >= 15);
        AtomicReference<String> done = new AtomicReference<>();
        chat.revokeMessage(sent, false, new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                done.set("ok");
            }

            @Override
            public void onException(int code, String msg) {
                done.set("error " + code);
            }
        });
        ImStand.waitFor(() -> done.get() != null);
        assertEquals("ok", done.get());
        // The local copy becomes a system notice under the same message id.
        assertEquals(MessageVo.TYPE_SYSTEM, chat.getMessageById(sent.messageId).type);
        boolean revokeStored = false;
        for (OfflineMsgRecord r : singleHistory("30002")) {
            // Type 6 is the wire type this file also uses for revoke pushes.
            revokeStored |= r.getMsgType() == 6;
        }
        assertTrue(revokeStored);
    }

    @Test
    public void revokePushForAChatNotInMemoryMarksTheStoredMessage() throws Exception {
        // Precondition: the chat is not loaded, so the push must be handled against the database
        // alone.
        assertNull(chats.getConversation("30004"));
        MessageVo stored = MessageVo.getMessageVo(1);
        stored.type = 1;
        stored.cid = "30004";
        stored.sendId = "30004";
        stored.name = "赵六";
        stored.content = "发错了";
        // A fixed 15-digit id, the same length as server ids elsewhere in this file.
        stored.messageId = 900000000000001L;
        DbManager.getInstance().getMessageDbManager().storeMessage(stored);
        RevokeMessage revoke = new RevokeMessage();
        revoke.setMsgId(stored.messageId);
        revoke.setUserName("赵六");
        // Single-chat notifyMsg takes the sender first, then type 6 and the packed revoke,
        // followed by the same flag, id and time fields as the group form without a group id.
        stand.server.push(null, "SingleChat", "notifyMsg", new Body().str("30004").i32(6).bytes(PackBuffer.pack(revoke))
                .bool(false).i64(stored.messageId + 1).i64(System.currentTimeMillis()).bool(false).buildArgs());
        // The stored row becomes a system notice whose text is the revoker's name followed by a
        // fixed phrase.
        ImStand.waitFor(() -> DbManager.getInstance().getMessageDbManager().findMessageById(stored.messageId).type == MessageVo.TYPE_SYSTEM);
        assertEquals("赵六撤回了一条消息", DbManager.getInstance().getMessageDbManager().findMessageById(stored.messageId).content);
    }

    @Test
    public void groupRevokePushForAGroupNotInMemoryMarksTheStoredMessage() throws Exception {
        // Precondition: group 880001 is not in memory, so only the stored row can change.
        assertNull(chats.getConversation("880001"));
        MessageVo stored = MessageVo.getMessageVo(1);
        stored.type = 1;
        stored.cid = "880001";
        stored.sendId = "30003";
        stored.name = "王五";
        stored.content = "发错群了";
        stored.messageId = 900000000000002L;
        // Saved in the group message table, which is where the test then reads the revoked row.
        DbManager.getInstance().getGroupMessageDao().save(stored);
        RevokeMessage revoke = new RevokeMessage();
        revoke.setMsgId(stored.messageId);
        revoke.setUserName("王五");
        // The revoke arrives as a type 6 group push from the original sender.
        pushFromMember("880001", "30003", 6, PackBuffer.pack(revoke), stored.messageId + 1);
        ImStand.waitFor(() -> DbManager.getInstance().getGroupMessageDao().findById(stored.messageId).type == MessageVo.TYPE_SYSTEM);
        assertEquals("王五撤回了一条消息", DbManager.getInstance().getGroupMessageDao().findById(stored.messageId).content);
    }
}
