/*
 * Administrators browse one level of an organization's department tree here. loadRows fills one
 * mixed list from the local database: child departments first, then members of the current
 * department. The adapter and both click handlers tell the two row kinds apart with instanceof.
 * Tapping a department starts another instance of this same screen, so drilling down stacks
 * screens. Edits happen in other screens, and when one posts an update event this screen syncs
 * contacts and then reloads. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.DepartmentUser;
import com.belrebex.core.db.generator.DepartmentUserDao;
import com.belrebex.core.db.generator.DeptRecord;
import com.belrebex.core.db.generator.DeptRecordDao;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员维护部门：列出一个部门的子部门与成员。点部门进入下一级，长按编辑；点成员编辑成员；
 * 可新建子部门、添加成员、编辑本部门
 */
public class AdminOrgStructActivity extends SwipeBackActivity {
    private long orgId;
    private long deptId;
    private String deptName;
    /**
     * Holds DeptRecord entries followed by DepartmentUser entries; every row that is not a
     * DeptRecord is cast to DepartmentUser, so no third type may be added.
     */
    private final List<Object> rows = new ArrayList<>();
    private BaseAdapter adapter;

    public static void start(Context context, long orgId, long deptId, String deptName) {
        Intent intent = new Intent(context, AdminOrgStructActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("deptId", deptId);
        intent.putExtra("deptName", deptName);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_admin_org_struct;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        orgId = getIntent().getLongExtra("orgId", 0);
        deptId = getIntent().getLongExtra("deptId", 0);
        deptName = getIntent().getStringExtra("deptName");
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(deptName);
        TextView editTv = findViewById(R.id.right_tv);
        editTv.setText(R.string.admin_edit_dept);
        // A deptId of 0, which is also the default when the extra is missing, hides the edit
        // action for this level.
        editTv.setVisibility(deptId == 0 ? View.GONE : View.VISIBLE);
        // Unlike the add and long-press calls, which pass the current department and its name,
        // this passes 0 and an empty name, with deptId as the last argument.
        editTv.setOnClickListener(v -> AddOrEditDeptmentActivity.start(this, orgId, 0, "", deptId));
        findViewById(R.id.add_dept_tv).setOnClickListener(v ->
                AddOrEditDeptmentActivity.start(this, orgId, deptId, deptName, 0));
        findViewById(R.id.add_user_tv).setOnClickListener(v ->
                AddUserActivity.start(this, orgId, deptId, deptName));
        ListView listView = findViewById(R.id.list_view);
        adapter = new StructAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object row = rows.get(position);
            if (row instanceof DeptRecord) {
                DeptRecord dept = (DeptRecord) row;
                // Pushes a new instance of this screen for the child, keeping the same orgId.
                start(this, orgId, dept.getDepartmentId(), dept.getName());
            } else {
                // The member's uid is passed as a decimal string.
                EditUserActivity.launch(this, orgId, String.valueOf(((DepartmentUser) row).getUid()));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            Object row = rows.get(position);
            if (row instanceof DeptRecord) {
                AddOrEditDeptmentActivity.start(this, orgId, deptId, deptName, ((DeptRecord) row).getDepartmentId());
                return true;
            }
            // Member rows return false, so the long press is not consumed.
            return false;
        });
        loadRows();
    }

    /**
     * Rebuilds rows from scratch each time, so calling it again after an edit never duplicates
     * entries. Each query filters by orgId and by deptId as parent or department, and sorts
     * ascending by Sequence.
     */
    private void loadRows() {
        rows.clear();
        DaoSession session = DbManager.getInstance().getDaoSession();
        // With no session, rows stays empty and the list is cleared rather than left showing old
        // rows.
        if (session != null) {
            rows.addAll(session.getDeptRecordDao().queryBuilder()
                    .where(DeptRecordDao.Properties.OrgId.eq(orgId), DeptRecordDao.Properties.ParentId.eq(deptId))
                    .orderAsc(DeptRecordDao.Properties.Sequence)
                    .list());
            rows.addAll(session.getDepartmentUserDao().queryBuilder()
                    .where(DepartmentUserDao.Properties.OrgId.eq(orgId), DepartmentUserDao.Properties.DepartmentId.eq(deptId))
                    .orderAsc(DepartmentUserDao.Properties.Sequence)
                    .list());
        }
        // The adapter reads rows directly, so this must run after every change to the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * A saved department or member reaches the local contacts with the next sync.
     */
    public void onEventMainThread(EventOnUpdateDeptment event) {
        // Reload waits for the sync callback so the newly saved department or member is already in
        // the local tables when queried.
        AppContext.getInstance().getContactManager().syncContacts(false, () -> {
            // The sync can finish after the user has left; skipping the reload then avoids
            // touching a closing screen.
            if (!isFinishing()) {
                loadRows();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class StructAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they do not stay attached to a given department or member
            // across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, and both text fields are set for every row, so a reused view
            // never keeps the text of another row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admin_org_struct, parent, false);
            }
            Object row = rows.get(position);
            TextView nameTv = convertView.findViewById(R.id.name_tv);
            TextView descTv = convertView.findViewById(R.id.desc_tv);
            if (row instanceof DeptRecord) {
                DeptRecord dept = (DeptRecord) row;
                nameTv.setText(dept.getName());
                // The description line shows the department's user count through a format string,
                // while member rows show the member's title instead.
                descTv.setText(getString(R.string.admin_dept_user_count, dept.getUserCounts()));
            } else {
                DepartmentUser user = (DepartmentUser) row;
                nameTv.setText(user.getName());
                descTv.setText(user.getTitle());
            }
            return convertView;
        }
    }
}
