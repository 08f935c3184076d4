/*
 * Shows one level of an organisation's department tree: a DepartmentNavigation bar at the top
 * holds the path, and the list below shows the current department's sub-departments and then its
 * direct members. Every route ends in load: the first screen, a tapped department row, a tapped
 * path entry and the back key. load rebuilds the admin header menu, which is hidden for shared
 * contacts, and queries either the share-contact manager or the normal contact manager. The
 * success callback replaces the shared rows list that both RowAdapter and the item-click handler
 * read, so a row's position always means the same object in both.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.view.ContactsAdminHeaderMenu;
import com.belrebex.qoffice.biz.contacts.view.DepartmentNavigation;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构：顶部是部门路径（点路径回到上级），下面是这一层的下级部门和直属成员。点部门进入，点人
 * 看个人详情。共享通讯录的组织读共享表。
 */
public class OrgStructActivity extends SwipeBackActivity implements DepartmentNavigation.NavigationAction {

    /**
     * Fixed once onCreate has run; every query and the admin header menu use it, so changing
     * department never changes organisation.
     */
    private long orgId;
    /**
     * Chooses the data source (share-contact manager versus contact manager) and whether the admin
     * header menu is shown.
     */
    private boolean isShare;
    private DepartmentNavigation navigation;
    private ContactsAdminHeaderMenu adminMenu;
    /**
     * Mixed list of BranchVo and UserVo objects, with branches first; anything that is not a
     * BranchVo is cast to UserVo by the click handler and the adapter.
     */
    private final List<Object> rows = new ArrayList<>();
    private RowAdapter adapter;
    private View emptyView;

    /**
     * Opens a normal (non-shared) view at the given department, which also becomes the first entry
     * of the path.
     */
    public static void startActivity(Context context, long orgId, long deptId, String deptName) {
        start(context, orgId, deptId, deptName, false);
    }

    public static void startActivityForShare(Context context, long orgId, String orgName) {
        // Shared contacts always start at department id 0, with the organisation's name as the
        // label of the first path entry.
        start(context, orgId, 0L, orgName, true);
    }

