/*
 * Loads one user's records in an organisation and lets an admin edit them: shared fields appear
 * once, and each record becomes an editable department row. onCreate fetches the records, and
 * showUserData fills the form and remembers the starting department ids. Rows can be added,
 * removed or pointed at another department through a picker, whose result comes back in
 * onActivityResult. Submitting first removes the user from departments whose rows were dropped,
 * then sends one ClientUser per filled row. Removing the user entirely goes through a confirmation
 * dialog; privilege and login flags live in fields until saved.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.core.eventbus.EventUserInfoChange;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.admin.ent.AdminService;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.admin.AdminHelper;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Description: 编辑用户
 */
public class EditUserActivity extends AppBaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText mEtName;
    /**
     * Holds one inflated item_edit_dept row per department; submit and saveUserDepts read the form
     * by walking these children in order.
     */
    @BindView(com.belrebex.base.R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.change_mobile_tip)
    View changeMobileTip;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_short_number)
    EditText etShortNumber;
    @BindView(R.id.et_virtual_number)
    EditText etVirtualNumber;
    @BindView(R.id.number_layout)
    View numberLayout;
    /**
     * Read from the "orgId" extra, defaulting to 0 when absent, and passed to every AdminService
     * call.
     */
    private long orgId;
    /**
     * String id from the "userId" extra, kept separate from the numeric userId that comes back in
     * the loaded record.
     */
    private String uid;
    /**
     * Numeric id from the first loaded record; it is attached only to saved rows whose department
     * was among the original ones.
     */
    private long userId;
    private boolean allowLogin;
    private String privilege;
    /**
     * Department ids as first loaded; submit compares rows against them to find removals, and
     * saveUserDepts uses them to decide which rows keep the existing ids.
     */
    private ArrayList<Long> originalDeptIds = new ArrayList<>();
    /**
     * Together with currentDeptItem, set when a row's picker is opened, so the picker result
     * updates that row; both point at the last row clicked.
     */
    TextView deptNameTv;
    View currentDeptItem;

    private AdminService adminApi;

    /**
     * The uid is stored under the "userId" key, which onCreate reads back into uid rather than
     * into userId.
     */
    public static void launch(Context context, long orgId, String uid) {
        Intent intent = new Intent(context, EditUserActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.admin_edit_user);

        orgId = getIntent().getLongExtra("orgId", 0);
        uid = getIntent().getStringExtra("userId");

        adminApi = new AdminService();

        // The fetch runs on the IO scheduler and delivers on the main thread; until showUserData
        // runs, the form stays empty, and a failure only shows the message as a toast.
        adminApi.getUserInfo(orgId, uid).compose(RxSchedulers.applyIoMainSchedulers()).subscribe((Consumer<ArrayList<ClientUser>>) this::showUserData, (Consumer<Throwable>) e -> ErrorHandler.handleCircleError(e, (code, msg) -> toast(msg)));
        // The short and virtual number fields are shown only when UiHelper.isHunanVersion() is
        // true; they are still read and sent on save either way.
        if (UiHelper.isHunanVersion()) {
            // 显示群短号
            numberLayout.setVisibility(View.VISIBLE);
        } else {
            numberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expects at least one record, since shared fields come from get(0) only; every record, the
     * first included, adds its department id to originalDeptIds and gets its own row.
     */
    private void showUserData(ArrayList<ClientUser> clientUsers) {
        ClientUser clientUser = clientUsers.get(0);
        userId = clientUser.getId();
        privilege = clientUser.getPrivilege();
        allowLogin = clientUser.getIsallowlogin();
        mEtName.setText(clientUser.getUserName());
        mEtMobile.setText(clientUser.getMobile());
        etShortNumber.setText(clientUser.getVirtualCellPhone());
        etVirtualNumber.setText(clientUser.getVirtualCode());
        for (ClientUser user : clientUsers) {
            originalDeptIds.add(user.getDeptId());
            fillDeptRow(user);
        }

    }

    /**
     * The department id is kept as the tag of select_dept_tv, and later code casts it back to
     * long, so the tag must hold a Long; the sequence is shown as text via String.valueOf.
     */
    private void fillDeptRow(ClientUser user) {
        LinearLayout deptItem = addDeptItem();
        deptItem.findViewById(R.id.select_dept_tv).setTag(user.getDeptId());
        ((TextView) deptItem.findViewById(R.id.select_dept_tv)).setText(user.getDeptName());
        ((EditText) deptItem.findViewById(R.id.title_et)).setText(user.getTitle());
        ((EditText) deptItem.findViewById(R.id.et_mail)).setText(user.getEmail());
        ((EditText) deptItem.findViewById(R.id.et_fix_phone)).setText(user.getWorkPhone());
        ((EditText) deptItem.findViewById(R.id.et_branch_phone)).setText(user.getShortNum());
        ((EditText) deptItem.findViewById(R.id.et_sequence)).setText(String.valueOf(user.getSequence()));
    }

    @OnClick({R.id.ll_add_dept, R.id.ll_permission, R.id.bt_submit, R.id.ll_remove_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_dept:
                addDeptItem();
                break;
            case R.id.bt_submit:
                submit();
                break;
            case R.id.ll_permission:
                // Opens the permission screen with request code 10002 and the current privilege,
                // login flag and whether the signed-in user is a department admin of orgId; the
                // result arrives in onActivityResult.
                PermissionSettingActivity.startForResult(this, 10002, privilege, allowLogin, AccountManager.getInstance().isDeptAdmin(orgId, AccountManager.getInstance().getUserId()));
                break;
            case R.id.ll_remove_user:
                confirmRemoveUser();
                break;
        }
    }

    /**
     * Nothing is sent until the dialog is confirmed; the user is then removed from every
     * originally loaded department, and on success both update events are posted,
     * EventUserInfoChange with isDel set, before the screen closes.
     */
    private void confirmRemoveUser() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, () -> adminApi.removeUser(uid, userId, orgId, originalDeptIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new EventOnUpdateDeptment());
                EventUserInfoChange event = new EventUserInfoChange();
                event.isDel = true;
                EventBus.getDefault().post(event);
                toast(R.string.admin_remove_user_success);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ErrorHandler.handleServerError(throwable, (code, msg) -> toast(msg));
            }
        }));
        confirmDialog.setContent(getString(R.string.admin_remove_user_confirm));
        confirmDialog.show();

    }

    /**
     * Works in two steps: remove the user from dropped departments, then save the remaining rows
     * only after that request succeeds. Example: originals {1, 2}, rows now holding 2 and 3, gives
     * removeDepts [1], then a save of rows 2 and 3. With nothing dropped, the save runs at once.
     */
    private void submit() {
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            toast(R.string.admin_alert_name_empty);
            return;
        }

        ArrayList<Long> removeDepts = new ArrayList<>();
        HashSet<Long> currentDepts = new HashSet<>();

        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            View deptItem = mLlContainer.getChildAt(i);
            TextView deptView = deptItem.findViewById(R.id.select_dept_layout).findViewById(R.id.select_dept_tv);
            String deptName = deptView.getText().toString().trim();
            // Rows still showing the admin_must_select placeholder, or an empty label, are not
            // counted as chosen departments.
            if (!TextUtils.isEmpty(deptName) && !deptName.equals(getString(R.string.admin_must_select))) {
                long deptId = (long) deptItem.findViewById(R.id.select_dept_tv).getTag();
                currentDepts.add(deptId);
            }
        }

        // Each original department with no matching row is queued for removal; duplicates among
        // rows do not matter here because currentDepts is a set.
        for (Long oldId : originalDeptIds) {
            if (!currentDepts.contains(oldId)) {
                removeDepts.add(oldId);
            }
        }

        if (removeDepts.size() > 0) {
            adminApi.removeUser(uid, userId, orgId, removeDepts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object aBoolean) throws Exception {
                    saveUserDepts();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed removal stops here, so saveUserDepts never runs and no edits are
                    // sent.
                    ErrorHandler.handleServerError(throwable, (code, msg) -> toast(msg));
                }
            });
        } else {
            saveUserDepts();
        }

    }

    /**
     * Builds one ClientUser per chosen row, copying the shared name, mobile and number fields into
     * each. Validation stops the whole save with a toast at the first bad row, before any request
     * is made.
     */
    private void saveUserDepts() {
        ArrayList<ClientUser> clientUsers = new ArrayList<>();
        List<Long> depts = new ArrayList<>();
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {

            View deptItem = mLlContainer.getChildAt(i);

            TextView deptView = deptItem.findViewById(R.id.select_dept_tv);
            String deptName = deptView.getText().toString().trim();

            if (!TextUtils.isEmpty(deptName) && !deptName.equals(getString(R.string.admin_must_select))) {
                ClientUser clientUser = new ClientUser();
                clientUser.setUserName(mEtName.getText().toString().trim());
                clientUser.setMobile(mEtMobile.getText().toString().trim());
                clientUser.setVirtualCellPhone(etShortNumber.getText().toString().trim());
                clientUser.setVirtualCode(etVirtualNumber.getText().toString().trim());
                long deptId = (long) deptItem.findViewById(R.id.select_dept_tv).getTag();

                // Two rows naming the same department abort the save; depts collects ids in row
                // order to detect this.
                if (depts.contains(deptId)) {
                    toast(R.string.admin_dept_already_exist);
                    return;
                }
                depts.add(deptId);

                // Rows for departments the user already belonged to carry the existing id and uid;
                // rows for new departments are sent without them.
                if (originalDeptIds.contains(deptId)) {
                    clientUser.setId(userId);
                    clientUser.setUid(uid);
                }

                clientUser.setDeptId(deptId);
                // The old department id is always set equal to the new one, read back from the id
                // just assigned.
                clientUser.setOldDeptId(clientUser.getDeptId());
                String title = ((EditText) deptItem.findViewById(R.id.title_et)).getText().toString().trim();
                clientUser.setTitle(title);
                clientUser.setOrgId(orgId);
                // A digit string too large for int reaches Integer.valueOf and throws, which the
                // catch below turns into 0.
                String seq = ((EditText) deptItem.findViewById(R.id.et_sequence)).getText().toString().trim();
                // Empty or non-digit text becomes 0: "12" gives 12, "1a" gives 0, and so does a
                // digit string too large for int.
                String seqStr = TextUtils.isDigitsOnly(seq) ? seq : "";
                int seqint;
                try {
                    seqint = TextUtils.isEmpty(seqStr) ? 0 : Integer.valueOf(seqStr);
                } catch (NumberFormatException e) {
                    seqint = 0;
                }
                clientUser.setSequence(seqint);

                String mail = ((EditText) deptItem.findViewById(R.id.et_mail)).getText().toString().trim();
                String workPhone = ((EditText) deptItem.findViewById(R.id.et_fix_phone)).getText().toString().trim();
                String branchPhone = ((EditText) deptItem.findViewById(R.id.et_branch_phone)).getText().toString().trim();

                // Phone fields may be empty; otherwise isValidPhone must accept them, so
                // "0731-888" passes and "12 34" fails.
                if (!TextUtils.isEmpty(workPhone) && !isValidPhone(workPhone)) {
                    toast(R.string.admin_alert_fix_phone_unvalid);
                    return;
                }

                if (!TextUtils.isEmpty(branchPhone) && !isValidPhone(branchPhone)) {
                    toast(R.string.admin_alert_branch_num_unvalid);
                    return;
                }

                if (!TextUtils.isEmpty(mail) && (!mail.contains("@") || !mail.contains("."))) {
                    toast(R.string.admin_alert_mail_unvalid);
                    return;
                }

                clientUser.setEmail(mail);
                clientUser.setWorkPhone(workPhone);
                clientUser.setShortNum(branchPhone);
                clientUser.setPrivilege(privilege);
                clientUser.setIsallowlogin(allowLogin);
                clientUsers.add(clientUser);

            }

        }

        // Reached when every row is empty or still the placeholder; nothing is sent.
        if (clientUsers.size() == 0) {
            toast(R.string.admin_need_select_dept);
            return;
        }

        // The loading indicator is hidden in both callbacks; success posts EventUserInfoChange,
        // toasts and closes the screen.
        showLoading();
        adminApi.editUser(clientUsers).compose(RxSchedulers.applyIoMainSchedulers()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aBoolean) throws Exception {
                hideLoading();
                EventBus.getDefault().post(new EventUserInfoChange());
                toast(R.string.admin_edit_user_success);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoading();
                ErrorHandler.handleServerError(throwable, (code, msg) -> toast(msg));
            }
        });
    }

    /**
     * Inflates a row, appends it to the container and wires its picker and delete controls. The
     * picker click remembers this row, then opens the department selector with request code 10001.
     * A new row starts with no tag on select_dept_tv until a department is picked.
     */
    private LinearLayout addDeptItem() {
        LinearLayout deptItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_edit_dept, null);
        mLlContainer.addView(deptItem);
        View selectLayout = deptItem.findViewById(R.id.select_dept_layout);
        selectLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                deptNameTv = (TextView) selectLayout.findViewById(R.id.select_dept_tv);
                currentDeptItem = deptItem;
                AdminHelper.selectAdminDept(EditUserActivity.this, orgId, AccountManager.getInstance().getUserId(), 10001);
            }
        });
        deptItem.findViewById(R.id.ll_delete_dept).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Deleting the only row is refused, so the container always keeps at least one
                // row.
                if (mLlContainer.getChildCount() == 1) {
                    toast(R.string.admin_need_select_dept);
                } else {
                    mLlContainer.removeView(deptItem);
                }
            }
        });

        return deptItem;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the row and permission fields
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 10001:
                    // Only the first selected branch is used; its name and id go into the row
                    // remembered when its picker was opened.
                    List<BranchVo> branchVos = (ArrayList<BranchVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (CollectionUtils.isNotEmpty(branchVos)) {
                        BranchVo branchVo = branchVos.get(0);
                        long deptId = branchVo.departmentId;
                        deptNameTv.setText(branchVo.name);
                        deptNameTv.setTag(deptId);
                        refreshSequence(deptId);
                    }
                    break;
                case 10002:
                    // Login defaults to true if the permission screen sent no "loginable" extra.
                    allowLogin = data.getBooleanExtra("loginable", true);
                    privilege =  data.getStringExtra("privilege");
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.back)
    void onBack(View v) {
        onBackPressed();
    }

    /**
     * Both the system back key and the header back button (via onBack) ask for confirmation;
     * confirming closes without saving.
     */
    @Override
    public void onBackPressed() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, () -> finish());
        confirmDialog.setContent(getString(R.string.admin_edit_return_hint));
        confirmDialog.show();
    }

    /**
     * Dashes are stripped and the rest must be digits, so "0731-8888" becomes "07318888" and
     * passes; callers skip empty text first.
     */
    private boolean isValidPhone(String phone) {
        phone = phone.replace("-", "");
        return TextUtils.isDigitsOnly(phone);
    }

    /**
     * Puts the sequence the server returns for the chosen department into the remembered row's
     * sequence field; nothing happens before any row's picker has been opened.
     */
    private void refreshSequence(long id) {
        if (currentDeptItem != null) {
            adminApi.getDeptSequence(orgId, id).compose(RxSchedulers.applyIoMainSchedulers())
                    .subscribe(integer -> ((EditText) currentDeptItem.findViewById(R.id.et_sequence)).setText(String.valueOf(integer)),
                            throwable -> ErrorHandler.handleServerError(throwable, (code, msg) -> toast(msg)));
        }
    }
}
