/*
 * Shows and edits the details of one group chat, on top of the single-chat detail screen it
 * extends. setupViews looks the group up by chatId and closes the screen if it is missing;
 * otherwise it records the current user id, binds views and calls loadInitialData, which picks the
 * type-2 layout (department or company group) or the ordinary group layout and then fetches the
 * member list. The shared fields group, members and myUid drive every later redraw:
 * refreshGroupState, refreshNotifySwitch and refreshMembers re-read them after loading, after
 * conversation-change events and after edits. Click handling goes through one onClick switch on
 * view ids, which opens the other group screens or the quit, destroy and remove dialogs.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.MyCodeActivity;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊详细信息页
 */
public class GroupChatDetailActivity extends SingleChatDetailActivity {

    /**
     * Cached group record from the group manager; refreshGroupState reassigns it so later reads
     * see updated settings such as the creator or joinOnlyAdmin.
     */
    private GroupVo group;

    /**
     * Displayed members, in order; refreshMembers moves the creator to index 0, and conversation
     * events add or remove entries in place.
     */
    private ArrayList<GroupMemberVo> members = new ArrayList<>();

    /**
     * Current user's id; compared with group.createId to decide whether the user gets the creator
     * controls (destroy, delete member, manager).
     */
    private String myUid;

    private TextView groupNameText;

    private TextView changeNameText;

    private TextView memberCountText;

    private TextView quitText;

    private View deleteMemberView;

    private TextView descText;

    private TextView nickText;

    /**
     * Quit/destroy confirmation, created on the first tap of the quit button and reused
     * afterwards, so its title reflects the creator state at that first tap.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Opens this screen for a conversation, passing its id under the "cid" extra.
     */
    public static void start(Context context, String cid) {
        Intent intent = new Intent(context, GroupChatDetailActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.chat_group_detail);
        // Long.valueOf throws NumberFormatException if chatId is not numeric; a null result means
        // the group is unknown locally, so the screen closes before any view is bound.
        group = AppContext.getInstance().getGroupManager().getGroup(Long.valueOf(chatId));
        if (null == group) {
            finish();
        } else {
            // myUid must be set before bindViews and loadInitialData, because refreshNotifySwitch
            // and refreshGroupState compare it with the creator id.
            myUid = AccountManager.getInstance().getUserId();
            bindViews();
            loadInitialData();
        }
    }

    @Override
    public void onEventMainThread(EventConversationChange eventConversationChange) {
        // Events flagged isBackMask are ignored entirely; each remaining flag is checked on its
        // own, so one event can trigger several refreshes.
        if (eventConversationChange.isBackMask) {
            return;
        }
        if (eventConversationChange.isModifyName) {
            groupNameText.setText(group.name);
        }

        if (eventConversationChange.isModifyCreator) {
            refreshGroupState();
            refreshMembers();
        }

        if (eventConversationChange.kickoutMemberIdList != null) {
            // For each kicked uid only the first matching member is removed, and the break stops
            // the for-each right after the removal, which avoids the
            // ConcurrentModificationException continuing the iteration would raise.
            for (String uid : eventConversationChange.kickoutMemberIdList) {
                for (GroupMemberVo memberVo : members) {
                    if (memberVo.uid.equals(uid)) {
                        members.remove(memberVo);
                        break;
                    }
                }
            }
            refreshMembers();
        }

        if (eventConversationChange.addMemberList != null) {
            members.addAll(eventConversationChange.addMemberList);
            refreshMembers();
        }

        if (eventConversationChange.modifyGroupSetting) {
            refreshGroupState();
            refreshMembers();
        }
    }

    @Override
    protected void bindViews() {
        // The superclass binds the inherited views (addMemberView, avatarLayout, switches) first;
        // the methods below rely on them being non-null.
        super.bindViews();

        groupNameText = (TextView) findViewById(R.id.group_name);
        changeNameText = (TextView) findViewById(R.id.change_group_name);
        // This activity is the click listener for these views, and onClick dispatches on their
        // ids.
        changeNameText.setOnClickListener(this);
        findViewById(R.id.depart_group_layout).setOnClickListener(this);

        memberCountText = (TextView) findViewById(R.id.group_all_layout);

        quitText = (TextView) findViewById(R.id.quit_group);
        quitText.setOnClickListener(this);

        descText = (TextView) findViewById(R.id.department_desc_text);

        findViewById(R.id.group_code).setOnClickListener(this);
        findViewById(R.id.chat_nick).setOnClickListener(this);
        nickText = (TextView) findViewById(R.id.group_nick);
        deleteMemberView = findViewById(R.id.delete_member);
        deleteMemberView.setOnClickListener(this);
    }

