/*
 * Collects a person's name, mobile, title and remarks and submits them through recommendPeople for
 * an organisation department. The department is taken from the intent or from a department picker,
 * and the person may be filled in from a contact picker. Both pickers answer through
 * onActivityResult, which reads the chosen item from WeakExtraStore. A shared text watcher enables
 * submit only while both name and mobile are filled, and submit checks them again before sending.
 * On success the screen closes.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.sscy.R;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;

public class InvitingPeopleActivity extends SwipeBackActivity {
    /**
     * These extra keys are used both by startActivity and by onCreate.
     */
    public static final String ORGID = "orgId";
    public static final String DEPTID = "deptId";
    public static final String DEPTNAME = "deptName";

    @BindView(R.id.select_dept_tv)
    TextView deptTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.remarks_et)
    EditText remarksEt;
    @BindView(R.id.submit_btn)
    TextView submitBtn;

    private long orgId, deptId;
    private String deptName;
    /**
     * Set from the contact picker; only its name and mobile are copied into the form.
     */
    private UserVo userVo = null;
    private BranchVo branchVo = null;

    public static void startActivity(Context activity, long orgId, long deptId, String deptName) {
        Intent intent = new Intent(activity, InvitingPeopleActivity.class);
        intent.putExtra(ORGID, orgId);
        intent.putExtra(DEPTID, deptId);
        intent.putExtra(DEPTNAME, deptName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_people);
        ButterKnife.bind(this);
        initBack();
        // Submit starts disabled and is enabled only by mTextWatcher.
        submitBtn.setEnabled(false);

        orgId = getIntent().getLongExtra(ORGID, 0);
        // deptId falls back to 0 and deptName to null when the extras are absent.
        deptId = getIntent().getLongExtra(DEPTID, 0);
        deptName = getIntent().getStringExtra(DEPTNAME);

        if (orgId == 0) {
            // With no org, the watchers are never attached, so submit stays disabled.
            finish();
        } else {
            deptTv.setText(deptName);
            nameEt.addTextChangedListener(mTextWatcher);
            phoneEt.addTextChangedListener(mTextWatcher);
        }
    }

    @OnClick({R.id.select_dept_layout, R.id.select_phone_layout, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //部门选择
            case R.id.select_dept_layout:
                // Request code 10001 is the one onActivityResult treats as a department pick.
                SelectDepartActivity.startActivity(InvitingPeopleActivity.this, 1, orgId, 1, 10001);
                break;
            //通讯录选择
            case R.id.select_phone_layout:
                // Request code 10000 is the one onActivityResult treats as a contact pick.
                SelectPersonActivity.startCommonActivityForResult(InvitingPeopleActivity.this, 2, 1, 1, 63, 10000);
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    /**
     * Attached to both name and mobile, so an edit in either field checks both of them.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(nameEt.getText()) && !TextUtils.isEmpty(phoneEt.getText())) {
                submitBtn.setEnabled(true);
            } else {
                submitBtn.setEnabled(false);
            }
        }
    };

    private void submit() {
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            // The checks run in order: name, then mobile, then mobile length.
            toast(com.belrebex.base.R.string.inviting_people_name_empty_error);
        } else if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            toast(com.belrebex.base.R.string.inviting_people_mobile_empty_error);
        } else if (phoneEt.getText().length() < 11) {
            toast(com.belrebex.base.R.string.inviting_people_mobile_submit_error);
        } else {
            showProgressDialog();
            // The mobile is passed before the name; empty title and remarks go through as "".
            AppContext.getAppComponent().getContactService().recommendPeople(orgId, deptId, deptName, checkEditText(phoneEt), checkEditText(nameEt), checkEditText(titleEt), checkEditText(remarksEt))
                    .compose(RxSchedulers.applySchedulers()).subscribe(new DisposableCompletableObserver() {
                @Override
                public void onError(Throwable e) {
                    hideProgressDialog();
                    // Only the message part of the handled error is shown.
                    ErrorHandler.handleError(e, (code, msg) -> toast(msg));
                }

                @Override
                public void onComplete() {
                    hideProgressDialog();
                    toast(com.belrebex.base.R.string.inviting_people_success);
                    // Closes only on success; on error the form stays filled so the user can
                    // retry.
                    finish();
                }
            });
        }
    }


    /**
     * 检测输入框，如果内容为null则返回""
     */
    private String checkEditText(EditText editText) {
        // Returns "" instead of null so the service call never receives a null field.
        return editText.getText() != null ? editText.getText().toString() : "";
    }

    /**
     * 处理通讯录和部门选择的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 10000) {
            // Both pickers return their selection under the key "userList", and only the first
            // item is used.
            ArrayList<UserVo> list = (ArrayList<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
            if (CollectionUtils.isNotEmpty(list)) {
                userVo = list.get(0);
                String name = userVo.getName();
                nameEt.setText(name);
                // Places the cursor after the name, or at 0 when the name is empty or null.
                nameEt.setSelection(TextUtils.isEmpty(name)?0:name.length());
                // Setting the mobile triggers the text watcher, which enables submit once both
                // fields hold text.
                phoneEt.setText(userVo.mobile);
            }
        } else if (requestCode == 10001) {
            ArrayList<BranchVo> list = (ArrayList<BranchVo>) WeakExtraStore.getFromIntent(data, "userList");
            if (CollectionUtils.isNotEmpty(list)) {
                branchVo = list.get(0);
                // Replaces the department from the intent, so submit sends the picked department's
                // id and name.
                deptId = list.get(0).departmentId;
                deptName = list.get(0).name;
                deptTv.setText(list.get(0).name);
            }
        }
    }
}
