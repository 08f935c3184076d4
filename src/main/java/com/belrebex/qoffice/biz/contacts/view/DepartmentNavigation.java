/*
 * Shows a horizontal breadcrumb of departments as (id, name) pairs and lets the user jump back to
 * an ancestor by tapping it. initDepartmentNavigation fills the trail with an organization root
 * under id 0, followed by the parent chain that the department or share DAO returns. push appends
 * to the single list that initView hands to the adapter, and popTo truncates it. Taps arrive in
 * onItemClick, which uses contains to either ignore the tap or truncate to the tapped entry, and
 * then reports the result to the NavigationAction. A change to the list needs notifyDataSetChanged
 * afterwards; push and pop call it, popTo does not.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.ShareDepartment;
import com.belrebex.core.db.generator.DeptRecord;
import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 部门导航管理器
 */
public class DepartmentNavigation extends LinearLayout implements CommonAdapter.OnItemClickListener<Pair<Long, String>> {
    /**
     * Result codes of contains, read by the switch in onItemClick.
     */
    public final static int TYPE_POP = 1;
    public final static int TYPE_PUSH = 2;
    public final static int TYPE_EQUALS = 3;

    private Context mContext;
    private DepartmentAdapter adapter;
    /**
     * Mutated in place and never reassigned, so it stays the object given to the adapter in
     * initView; index 0 is the root and the last entry is the current department.
     */
    private LinkedList<Pair<Long, String>> mDepartmentList = new LinkedList<>();
    /**
     * Set by initDepartmentNavigation and passed unchanged to NavigationAction on every tap that
     * reaches onNavigationItemClick.
     */
    private long orgId;
    private NavigationAction navigationAction;

    @BindView(R.id.departmentList)
    RecyclerView departmentList;

    public DepartmentNavigation(Context context) {
        this(context, null);
    }

