/*
 * Collects a new user's name, mobile and per-department details and submits one ClientUser per
 * chosen department through AdminService. start passes orgId, deptId and deptName as extras.
 * onCreate closes the screen when orgId is 0 and otherwise prefills the department and its
 * sequence. Pickers return through onActivityResult by request code: 10000 for a contact, 10001
 * for the main department, 10003 for an added row and 10002 for permissions. Submitting validates
 * the form, builds the list and checks the mobile with checkUserExists; only then does addUsers
 * send it and close the screen on success.
 */
package com.belrebex.qoffice.biz.admin.ui;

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
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.admin.ent.AdminService;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.admin.AdminHelper;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class AddUserActivity extends AppBaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.select_dept_tv)
    TextView deptTv;
    @BindView(com.belrebex.base.R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.et_sequence)
    EditText mEtSequence;
    @BindView(R.id.et_short_number)
    EditText etShortNumber;
    @BindView(R.id.et_virtual_number)
    EditText etVirtualNumber;
    @BindView(R.id.number_layout)
    View numberLayout;

    /**
     * Created in onCreate only after the orgId check passes; it serves the sequence lookups, the
     * mobile check and the final add.
     */
    private AdminService adminModel;

    /**
     * Starts as the intent extra and is replaced by the name from a 10001 department pick.
     */
    private String deptName;

    /**
     * Last contact picked under request 10000; selectedBranch below holds the last department
     * picked under either 10001 or 10003.
     */
    private UserVo selectedUser = null;
    private BranchVo selectedBranch = null;

    /**
     * Kept in a field so its own confirm callback can dismiss it.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Starts as the intent's department and is overwritten by every department pick, for the main
     * field or an added row; submitForm takes each row's id from its tag instead.
     */
    private long deptId;

    private long orgId;

    /**
     * Label and row of the added row whose picker is open. They are set in addDeptRow's click
     * handler and read by the 10003 result and loadSequence; a null currentItemView makes
     * loadSequence fill mEtSequence.
     */
    private TextView currentDeptTv;

    private View currentItemView;

    /**
     * loginable and privilege are copied into every ClientUser. They go to
     * PermissionSettingActivity so it opens with the current choices, and are replaced by its
     * 10002 result; privilege stays null until then.
     */
    private boolean loginable = true;

    private String privilege;

    /**
     * The extra keys must match those read in onCreate.
     */
    public static void start(Context context, long orgId, long deptId, String deptName) {
        Intent starter = new Intent(context, AddUserActivity.class);
        starter.putExtra("orgId", orgId);
        starter.putExtra("deptId", deptId);
        starter.putExtra("deptName", deptName);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.admin_add_user);

        // A missing orgId extra reads as 0, which ends the activity before any service is created.
        orgId = getIntent().getLongExtra("orgId", 0);
        deptId = getIntent().getLongExtra("deptId", 0);
        deptName = getIntent().getStringExtra("deptName");
        if (orgId == 0) {
            finish();
            return;
        }
        // The tag holds the department id as a Long, because submitForm takes ids from tags, not
        // from labels.
        deptTv.setTag(deptId);
        deptTv.setText(deptName);
        adminModel = new AdminService();
        // Fills the main sequence field with the server's value for this department; an error is
        // ignored and leaves the field unchanged.
        adminModel.getDeptSequence(orgId, deptId).compose(RxSchedulers.applySchedulers())
            .subscribe(integer -> mEtSequence.setText(String.valueOf(integer)), throwable -> { });
        // submitForm still reads the short and virtual number fields when this layout is hidden.
        if (UiHelper.isHunanVersion()) {
            numberLayout.setVisibility(View.VISIBLE);
        } else {
            numberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Completion leads straight to addUsers. An error with server code 1011 instead shows a dialog
     * built from the server message, whose confirm still adds the same list; any other error only
     * shows its message, and nothing is added.
     */
    private void checkUserExists(String phone, ArrayList<ClientUser> list) {
        adminModel.checkUserMobile(orgId, phone).compose(RxSchedulers.applyCompletableSchedulers()).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                addUsers(list);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleServerError(e, (code, msg) -> {
                    if (code == 1011) {
                        showDeptExistsDialog(msg, list);
                    } else {
                        toast(msg);
                    }
                });
            }
        });
    }

    @OnClick({R.id.select_dept_layout, R.id.select_phone_layout, R.id.ll_add_dept, R.id.ll_permission, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_phone_layout:
                EventReporter.onEvent(EventIds.ADD_USER_SELECT_CONTACT);
                // The result comes back under 10000, and onActivityResult takes only the first
                // contact returned.
                SelectPersonActivity.startCommonActivityForResult(this, 2, 1, 1, 63, 10000);
                break;
            case R.id.select_dept_layout:
                AdminHelper.selectAdminDept(this, orgId, AccountManager.getInstance().getUserId(), 10001);
                break;
            case R.id.ll_add_dept:
                EventReporter.onEvent(EventIds.ADD_USER_ADD_DEPT);
                // Only adds a row on screen; nothing reaches the server until submit.
                addDeptRow();
                break;
            case R.id.ll_permission:
                EventReporter.onEvent(EventIds.ADD_USER_PERMISSION);
                PermissionSettingActivity.start(this, 10002, privilege, loginable, AccountManager.getInstance().isDeptAdmin(orgId, AccountManager.getInstance().getUserId()));
                break;
            case R.id.bt_submit:
                EventReporter.onEvent(EventIds.ADD_USER_SUBMIT);
                submitForm();
                break;
        }
    }

    /**
     * Each check stops at the first failure with a toast and sends nothing. The mobile must be
     * digits only and at most 11 characters, so "13800138000" passes while "138-0013" and any
     * 12-digit number are rejected.
     */
    private void submitForm() {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast(R.string.admin_alert_name_empty);
            return;
        }
        String mobile = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toast(R.string.admin_alert_phone_empty);
            return;
        }
        if (!TextUtils.isDigitsOnly(mobile) || mobile.length() > 11) {
            toast(R.string.admin_alert_phone_unvalid);
            return;
        }
        // Every row in llContainer yields one ClientUser that shares the top name, mobile, short
        // number and virtual number but has its own department, title, sequence, mail and phones.
        int count = llContainer.getChildCount();
        ArrayList<ClientUser> list = new ArrayList<>();
        ArrayList<Long> deptIds = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View childView = llContainer.getChildAt(i);
            TextView deptNameTv = childView.findViewById(R.id.select_dept_tv);
            String deptName = deptNameTv.getText().toString().trim();
            // A row still showing nothing or the "must select" prompt has no department and is
            // skipped, so its tag is never read.
            if (TextUtils.isEmpty(deptName) || deptName.equals(getString(R.string.admin_must_select))) {
                continue;
            }
            ClientUser clientUser = new ClientUser();
            clientUser.setUserName(name);
            clientUser.setMobile(mobile);
            clientUser.setVirtualCellPhone(etShortNumber.getText().toString().trim());
            clientUser.setVirtualCode(etVirtualNumber.getText().toString().trim());
            long deptId = (long) deptNameTv.getTag();
            // Choosing one department on two rows aborts the whole submission rather than dropping
            // a row.
            if (deptIds.contains(deptId)) {
                toast(R.string.admin_dept_already_exist);
                return;
            }
            deptIds.add(deptId);
            clientUser.setDeptId(deptId);
            clientUser.setOldDeptId(clientUser.getDeptId());
            clientUser.setTitle(((EditText) childView.findViewById(R.id.title_et)).getText().toString().trim());
            clientUser.setOrgId(orgId);
            String sequence = ((EditText) childView.findViewById(R.id.et_sequence)).getText().toString().trim();
            // Non-digit text becomes empty, empty becomes 0, and digits too large for an int throw
            // NumberFormatException, which also gives 0: "007" gives 7, "12a" gives 0,
            // "99999999999" gives 0.
            if (!TextUtils.isDigitsOnly(sequence)) {
                sequence = "";
            }
            int seq;
            try {
                seq = TextUtils.isEmpty(sequence) ? 0 : Integer.valueOf(sequence);
            } catch (NumberFormatException e) {
                seq = 0;
            }
            clientUser.setSequence(seq);
            String mail = ((EditText) childView.findViewById(R.id.et_mail)).getText().toString().trim();
            String fixPhone = ((EditText) childView.findViewById(R.id.et_fix_phone)).getText().toString().trim();
            String branchNum = ((EditText) childView.findViewById(R.id.et_branch_phone)).getText().toString().trim();

            // The optional phone fields are checked only when filled in.
            if (!TextUtils.isEmpty(fixPhone) && !isValidNumber(fixPhone)) {
                toast(R.string.admin_alert_fix_phone_unvalid);
                return;
            }

            if (!TextUtils.isEmpty(branchNum) && !isValidNumber(branchNum)) {
                toast(R.string.admin_alert_branch_num_unvalid);
                return;
            }

            if (!TextUtils.isEmpty(mail) && (!mail.contains("@") || !mail.contains("."))) {
                toast(R.string.admin_alert_mail_unvalid);
                return;
            }

            clientUser.setEmail(mail);
            clientUser.setWorkPhone(fixPhone);
            clientUser.setShortNum(branchNum);
            clientUser.setPrivilege(privilege);
            clientUser.setIsallowlogin(loginable);
            list.add(clientUser);
        }
        // The list is empty when every row was skipped.
        if (list.size() == 0) {
            toast(R.string.admin_need_select_dept);
            return;
        }
        checkUserExists(mobile, list);
    }

    /**
     * Strips every hyphen before the digit check, so "0731-88886666" passes while "0731 8888"
     * fails on the space.
     */
    private boolean isValidNumber(String number) {
        number = number.replace("-", "");
        return TextUtils.isDigitsOnly(number);
    }

    /**
     * The request runs on the io scheduler and both callbacks run on the main thread. Success
     * posts EventOnUpdateDeptment for other screens to refresh before closing. Failure hides the
     * loading view and shows the server message, leaving the form filled in.
     */
    private void addUsers(final ArrayList<ClientUser> list) {
        showLoading();
        adminModel.addUsers(list).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {
                @Override
                public void accept(Object result) throws Exception {
                    EventBus.getDefault().post(new EventOnUpdateDeptment());
                    hideLoading();
                    toast(R.string.admin_add_user_success);
                    finish();
                }
            }, new Consumer() {
                @Override
                public void accept(Object throwable) throws Exception {
                    hideLoading();
                    ErrorHandler.handleServerError((Throwable) throwable, (errCode, errMsg) -> {
                        toast(errMsg);
                    });
                }
            });

    }

    private void addDeptRow() {
        // Each row holds its own select_dept_tv, title_et, et_sequence, et_mail, et_fix_phone and
        // et_branch_phone, which submitForm looks up inside that row.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_add_dept, null);
        llContainer.addView(itemView);
        View deptLayout = itemView.findViewById(R.id.select_dept_layout);
        deptLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Records which row opened the picker, because onActivityResult only gets the
                // request code 10003 to tell rows apart.
                currentDeptTv = (TextView) deptLayout.findViewById(R.id.select_dept_tv);
                currentItemView = itemView;
                AdminHelper.selectAdminDept(AddUserActivity.this, orgId, AccountManager.getInstance().getUserId(), 10003);
            }
        });
        View deleteDeptLayout = itemView.findViewById(R.id.ll_delete_dept);
        deleteDeptLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A removed row is left out of the next submit, since submitForm walks only the
                // current children.
                llContainer.removeView(itemView);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as a cancelled picker, changes nothing.
        if (resultCode == RESULT_OK) {
            ArrayList<BranchVo> tmpSelectedList = null;
            switch (requestCode) {
                case 10000:
                    // The contact and department pickers both return their list through
                    // WeakExtraStore under "userList"; an empty list leaves the form unchanged.
                    ArrayList<UserVo> contactsList = (ArrayList<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (CollectionUtils.isNotEmpty(contactsList)) {
                        selectedUser = contactsList.get(0);
                        String name = selectedUser.getName();
                        nameEt.setText(name);
                        // Places the cursor after the name, or at 0 when the name is empty.
                        nameEt.setSelection(TextUtils.isEmpty(name) ? 0 : name.length());

                        phoneEt.setText(selectedUser.mobile);
                    }
                    break;
                case 10003:
                    tmpSelectedList = (ArrayList<BranchVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (CollectionUtils.isNotEmpty(tmpSelectedList)) {
                        selectedBranch = tmpSelectedList.get(0);
                        deptId = selectedBranch.departmentId;
                        currentDeptTv.setText(selectedBranch.name);
                        currentDeptTv.setTag(deptId);
                        loadSequence(deptId);
                    }
                    break;
                case 10001:
                    tmpSelectedList = (ArrayList<BranchVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (CollectionUtils.isNotEmpty(tmpSelectedList)) {
                        selectedBranch = tmpSelectedList.get(0);
                        deptId = selectedBranch.departmentId;
                        deptName = selectedBranch.name;
                        deptTv.setText(selectedBranch.name);
                        deptTv.setTag(selectedBranch.departmentId);
                        // the main department's sequence goes to mEtSequence, not to an added row
                        currentItemView = null;
                        loadSequence(deptId);
                    }
                    break;
                case 10002:
                    // loginable falls back to true when the extra is absent.
                    loginable = data.getBooleanExtra("loginable", true);
                    privilege = data.getStringExtra("privilege");
                    break;
            }
        }
    }

    /**
     * Puts the department's sequence into the et_sequence of currentItemView, or into mEtSequence
     * when that is null; errors are swallowed and leave the field unchanged.
     */
    private void loadSequence(long deptId) {
        if (currentItemView != null) {
            adminModel.getDeptSequence(orgId, deptId).compose(RxSchedulers.applySchedulers())
                .subscribe(integer -> ((EditText) currentItemView.findViewById(R.id.et_sequence)).setText(String.valueOf(integer)), throwable -> { });
        } else {
            adminModel.getDeptSequence(orgId, deptId).compose(RxSchedulers.applySchedulers())
                .subscribe(integer -> mEtSequence.setText(String.valueOf(integer)), throwable -> { });
        }
    }

    /**
     * deptName here receives the server message from checkUserExists, formatted into the
     * admin_dept_exists text. addUsers runs only from the confirm callback.
     */
    public void showDeptExistsDialog(String deptName, final ArrayList<ClientUser> clientUserList) {
        confirmDialog = new ConfirmDialog(AddUserActivity.this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                addUsers(clientUserList);
            }
        });
        confirmDialog.setConfirmText(getString(R.string.admin_add_new_dept));
        confirmDialog.setCancelText(getString(com.belrebex.base.R.string.cancel));
        confirmDialog.setTitleAndMessage("", getString(R.string.admin_dept_exists, deptName));
        confirmDialog.show();
    }

    @OnClick(R.id.back)
    void onBack(View v) {
        // Sends the back view through the same confirmation as the system back key.
        onBackPressed();
    }

    /**
     * super is not called, so back only leaves through the dialog's confirm, which finishes
     * without saving.
     */
    @Override
    public void onBackPressed() {
        ConfirmDialog dialog = new ConfirmDialog(this, () -> {
            finish();
        });
        dialog.setMessage(getString(R.string.admin_add_return_hint));
        dialog.show();
    }
}
