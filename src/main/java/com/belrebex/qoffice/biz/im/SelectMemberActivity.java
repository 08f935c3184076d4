/*
 * Lets the user pick members of one group conversation and then either returns them to the caller
 * or acts on them directly: it can create a chat, remove or add members, transfer the group, or
 * recommend an admin. The integer "type" extra chooses the behaviour, and many branches below test
 * it. onCreate reads the extras and may change type 1 to 11. It then sets the selection limit,
 * seeds the selection from any passed list, builds the views and starts loading members. Loaded
 * members go into candidateMembers (the full list) and into displayedMembers (the list that search
 * filters), and the list adapter and letter indexer share displayedMembers. selectedMap, keyed by
 * uid, drives the counters, limits and results, while selectedMembers keeps the ordered list shown
 * in the bottom strip.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.recyclerview.RecyclerItemClickListener;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.User2;
import com.belrebex.core.exception.ExceptionHelper;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogUtil;
import com.belrebex.core.widget.letter.GroupMemberIndexer;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.adapter.GroupMemberAdapter2;
import com.belrebex.qoffice.biz.im.adapter.SelectedPersonAdapter;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.widget.SecretDialog;
import com.belrebex.uban.UbanUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views such as mSearchTextView, mSearchCloseView, noResultView, mTitleView, mBottomView,
 * mSelectRecyclerView and mCompleteView, plus mCompositeSubscription and the progress dialog
 * helpers, are not declared here and come from SearchBaseActivity or its ancestors.
 */