    public DepartmentNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepartmentNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this as root attaches the layout to this view; ButterKnife.bind must run
        // before initView because initView uses departmentList.
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_org_struct_department_navigation, this);
        ButterKnife.bind(this, v);
        initView();
    }

    /**
     * Clears and rebuilds the trail. With deptId 0 the trail is only (0, deptName); otherwise it
     * is the organization name under id 0, then each record from queryDeptParentInfos in the order
     * returned, with isShare choosing the share DAO over the department DAO.
     */
    public void initDepartmentNavigation(long orgId, long deptId, String deptName, boolean isShare) {
        this.orgId = orgId;

        if (mDepartmentList != null) {
            mDepartmentList.clear();
        }

        if (deptId != 0) {
            if (!isShare) {
                List<DeptRecord> deptRecords = DbManager.getInstance().
                        getDeptDao().queryDeptParentInfos(orgId, deptId);
                OrganizationVo org =
                        DbManager.getInstance().getDeptDao().queryOrgById(orgId);
                // A missing organization still gets a root entry, with an empty name.
                push(0, org == null ? "" : org.name);
                if (CollectionUtils.isNotEmpty(deptRecords)) {
                    for (int i = 0; i < deptRecords.size(); i++) {
                        DeptRecord deptRecord = deptRecords.get(i);
                        push(deptRecord.getDepartmentId(), deptRecord.getName());
                    }
                }
            } else {
                List<ShareDepartment> departments = DbManager.getInstance().
                        getShareDao().queryDeptParentInfos(orgId, deptId);
                OrganizationVo org =
                        DbManager.getInstance().getShareDao().queryOrgById(orgId);
                push(0, org == null ? "" : org.name);
                if (CollectionUtils.isNotEmpty(departments)) {
                    for (int i = 0; i < departments.size(); i++) {
                        ShareDepartment deptRecord = departments.get(i);
                        push(deptRecord.getDepartmentId(), deptRecord.getName());
                    }
                }
            }
        } else {
            // The root-only trail uses the caller's name rather than an organization lookup.
            push(deptId, deptName);
        }
    }

    private void initView() {
        // stackFromEnd anchors the items at the end of the row, so together with the scroll in
        // push and pop the newest crumb stays in view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setStackFromEnd(true);
        departmentList.setLayoutManager(linearLayoutManager);
        adapter = new DepartmentAdapter(mContext, mDepartmentList);
        departmentList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public void setOnItemClickListener(CommonAdapter.OnItemClickListener<Pair<Long, String>> listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Appends only when no equal pair is present; Pair equality compares both id and name, so the
     * same id with a different name is still appended. After appending it refreshes the adapter
     * and scrolls to the new last item.
     */
    public void push(long companyId, String val) {
        Pair<Long, String> label = new Pair<>(companyId, val);
        if (!mDepartmentList.contains(label)) {
            mDepartmentList.add(new Pair<>(companyId, val));
            adapter.notifyDataSetChanged();
            departmentList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public int getCount() {
        return adapter.getItemCount();
    }

    /**
     * Reports the event, truncates through popTo, then refreshes the adapter and scrolls to the
     * last remaining crumb.
     */
    public Pair<Long, String> pop(long companyId) {
        EventReporter.onEvent(EventIds.EVENT_DEPARTMENT_POP);
        Pair<Long, String> popped = popTo(companyId);
        adapter.notifyDataSetChanged();
        departmentList.scrollToPosition(adapter.getItemCount() - 1);
        return popped;
    }

    /**
     * Keeps entries up to the first one whose id equals companyId and returns the new last entry.
     * For [(0,Org),(5,A),(9,B),(12,C)], popTo(9) leaves [(0,Org),(5,A),(9,B)] and returns (9,B).
     * If no id matches, index stays 0 and only the root remains. companyId -1 instead removes just
     * the last entry, returning null once the list is empty.
     */
    public Pair<Long, String> popTo(long companyId) {
        if (companyId != -1) {
            int index = 0;
            for (int i = 0; i < mDepartmentList.size(); i++) {
                Pair<Long, String> label = mDepartmentList.get(i);
                if (label.first == companyId) {
                    index = i;
                    break;
                }
            }
            // The subList view is copied first because a view backed by the list cannot be read
            // after that list is cleared.
            LinkedList<Pair<Long, String>> labels = new LinkedList<>(mDepartmentList.subList(0, index + 1));
            mDepartmentList.clear();
            mDepartmentList.addAll(labels);
            return mDepartmentList.getLast();
        } else {
            mDepartmentList.remove(mDepartmentList.size() - 1);
            return CollectionUtils.isEmpty(mDepartmentList) ? null : mDepartmentList.getLast();
        }
    }

    /**
     * Looks only at the last entry: TYPE_EQUALS when its id matches, otherwise TYPE_POP.
     * LinkedList.getLast throws NoSuchElementException on an empty list, so the trail must be
     * non-empty here.
     */
    public int contains(long companyId) {
        if (mDepartmentList.getLast() != null) {
            if (mDepartmentList.getLast().first == companyId) {
                return TYPE_EQUALS;
            }
            return TYPE_POP;
        }
        return TYPE_PUSH;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, Pair<Long, String> item, int position) {
        EventReporter.onEvent(EventIds.EVENT_DEPARTMENT_ITEM_CLICK);
        // An item with id -1 only triggers onEmpty, leaving the trail untouched and skipping
        // onNavigationItemClick.
        if (item.first == -1) {
            if (navigationAction != null) {
                navigationAction.onEmpty();
            }
            return;
        }

        // Tapping the current last entry does nothing. Tapping an earlier one truncates the trail
        // to it, and the listener then receives that entry as the new current department.
        int pushOrPop = contains(item.first);
        switch (pushOrPop) {
            case TYPE_POP:
                pop(item.first);
                break;
            case TYPE_EQUALS:
                return;
            case TYPE_PUSH:
                push(item.first, item.second);
                break;
        }
        if (navigationAction != null) {
            navigationAction.onNavigationItemClick(orgId, item.first, item.second);
        }
    }

    /**
     * Returning false leaves long clicks unconsumed.
     */
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, Pair<Long, String> item, int position) {
        return false;
    }

    public void setNavigationAction(NavigationAction navigationAction) {
        this.navigationAction = navigationAction;
    }

    public Pair<Long, String> getLastData() {
        // peekLast returns null on an empty list, where getLast would throw.
        return  mDepartmentList != null ? mDepartmentList.peekLast() : null;
    }

    /**
     * Host callbacks: onNavigationItemClick fires after the trail has been updated, onEmpty for
     * the -1 item.
     */
    public interface NavigationAction {
        void onNavigationItemClick(long orgId, long deptId, String deptName);

        void onEmpty();
    }
}
