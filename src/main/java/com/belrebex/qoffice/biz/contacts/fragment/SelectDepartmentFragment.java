/*
 * Shows one level of an organization's departments for picking and reports every pick as an
 * EventSelectBranch on the EventBus; it never edits the selection itself. load chooses the source:
 * a synchronous local-database lookup when an id scope applies at the top level, otherwise an
 * asynchronous contact-manager query, with a whole-organization row put first at the top level.
 * The host's selected list is shared by reference, and onRefresh, the OnSelectListener callback,
 * redraws row checks and the select-all box from it. setData must run before onCreateView, because
 * load runs there and reads idScope, selectedAll and haveRootDept.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.MBaseFragment;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.eventbus.EventSelectBranch;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选部门页的一层：组织的顶层部门或某部门的下级部门（给了 id 范围时只列这些部门）。点一行选中或
 * 取消该部门，点“下级”进入下一层；多选时有“全选”。顶层且 haveRootDept 时第一行是整个组织
 * （部门 id 0）。
 */
public class SelectDepartmentFragment extends MBaseFragment implements AdapterView.OnItemClickListener,
        SelectPersonActivity.OnSelectListener {

    private long orgId;
    private long parentId;
    /**
     * 1 hides every row checkbox and the select-all bar; any other value shows them.
     */
    private int mode;
    /**
     * Starts empty until setData hands over the host's list; it is only read here, to draw check
     * states.
     */
    private List<BranchVo> selected = new ArrayList<>();
    /**
     * When non-empty at the top level (parentId 0), rows come only from these department ids and
     * no whole-organization row is added.
     */
    private List<Long> idScope;
    /**
     * One-shot flag: the first show posts a select-all and clears it, so later reloads do not
     * select everything again.
     */
    private boolean selectedAll;
    private boolean haveRootDept = true;
    /**
     * The rows on screen, in adapter order; position i in a click maps straight to
     * branches.get(i).
     */
    private final List<BranchVo> branches = new ArrayList<>();
    private BranchAdapter adapter;
    private CheckBox allCheckBox;
    private View checkboxLayout;

    /**
     * Values go into the arguments Bundle so onCreate can read them back after the fragment is
     * recreated.
     */
    public static SelectDepartmentFragment newInstance(long orgId, long parentId, int mode, int bizType) {
        SelectDepartmentFragment fragment = new SelectDepartmentFragment();
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putLong("parentId", parentId);
        args.putInt("mode", mode);
        args.putInt("bizType", bizType);
        fragment.setArguments(args);
        return fragment;
    }

    /** selected 与选部门页共用同一个表（按引用）。 */
    public void setData(List<BranchVo> selected, List<Long> idScope, boolean selectedAll, boolean haveRootDept) {
        if (selected != null) {
            this.selected = selected;
        }
        this.idScope = idScope;
        this.selectedAll = selectedAll;
        this.haveRootDept = haveRootDept;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orgId = getArguments().getLong("orgId");
            parentId = getArguments().getLong("parentId");
            mode = getArguments().getInt("mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_person, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        allCheckBox = (CheckBox) view.findViewById(R.id.check_box);
        adapter = new BranchAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // isChecked already holds the state after the tap, so checking posts isAdd true and
        // unchecking posts isAdd false, both for every shown row.
        allCheckBox.setOnClickListener(v -> postAll(allCheckBox.isChecked()));
        checkboxLayout.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        // Runs on each view creation, so returning to this level reloads its rows.
        load();
        return view;
    }

    private void load() {
        // Example: idScope [5, 7] with parentId 0 lists only departments 5 and 7 of orgId, even
        // when haveRootDept is true.
        if (idScope != null && !idScope.isEmpty() && parentId == 0) {
            show(DbManager.getInstance().getUserDao().getDepartments(orgId, idScope));
            return;
        }
        AppContext.getInstance().getContactManager().queryOrgItems(orgId, parentId, new SafeDataCallback<EventQueryOrgItems>(getActivity()) {
            @Override
            protected void onDataSuccess(EventQueryOrgItems data) {
                List<BranchVo> list = new ArrayList<>();
                // Department id 0 marks the whole-organization row; if the organization is not in
                // the local database, its name is "".
                if (parentId == 0 && haveRootDept) {
                    OrganizationVo org = DbManager.getInstance().getUserDao().queryOrgById(orgId);
                    BranchVo root = new BranchVo(orgId, 0, org == null ? "" : org.name);
                    root.orgName = root.name;
                    list.add(root);
                }
                list.addAll(data.branchVoList);
                show(list);
            }
        });
    }

    /**
     * A null list leaves the page empty; select-all is then posted with an empty list.
     */
    private void show(List<BranchVo> list) {
        branches.clear();
        if (list != null) {
            branches.addAll(list);
        }
        // Cleared before postAll so the flag is consumed once, whatever the host does with the
        // event.
        if (selectedAll) {
            selectedAll = false;
            postAll(true);
        }
        onRefresh();
    }

    private void postAll(boolean add) {
        EventSelectBranch event = new EventSelectBranch();
        event.isAdd = add;
        // A copy, so a later reload that clears branches does not change the list the event
        // carries.
        event.departmentList = new ArrayList<>(branches);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No isNext here, which tells the host this is a select or deselect rather than the
        // next-arrow tap.
        EventSelectBranch event = new EventSelectBranch();
        event.branchVo = branches.get(position);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRefresh() {
        // Both guards cover calls that arrive before onCreateView has built the views.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (allCheckBox != null) {
            // An empty level shows the box unchecked even though "all of nothing" would count as
            // contained.
            allCheckBox.setChecked(!branches.isEmpty() && AppUtils.containsAllBranches(selected, branches));
        }
    }

    private class BranchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return branches.size();
        }

        @Override
        public Object getItem(int position) {
            return branches.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id; rows are always looked up by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep the previous row's state, so every visibility, text and listener
            // below is set again for each row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_select_item, parent, false);
            }
            final BranchVo branch = branches.get(position);
            convertView.findViewById(R.id.avatar).setVisibility(View.GONE);
            convertView.findViewById(R.id.section).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.name)).setText(branch.name);
            TextView desc = (TextView) convertView.findViewById(R.id.desc);
            desc.setVisibility(branch.departmentId == 0 ? View.VISIBLE : View.GONE);
            // The text is set on every row but is only visible on the whole-organization row.
            desc.setText(R.string.contacts_whole_org);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            // Not clickable, so a tap anywhere on the row goes to onItemClick and the box only
            // mirrors state.
            checkBox.setClickable(false);
            checkBox.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
            checkBox.setChecked(AppUtils.containsBranch(selected, branch));
            View next = convertView.findViewById(R.id.department_next);
            // The whole-organization row has no sub-level to open.
            next.setVisibility(branch.departmentId == 0 ? View.GONE : View.VISIBLE);
            // A fresh listener on each bind captures this row's branch, so a recycled view never
            // opens the previous row's department.
            next.setOnClickListener(v -> {
                EventSelectBranch event = new EventSelectBranch();
                event.isNext = true;
                event.branchVo = branch;
                EventBus.getDefault().post(event);
            });
            return convertView;
        }
    }
}
