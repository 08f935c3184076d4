/*
 * Lets an admin set two permissions for a member, passed in and returned as extras. onCreate sets
 * the switches from the "loginable" and "privilege" extras and hides the admin row for a
 * department admin. onBackPressed always returns both values with RESULT_OK, so leaving the screen
 * is the only way to save. The caller reads the result in its onActivityResult.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.sscy.R;

/**
 * 成员权限：是否允许登录，以及是否设为部门管理员(privilege "1")。部门管理员不能再授予管理员权限。
 * 返回键带回 "privilege" 与 "loginable"
 */
public class PermissionSettingActivity extends SwipeBackActivity {
    /**
     * The only privilege value this screen recognizes. Any other incoming string leaves the admin
     * switch unchecked.
     */
    public static final String PRIVILEGE_DEPT_ADMIN = "1";

    private SwitchCompat loginSwitch;
    private SwitchCompat adminSwitch;

    /**
     * Identical to startForResult; both launch with startActivityForResult and the given request
     * code.
     */
    public static void start(Activity activity, int requestCode, String privilege, boolean loginable, boolean isDeptAdmin) {
        startForResult(activity, requestCode, privilege, loginable, isDeptAdmin);
    }

    public static void startForResult(Activity activity, int requestCode, String privilege, boolean loginable, boolean isDeptAdmin) {
        Intent intent = new Intent(activity, PermissionSettingActivity.class);
        intent.putExtra("privilege", privilege);
        intent.putExtra("loginable", loginable);
        intent.putExtra("isDeptAdmin", isDeptAdmin);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_permission_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(R.string.admin_permission_title);
        loginSwitch = findViewById(R.id.login_switch);
        adminSwitch = findViewById(R.id.admin_switch);
        // If the caller passes no "loginable" extra, the member is shown as allowed to log in.
        loginSwitch.setChecked(getIntent().getBooleanExtra("loginable", true));
        adminSwitch.setChecked(PRIVILEGE_DEPT_ADMIN.equals(getIntent().getStringExtra("privilege")));
        // Only the row is hidden. adminSwitch keeps its initial state, so the returned privilege
        // matches what came in.
        if (getIntent().getBooleanExtra("isDeptAdmin", false)) {
            findViewById(R.id.admin_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("loginable", loginSwitch.isChecked());
        // An unchecked switch returns an empty string, not null. For example, an incoming "1" that
        // the user switches off comes back as "".
        data.putExtra("privilege", adminSwitch.isChecked() ? PRIVILEGE_DEPT_ADMIN : "");
        // The result must be set before super.onBackPressed finishes the screen, or the caller
        // would not receive it.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