    @Override
    protected void loadInitialData() {
        // The remove-group row starts hidden; only the type-2 branch shows it again, and only for
        // users with an admin level.
        setChatRemoveVisible(false);
        // Type-2 groups hide the ordinary group controls, the quit row and both member buttons,
        // and show the department block instead.
        if (group.type == 2) {
            findViewById(R.id.group_in).setVisibility(View.VISIBLE);
            findViewById(R.id.normal_group_layout).setVisibility(View.GONE);
            findViewById(R.id.qiut_layout).setVisibility(View.GONE);
            addMemberView.setVisibility(View.GONE);
            deleteMemberView.setVisibility(View.GONE);

            ((TextView) findViewById(R.id.department_name)).setText(group.name);

            TextView groupIconView = (TextView) findViewById(R.id.group_icon);
            // departmentId 0 selects the company-wide introduction and icon text; any other id
            // selects the department texts.
            if (group.departmentId == 0) {
                descText.setText(com.belrebex.base.R.string.company_chat_introduce);
                groupIconView.setText(getString(com.belrebex.base.R.string.group_chat_all));
            } else {
                descText.setText(com.belrebex.base.R.string.department_chat_introduce);
                groupIconView.setText(getString(com.belrebex.base.R.string.department));
            }

            // An admin level other than -1 for this org and department unlocks the remove-group
            // row and the manager entry.
            if (AccountManager.getInstance().getAdminLevel(group.orgId, group.departmentId, myUid) != -1) {
                setChatRemoveVisible(true);
                showManagerLayout();
            }

            findViewById(R.id.group_code_layout).setVisibility(View.GONE);
            findViewById(R.id.group_code_devide).setVisibility(View.GONE);

            findViewById(R.id.chat_nick_layout).setVisibility(View.GONE);

        } else {
            groupNameText.setText(group.name);
            // Ordinary groups set the creator-only controls here, before refreshGroupState and the
            // member fetch use their visibility.
            refreshNotifySwitch();
            findViewById(R.id.group_in).setVisibility(View.GONE);

            // Shows the current user's nickname in this group, or the placeholder when none is
            // set.
            showNick(AppContext.getInstance().getConversationManager().getGroupNick(chatId, AccountManager.getInstance().getUserId()));
        }
        findViewById(R.id.group_notice).setOnClickListener(this);
        findViewById(R.id.search_text).setOnClickListener(this);
        findViewById(R.id.group_live).setVisibility(View.GONE);
        msgNotifySwitch.setChecked(group.isNotification);
        ChatDataManager dataManager = AppContext.getInstance().getConversationManager().getConversation(String.valueOf(group.cid));
        // Pinning is read from the local conversation; a missing conversation counts as not
        // pinned.
        if (null != dataManager && dataManager.isTop()) {
            setTopSwitch.setChecked(true);
        } else {
            setTopSwitch.setChecked(false);
        }

        // Must run before the fetch so that addMemberView visibility is final when refreshMembers
        // sizes the avatar row.
        refreshGroupState();
        chatData.fetchGroupMembers(chatId, new SafeDataCallback<List<GroupMemberVo>>(this) {
            @Override
            public void onDataSuccess(List<GroupMemberVo> groupMemberVos) {
                // A null or empty result keeps the members already shown rather than clearing the
                // list.
                if (groupMemberVos == null || groupMemberVos.size() == 0) {
                    return;
                }
                members.clear();
                members.addAll(groupMemberVos);
                refreshMembers();
            }
        });
    }


    /**
     * A null or empty nickname shows the "not set" text in gray; otherwise the nickname shows in
     * the dark color.
     */
    private void showNick(String nick) {
        if (!TextUtils.isEmpty(nick)) {
            nickText.setText(nick);
            nickText.setTextColor(getResources().getColor(R.color.c_dark));
        } else {
            nickText.setText(getString(com.belrebex.base.R.string.not_setting));
            nickText.setTextColor(getResources().getColor(R.color.c_gray4));
        }
    }

    /**
     * Sets the creator-only controls for ordinary groups; type-2 groups and a missing group leave
     * views unchanged.
     */
    private void refreshNotifySwitch() {

        if (group == null) {
            return;
        }

        if (group.type == 2) {
            return;
        }

        // The creator gets the destroy-group label, the delete-member button and the manager
        // entry; everyone else gets the quit label and no delete button.
        if (!TextUtils.isEmpty(group.createId) && group.createId.equals(myUid) && group.type != 2) {  //创建者
            quitText.setText(getResources().getString(com.belrebex.base.R.string.destroy_group));
            deleteMemberView.setVisibility(View.VISIBLE);
            showManagerLayout();
        } else {
            deleteMemberView.setVisibility(View.GONE);
            quitText.setText(getResources().getString(com.belrebex.base.R.string.quit_group));
        }
    }