public class SelectMemberActivity extends SearchBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(com.belrebex.sscy.R.id.checkbox_layout)
    View mCheckAllLayout;
    @BindView(R.id.check_box)
    CheckBox mCheckALl;
    @BindView(R.id.letter)
    LetterView mLetterView;

    /**
     * Read from the "type" extra with a default of 0. onCreate may rewrite it from 1 to 11 before
     * anything else reads it.
     */
    private int selectType;
    private String groupId;
    private String currentUid;
    private GroupVo group;

    /**
     * The adapter and the indexer both hold this same list instance, so it is only cleared and
     * refilled in place. Assigning a new list would leave both views showing stale data.
     */
    private List<GroupMemberVo> displayedMembers = new ArrayList<>();
    /**
     * The full member list left after the exclusions in showMembers. Search filters from it and
     * clearing the search restores from it.
     */
    private List<GroupMemberVo> candidateMembers = new ArrayList<>();
    /**
     * Kept in selection order for the bottom strip. It can differ from selectedMap, because the
     * current user may be in the map but is never added here.
     */
    private ArrayList<GroupMemberVo> selectedMembers = new ArrayList<>();

    /**
     * Keyed by uid, so adding the same member twice keeps one entry. Its size feeds the complete
     * button count and the type 2 and 8 limits. The adapter gets this same instance in
     * loadMembers, so later puts and removes show up on the next notify.
     */
    private Map<String, GroupMemberVo> selectedMap = new HashMap<>();
    /**
     * Holds the members passed in through the "list" extra. For type 12 these members are locked,
     * so taps and select-all skip them and they are subtracted from the total on the complete
     * button.
     */
    private Map<String, GroupMemberVo> initialMap = new HashMap<>();
    private GroupMemberAdapter2 memberAdapter;
    private GroupMemberIndexer indexer;
    private SelectedPersonAdapter selectedAdapter;
    private long departId;
    private long orgId;
    /**
     * Stays 0 for any type the switch in onCreate does not list, such as 6 or 12. A value of 1
     * switches the screen to single selection with no bottom strip.
     */
    private int maxSelect;

    /**
     * Opens the picker with members preselected. The list is passed as a Serializable extra and
     * onCreate copies each entry into the selection maps.
     */
    public static void startWithMembersForResult(Activity activity, String cid, int type, ArrayList<GroupMemberVo> members,
                                            int requestCode) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", type);
        intent.putExtra("list", members);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startWithMembersForResult, but the result is delivered to the fragment's
     * onActivityResult instead of the activity's.
     */
    public static void startFromFragmentWithMembers(Fragment fragment, String cid, int type, ArrayList<GroupMemberVo> members,
                                            int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", type);
        intent.putExtra("list", members);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResultByType(Activity activity, String cid, int type, int requestCode) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The "name" extra is read only by openSecretChat, where it is the fallback chat name when no
     * other member is found.
     */
    public static void startWithName(Activity activity, String cid, String name, int type) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String cid, int type) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * orgId is read back only when type is 5. A nonzero departId makes loadMembers read department
     * users from the local database instead of calling the conversation service.
     */
    public static void startForDepartment(Activity activity, String cid, int type, long orgId,
                                          long departId, int requestCode) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", type);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departId", departId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUid = AccountManager.getInstance().getUserId();
        selectType = getIntent().getIntExtra("type", 0);
        // cid must be a numeric string, because Long.valueOf throws NumberFormatException on a
        // null or non-numeric value before the group lookup runs. An unknown group closes the
        // screen right away.
        groupId = getIntent().getStringExtra("cid");
        departId = getIntent().getLongExtra("departId", 0);
        group = AppContext.getServices().getGroupService().getGroup(Long.valueOf(groupId));
        if (group == null) {
            finish();
            return;
        }
        // Type 1 becomes 11 when the group's canUseAt is false and the user is not privileged. For
        // a type 2 group that means getAdminLevel returns -1; for any other group it means a
        // createId is set and differs from the current uid. For example, a non-type-2 group with
        // an empty createId keeps type 1.
        if (selectType == 1) {
            if(!group.canUseAt){
                if(group.type == 2){
                    int level = AccountManager.getInstance().getAdminLevel(group.orgId, group.departmentId, currentUid);
                    if(level == -1){
                        selectType = 11;
                    }
                }else{
                    if(!TextUtils.isEmpty(group.createId) && !currentUid.equals(group.createId)){
                        selectType = 11;
                    }
                }
            }
        }

        // Per-type selection limit. For example, type 8 allows 100, so the 101st tap is ignored in
        // onItemClick and select-all stops at 100. Types 4 and 5 allow 1, which hides the bottom
        // strip in setupViews.
        switch (selectType) {
            case 3:
            case 1:
            case 11:
                maxSelect = 500;
                break;
            case 8:
                maxSelect = 100;
                break;
            case 2:
                maxSelect = 20;
                break;
            case 4:
            case 5:
                maxSelect = 1;
                break;
        }

        // orgId is needed only by type 5, for the adapter, the admin check, the department query
        // and the recommendation call.
        if (selectType == 5) {
            orgId = getIntent().getLongExtra("orgId", 0);
        }

        if (selectType == 6) {
            mTitleView.setText(getString(R.string.delete_groupmember));
        }

        // Seeds the selection from the caller. For type 12, members are only recorded as locked
        // and are not selected. For other types every member goes into selectedMap, but the
        // current user is left out of selectedMembers, so the strip can show one fewer item than
        // the map holds.
        ArrayList<GroupMemberVo> members =
                (ArrayList<GroupMemberVo>) getIntent().getSerializableExtra("list");
        if (members != null) {
            for (GroupMemberVo vo : members) {
                initialMap.put(vo.uid, vo);
                if(selectType != 12) {
                    selectedMap.put(vo.uid, vo);
                    if(!vo.uid.equals(AccountManager.getInstance().getUserId())) {
                        selectedMembers.add(vo);
                    }
                }
            }
        }

        // setupViews must run first, because loadMembers calls memberAdapter.setSelectedMap and
        // would throw if the adapter were not yet built.
        setupViews();
        loadMembers();

    }

    @Override
    public int provideLayout() {
        return com.belrebex.sscy.R.layout.select_member;
    }

    /**
     * Shows the full loaded list again by copying candidateMembers back into the shared displayed
     * list.
     */
    @Override
    protected void clearSearchResults() {
        displayedMembers.clear();
        displayedMembers.addAll(candidateMembers);
        refreshIndexAndAdapter();
        noResultView.setVisibility(View.GONE);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Each keystroke filters again from candidateMembers, so filters never stack. Emptying the
        // field hides the clear button and restores the full list.
        mSearchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyword = s.toString();
                if (s.length() > 0) {
                    filterMembers(s.toString());
                    mSearchCloseView.setVisibility(View.VISIBLE);
                } else {
                    mSearchCloseView.setVisibility(View.GONE);
                    clearSearchResults();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Select-all rebuilds selectedMembers from displayedMembers, which is only the filtered
        // subset while a search is active. selectedMap keeps any earlier entries when checking,
        // and is fully cleared when unchecking, after which keepSelfSelected may put the current
        // user back.
        mCheckALl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                selectedMembers.clear();
                if (mCheckALl.isChecked()) {
                    for (GroupMemberVo vo : displayedMembers) {
                        // For type 12, members that were already in the group stay locked and are
                        // never added by select-all.
                        if(selectType == 12 && initialMap.containsKey(vo.uid)){
                            continue;
                        }
                        selectedMap.put(vo.uid, vo);
                        selectedMembers.add(vo);
                        // Only type 8 stops early. With maxSelect 100 and 150 members displayed,
                        // the loop adds members until selectedMap reaches 100, then unticks the
                        // box and shows a toast.
                        if(selectType == 8 && selectedMap.size() >= maxSelect){
                            mCheckALl.setChecked(false);
                            ToastUtils.showToast(SelectMemberActivity.this, getString(R.string.exceed_max_select, maxSelect));
                            break;
                        }
                    }
                    refreshSelection(true);
                } else {
                    selectedMap.clear();
                    keepSelfSelected();
                }
                refreshSelection(true);
                updateCompleteButton();
                refreshIndexAndAdapter();
            }
        });

        // The indexer and the adapter are built over the same displayedMembers instance. maxSelect
        // and selectType must already be final here, which is why onCreate sets them before
        // calling setupViews.
        indexer = new GroupMemberIndexer(displayedMembers);
        memberAdapter = new GroupMemberAdapter2(SelectMemberActivity.this, displayedMembers, indexer, maxSelect, selectType);
        if (selectType == 5) {
            memberAdapter.setOrgId(orgId);
        }
        if(selectType == 12){
            memberAdapter.setInitialMap(initialMap);
        }
        mListView.setAdapter(memberAdapter);
        mListView.setOnItemClickListener(this);

        mLetterView.setLetterIndex(indexer);
        mLetterView.bindListView(mListView, null);
        // Maps a touched letter to a section and then to the first row of that section. It adds
        // the header count because ListView positions include header views.
        mLetterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
            @Override
            public void onTouchingLetterChanged(String key) {
                if (memberAdapter != null) {
                    int section = indexer.getSectionForItem(key);
                    if (section >= 0) {
                        int position = indexer.getPositionForSection(section);
                        if (position >= 0) {
                            mListView.setSelection(
                                    position + mListView.getHeaderViewsCount());
                        }
                    }
                }
            }
        });

        if (selectType == 1) {
            mCheckALl.setText(getString(R.string.all_member2));
        }

        // In single selection selectedAdapter stays null, and refreshSelection then does nothing,
        // so it is never touched.
        if(maxSelect == 1){
            mBottomView.setVisibility(View.GONE);
        }else {
            selectedAdapter = new SelectedPersonAdapter(this, selectedMembers);
            mSelectRecyclerView.setAdapter(selectedAdapter);
            // Tapping an item in the selected strip deselects that member in both collections and
            // unticks select-all. The bounds check guards against taps that land outside the list.
            mSelectRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position >= 0 && position < selectedMembers.size()) {
                        selectedMap.remove(selectedMembers.get(position).uid);
                        selectedMembers.remove(position);
                        refreshSelection(false);
                        if (mCheckALl.isChecked()) {
                            mCheckALl.setChecked(false);
                        }
                    }
                }
            }));
        }
    }

    /**
     * The counter here uses selectedMembers.size, while updateCompleteButton counts selectedMap,
     * so the two can differ by the current user. With scroll set, it jumps to the newest item,
     * which is the last one added.
     */
    private void refreshSelection(boolean scroll) {
        if (selectedAdapter != null) {
            updateSelectedCount(selectedMembers.size(), maxSelect);
            selectedAdapter.notifyDataSetChanged();
            if(scroll) {
                mSelectRecyclerView.scrollToPosition(selectedMembers.size() - 1);
            }
            refreshIndexAndAdapter();
        }
    }

    private void loadMembers() {
        // The adapter keeps a reference to this map, so it sees every later change to the
        // selection without being handed the map again.
        memberAdapter.setSelectedMap(selectedMap);
        updateCompleteButton();

        // Select-all is offered up front only for types 3, 1, 8 and 12. showMembers may show it
        // later for type 2.
        if (selectType == 3 || selectType == 1 || selectType == 8 || selectType == 12) {
            mCheckAllLayout.setVisibility(View.VISIBLE);
        } else {
            mCheckAllLayout.setVisibility(View.GONE);
        }

        if (selectType == 5) {
            // This branch reads the local database synchronously on the calling thread. The other
            // paths deliver members through SafeDataCallback.onDataSuccess.
            if (departId != 0) {
                List<GroupMemberVo> members = loadDepartmentMembers();
                showMembers(members);
            } else {
                AppContext.getServices().getConversationDataManager().getDepartmentMembers(groupId, new SafeDataCallback<List<GroupMemberVo>>(this) {
                    @Override
                    public void onDataSuccess(List<GroupMemberVo> members) {
                        showMembers(members);
                    }
                });
            }
        } else {
            AppContext.getServices().getConversationDataManager().getGroupMembers(groupId, new SafeDataCallback<List<GroupMemberVo>>(this) {
                @Override
                public void onDataSuccess(List<GroupMemberVo> members) {
                    showMembers(members);
                }
            });
        }
    }

    /**
     * Converts department users from the local database into member objects, turning the numeric
     * uid into a string. A database exception is printed and leaves users null, so the method
     * returns an empty list rather than failing.
     */
    private List<GroupMemberVo> loadDepartmentMembers() {
        List<User2> users = null;
        try {
            users = DbManager.getInstance().getUserDao().getDepartmentUsers(orgId, departId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<GroupMemberVo> members = new ArrayList<GroupMemberVo>();
        if (!CollectionUtils.isEmpty(users)) {
            for (User2 user : users) {
                GroupMemberVo vo = new GroupMemberVo();
                vo.name = user.getName();
                vo.uid = user.getUid() + "";
                vo.pinyin = user.getPinyin();
                vo.phone = user.getMobile();
                vo.isActive = user.getIsActive();
                members.add(vo);
            }
        }
        return members;
    }

    /**
     * Appends every loaded member to both lists and is not reset first, so it expects a single
     * load per screen. A null list skips the selection updates and only refreshes the index.
     */
    private void showMembers(List<GroupMemberVo> members) {
        if (members != null) {
            for (GroupMemberVo vo : members) {
                boolean isSelf = vo.uid.equals(currentUid);
                // For these types the current user is never listed. For the remaining types, such
                // as 2 and 3, the user is listed and also forced into selectedMap, so the user
                // counts toward the selection and the limits.
                if ((selectType == 12 || selectType == 1 || selectType == 11 || selectType == 4 || selectType == 5 || selectType == 6 || selectType == 8) && isSelf) {
                    continue;
                }

                if(isSelf){
                    selectedMap.put(vo.uid, vo);
                }
                // When adding members (type 12), members who could not be chosen anyway are
                // hidden. In a type 2 group that is anyone with an admin level other than -1; in
                // other groups it is the creator.
                if(selectType == 12) {
                    if (group.type == 2) {
                        int level = AccountManager.getInstance().getAdminLevel(group.orgId, group.departmentId, vo.uid);
                        if(level != -1){
                            continue;
                        }
                    }
                    else{
                        if(!TextUtils.isEmpty(group.createId) && vo.uid.equals(group.createId)) {
                            continue;
                        }
                    }
                }
                displayedMembers.add(vo);
                candidateMembers.add(vo);
            }

            refreshSelection(true);
            // The check uses the raw loaded size, before any exclusions. For example, 10 members
            // returned for type 2 shows select-all, while 11 does not.
            if (members.size() <= 10 && selectType == 2) {
                mCheckAllLayout.setVisibility(View.VISIBLE);
            }

            updateCompleteButton();
        }
        refreshIndexAndAdapter();
    }

    @Override
    protected void onSearchOpened() {
        super.onSearchOpened();
    }

    /**
     * Undoes any filtering by copying the full list back into the shared displayed list after the
     * base class restores its own state.
     */
    @Override
    protected void restoreAllMembers() {
        super.restoreAllMembers();
        displayedMembers.clear();
        displayedMembers.addAll(candidateMembers);
        refreshIndexAndAdapter();
    }

    /**
     * The order of checks matters. Taps on the current user do nothing. Types 4 and 5 open a
     * dialog instead of toggling selection. Locked type 12 members are ignored. Only then is the
     * member toggled in or out of the selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupMemberVo vo = displayedMembers.get(position);

        if (vo.uid.equals(currentUid)) {
            return;
        }

        if (selectType == 4) {
            confirmTransferGroup(vo);
            return;
        }

        if (selectType == 5) {
            // In type 5, only active members with a phone number who are not already admins of
            // orgId can be recommended. Any other tap is ignored.
            if (!vo.isActive) {
                return;
            }

            if (AccountManager.getInstance().isAdmin(orgId, vo.uid) || TextUtils.isEmpty(vo.phone)) {
                return;
            }

            showRecommendAdminDialog(vo.uid, vo.name);
            return;
        }

        if(selectType == 12 && initialMap.containsKey(vo.uid)){
            return;
        }

        // Removing a member must also remove the matching entry from selectedMembers by uid. The
        // loop breaks right after the removal so the list is not changed during further iteration.
        if (selectedMap.containsKey(vo.uid)) {
            mCheckALl.setChecked(false);
            selectedMap.remove(vo.uid);
            for (GroupMemberVo vo1 : selectedMembers) {
                if (vo1.uid.equals(vo.uid)) {
                    selectedMembers.remove(vo1);
                    break;
                }
            }
        } else {
            // Type 2 tells the user when the limit is reached, while type 8 ignores the tap
            // silently. For example, with maxSelect 20 and 20 entries in the map, including the
            // current user, the next tap shows the error toast.
            if (selectType == 2 && selectedMap.size() >= maxSelect) {
                ToastUtils.showToast(SelectMemberActivity.this, getString(R.string.phone_select_error));
                return;
            }
            if (selectType == 8 && selectedMap.size() >= maxSelect) {
                return;
            }
            selectedMap.put(vo.uid, vo);
            selectedMembers.add(vo);
        }
        refreshSelection(true);

        // Select-all is ticked only when the selection size equals the full candidate count. For
        // example, 8 selected out of 8 candidates ticks it, and 7 out of 8 unticks it.
        if (selectedMap.size() == candidateMembers.size()) {
            mCheckALl.setChecked(true);
        } else {
            mCheckALl.setChecked(false);
        }

        updateCompleteButton();
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation, then calls transferGroup with the chosen member. On success it
     * returns RESULT_OK with no data and closes. On failure the base callback handles the error
     * and the progress dialog is hidden, leaving the screen open.
     */
    private void confirmTransferGroup(final GroupMemberVo member) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleAndContent(getString(R.string.sure_to_transform), member.name);
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showProgressDialog();
                AppContext.getServices().getConversationDataManager().transferGroup(Long.valueOf(groupId), member.uid, member.name, new SafeDataCallback<Void>(SelectMemberActivity.this) {
                    @Override
                    protected void onDataSuccess(Void aVoid) {
                        onTransferSuccess(aVoid);
                    }

                    protected void onTransferSuccess(Void data) {
                        ToastUtils.showToast(SelectMemberActivity.this,
                                getString(R.string.group_creat_change_succcess));
                        hideProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onException(int errCode, String errMsg) {
                        super.onException(errCode, errMsg);
                        hideProgressDialog();
                    }
                });
            }
        });
        confirmDialog.show();
    }

    /**
     * Does nothing in single selection because the bottom strip is hidden there. Types 1, 6, 11
     * and 12 show the count against the number of candidates. For type 12 the locked members are
     * subtracted: 30 candidates, 5 locked and 3 selected shows "3/25".
     */
    void updateCompleteButton() {
        if(maxSelect == 1){
            return;
        }
        int count = selectedMap.size();
        if(selectType == 1|| selectType == 6 || selectType == 11 || selectType == 12){
            int m = candidateMembers.size();
            if(selectType == 12 ){
                m = m - initialMap.size();
            }
            mCompleteView.setText(getString(R.string.confirm) + count + "/" + m);
            if (count > 0) {
                mCompleteView.setEnabled(true);
            } else {
                mCompleteView.setEnabled(false);
            }
        }else {
            // Other types show the count against maxSelect and need at least two entries to be
            // enabled, since the current user may already be counted. Type 8 never has its enabled
            // state changed here.
            mCompleteView.setText(getString(R.string.confirm) + count + "/" + maxSelect);
            if (selectType != 8) {
                if (count <= 1) {
                    mCompleteView.setEnabled(false);
                } else {
                    mCompleteView.setEnabled(true);
                }
            }
        }
    }

    /**
     * Called after select-all is cleared. It puts the current user back into selectedMap when the
     * user is among candidateMembers, except for types 1, 6 and 11.
     */
    private void keepSelfSelected() {
        if (selectType == 1 || selectType == 6 || selectType == 11) {
            return;
        }
        for (GroupMemberVo vo : candidateMembers) {
            if (vo.uid.equals(currentUid)) {
                selectedMap.put(vo.uid, vo);
                break;
            }
        }
    }

    /**
     * A member matches when the keyword occurs in either the name or the pinyin, as decided by
     * StringUtils.containsText. An empty result shows the no-result view.
     */
    private void filterMembers(String keyword) {
        displayedMembers.clear();

        for (GroupMemberVo vo : candidateMembers) {
            if (StringUtils.containsText(vo.name, keyword)
                    || StringUtils.containsText(vo.pinyin, keyword)) {
                displayedMembers.add(vo);
            }
        }

        if (displayedMembers.size() == 0) {
            setNoResultVisible(true);
        } else {
            setNoResultVisible(false);
        }
        refreshIndexAndAdapter();
    }


    /**
     * Skipped until setupViews has built the adapter. The indexer must be rebuilt before the
     * letter bar redraws and the list updates, so the sections match the current displayed list.
     */
    private void refreshIndexAndAdapter() {
        if (memberAdapter != null) {
            indexer.updateIndexer();
            mLetterView.invalidate();
            memberAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.complete)
    void complete() {
        switch (selectType) {
            case 2:
                // Type 2 returns uids only when more than one member is selected. Otherwise it
                // finishes without setting a result. The uids come from a HashMap, so their order
                // is not defined.
                if (selectedMap != null && selectedMap.size() > 1) {
                    if (selectedMap.size() > maxSelect) {
                        ToastUtils.showToast(SelectMemberActivity.this,
                                getString(R.string.phone_select_error));
                        return;
                    }

                    Intent in = new Intent();
                    String[] uids = new String[selectedMap.size()];
                    int i = 0;
                    for (Map.Entry<String, GroupMemberVo> entry : selectedMap.entrySet()) {
                        uids[i++] = entry.getKey();
                    }
                    in.putExtra("uids", uids);
                    setResult(RESULT_OK, in);
                }
                finish();
                break;

            case 3:
                openSecretChat();
                break;
            // Type 6 asks the service to remove every member in selectedMap from the group. It
            // finishes without setting a result once the removal succeeds.
            case 6:
                List<GroupMemberVo> members = new ArrayList<GroupMemberVo>();
                for (GroupMemberVo vo : selectedMap.values()) {
                    members.add(vo);
                }
                showProgressDialog(getString(R.string.mail_delete));
                AppContext.getServices().getConversationDataManager().removeMembers(Long.valueOf(groupId), members, new SafeDataCallback<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void aVoid) {
                        onRemoveSuccess(aVoid);
                    }

                    protected void onRemoveSuccess(Void aVoid) {
                        hideProgressDialog();
                        ToastUtils.showToast(SelectMemberActivity.this, R.string.delete_success);
                        finish();
                    }

                    @Override
                    public void onException(int errCode, String errMsg) {
                        super.onException(errCode, errMsg);
                        hideProgressDialog();
                    }
                });
                break;
            case 1:
            case 8:
            case 11: {
                if (selectType == 8) {
                    EventReporter.onEvent(EventIds.SELECT_MEMBER_COMPLETE);
                }
                Intent in = new Intent();
                // The "isAll" extra is set only when the select-all box is ticked, so callers must
                // treat a missing extra as false.
                if (mCheckALl.isChecked()) {
                    in.putExtra("isAll", true);
                }
                ArrayList<GroupMemberVo> result=new ArrayList<>();
                for (GroupMemberVo vo : selectedMap.values()) {
                    if (!vo.uid.equals(currentUid)) {
                        result.add(vo);
                    }
                }
                // The result carries every member in selectedMap except self.
                in.putExtra("data", result);

                setResult(RESULT_OK, in);
                finish();
                break;
            }
            case 12: {
                showProgressDialog();
                // Type 12 sends selectedMembers, not selectedMap, to the add call. On success it
                // returns that same list as "data". The subscription is added to
                // mCompositeSubscription.
                mCompositeSubscription.add(
                        AppContext.getServices().getConversationDataManager().addMembersObservable(Long.valueOf(groupId), selectedMembers, true).observeOn(RxSchedulers.mainThread())
                                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                                    @Override
                                    public void onComplete() {
                                        hideProgressDialog();
                                        Intent in = new Intent();
                                        in.putExtra("data", selectedMembers);

                                        setResult(RESULT_OK, in);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        hideProgressDialog();
                                        ErrorHandler.handleError(e, (integer, s) -> {
                                            ToastUtils.showToast(SelectMemberActivity.this, s);
                                        });
                                    }
                                })
                );
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the member list for chat creation from every entry in selectedMap, including the
     * current user if present. Each uid is parsed as a Long, so a non-numeric uid throws
     * NumberFormatException.
     */
    private ArrayList<UserVo> buildUserVoList() {
        ArrayList<UserVo> memberList = new ArrayList<>();
        for (Map.Entry<String, GroupMemberVo> entry : selectedMap.entrySet()) {
            UserVo userVo = new UserVo();
            userVo.setUid(Long.valueOf(entry.getValue().uid));
            userVo.setName(entry.getValue().name);
            memberList.add(userVo);
        }
        return memberList;
    }

    /**
     * The name must pass CommonUtils.isValidName and is then trimmed. On success the new chat is
     * opened with type 2 and this screen closes.
     */
    private void createChat(String groupName, int type) {
        if (CommonUtils.isValidName(groupName)) {
            groupName = groupName.trim();
        } else {
            ToastUtils.showToast(this, getString(R.string.name_error));
            return;
        }

        showProgressDialog();
        AppContext.getServices().getConversationDataManager().createChat(buildUserVoList(), groupName, type, new SafeDataCallback<String>(this) {
            @Override
            public void onDataSuccess(String cid) {
                onChatCreated(cid);
            }

            public void onChatCreated(String cid) {
                hideProgressDialog();
                ChatDetailActivity.startByCid(SelectMemberActivity.this, cid, 2);
                finish();
            }

            @Override
            public void onException(int errCode, String errMsg) {
                hideProgressDialog();
                // For error code 631, a dialog is shown. On confirm it opens a one-to-one chat
                // with the last non-self member found in selectedMap, with a prefilled text built
                // from the version_old_remind string and the share URL. Any other error goes to
                // the base handler.
                if (errCode == 631) {
                    DialogUtil.showConfirmDialog(SelectMemberActivity.this, getString(R.string.schedule_remind),
                            getString(R.string.version_old), getString(R.string.confirm), new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    String uid = "", name = "";
                                    for (GroupMemberVo vo : selectedMap.values()) {
                                        if (!vo.uid.equals(AccountManager.getInstance().getUserId())) {
                                            uid = vo.uid;
                                            name = vo.name;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(uid)) {
                                        ChatDetailActivity.startWithText(mContext, uid,
                                                name, 1, getString(R.string.version_old_remind, UbanUrls.nxShareUrl));
                                    }
                                }
                            });
                } else {
                    super.onException(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Asks for a reason before recommending the member as department admin. An empty reason shows
     * a tip and makes no request.
     */
    private void showRecommendAdminDialog(String uid, String name) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(com.belrebex.sscy.R.layout.dialog_edittext_layout, null);
        final EditText editText = (EditText) layout.findViewById(R.id.editText);
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                String reson = editText.getText().toString();
                if (!TextUtils.isEmpty(reson)) {
                    recommendDeptAdmin(uid + "", reson);
                }else{
                    ToastUtils.showToast(SelectMemberActivity.this, getString(R.string.recommend_admin_empty_tip));
                }
            }
        });
        confirmDialog.setCancelable(true);
        confirmDialog.setTitleAndContent(getString(R.string.recommend_admin_title, name),
                getString(R.string.recommend_admin_tip, name));
        editText.setHint(R.string.recommend_admin_hint);
        confirmDialog.setContentView(layout);
        confirmDialog.show();
    }

    private void recommendDeptAdmin(String uid, String reason) {
        // departId is read again from the intent here, and this local value shadows the field.
        long departId = getIntent().getLongExtra("departId", 0);
        mCompositeSubscription.add(
                AppContext.getServices().getAdminService().recommendDeptAdmin(uid, orgId, departId, reason).observeOn(RxSchedulers.mainThread())
                        .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                // Records when the recommendation was made, under a key made from
                                // the org and department. For example, orgId 7 and departId 42
                                // give "recommend_dept_admin_7_42".
                                PreferenceManager.getInstance().put("recommend_dept_admin_" + orgId + "_" + departId, System.currentTimeMillis());
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showToast(SelectMemberActivity.this, ExceptionHelper.getErrorMessage(SelectMemberActivity.this, (Exception) e));
                            }
                        })
        );
    }

    /**
     * Needs at least two selected entries, counting the current user. With exactly two, it reuses
     * an existing security group with the other member when one is found, or else asks for the
     * chat mode. A SecretDialog choice of 0 gives chat type 1 and any other choice gives 3, and
     * the chat is named "<own name>&<other name>". With more than two, it creates a type 1 chat
     * with the default group name.
     */
    private void openSecretChat() {
        if (selectedMap.size() > 1) {
            final String groupName = getIntent().getStringExtra("name");

            if (selectedMap.size() == 2) {
                String uid = "";
                String name = groupName;

                for (GroupMemberVo vo : selectedMap.values()) {
                    if (!vo.uid.equals(AccountManager.getInstance().getUserId())) {
                        uid = vo.uid;
                        name = vo.name;
                    }
                }

                if (!TextUtils.isEmpty(uid)) {
                    GroupVo groupVo = AppContext.getServices().getGroupService()
                            .getSecurityGroup(uid);

                    if (groupVo != null) {
                        ChatDetailActivity.startByCid(SelectMemberActivity.this, String.valueOf(groupVo.cid), 2);
                        finish();
                        return;
                    }
                }

                SecretDialog dialog = new SecretDialog(this);
                final String finalName = name;
                dialog.setConfirmListener(new SecretDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int type) {
                        int s;
                        if (type == 0) {
                            s = 1;
                        } else {
                            s = 3;
                        }
                        createChat(AccountManager.getInstance().getUserName() + "&" + finalName, s);
                    }
                });
                dialog.show();
            } else {
                createChat(getString(R.string.default_group, AccountManager.getInstance().getUserName()), 1);
            }
        }
    }
}