    private static void start(Context context, long orgId, long deptId, String deptName, boolean isShare) {
        Intent intent = new Intent(context, OrgStructActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("deptId", deptId);
        intent.putExtra("deptName", deptName);
        intent.putExtra("isShare", isShare);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_struct);
        // A missing extra falls back to 0 or false, so an intent with no extras opens department 0
        // of org 0 in non-shared mode.
        orgId = getIntent().getLongExtra("orgId", 0);
        long deptId = getIntent().getLongExtra("deptId", 0);
        String deptName = getIntent().getStringExtra("deptName");
        isShare = getIntent().getBooleanExtra("isShare", false);
        // The title-bar back button goes through onBackPressed, so it climbs one department level
        // instead of always closing the screen.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.org_struct_title);
        navigation = (DepartmentNavigation) findViewById(R.id.department_navigation);
        navigation.setNavigationAction(this);
        // Seeds the path with the starting department; the first load for that department happens
        // at the end of onCreate.
        navigation.initDepartmentNavigation(orgId, deptId, deptName, isShare);
        adminMenu = (ContactsAdminHeaderMenu) findViewById(R.id.admin_header_menu);
        emptyView = findViewById(R.id.empty_view);
        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new RowAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes rows directly, because the adapter maps positions
                // one-to-one onto rows.
                Object row = rows.get(position);
                if (row instanceof BranchVo) {
                    BranchVo branch = (BranchVo) row;
                    // The department is added to the path before its contents load, so back and
                    // the path bar can return here later.
                    navigation.push(branch.departmentId, branch.name);
                    load(branch.departmentId, branch.name);
                } else {
                    UserVo user = (UserVo) row;
                    // Uses the user record's own orgId rather than the activity's, and passes uid
                    // as a string.
                    PersonDetailActivity.startWithOrg(OrgStructActivity.this, user.orgId, user.name,
                            String.valueOf(user.uid), user.mobile, FriendSource.SOURCE_CONTACTS);
                }
            }
        });
        load(deptId, deptName);
    }

    /**
     * Refreshes the header menu for the department, then fetches its items asynchronously; rows
     * changes only when the callback succeeds, so until then the previous level stays on screen.
     */
    private void load(long deptId, String deptName) {
        if (!isShare) {
            adminMenu.setVisibility(View.VISIBLE);
            // Clears the previous level's menu before showHeaderMenu builds the menu for this
            // department, so repeated loads do not stack up old entries.
            adminMenu.removeAllViews();
            adminMenu.showHeaderMenu(orgId, navigationOrgName(), deptId, deptName, null);
        } else {
            adminMenu.setVisibility(View.GONE);
        }
        SafeDataCallback<EventQueryOrgItems> callback = new SafeDataCallback<EventQueryOrgItems>(this) {
            @Override
            protected void onDataSuccess(EventQueryOrgItems data) {
                // The branch and user lists are replaced as a whole, never merged; the empty view
                // shows only when both lists come back empty.
                rows.clear();
                rows.addAll(data.branchVoList);
                rows.addAll(data.userVoList);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        if (isShare) {
            AppContext.getInstance().getShareContactManager().queryOrgItems(orgId, deptId, callback);
        } else {
            AppContext.getInstance().getContactManager().queryOrgItems(orgId, deptId, callback);
        }
    }

    /**
     * The organisation name for the header menu is looked up from the account by orgId, not taken
     * from the intent.
     */
    private String navigationOrgName() {
        return com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().getOrgName(orgId);
    }

    /**
     * Tapping a path entry reloads that department under the activity's own orgId; the list is
     * refreshed through the same load as every other route.
     */
    @Override
    public void onNavigationItemClick(long orgId, long deptId, String deptName) {
        load(deptId, deptName);
    }

    @Override
    public void onEmpty() {
    }

    /**
     * With more than one path entry, back loads the department that pop(-1) returns instead of
     * closing. For example, a path of three entries drops to two. When only the starting entry is
     * left, the activity closes normally.
     */
    @Override
    public void onBackPressed() {
        if (navigation.getCount() > 1) {
            android.util.Pair<Long, String> last = navigation.pop(-1);
            load(last.first, last.second);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adapts rows into a single row layout shared by departments and people; the item id is the
     * position.
     */
    private class RowAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views can come from either kind of row, so every branch below sets the
            // visibility of avatar, desc and arrow both ways.
            if (convertView == null) {
                convertView = LayoutInflater.from(OrgStructActivity.this).inflate(R.layout.contacts_select_item, parent, false);
            }
            Object row = rows.get(position);
            // The shared layout's check box and section header are used by selection screens; this
            // screen only browses, so both stay hidden.
            convertView.findViewById(R.id.check_box).setVisibility(View.GONE);
            convertView.findViewById(R.id.section).setVisibility(View.GONE);
            AvatarImageView avatar = (AvatarImageView) convertView.findViewById(R.id.avatar);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView desc = (TextView) convertView.findViewById(R.id.desc);
            if (row instanceof BranchVo) {
                BranchVo branch = (BranchVo) row;
                avatar.setVisibility(View.GONE);
                name.setText(branch.name);
                desc.setVisibility(View.VISIBLE);
                // A department row shows its member count through a format string, plus a "next"
                // arrow to show it can be entered.
                desc.setText(getString(R.string.contacts_branch_count, branch.userCounts));
                convertView.findViewById(R.id.department_next).setVisibility(View.VISIBLE);
            } else {
                UserVo user = (UserVo) row;
                avatar.setVisibility(View.VISIBLE);
                avatar.setAvatar(user.name, String.valueOf(user.uid));
                name.setText(user.name);
                // A null or empty title hides the desc line, so the name stays alone on the row.
                desc.setVisibility(user.title == null || user.title.isEmpty() ? View.GONE : View.VISIBLE);
                desc.setText(user.title);
                convertView.findViewById(R.id.department_next).setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
