/*
 * Shows one department's sub-branches and members for picking and reports each choice as an
 * EventSelectPerson on the default EventBus. onCreate runs one of several queryOrgItems calls, and
 * handlerOrgs rebuilds mUserList (branches first, then users), mBranchVoList and mUserVoList
 * before refreshing. Selected branches are tracked by tag in branchSet, which the caller shares by
 * reference and which checkbox clicks here change directly. handleCheckBox derives the select-all
 * box from the inherited selection maps and branchSet, and handleAllCheck turns a click on that
 * box into one add or remove event.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.adapter.SelectContactsAdapter;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectContactsFragment extends SelectBaseFragment implements View.OnClickListener {

    private ListView listView;
    private CheckBox allCheckBox;
    private List<OrgViewItem> mUserList = new ArrayList<>();
    private List<UserVo> mUserVoList = new ArrayList<>();
    private List<BranchVo> mBranchVoList = new ArrayList<>();
    private SelectContactsAdapter adapter;
    /**
     * Tags of branches already selected; it is rebuilt from saved state only when the fragment was
     * created without it.
     */
    private Set<String> branchSet;
    private long orgId;
    private boolean isShare;
    private View checkboxLayout;
    private long departmentId;
    /**
     * When non-empty, the list-based query is used and handlerOrgs keeps only users from these
     * departments.
     */
    private ArrayList<Long> departmentList;

    /**
     * branchSet is kept by reference and not stored in the arguments. The caller's set is changed
     * by the checkbox clicks here, and a fragment recreated by the system restores a copy from its
     * saved state.
     */
    public static SelectContactsFragment newInstance(long orgId, long departmentId, Set<String> branchSet
            , boolean isShare) {
        SelectContactsFragment fragment = new SelectContactsFragment();
        fragment.setData(branchSet);
        // The second overload stores no isShare or departmentId, so onCreate reads them as false
        // and 0.
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putLong("departmentId", departmentId);
        args.putBoolean("isShare", isShare);
        fragment.setArguments(args);
        return fragment;
    }

    public static SelectContactsFragment newInstance(long orgId, ArrayList<Long> departmentList, Set<String> branchSet) {
        SelectContactsFragment fragment = new SelectContactsFragment();
        fragment.setData(branchSet);
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putSerializable("departmentList", departmentList);
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(Set<String> branchSet) {
        this.branchSet = branchSet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // branchSet is null only when setData was not called, as after the system recreates the
        // fragment; then the copy saved by onSaveInstanceState is used, or an empty set if there
        // is none.
        if (branchSet == null) {
            ArrayList<String> saved = savedInstanceState != null
                    ? savedInstanceState.getStringArrayList("branchSet") : null;
            branchSet = saved != null ? new HashSet<>(saved) : new HashSet<String>();
        }

        if (getArguments() != null) {
            orgId = getArguments().getLong("orgId", 0);
            isShare = getArguments().getBoolean("isShare", false);
            departmentId = getArguments().getLong("departmentId", 0);
            departmentList = (ArrayList<Long>) getArguments().getSerializable("departmentList");
        }

        //查询团队内部分组
        if (CollectionUtils.isEmpty(departmentList)) {
            if (isShare) {
                AppContext.getInstance().getShareContactManager().queryOrgItems(orgId, departmentId, new SafeDataCallback<EventQueryOrgItems>(getActivity()) {
                    @Override
                    public void onDataSuccess(EventQueryOrgItems data) {
                        // The result can arrive after the activity has started finishing, so it is
                        // applied only while the activity is still there; each query below uses
                        // the same check.
                        if (SelectContactsFragment.this.getActivity() != null
                                && !SelectContactsFragment.this.getActivity().isFinishing()) {
                            SelectContactsFragment.this.handlerOrgs(data);
                        }
                    }
                });
            } else {
                AppContext.getInstance().getContactManager().queryOrgItems(orgId, departmentId, new SafeDataCallback<EventQueryOrgItems>(getActivity()) {
                    @Override
                    public void onDataSuccess(EventQueryOrgItems data) {
                        if (SelectContactsFragment.this.getActivity() != null
                                && !SelectContactsFragment.this.getActivity().isFinishing()) {
                            SelectContactsFragment.this.handlerOrgs(data);
                        }
                    }
                });
            }

        } else {
            // A list holding only 0 queries department 0 directly rather than by list, and the
            // comparison unboxes the Long. Both list paths use the regular contact manager
            // whatever isShare is.
            if (departmentList.size() == 1 && departmentList.get(0) == 0) {
                AppContext.getInstance().getContactManager().queryOrgItems(orgId, 0, new SafeDataCallback<EventQueryOrgItems>(getActivity()) {
                    @Override
                    public void onDataSuccess(EventQueryOrgItems data) {
                        if (SelectContactsFragment.this.getActivity() != null
                                && !SelectContactsFragment.this.getActivity().isFinishing()) {
                            SelectContactsFragment.this.handlerOrgs(data);
                        }
                    }
                });
            } else {
                AppContext.getInstance().getContactManager().queryOrgItems(orgId, departmentList, new SafeDataCallback<EventQueryOrgItems>(getActivity()) {
                    @Override
                    public void onDataSuccess(EventQueryOrgItems data) {
                        if (SelectContactsFragment.this.getActivity() != null
                                && !SelectContactsFragment.this.getActivity().isFinishing()) {
                            SelectContactsFragment.this.handlerOrgs(data);
                        }
                    }
                });
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (branchSet != null) {
            // The set is copied into an ArrayList because a Bundle stores string lists, not sets;
            // onCreate turns it back into a HashSet.
            outState.putStringArrayList("branchSet", new ArrayList<>(branchSet));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_person, container, false);
        listView = (ListView) rootView.findViewById(com.belrebex.base.R.id.listview);
        checkboxLayout = rootView.findViewById(R.id.checkbox_layout);
        allCheckBox = (CheckBox) rootView.findViewById(com.belrebex.base.R.id.check_box);
        // The adapter shares mUserList, so handlerOrgs only has to refill it in place before
        // notifyDataSetChanged.
        adapter = new SelectContactsAdapter(getActivity(), mUserList, selectedMap,
                defaultSelectedMap, mMode, mType, selectMeType);
        listView.setAdapter(adapter);
        // Passing this makes onClick the handler for row clicks inside the adapter; it reads the
        // row position from the clicked view's item tag.
        adapter.setData(branchSet, unableList, this);
        allCheckBox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                handleAllCheck();
            }
        });

        // Sets the select-all row once the views exist; later updates come through onRefresh.
        handleCheckBox();

        View waterView = rootView.findViewById(com.belrebex.base.R.id.water);

        AppUtils.setVisibilityByUser(waterView, orgId);

        return rootView;
    }


    /**
     * 处理全选
     */
    private void handleAllCheck() {
        // A CheckBox flips its checked state before its click listener runs, so isChecked is the
        // new state. Checking adds users that are selectable and in neither selection map, plus
        // branches whose tag is not yet in branchSet. For example, 4 users with one already
        // selected and one unselectable yield 2 users. Unchecking removes every listed user and
        // only the branches currently in branchSet. branchSet itself is not changed here; the
        // event carries the branch ids, with departmentId as allBranchId.
        EventSelectPerson eventSelectPerson = new EventSelectPerson();
        List<UserVo> list = new ArrayList<>();
        List<Long> branchIdList = new ArrayList<>();
        eventSelectPerson.orgId = orgId;
        if (allCheckBox.isChecked()) {
            eventSelectPerson.isAdd = true;
            for (UserVo userVo : mUserVoList) {
                if (AppUtils.isSelectable(userVo, unableList, mType, selectMeType)
                        && !AppUtils.containsUserInMap(selectedMap, userVo, mType)
                        && !AppUtils.containsUserInMap(defaultSelectedMap, userVo, mType)) {
                    list.add(userVo);
                }
            }

            for (BranchVo b : mBranchVoList) {
                if (!branchSet.contains(b.getTag())) {
                    branchIdList.add(b.departmentId);
                }
            }
        } else {
            eventSelectPerson.isAdd = false;
            list.addAll(mUserVoList);
            for (BranchVo b : mBranchVoList) {
                if (branchSet.contains(b.getTag())) {
                    branchIdList.add(b.departmentId);
                }
            }
        }

        eventSelectPerson.allBranchId = departmentId;
        eventSelectPerson.allBranchIdList = branchIdList;
        eventSelectPerson.userList = list;
        eventSelectPerson.isShare = isShare;
        EventBus.getDefault().post(eventSelectPerson);
    }

    /**
     * 处理全选框
     */
    public void handleCheckBox() {
        // Needs the views from onCreateView, so it runs only from there and from onRefresh once
        // the adapter exists. Single mode (mMode 1) or an empty department hides the row. With
        // nothing in either selection map the box is unchecked, even if every branch tag is in
        // branchSet. Otherwise it is checked only when the listed users are covered and every
        // branch tag is in branchSet: a department with no users and branches A and B, both in
        // branchSet, shows checked.
        if (mMode == 1) {
            // 如果是单选模式，不需要显示处理全选逻辑
            checkboxLayout.setVisibility(View.GONE);
        } else {
            // 如果是多选模式
            if (mUserList.size() == 0) {
                // 此部门既无员工，也无子部门，不显示全选
                checkboxLayout.setVisibility(View.GONE);
            } else {
                checkboxLayout.setVisibility(View.VISIBLE);
                if (selectedMap.size() + defaultSelectedMap.size() == 0) {
                    // 当前没人被选中，则不勾选全选
                    allCheckBox.setChecked(false);
                } else if (!AppUtils.containsAllUsersInMaps(selectedMap,
                        defaultSelectedMap, mUserVoList, unableList, mType, selectMeType)) {
                    //如果没有全部被选中
                    if (mUserVoList.size() > 0) {
                        // 有人没被选中，则取消全选
                        allCheckBox.setChecked(false);
                    } else if (mBranchVoList.size() == 0) {
                        // 此部门既无员工，也无子部门
                        allCheckBox.setChecked(true);
                    } else {
                        // 判断所有分组是否都被加过
                        boolean hasUnadded = false;
                        for (BranchVo branchVo : mBranchVoList) {
                            if (!branchSet.contains(branchVo.getTag())) {
                                hasUnadded = true;
                                break;
                            }
                        }
                        if (hasUnadded) {
                            allCheckBox.setChecked(false);
                        } else {
                            allCheckBox.setChecked(true);
                        }
                    }
                } else {
                    // 都被选中
                    if (mBranchVoList.size() == 0) {
                        allCheckBox.setChecked(true);
                    } else {
                        // 判断所有分组是否都被加过
                        boolean hasUnadded = false;
                        for (BranchVo branchVo : mBranchVoList) {
                            if (!branchSet.contains(branchVo.getTag())) {
                                hasUnadded = true;
                                break;
                            }
                        }
                        if (hasUnadded) {
                            allCheckBox.setChecked(false);
                        } else {
                            allCheckBox.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    public void handlerOrgs(EventQueryOrgItems orgItems) {
        // All three lists are cleared and refilled in place because the adapter holds mUserList;
        // branches are added first, so sub-branches appear above users.
        mUserVoList.clear();
        mBranchVoList.clear();
        mUserList.clear();

        if (orgItems.branchVoList != null && orgItems.branchVoList.size() > 0) {
            for (BranchVo branchVo : orgItems.branchVoList) {
                OrgViewItem orgViewItem = new OrgViewItem();
                orgViewItem.type = OrgViewItem.TYPE_BRANCH;
                orgViewItem.branchVo = branchVo;
                mUserList.add(orgViewItem);
                mBranchVoList.add(branchVo);
            }
        }

        if (orgItems.userVoList != null && orgItems.userVoList.size() > 0) {
            for (UserVo userVo : orgItems.userVoList) {
                OrgViewItem orgViewItem = new OrgViewItem();
                orgViewItem.type = OrgViewItem.TYPE_USER;
                orgViewItem.userVo = userVo;

                // With a department list, a user is kept only if their departmentId is in it;
                // branches are never filtered.
                if (departmentList != null && departmentList.size() > 0) {
                    if (departmentList.contains(userVo.departmentId)) {
                        mUserList.add(orgViewItem);
                        mUserVoList.add(userVo);
                    }
                } else {
                    mUserList.add(orgViewItem);
                    mUserVoList.add(userVo);
                }

            }
        }

        // If the view does not exist yet, onRefresh does nothing and onCreateView later shows the
        // stored lists.
        onRefresh();
    }

    /**
     * 处理分组选中
     */
    private void handleBranch(BranchVo mBranch, boolean isShare) {
        // Sets branchVo rather than selectBranch, the field the checkbox path fills, and sets no
        // isAdd.
        EventSelectPerson eventSelectYun = new EventSelectPerson();
        eventSelectYun.branchVo = mBranch;
        eventSelectYun.isShare = isShare;
        EventBus.getDefault().post(eventSelectYun);
    }

    /**
     * 处理员工选中
     */
    private void handleuser(UserVo userVo) {
        EventBus.getDefault().post(new EventSelectPerson(userVo));
    }


    @Override
    public void onRefresh() {
        // The adapter check also ensures that the views handleCheckBox touches exist.
        if (adapter != null) {
            handleCheckBox();
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // The row position comes from the item tag that the adapter sets on the clicked view.
        int position = (int) v.getTag(com.belrebex.base.R.id.item);
        OrgViewItem item = (OrgViewItem) adapter.getItem(position);
        if (item.type == OrgViewItem.TYPE_USER) {
            handleuser(item.userVo);
        } else {
            // 如果这个部门的父部门被选过，这直接跳过这个部门
            if (AppUtils.hasSelectedParent(branchSet, item.branchVo)) {
                return;
            }

            switch (v.getId()) {

                case com.belrebex.base.R.id.check_box:
                    // Single mode (mMode 1) ignores branch checkboxes. Otherwise the tag is
                    // toggled in the shared branchSet before the event is posted, so isAdd is true
                    // only when the tag was absent, and onRefresh then updates the select-all box
                    // from the new set.
                    if (mMode != 1) {
                        EventSelectPerson event = new EventSelectPerson();
                        boolean add = false;
                        if (branchSet.contains(item.branchVo.getTag())) {
                            branchSet.remove(item.branchVo.getTag());
                        } else {
                            branchSet.add(item.branchVo.getTag());
                            add = true;
                        }

                        event.selectBranch = item.branchVo;
                        event.isAdd = add;
                        event.isShare = isShare;
                        EventBus.getDefault().post(event);

                        onRefresh();
                    }
                    break;

                case R.id.department_next:
                    // Posts the handleBranch event only when the branch itself is not in
                    // branchSet.
                    if (!branchSet.contains(item.branchVo.getTag())) {
                        handleBranch(item.branchVo, isShare);
                    }
                    break;
            }
        }
    }
}
