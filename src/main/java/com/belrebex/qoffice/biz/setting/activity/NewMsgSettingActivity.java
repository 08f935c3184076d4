/*
 * Reports whether the system allows this app's notifications and opens the system page where the
 * user can change that.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.sscy.R;

/**
 * 新消息通知：显示系统是否允许本应用发通知，并可跳到系统的通知设置。
 */
public class NewMsgSettingActivity extends AppBaseActivity {

    private TextView stateView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NewMsgSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_msg_setting);
        initBack();
        stateView = (TextView) findViewById(R.id.new_msg_state);
        findViewById(R.id.new_msg_system).setOnClickListener(v -> openSystemSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume so the label updates after the user returns from the system settings
        // page.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        stateView.setText(enabled ? R.string.open : R.string.close);
    }

    private void openSystemSettings() {
        Intent intent;
        // From Android 8.0 the app's notification settings page opens directly;
        // ACTION_APP_NOTIFICATION_SETTINGS does not exist earlier, so older versions open the app
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        }
        startActivity(intent);
    }
}
