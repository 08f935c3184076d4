/*
 * Drives the group screens under Robolectric against a fresh ImStand, which setUp starts before
 * creating a group with member 30002 and storing its id in groupId. Results are checked on the
 * server through GroupChatClient.getGroupInfo, wrapped by serverMembers, and on the result intent
 * or in the app's group cache. Some tests create groups straight through GroupChatClient, so the
 * app learns of them only by a later sync. Others switch accounts with logoutQuietly and
 * stand.login, or log in through IMLoginClient and AccountManager, so each screen runs as the
 * intended user.
 */
package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.DataCallback;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.GroupRenewInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The creator writes and publishes a group notice; a member sets a nickname in the
 * group. Both reach the GroupChat stand-in, which the group's next reading returns. The
 * sync after a login fetches the groups I joined elsewhere. With 入群审核 on, a join by QR card
 * waits for the owner, whose next sync brings the application to approve.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupScreensTest {
    private ImStand stand;
    /**
     * Set in setUp; the join-by-approval test replaces it so serverMembers reads that test's
     * group.
     */
    private long groupId;

    @Before
    public void setUp() throws Exception {
        stand = new ImStand();
        List<UserVo> members = new ArrayList<>();
        UserVo userVo = new UserVo();
        userVo.setUid(30002L);
        userVo.setName("李四");
        members.add(userVo);
        AtomicReference<String> cid = new AtomicReference<>();
        AppContext.getInstance().getConversationDataManager().createGroup(members, "研发群", 0, new DataCallback<String>() {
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
        // An error id throws here, failing setUp with the code in its message.
        groupId = Long.parseLong(cid.get());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Fills info from the server and returns the member list; the other list argument is dropped.
     */
    private ArrayList<GroupUser> serverMembers(GroupRenewInfo info) {
        ArrayList<GroupUser> members = new ArrayList<>();
        assertEquals(0, GroupChatClient.get().getGroupInfo(groupId, 0, info, new IntHolder(), members, new ArrayList<GroupUser>()));
        return members;
    }

    @Test
    public void creatorPublishesTheGroupNotice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeActivity.class)
                .putExtra("cid", String.valueOf(groupId));
        GroupNoticeActivity activity = Robolectric.buildActivity(GroupNoticeActivity.class, intent).setup().get();
        TextView action = (TextView) activity.findViewById(R.id.clear_btn);
        // The same button is clicked before the notice is typed and again after, and only then is
        // the trimmed notice expected on the server.
        action.performClick();
        ((EditText) activity.findViewById(com.hpplay.link.R.id.content)).setText(" 周三下午三点例会 ");
        action.performClick();

        GroupRenewInfo info = new GroupRenewInfo();
        // Polls the server until the trimmed notice is there, then waits for the screen's display
        // to show it too.
        ImStand.waitFor(() -> {
            serverMembers(info);
            return "周三下午三点例会".equals(info.getGroupNotice());
        });
        ImStand.waitFor(() -> "周三下午三点例会".equals(
                ((TextView) activity.findViewById(R.id.content_show)).getText().toString()));
    }

    @Test
    public void memberSetsANicknameInTheGroup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyNickActivity.class)
                .putExtra("cid", String.valueOf(groupId));
        ModifyNickActivity activity = Robolectric.buildActivity(ModifyNickActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.group_name_text)).setText("小张");
        activity.findViewById(com.belrebex.base.R.id.save).performClick();
        ImStand.waitFor(activity::isFinishing);
        // The screen hands the new nickname back to its caller in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("小张", shadowOf(activity).getResultIntent().getStringExtra("nick"));

        String nick = null;
        // Scans the server's member list for the logged-in user 30001; if it appeared twice, the
        // last entry would win.
        for (GroupUser u : serverMembers(new GroupRenewInfo())) {
            if ("30001".equals(u.getUserId())) {
                nick = u.getNickName();
            }
        }
        assertEquals("小张", nick);
    }

    @Test
    public void adminSwitchSitsInItsLabelledRow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailAdminActivity.class).putExtra("cid", groupId);
        Activity admin = Robolectric.buildActivity(GroupDetailAdminActivity.class, intent).setup().get();
        ViewGroup row = (ViewGroup) admin.findViewById(R.id.enter_auth).getParent();
        // The switch must sit inside the join-approval row, and that row's first child must be its
        // label.
        assertEquals(R.id.enter_autu_layout, row.getId());
        assertEquals("入群需群主验证", ((TextView) row.getChildAt(0)).getText().toString());
    }

    @Test
    public void loginFetchesGroupsJoinedElsewhere() throws Exception {
        // made on another device: the server knows the group, this app's cache and database do not
        ArrayList<GroupUser> members = new ArrayList<>();
        // Created straight on the server with members 30001 and 30003, so the app's group cache
        // has no record of it, as the null check confirms.
        for (String uid : new String[]{"30001", "30003"}) {
            GroupUser user = new GroupUser();
            user.setUserId(uid);
            members.add(user);
        }
        IdHolder id = new IdHolder();
        assertEquals(0, GroupChatClient.get().createGroup("", members, 0, new ArrayList<String>(), id,
                new StringHolder(), new ArrayList<String>()));
        assertNull(AppContext.getInstance().getGroupManager().getGroup(id.get()));

        LoginStruct login = new LoginStruct();
        // A password login on the server returns 0 and fills the login result, which
        // AccountManager then uses to start the sync that must fetch the group.
        assertEquals(0, IMLoginClient.get().newPasswdLogin("13800000001", com.belrebex.component.util.EncryptUtils.encrypt("123456"), "1.0.0", new GuardDevice(),
                false, 0, AceManager.getInstance().clientKey, login, 10000, false));
        AccountManager.getInstance().login("13800000001", login, false);
        ImStand.waitFor(() -> AppContext.getInstance().getGroupManager().getGroup(id.get()) != null);
    }

    @Test
    public void joinApplicationByQrCardWaitsForTheOwner() throws Exception {
        // a group of mine with 入群审核 on; 李四 joins it by its QR card
        GroupUser me = new GroupUser();
        me.setUserId("30001");
        IdHolder id = new IdHolder();
        // Group of 30001 alone with join approval turned on, after which the app switches to the
        // 13800000002 account to apply.
        assertEquals(0, GroupChatClient.get().createGroup("审核群", new ArrayList<>(Arrays.asList(me)), 0,
                new ArrayList<String>(), id, new StringHolder(), new ArrayList<String>()));
        assertEquals(0, GroupChatClient.get().modifyGroupJoinAuth(id.get(), true));
        AccountManager.getInstance().logoutQuietly(false);
        stand.login("13800000002");
        AddGroupActivity join = Robolectric.buildActivity(AddGroupActivity.class, new Intent()
                .putExtra("cid", id.get()).putExtra("uid", "30001")).setup().get();
        join.findViewById(R.id.im_join).performClick();
        ImStand.waitFor(join::isFinishing);
        // The toast, the closed screen and no started chat show the join is pending, not done.
        assertEquals("入群申请已发送", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(join).getNextStartedActivity());

        // my next login brings the application; 同意 makes 李四 a member
        AccountManager.getInstance().logoutQuietly(false);
        // Logging back in as the owner must sync both the group and exactly one join application
        // into the local table.
        stand.login("13800000001");
        ImStand.waitFor(() -> AppContext.getInstance().getGroupManager().getGroup(id.get()) != null
                && DbManager.getInstance().getJoinGroupDao().observeAll().blockingFirst().size() == 1);
        GroupEnterInfoListActivity list = Robolectric.buildActivity(GroupEnterInfoListActivity.class).setup().get();
        ImStand.waitFor(() -> list.findViewById(R.id.btn_status) != null);
        list.findViewById(R.id.btn_status).performClick();
        // Pointed at this group before the wait so serverMembers reads it; approving adds the
        // applicant, making two members.
        groupId = id.get();
        ImStand.waitFor(() -> serverMembers(new GroupRenewInfo()).size() == 2);
    }

    @Test
    public void joiningByQrCardNamesTheGroupAndWhoSharedIt() throws Exception {
        // 张三's group 周末值班组, 入群审核 off; 李四 scans its card, shared by 张三
        GroupUser me = new GroupUser();
        me.setUserId("30001");
        IdHolder id = new IdHolder();
        assertEquals(0, GroupChatClient.get().createGroup("周末值班组", new ArrayList<>(Arrays.asList(me)), 0,
                new ArrayList<String>(), id, new StringHolder(), new ArrayList<String>()));
        AccountManager.getInstance().logoutQuietly(false);
        stand.login("13800000002");
        // the chats and groups this app's database holds are loaded first, as the main screen does
        AppContext.getInstance().getConversationDataManager().initCache();
        AppContext.getInstance().getGroupManager().getGroups();
        AddGroupActivity join = Robolectric.buildActivity(AddGroupActivity.class, new Intent()
                .putExtra("cid", id.get()).putExtra("uid", "30001").putExtra("token", "stub-group-" + id.get())).setup().get();
        ImStand.waitFor(() -> "张三邀请你加入群聊周末值班组".equals(
                ((TextView) join.findViewById(R.id.im_group_name)).getText().toString()));
        join.findViewById(R.id.im_join).performClick();
        ImStand.waitFor(join::isFinishing);
        // The joined group's chat must carry the group name, with 30001 first among its members.
        ChatDataManager chat = AppContext.getInstance().getImDataSource().getConversation(String.valueOf(id.get()));
        assertEquals("周末值班组", chat.getName());
        assertEquals("30001", chat.getMembers().get(0).getUserId());
        assertEquals("周末值班组", AppContext.getInstance().getGroupManager().getGroup(id.get()).name);
    }

    @Test
    public void clearingTheMemberSearchListsTheMembersAgain() throws Exception {
        // as SelectMemberActivity.startForResultByType(activity, cid, 1, requestCode) builds it (@ a member)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMemberActivity.class)
                .putExtra("cid", String.valueOf(groupId)).putExtra("type", 1);
        SelectMemberActivity picker = Robolectric.buildActivity(SelectMemberActivity.class, intent).setup().get();
        android.widget.ListView list = (android.widget.ListView) picker.findViewById(R.id.listview);
        // Waits until the group's members have loaded before taking their count.
        ImStand.waitFor(() -> list.getAdapter().getCount() > 0);
        int members = list.getAdapter().getCount();
        EditText search = (EditText) picker.findViewById(R.id.et_search);
        search.setText("李");
        // Typing and clearing happen without any wait, so the full member list must come back as
        // soon as the field is cleared.
        search.setText("");
        assertEquals(members, list.getAdapter().getCount());
    }
}
