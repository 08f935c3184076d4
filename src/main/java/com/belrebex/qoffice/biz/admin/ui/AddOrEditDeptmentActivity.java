/*
 * The form state lives in fields. deptName, sequence, parentId and principals start from the
 * intent, then are filled by loadDept when editing, by the input dialogs, and by the results of
 * the person and department pickers. save checks the name, builds a ClientDeptInfo from these
 * fields and sends it. On success, a new department also gets a local row, an update event is
 * posted, and the optional department group is created before the screen closes. Requests are
 * added to mCompositeSubscription.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DeptRecord;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.protocol.entsrv.Principal;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.admin.ent.EntAdminService;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建或编辑部门：名称、负责人、排序、上级部门；新建时可同时创建部门群
 */
public class AddOrEditDeptmentActivity extends SwipeBackActivity {
    @BindView(R.id.dept_name_item)
    ItemMenuView deptNameItem;
    @BindView(R.id.dept_principal_item)
    ItemMenuView deptPrincipalItem;
    @BindView(R.id.dept_sort_item)
    ItemMenuView deptSortItem;
    @BindView(R.id.parent_dept_item)
    ItemMenuView parentDeptItem;
    @BindView(R.id.create_group_item)
    ItemMenuView createGroupItem;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.group_tip)
    TextView groupTip;
    @BindView(com.hpplay.link.R.id.title)
    TextView title;

    /**
     * orgId, deptId and parentId default to 0 when the intent lacks them, and deptId 0 selects
     * create mode throughout the screen.
     */
    private long orgId;
    private long deptId;
    private long parentId;
    private String deptName = "";
    /**
     * Sort order. For a new department it stays 0 until the sort dialog sets it.
     */
    private int sequence;
    /**
     * Replaced, not appended to, both by the loaded department info and by each person pick.
     */
    private ArrayList<Principal> principals = new ArrayList<>();

    /**
     * deptId 为 0 时新建 parentId 下的部门，否则编辑该部门
     */
    public static void start(Context context, long orgId, long parentId, String parentName, long deptId) {
        // The keys written here are the same ones onCreate reads back.
        Intent intent = new Intent(context, AddOrEditDeptmentActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("parentId", parentId);
        intent.putExtra("parentName", parentName);
        intent.putExtra("deptId", deptId);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_add_or_edit_deptment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgId = getIntent().getLongExtra("orgId", 0);
        deptId = getIntent().getLongExtra("deptId", 0);
        parentId = getIntent().getLongExtra("parentId", 0);
        // Only the parent name comes from the intent. When editing, loadDept later overwrites
        // parentId but does not change this displayed name.
        parentDeptItem.setValue(getIntent().getStringExtra("parentName"), true);
        // The input is trimmed, so a name of only spaces becomes empty and save rejects it.
        deptNameItem.setOnClickListener(v -> DialogUtils.showInputDialog(this, getString(R.string.admin_dept_name),
                deptName, getString(R.string.admin_dept_name_hint), getString(R.string.admin_dept_name_empty), 20, text -> {
                    deptName = text.trim();
                    deptNameItem.setValue(deptName, true);
                }));
        deptSortItem.setOnClickListener(v -> DialogUtils.showInputDialog(this, getString(R.string.admin_dept_sort),
                String.valueOf(sequence), getString(R.string.admin_dept_sort_hint), getString(R.string.admin_dept_sort_hint), 6, text -> {
                    // Example: "12" sets 12. Input such as "1a", or a number outside int range,
                    // keeps the old sequence and shows the hint as a toast.
                    try {
                        sequence = Integer.parseInt(text.trim());
                        deptSortItem.setValue(String.valueOf(sequence), true);
                    } catch (NumberFormatException e) {
                        showToast(getString(R.string.admin_dept_sort_hint));
                    }
                }));
        // Request code 1001 is matched in onActivityResult, where the chosen person becomes the
        // only principal.
        deptPrincipalItem.setOnClickListener(v -> SelectPersonActivity.startCommonActivityForResult(this, 1, 1, 0, 49, 1001));
        // deptId 0 means create: the group switch and tip are shown and nothing is loaded.
        // Otherwise the switch is hidden and the department is fetched.
        if (deptId == 0) {
            title.setText(R.string.admin_add_dept);
            createGroupItem.setVisibility(View.VISIBLE);
            groupTip.setVisibility(View.VISIBLE);
            createGroupItem.setHaveBtn(true);
        } else {
            title.setText(R.string.admin_edit_dept);
            createGroupItem.setVisibility(View.GONE);
            groupTip.setVisibility(View.GONE);
            loadDept();
        }
    }

    private void loadDept() {
        // The server values overwrite the fields, including parentId. A later save therefore keeps
        // the current parent unless the user picks another.
        mCompositeSubscription.add(EntAdminService.getInstance().getDeptInfo(orgId, deptId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    deptName = info.getName();
                    sequence = info.getOrder();
                    parentId = info.getParentId();
                    deptNameItem.setValue(deptName, true);
                    deptSortItem.setValue(String.valueOf(sequence), true);
                    // Without principals from the server, the list keeps its previous value.
                    if (info.getPrincipals() != null) {
                        principals = info.getPrincipals();
                        showPrincipals();
                    }
                }, e -> ErrorHandler.handleError(e, (code, msg) -> showToast(msg))));
    }

    private void showPrincipals() {
        // Joins names with commas: principals A and B show as "A,B", and an empty list shows an
        // empty value.
        StringBuilder names = new StringBuilder();
        for (Principal principal : principals) {
            if (names.length() > 0) {
                names.append(",");
            }
            names.append(principal.getName());
        }
        deptPrincipalItem.setValue(names.toString(), true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.parent_dept_item:
                // Request code 1002 is matched in the department branch of onActivityResult.
                SelectDepartActivity.startActivity(this, orgId, 1, 1002);
                break;
            case R.id.save_btn:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * This no-argument overload only closes the screen.
     */
    public void onViewClicked() {
        finish();
    }

    private void save() {
        // TextUtils.isEmpty rejects null as well as "", so a null name from the server is caught
        // too.
        if (TextUtils.isEmpty(deptName)) {
            showToast(getString(R.string.admin_dept_name_empty));
            return;
        }
        ClientDeptInfo info = new ClientDeptInfo();
        info.setOrgId(orgId);
        // deptId 0 is sent for a new department, and the reply's newId is the department id used
        // below.
        info.setDeptId(deptId);
        info.setParentId(parentId);
        info.setName(deptName);
        info.setOrder(sequence);
        // The member list is always sent empty.
        info.setUids(new ArrayList<>());
        info.setPrincipals(principals);
        // Read before the request is sent, so toggling the switch while the request runs has no
        // effect. It is always false when editing.
        boolean createGroup = deptId == 0 && createGroupItem.getSwitchBtn().isChecked();
        // The dialog is hidden on every path below: error, no group, group success, or group
        // failure.
        showProgressDialog();
        mCompositeSubscription.add(EntAdminService.getInstance().saveDept2(info)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(newId -> {
                    // When editing, no local row is added and newId is not read, because the group
                    // branch is reached only for new departments.
                    if (deptId == 0) {
                        // the contacts sync finds a department without members by its local row
                        DeptRecord record = new DeptRecord();
                        record.setOrgId(orgId);
                        record.setDepartmentId(newId);
                        record.setName(deptName);
                        record.setParentId(parentId);
                        record.setSequence(sequence);
                        DbManager.getInstance().getDaoSession().getDeptRecordDao().insert(record);
                    }
                    // Posted before the group is created, so listeners refresh even if group
                    // creation later fails.
                    EventBus.getDefault().post(new EventOnUpdateDeptment());
                    if (createGroup) {
                        // The group is created only after the department exists, because it needs
                        // newId.
                        AppContext.getInstance().getGroupManager().createDeptGroup(orgId, newId, new DataCallback() {
                            @Override
                            public void onDataReceived(Object data) {
                                hideProgressDialog();
                                finish();
                            }

                            @Override
                            public void onException(int errId, String errMsg) {
                                // A group failure still closes the screen: the department is
                                // already saved, so only the error text is shown.
                                hideProgressDialog();
                                showToast(errMsg);
                                finish();
                            }
                        });
                    } else {
                        // The save-success toast appears only on this path; the group path closes
                        // without it.
                        hideProgressDialog();
                        showToast(getString(com.belrebex.base.R.string.save_success));
                        finish();
                    }
                }, e -> {
                    hideProgressDialog();
                    ErrorHandler.handleError(e, (code, msg) -> showToast(msg));
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1001) {
            // Both pickers return their selection through WeakExtraStore under the key "userList",
            // even the department picker.
            List<UserVo> users = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
            // Only the first chosen person is used, and the uid is turned into a string for
            // Principal.
            if (users != null && !users.isEmpty()) {
                Principal principal = new Principal();
                principal.setUid(String.valueOf(users.get(0).uid));
                principal.setName(users.get(0).name);
                principals = new ArrayList<>();
                principals.add(principal);
                showPrincipals();
            }
        } else if (requestCode == 1002) {
            List<BranchVo> branches = (List<BranchVo>) WeakExtraStore.getFromIntent(data, "userList");
            if (branches != null && !branches.isEmpty()) {
                // Only the first department is used, and its id becomes the parentId that save
                // sends.
                parentId = branches.get(0).departmentId;
                parentDeptItem.setValue(branches.get(0).name, true);
            }
        }
    }
}
