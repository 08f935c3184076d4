/*
 * Lists the org's leaders and room admins and lets the user add or remove room admins.
 * AdminPresenter loads the data into showAdmins, which builds two lists: admins holds the entries
 * and rows holds the text for each one, at the same index. New admins come from
 * SelectPersonActivity and are passed through WeakExtraStore to addAdmins with role 9. Removal
 * takes role 9 from one uid. After either succeeds, the whole list is loaded again rather than
 * edited in place.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.presenter.AdminContract;
import com.belrebex.qoffice.biz.meetingroom.presenter.AdminPresenter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The org's meeting-room administrators: the org's leaders (roles 0 and 5) first, then the room
 * admins (role 9). Room admins can be added from the contacts and removed (long press).
 */
public class RoomAdminManagerActivity extends SwipeBackActivity implements AdminContract.AdminView {

    /**
     * Used both to pick out room admins and as the role granted or taken away.
     */
    private static final int ROLE_ROOM_ADMIN = 9;
    /**
     * Matched in onActivityResult to find the contacts picker's answer.
     */
    private static final int REQUEST_ADD = 90;

    /**
     * Entry i here is the one described by rows.get(i), and the long-press listener indexes admins
     * with the list position.
     */
    private final List<AdminInfo> admins = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AdminPresenter presenter;
    private long orgId;

    /**
     * Uses the account's current org.
     */
    public static void start(Context context) {
        start(context, AccountManager.getInstance().getCurrentOrgId());
    }

    public static void start(Context context, long orgId) {
        Intent intent = new Intent(context, RoomAdminManagerActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        // Reuses the devices screen's layout, which has the title, list_view and right_tv ids this
        // screen looks up.
        return R.layout.activity_manager_devices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        orgId = getIntent().getLongExtra("orgId", 0);
        // Created here and detached in onDestroy.
        presenter = new AdminPresenter(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.meeting_room_admins);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            AdminInfo admin = admins.get(position);
            // Leaders without role 9 cannot be removed here. Returning false leaves the long press
            // unconsumed.
            if (admin.getRoles() == null || !admin.getRoles().contains(ROLE_ROOM_ADMIN)) {
                return false;
            }
            DialogUtils.showConfirm(this, getString(R.string.meeting_room_admin_delete_check), () -> {
                ArrayList<String> uids = new ArrayList<>();
                uids.add(admin.getUid());
                // Takes role 9 away from only this one uid.
                presenter.deleteAdmins(orgId, uids, ROLE_ROOM_ADMIN);
            });
            return true;
        });
        findViewById(R.id.right_tv).setOnClickListener(v ->
                SelectPersonActivity.startOrgActivityForResult(this, orgId, 0, 1, 1, 1, REQUEST_ADD));
        presenter.loadAdmins(orgId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data are checked. The users are read from
        // WeakExtraStore under SelectPersonActivity.RET_KEY, and an empty or missing selection
        // adds no one.
        if (requestCode == REQUEST_ADD && data != null) {
            ArrayList<UserVo> users = WeakExtraStore.getFromIntent(data, SelectPersonActivity.RET_KEY);
            if (CollectionUtils.isNotEmpty(users)) {
                presenter.addAdmins(orgId, ROLE_ROOM_ADMIN, users);
            }
        }
    }

    @Override
    public void showAdmins(List<AdminInfo> adminInfoList) {
        admins.clear();
        rows.clear();
        if (adminInfoList != null) {
            // Leaders (0, 5) first, then room admins (9).
            for (AdminInfo info : adminInfoList) {
                // Entries with null roles are left out of both passes.
                if (info.getRoles() != null && (info.getRoles().contains(0) || info.getRoles().contains(5))) {
                    admins.add(info);
                }
            }
            for (AdminInfo info : adminInfoList) {
                // The contains check skips entries already taken in the first pass. Example: roles
                // [0, 9] are added as a leader and not added again here.
                if (!admins.contains(info) && info.getRoles() != null && info.getRoles().contains(ROLE_ROOM_ADMIN)) {
                    admins.add(info);
                }
            }
        }
        for (AdminInfo info : admins) {
            // Roles are non-null here because both passes add only entries with roles. Role 9 wins
            // the label, so roles [0, 9] show as room admin.
            boolean roomAdmin = info.getRoles().contains(ROLE_ROOM_ADMIN);
            rows.add(info.getUserName() + "  " + getString(roomAdmin ? R.string.meeting_room_admin : R.string.meeting_room_leader));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdminsDeleted(ArrayList<String> uids) {
        showToast(getString(R.string.meeting_room_del_admin_success_toast));
        // Reloads so that order and labels come from showAdmins again.
        presenter.loadAdmins(orgId);
    }

    @Override
    public void onAdminsAdded(List<AdminInfo> adminInfoList) {
        showToast(getString(R.string.meeting_room_add_admin_success_toast));
        presenter.loadAdmins(orgId);
    }

    @Override
    public void onNoConflict() {
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so that late presenter answers no longer reach this
        // view.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }
}