    /**
     * Reveals the group manager row and its divider; the debounced listener set here replaces any
     * earlier one and ignores rapid repeated taps before opening the admin screen.
     */
    private void showManagerLayout() {

        findViewById(R.id.group_manager_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.group_manager_divide).setVisibility(View.VISIBLE);

        findViewById(R.id.group_manager).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EventReporter.onEvent(EventIds.GROUP_MANAGER_CLICK);
                GroupDetailAdminActivity.launch(GroupChatDetailActivity.this, group.cid);
            }
        });
    }

    private void refreshGroupState() {

        // Reloads the group so later reads see settings changed elsewhere, for example after the
        // manager screen edits joinOnlyAdmin.
        group = AppContext.getInstance().getGroupManager().getGroup(Long.valueOf(chatId));

        if (group == null) {
            return;
        }

        // Only non-creators of ordinary groups are adjusted here; an empty createId or the creator
        // leaves the views as they are.
        if (!TextUtils.isEmpty(group.createId) && !group.createId.equals(myUid) && group.type != 2) {  //非创建者
            // With joinOnlyAdmin set, a non-creator loses both the invite button and the group
            // code row.
            if (group.joinOnlyAdmin) {
                addMemberView.setVisibility(View.GONE);
                findViewById(R.id.group_code_layout).setVisibility(View.GONE);
            } else {
                addMemberView.setVisibility(View.VISIBLE);
                findViewById(R.id.group_code_layout).setVisibility(View.VISIBLE);
            }

            findViewById(R.id.group_manager_layout).setVisibility(View.GONE);
            findViewById(R.id.group_manager_divide).setVisibility(View.GONE);
        }
    }

    // 刷新成员列表
    private void refreshMembers() {

        // size is read before the reorder; moving the creator with remove(i) then add(0, ...)
        // keeps the count the same, so the loop and the member count text stay valid.
        int size = members.size();
        //群主排在第一位
        if (!TextUtils.isEmpty(group.createId)) {
            for (int i = 0; i < size; i++) {
                if (members.get(i).uid.equals(group.createId)) {
                    GroupMemberVo groupMemberVo = members.remove(i);
                    members.add(0, groupMemberVo);
                    break;
                }
            }
        }
        // Runs before the width math because it can change deleteMemberView visibility, which
        // decides how many avatar slots remain.
        refreshNotifySwitch();
        avatarLayout.removeAllViews();
        memberCountText.setText(getString(com.belrebex.base.R.string.group_members, String.valueOf(size)));

        // memberNumber below is how many avatars fit in one row after reserving slots for visible
        // buttons. Example with width 1080, side margins 2*32=64, avatar 120 and margin 20 (slot
        // 140): no buttons gives 1016/140=7, add only gives 876/140=6, add and delete give
        // 736/140=5.
        int leftAndRightMargin = 2 * getResources().getDimensionPixelSize(
                com.hpplay.link.R.dimen.activity_horizontal_margin);

        int avatarSize = getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.member_avatar_size);

        int marginSize = getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.group_avatar_margin);

        LinearLayout avatarParent = (LinearLayout) findViewById(R.id.avatar_layout);

        int memberNumber;

        // With no invite button the avatar row needs no right margin, since nothing sits to its
        // right.
        if (group.type == 2 || addMemberView.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams avatarLayoutParams = (LinearLayout.LayoutParams) avatarParent.getLayoutParams();
            avatarLayoutParams.rightMargin = 0;
            avatarParent.setLayoutParams(avatarLayoutParams);
            memberNumber = (getResources().getDisplayMetrics().widthPixels - leftAndRightMargin) / (avatarSize + marginSize);
        } else if (deleteMemberView.getVisibility() == View.GONE) {
            memberNumber = (getResources().getDisplayMetrics().widthPixels - leftAndRightMargin - avatarSize - marginSize) / (avatarSize + marginSize);
        } else {
            memberNumber = (getResources().getDisplayMetrics().widthPixels - leftAndRightMargin - 2 * (avatarSize + marginSize)) / (avatarSize + marginSize);
        }

        int show;
        // show is the smaller of the member count and the slots available.
        if (size < memberNumber) {
            show = size;
        } else {
            show = memberNumber;
        }

        // With both buttons showing, the add button keeps the standard gap before the delete
        // button.
        if (addMemberView.getVisibility() == View.VISIBLE && deleteMemberView.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addMemberView.getLayoutParams();
            params.rightMargin = getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.group_avatar_margin);
        }

        int margin = 0;
        // When the row is full, the leftover width is spread as the gap. With the example numbers:
        // no buttons, show 7 gives (1016-840)/6=29; add only, show 6 gives (1016-840)/6=29; both,
        // show 5 gives (1016-840-20)/5=31.
        if (show == memberNumber) {    //头像排满一行时均分间距
            if (addMemberView.getVisibility() == View.VISIBLE) {
                if (deleteMemberView.getVisibility() == View.VISIBLE) {
                    margin = (getResources().getDisplayMetrics().widthPixels - leftAndRightMargin - (show + 2) * avatarSize - marginSize) / show;
                } else {
                    margin = (getResources().getDisplayMetrics().widthPixels - leftAndRightMargin - (show + 1) * avatarSize) / show;
                }
            } else {
                margin = (getResources().getDisplayMetrics().widthPixels - leftAndRightMargin - show * avatarSize) / (show - 1);   //可用大小除剩余个数
            }
        }

        // A negative or zero spread falls back to the standard margin, so a row that is not full
        // uses marginSize.
        if (margin <= 0) {
            margin = marginSize;
        }

        for (int i = 0; i < show; i++) {
            // 最后一个头像不要margin
            if (i == show - 1 && addMemberView.getVisibility() == View.GONE) {
                margin = 0;
            }

            View view = createAvatarViewWithMargin(members.get(i).uid,
                    members.get(i).name, margin);

            // 无邀请成员按钮的情况
            if (group.type == 2) {
                ImageView badge = (ImageView) view.findViewById(com.belrebex.base.R.id.img_badge);

                // Type-2 groups tag each member who is an admin of the department.
                AppUtils.setAdminTagByDept(badge, group.orgId, group.departmentId, members.get(i).uid);
                // When members are cut off, the last slot becomes the "more" item: its avatar is
                // hidden, and its name is made invisible rather than gone so the item keeps its
                // height.
                if (show < size && i == show - 1) {
                    view.findViewById(com.belrebex.base.R.id.last_avatar).setVisibility(View.VISIBLE);
                    view.findViewById(com.belrebex.base.R.id.user_name).setVisibility(View.INVISIBLE);
                    view.findViewById(com.belrebex.base.R.id.user_avatar).setVisibility(View.GONE);
                }
            } else {
                // In ordinary groups index 0 gets the group-owner tag, which relies on the creator
                // having been moved to the front above.
                if (i == 0) {
                    ImageView badge = (ImageView) view.findViewById(com.belrebex.base.R.id.img_badge);
                    badge.setVisibility(View.VISIBLE);
                    badge.setImageResource(com.belrebex.base.R.drawable.tag_qz);
                }
            }

            avatarLayout.addView(view);
        }
        // The member count and the avatar row both open the full member list.
        memberCountText.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
    }

    @Override
    protected void updateNotify(boolean isNotification) {
        // Success needs no action because the switch already shows the new state; on failure the
        // switch is reset to the cached group's notification flag.
        chatData.setChatMute(chatId, isNotification, new SafeDataCallback<Void>(this) {

            @Override
            protected void onDataSuccess(Void v) {

            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                super.onException(errorCode, errorMsg);
                msgNotifySwitch.setChecked(group.isNotification);
            }
        });
    }

    @Override
    protected void updateTop(boolean isTop) {
        // Pinning is sent with the group id and name and no callback, so the switch is not rolled
        // back on failure.
        chatData.setChatTop(group.cid, group.name, isTop);
    }

    @Override
    protected void openAddMember() {
        // Groups of 1000 or more members show an error instead of opening the picker.
        if (members.size() >= 1000) {
            ToastUtils.showToast(this, getString(com.belrebex.base.R.string.add_member_error));
        } else {
            // Existing members other than the current user are converted to UserVo, parsing each
            // uid with Long.valueOf, and handed to the picker as the preselected list.
            ArrayList<UserVo> list = new ArrayList<>();
            for (GroupMemberVo vo : members) {
                if (!vo.uid.equals(AccountManager.getInstance().getUserId())) {
                    UserVo userVo = new UserVo();
                    userVo.uid = Long.valueOf(vo.uid);
                    userVo.name = vo.name;
                    list.add(userVo);
                }
            }
            SelectPersonActivity.startChatAddActivity(this, 3, 2, 113, list, chatId);
        }
    }

    @Override
    protected void openBackground() {
        SelectBackgroudActivity.start(this, chatId, 2);
    }

    @Override
    public void onClick(View v) {

        // The superclass handles its own views first; ids it does not own fall through to this
        // switch.
        super.onClick(v);
        switch (v.getId()) {
            // Both the ordinary name row and the department name block open the rename screen.
            case R.id.change_group_name: // 修改群名
            case R.id.depart_group_layout: // 修改群名
                GroupModifyNameActivity.start(this, group.cid, group.name);
                break;

            case R.id.chat_remove:
                showRemoveMemberDialog(group.orgId, group.departmentId);
                break;
            case R.id.group_notice:
                EventReporter.onEvent(EventIds.GROUP_NOTICE_CLICK);
                GroupNoticeActivity.start(this, "" + group.cid);
                break;

            case R.id.avatar_layout:
            case R.id.group_all_layout:
                GroupMemberActivity.launch(this, group.cid);
                break;

            case R.id.quit_group:
                // The dialog and its title are set only on first creation; later taps just reshow
                // it if it is not already showing.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            quitGroup();
                        }
                    });

                    if (!TextUtils.isEmpty(group.createId) && group.createId.equals(myUid)) {  //创建者
                        confirmDialog.setTitle(getString(com.belrebex.base.R.string.sure_to_destroy));
                    } else {
                        confirmDialog.setTitle(getString(com.belrebex.base.R.string.sure_to_quit));
                    }
                }
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
                break;

            case R.id.delete_member:
                // Opens member selection for removal; the result is not handled in
                // onActivityResult, so the list updates through conversation-change events.
                SelectMemberActivity.startForResultByType(this, chatId,
                        6, 1000);
                break;

            case R.id.chat_nick:
                // Request code 111 is matched in onActivityResult to show the new nickname.
                ModifyNickActivity.start(this, chatId, 111);
                break;

            case R.id.group_code:
                EventReporter.onEvent(EventIds.GROUP_CODE_CLICK);
                MyCodeActivity.start(this, group.cid);
                break;

            case R.id.search_text:
                ChatSearchActivity.start(this, chatId, 2);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful nickname edit is handled here; the returned "nick" extra may be empty,
        // which showNick renders as not set.
        if (resultCode == RESULT_OK && requestCode == 111) {
            showNick(data.getStringExtra("nick"));
        }

    }

    /**
     * The creator destroys the group by chatId; any other member quits by the group's cid. Both
     * paths hide the progress dialog on success and on failure, and close the screen only on
     * success.
     */
    private void quitGroup() {
        showProgressDialog();
        if (!TextUtils.isEmpty(group.createId) && group.createId.equals(myUid)) {
            chatData.destroyGroup(chatId, new SafeDataCallback<Void>(this) {
                @Override
                public void onDataSuccess(Void v) {
                    hideProgressDialog();
                    finish();
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    super.onException(errorCode, errorMsg);
                    hideProgressDialog();
                }
            });
        } else {
            chatData.quitGroup(String.valueOf(group.cid), new SafeDataCallback<Void>(this) {
                @Override
                public void onDataSuccess(Void v) {
                    hideProgressDialog();
                    finish();
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    super.onException(errorCode, errorMsg);
                    hideProgressDialog();
                }
            });
        }
    }

    @Override
    protected void openChatJudge() {
        ChatJungeActivity.start(this, chatId, 2);
    }

    /**
     * The click listener is attached only when the row is shown; hiding it also hides its divider.
     */
    private void setChatRemoveVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.chat_remove).setVisibility(View.VISIBLE);
            findViewById(R.id.chat_remove).setOnClickListener(this);
            findViewById(R.id.chat_remove_divider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.chat_remove).setVisibility(View.GONE);
            findViewById(R.id.chat_remove_divider).setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation, then deletes the department group identified by orgId and
     * departmentId; success shows a toast and closes the screen, while failure shows the server
     * message and keeps the screen open.
     */
    private void showRemoveMemberDialog(final long orgId, final long departmentId) {

        final ConfirmDialog dialog = new ConfirmDialog(this);

        dialog.setTitle(getString(com.belrebex.base.R.string.groupremove_title));
        dialog.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                // Cancel only dismisses the dialog; nothing is sent.
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppContext.getInstance().getConversationManager().deleteDepartmentGroup(orgId, departmentId, new DataCallback<Long>() {
                    @Override
                    public void onDataReceived(Long aLong) {
                        hideProgressDialog();
                        ToastUtils.showToast(GroupChatDetailActivity.this, getString(com.belrebex.base.R.string.delete_depart_group_success));
                        finish();
                    }

                    @Override
                    public void onException(int errorCode, String errMsg) {
                        ToastUtils.showToast(GroupChatDetailActivity.this, errMsg);
                        hideProgressDialog();
                    }
                });
            }
        });
        dialog.show();
    }
}
