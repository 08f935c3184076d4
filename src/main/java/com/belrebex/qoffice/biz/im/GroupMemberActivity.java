/*
 * Shows the members of one group conversation as a letter-indexed list, with administrators pulled
 * out into header rows above it, and offers an in-place search mode, adding members, an SMS invite
 * per member and, for the group's creator, removal by long press. onCreate resolves the group from
 * the "cid" extra, initViews builds both adapters and the letter bar, updatePermissions applies
 * role-based controls, and loadMembers fetches members asynchronously. showMembers splits them
 * into adminMembers and normalMembers, and those two lists feed the main adapter, the indexer, the
 * header rows and the search filter. Membership-change events are merged into the same lists and
 * redrawn. Search mode and list mode are switched only by swapping view visibility in clickSearch
 * and clickBack.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.letter.GroupMemberIndexer;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.adapter.GroupMemberAdapter2;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberActivity extends SwipeBackActivity {

    @BindView(R.id.letter)
    LetterView mLetterView;

    @BindView(com.belrebex.sscy.R.id.list_layout)
    View mListViewLayout;

    @BindView(com.belrebex.sscy.R.id.listView)
    ListView mListView;

    @BindView(com.belrebex.sscy.R.id.search)
    View mSearchView;

    @BindView(R.id.et_search)
    EditText mSearchText;

    @BindView(R.id.img_delete)
    View mSearchDeleteView;

    @BindView(com.hpplay.link.R.id.title)
    TextView mTitleView;

    @BindView(com.belrebex.sscy.R.id.et_search_layout)
    View mSearchLayout;

    @BindView(com.belrebex.sscy.R.id.search_listView)
    ListView mSearchListView;

    @BindView(R.id.tv_no_result)
    TextView noResultTV;

    @BindView(R.id.no_result_view)
    View noResultView;

    @BindView(com.hpplay.link.R.id.add)
    View mAddView;

    @BindView(com.belrebex.sscy.R.id.look_detail)
    TextView mContactView;

    /**
     * Built over normalMembers only and shared by memberAdapter and mLetterView, so it must be
     * re-run with updateIndexer whenever that list changes.
     */
    private GroupMemberIndexer letterIndexer;

    private GroupMemberAdapter2 memberAdapter;
    private GroupMemberAdapter2 searchAdapter;

    /**
     * Backs searchAdapter and is refilled from both member lists on every keystroke; these lists
     * are cleared and refilled in place, never reassigned, because the adapters and indexer keep
     * the original references.
     */
    private List<GroupMemberVo> searchResults = new ArrayList<GroupMemberVo>();
    private List<GroupMemberVo> normalMembers = new ArrayList<GroupMemberVo>();
    /**
     * Members shown as header rows instead of indexed list rows; roleLabels maps a member uid to
     * the badge text shown on that header row.
     */
    private List<GroupMemberVo> adminMembers = new ArrayList<GroupMemberVo>();
    private Map<String, String> roleLabels = new HashMap<String, String>();

    /**
     * List header that holds one inflated row per entry of adminMembers; showMembers empties and
     * rebuilds it.
     */
    private ViewGroup headerView;

    /**
     * Read from the "cid" extra; 0 means the extra was absent, and onCreate then finishes.
     */
    private long groupId;
    private GroupVo group;

    /**
     * Shared by both adapters. The member comes from the clicked view's tag, and clicks do nothing
     * in groups where isSecurit() is true.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (group.isSecurit()) {
                return;
            }
            GroupMemberVo member = (GroupMemberVo) v.getTag();

            if (null != member) {
                PersonDetailActivity.start(
                        GroupMemberActivity.this,
                        member.name,
                        member.uid + "", "",
                        FriendSource.SOURCE_TRIB, group.name);
                // After opening the detail page from a search result, search mode is closed so the
                // plain list is showing on return.
                if (mSearchLayout.getVisibility() == View.VISIBLE) {
                    clickBack();
                }
            }

        }
    };

    /**
     * Looks up a mobile number for the tapped member in the local contact store, fetches an SMS
     * signature for the group's organisation, then opens the send-SMS dialog.
     */
    private View.OnClickListener smsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String orgName = AccountManager.getInstance().getOrgName(group.orgId);
            final GroupMemberVo vo = (GroupMemberVo) v.getTag();
            String mobile = "";
            if (vo != null) {
                // Several contact records can share one uid; the first with a non-empty mobile
                // wins.
                List<UserVo> users = DbManager.getInstance().getContactManager().queryUsersByUid(Long.valueOf(vo.uid));
                if (users != null && users.size() > 0) {
                    for (UserVo u : users) {
                        if (!TextUtils.isEmpty(u.mobile)) {
                            mobile = u.mobile;
                            break;
                        }
                    }
                }
            }
            // Needs both the organisation name and a mobile; without either the tap is a silent
            // no-op and no progress dialog is shown.
            if (TextUtils.isEmpty(orgName) || TextUtils.isEmpty(mobile)) {
                return;
            }
            final String finalMobile = mobile;
            // The progress dialog is hidden on both the success and the exception path below.
            showProgressDialog();

            AppContext.getInstance().getSmsManager().getInstallSms(orgName, new SafeDataCallback<String>(GroupMemberActivity.this) {
                @Override
                public void onDataSuccess(String sign) {
                    onSmsFetched(sign);
                }

                public void onSmsFetched(String sign) {
                    hideProgressDialog();
                    PersonDetailDialogs.showSendSmsDialog(GroupMemberActivity.this, vo.uid, finalMobile, orgName, sign);
                }

                @Override
                public void onException(int errCode, String errMsg) {
                    super.onException(errCode, errMsg);
                    hideProgressDialog();
                }
            });

        }
    };

    /**
     * Attached only by updatePermissions when the current user is the group's creator; offers a
     * one-item dialog whose only entry deletes the member.
     */
    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (group.isSecurit()) {
                return false;
            }
            final GroupMemberVo member = (GroupMemberVo) v.getTag();
            if (null != member) {

                List<String> operList = new ArrayList<>();
                operList.add(getString(R.string.delete));

                final ListDialog operationDialog = new ListDialog(GroupMemberActivity.this, operList);
                operationDialog.setTitle(member.name);
                operationDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog has a single entry, so any position triggers the delete.
                        operationDialog.dismiss();

                        showProgressDialog(getString(R.string.mail_delete));
                        List<GroupMemberVo> selectMembers = new ArrayList<>();
                        selectMembers.add(member);
                        // The local lists are not changed here; this callback only ends the
                        // progress dialog and shows a toast.
                        AppContext.getInstance().getConversationDataManager().deleteMembers(Long.valueOf(groupId), selectMembers, new SafeDataCallback<Void>(GroupMemberActivity.this) {
                            @Override
                            protected void onDataSuccess(Void data) {
                                onDeleteSuccess(data);
                            }

                            protected void onDeleteSuccess(Void data) {
                                hideProgressDialog();
                                ToastUtils.showToast(GroupMemberActivity.this, R.string.delete_success);
                            }

                            @Override
                            public void onException(int errCode, String errMsg) {
                                super.onException(errCode, errMsg);
                                hideProgressDialog();
                            }
                        });
                    }

                });
                operationDialog.show();
            }
            return false;
        }
    };

    /**
     * The id is passed under "cid", the key onCreate reads back.
     */
    public static void launch(Context context, long cid) {
        Intent it = new Intent(context, GroupMemberActivity.class);
        it.putExtra("cid", cid);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the group is validated; onDestroy unregisters on both paths, including
        // the finish() branch.
        EventBus.getDefault().register(this);

        groupId = getIntent().getLongExtra("cid", 0);
        group = AppContext.getInstance().getGroupManager().getGroup(groupId);
        // Views are set up only when the id and the cached group both exist, so none of the
        // listeners ever sees a null group.
        if (0 != groupId && null != group) {
            initViews();
            loadMembers();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Decides whether the add button shows and whether long-press delete is enabled. Example: a
     * non-creator in a group with type other than 2 and joinOnlyAdmin false keeps canAdd true, so
     * the add button is shown; with joinOnlyAdmin true it stays hidden.
     */
    private void updatePermissions() {
        boolean canAdd = true;
        // Groups of type 2 never offer adding, whoever the user is.
        if (group.type == 2) {
            canAdd = false;
            mAddView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(group.createId) && group.createId.equals(AccountManager.getInstance().getUserId())) {
                canAdd = true;
                // Only the creator gets long-press delete, on both the search list and the main
                // list.
                searchAdapter.setOnItemLongClickListener(itemLongClickListener);
                memberAdapter.setOnItemLongClickListener(itemLongClickListener);
            } else if (group.joinOnlyAdmin) {
                canAdd = false;
            }
        }

        if (canAdd) {
            mAddView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
            // A value of 0 clears the ALIGN_PARENT_RIGHT rule, so the search view is no longer
            // pinned to the parent's right edge once the add button is visible.
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            mSearchView.setLayoutParams(lp);
        }
    }

    @Override
    public int provideLayout() {
        return com.belrebex.sscy.R.layout.activity_group_member;
    }

    private void initViews() {
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String msg = s.toString();
                // Results are rebuilt from scratch on every change, so stale matches never survive
                // a shorter or different keyword.
                searchResults.clear();
                // When clickBack clears the text after hiding the search layout, this check skips
                // all view updates; only searchResults is emptied.
                if (mSearchLayout.getVisibility() != View.GONE) {
                    if (msg.length() > 0) {
                        mSearchDeleteView.setVisibility(View.VISIBLE);
                        // Case-sensitive substring match on name or pinyin; normal members are
                        // added first, then admins. For example "li" matches a member whose pinyin
                        // contains "li" but not one whose pinyin contains "LI".
                        for (GroupMemberVo vo : normalMembers) {
                            if (vo.name.contains(msg) || vo.pinyin.contains(msg)) {
                                searchResults.add(vo);
                            }
                        }
                        for (GroupMemberVo vo : adminMembers) {
                            if (vo.name.contains(msg) || vo.pinyin.contains(msg)) {
                                searchResults.add(vo);
                            }
                        }
                        if (searchResults.size() == 0) {
                            noResultView.setVisibility(View.VISIBLE);
                            mSearchListView.setVisibility(View.GONE);
                            //关键字变色
                            int fontColor = getResources().getColor(com.belrebex.sscy.R.color.c_brand);
                            SpannableString span = new SpannableString(getString(R.string.no_result_hint, msg));
                            // Colours msg.length() characters starting at offset 4 of the
                            // formatted hint; for keyword "ab" the span covers offsets 4 to 6.
                            span.setSpan(new ForegroundColorSpan(fontColor), 4, msg.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            noResultTV.setText(span);
                        } else {
                            noResultView.setVisibility(View.GONE);
                            mSearchListView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        noResultView.setVisibility(View.GONE);
                        mSearchListView.setVisibility(View.VISIBLE);
                        mSearchDeleteView.setVisibility(View.GONE);
                    }
                    if (searchAdapter != null) {
                        // The keyword is handed to the adapter before the refresh so the redrawn
                        // rows use the current text.
                        searchAdapter.setKeyword(msg);
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Admins are excluded from the index because they live in headerView rather than in the
        // adapter.
        letterIndexer = new GroupMemberIndexer(normalMembers);

        // item type passed to the adapter
        int type = 9;
        // Type 2 groups use item type 10 and reveal the contact link, whose text changes when the
        // group has a department.
        if (group.type == 2) {
            type = 10;
            mContactView.setVisibility(View.VISIBLE);
            if (group.departmentId > 0) {
                mContactView.setText("查看部门组织架构>");
            }
        }
        memberAdapter = new GroupMemberAdapter2(this, normalMembers, letterIndexer, 1, type);
        memberAdapter.setOnItemClickListener(itemClickListener);
        memberAdapter.setOnSmsClickListener(smsClickListener);

        // The header is added before the adapter is set and stays the same ViewGroup; showMembers
        // only swaps its children.
        headerView = (ViewGroup) View.inflate(this, com.belrebex.sscy.R.layout.group_member_header, null);
        mListView.addHeaderView(headerView);
        mListView.setAdapter(memberAdapter);
        mLetterView.setLetterIndex(letterIndexer);
        mLetterView.bindListView(mListView, null);
        mLetterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (memberAdapter != null) {
                    // Maps the touched letter to a section, then to an adapter position; a
                    // negative value at either step leaves the list where it is.
                    int key = letterIndexer.getSectionForItem(s);
                    if (key >= 0) {
                        int i = letterIndexer.getPositionForSection(key);
                        if (i < 0) {
                            return;
                        }
                        // Header rows come before adapter rows in a ListView, so the header count
                        // is added; with one header and position 5 the list selects row 6.
                        mListView.setSelection(i + mListView.getHeaderViewsCount());
                    }
                }
            }

        });

        // No indexer is passed, so the search list has no letter sections and uses item type 7.
        searchAdapter = new GroupMemberAdapter2(this, searchResults, null, 1, 7);
        searchAdapter.setOnItemClickListener(itemClickListener);
        searchAdapter.setOnSmsClickListener(smsClickListener);
        mSearchListView.setAdapter(searchAdapter);

        updatePermissions();

        // Secure groups hide add and search whatever updatePermissions decided.
        if (group.isSecurit()) {
            mAddView.setVisibility(View.GONE);
            mSearchView.setVisibility(View.GONE);
        }
    }

    private void loadMembers() {
        // The member list is fetched asynchronously; nothing is shown until onMembersLoaded runs.
        AppContext.getInstance().getConversationDataManager().getMembers(String.valueOf(groupId), new SafeDataCallback<List<GroupMemberVo>>(this) {
            @Override
            public void onDataSuccess(List<GroupMemberVo> groupMemberVos) {
                onMembersLoaded(groupMemberVos);
            }

            public void onMembersLoaded(List<GroupMemberVo> members) {
                if (null != members) {

                    // Moves the creator to the front of the list; the loop breaks right after
                    // changing the list, so iteration never continues over the modified list.
                    for (GroupMemberVo vo : members) {
                        if (vo.uid.equals(group.createId)) {
                            members.remove(vo);
                            members.add(0, vo);
                            break;
                        }
                    }

                    showMembers(members);

                }
            }
        });
    }

    /**
     * Rebuilds both member lists from the given full list, then refreshes the title count, the
     * admin header rows, the indexer and the main adapter. Callers pass admins and normal members
     * combined.
     */
    private void showMembers(List<GroupMemberVo> members) {
        normalMembers.clear();
        adminMembers.clear();
        if (members != null) {
            for (GroupMemberVo member : members) {
                boolean isAdmin = false;
                if (group.type == 2) {
                    // Only in type 2 groups do organisation admin levels decide the role; -1 and
                    // any level other than 0, 3 or 5 leave the member in normalMembers.
                    int level = AccountManager.getInstance().getAdminLevel(group.orgId, group.departmentId, member.uid + "");
                    if (level != -1) {
                        if (level == 0 || level == 5) {
                            //企业管理员
                            isAdmin = true;
                            // Levels 0 and 5 are inserted at the front and level 3 appended, so
                            // enterprise admins precede department admins; arriving as dept A,
                            // enterprise B, enterprise C gives [C, B, A].
                            adminMembers.add(0, member);
                            roleLabels.put(member.uid, getResources().getString(com.belrebex.sscy.R.string.administrator_enterprise));
                        } else if (level == 3) {
                            //部门管理员
                            isAdmin = true;
                            adminMembers.add(member);
                            roleLabels.put(member.uid, getResources().getString(com.belrebex.sscy.R.string.administrator_dept));
                        } else {
                            isAdmin = false;
                        }
                    }
                } else {
                    // In other group types, only the creator is split out, and not in secure
                    // groups.
                    if (!group.isSecurit()) {
                        if (!TextUtils.isEmpty(group.createId) && group.createId.equals(member.uid + "")) {
                            isAdmin = true;
                            roleLabels.put(member.uid + "", "群主");
                            adminMembers.add(member);
                        }
                    }
                }
                if (!isAdmin) {
                    normalMembers.add(member);
                }
            }

        }

        //设置标题总计
        int count = normalMembers.size() + adminMembers.size();
        mTitleView.setText(getString(R.string.group_members, String.valueOf(count)));

        // Clears the old rows first so repeated calls don't stack duplicate admin rows.
        headerView.removeAllViews();
        if (adminMembers.size() > 0) {
            for (final GroupMemberVo vo : adminMembers) {
                View view = View.inflate(this, com.belrebex.sscy.R.layout.phone_list_item, null);
                TextView sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
                sub_title.setVisibility(View.GONE);
                view.findViewById(R.id.check_box).setVisibility(View.GONE);
                view.findViewById(R.id.section_layout).setVisibility(View.GONE);
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                AvatarImageView avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
                view.findViewById(com.belrebex.sscy.R.id.line).setVisibility(View.VISIBLE);
                avatar.setAvatar(vo.name, vo.uid);
                title.setText(vo.name);

                TextView status = (TextView) view.findViewById(com.belrebex.sscy.R.id.status);
                // Without a role label the status view keeps the layout's default state.
                if (roleLabels.get(vo.uid) != null) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(roleLabels.get(vo.uid));
                }

                // Header rows open the detail page through their own debounced listener instead of
                // itemClickListener, so the secure-group check and the search-mode exit there
                // don't run for them.
                view.findViewById(com.belrebex.sscy.R.id.content_layout).setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        PersonDetailActivity.start(GroupMemberActivity.this, vo.name, vo.uid + "", "", FriendSource.SOURCE_TRIB, group.name);
                    }
                });
                ImageView img_gift = (ImageView) view.findViewById(R.id.img_badge);
                GroupMemberAdapter2.setBadge(group, vo, img_gift);
                headerView.addView(view);
            }
        }

        // Required after each rebuild because the indexer and adapter read normalMembers directly.
        letterIndexer.updateIndexer();
        mLetterView.invalidate();
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Enters search mode by hiding the main list, the title, the search button and the add button,
     * then raises the keyboard on the search field.
     */
    @OnClick(com.belrebex.sscy.R.id.search)
    void clickSearch() {
        mSearchView.setVisibility(View.GONE);
        mAddView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchListView.setVisibility(View.VISIBLE);
        mListViewLayout.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);
        showSoftKeyBoard(this, mSearchText);
    }

    @OnClick(R.id.img_delete)
    void clickDelete() {
        // Clearing the text fires the watcher, which hides the delete icon and the no-result view.
        mSearchText.setText("");
    }

    /**
     * Opens the organisation structure for the group: the whole organisation when departmentId is
     * 0, otherwise the department found in the local contact store. If no name is found, nothing
     * opens.
     */
    @OnClick(com.belrebex.sscy.R.id.look_detail)
    void clickContact() {

        String orgName = "";
        if (group.departmentId == 0) {
            orgName = AccountManager.getInstance().getOrgName(group.orgId);
        } else {
            BranchVo branchVo = DbManager.getInstance().getContactManager().queryDepartments(group.orgId, group.departmentId);
            if (branchVo != null) {
                orgName = branchVo.name;
            }
        }
        if (!TextUtils.isEmpty(orgName)) {
            OrgStructActivity.startActivity(GroupMemberActivity.this, group.orgId, group.departmentId, orgName);
        }

    }

    /**
     * Leaves search mode when it is showing, otherwise closes the screen.
     */
    @OnClick(com.belrebex.sscy.R.id.back)
    void clickBack() {
        if (mSearchLayout.getVisibility() == View.VISIBLE) {
            // The layout is hidden before the text is cleared, so the watcher skips its view
            // updates; updatePermissions then restores the add button that clickSearch hid.
            mSearchLayout.setVisibility(View.GONE);
            mSearchView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            mListViewLayout.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.VISIBLE);
            mSearchText.setText("");
            updatePermissions();
            hideKeyBoard();
        } else {
            finish();
        }
    }

    @OnClick(com.hpplay.link.R.id.add)
    void addMember() {
        // The limit counts admins and normal members together, so a group with 1000 members gets
        // an error toast instead of the picker.
        if (adminMembers.size() + normalMembers.size() >= 1000) {
            ToastUtils.showToast(this, getString(R.string.add_member_error));
        } else {
            ArrayList<GroupMemberVo> chatMembers = new ArrayList<GroupMemberVo>();
            chatMembers.addAll(adminMembers);
            chatMembers.addAll(normalMembers);
            ArrayList<UserVo> members = new ArrayList<UserVo>();
            for (GroupMemberVo vo : chatMembers) {
                // The current user is left out of the list of existing members handed to the
                // picker.
                if (!vo.uid.equals(AccountManager.getInstance().getUserId())) {
                    UserVo userVo = new UserVo();
                    userVo.uid = Long.valueOf(vo.uid);
                    userVo.name = vo.name;
                    members.add(userVo);
                }
            }
            SelectPersonActivity.startChatAddActivity(this, 3, 2, 113, members, String.valueOf(group.cid));
        }

    }

    /**
     * Delivered on the main thread. Added members are appended to the current admins and normal
     * members and the whole list is re-split, so added admins land in the header; duplicates are
     * not filtered out.
     */
    public void onEventMainThread(EventConversationChange e) {
        if (e.addMemberList != null) {
            List<GroupMemberVo> members = new ArrayList<>();
            members.addAll(adminMembers);
            members.addAll(normalMembers);
            members.addAll(e.addMemberList);
            showMembers(members);
        }

        if (e.kickoutMemberIdList != null) {
            // Kicked ids are looked up in both lists. If an admin is kicked, the header is rebuilt
            // from the remaining members.
            boolean adminRemoved = false;
            // Each id is removed at most once from each list, because every inner loop breaks at
            // its first match.
            for (String id : e.kickoutMemberIdList) {
                for (GroupMemberVo groupMemberVo : normalMembers) {
                    if (groupMemberVo.uid.equals(id)) {
                        normalMembers.remove(groupMemberVo);
                        break;
                    }
                }
                for (GroupMemberVo groupMemberVo : adminMembers) {
                    if (groupMemberVo.uid.equals(id)) {
                        adminMembers.remove(groupMemberVo);
                        adminRemoved = true;
                        break;
                    }
                }
            }
            // Only an admin removal rebuilds the header; if only normal members left, the count,
            // indexer and adapters are refreshed directly below.
            if (adminRemoved) {
                List<GroupMemberVo> members = new ArrayList<>();
                members.addAll(adminMembers);
                members.addAll(normalMembers);
                showMembers(members);
            }
            //设置标题总计
            int count = normalMembers.size() + adminMembers.size();
            mTitleView.setText(getString(R.string.group_members, String.valueOf(count)));

            if (mLetterView != null) {
                letterIndexer.updateIndexer();
                mLetterView.invalidate();
            }

            if (memberAdapter != null) {
                memberAdapter.notifyDataSetChanged();
            }
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * System back goes through clickBack, so the first press leaves search mode and only a second
     * press closes the screen.
     */
    @Override
    public void onBackPressed() {
        clickBack();
    }

}
