/*
 * Edits the IP dialling switch and three prefix fields through BasicSettingActivity's loadSettings
 * and saveSettings hooks, which copy values between the views and the preferences store.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.sscy.R;

/**
 * IP 拨号：开关与最多三个 IP 前缀（如 17951），拨号时供选择。
 */
public class IPSettingActivity extends BasicSettingActivity {

    private CompoundButton stateView;
    private EditText[] numberViews;
    /**
     * Keys pair with numberViews by index, so KEYS[0] "IpNumOne" belongs to ip_num_one.
     */
    private static final String[] KEYS = {"IpNumOne", "IpNumTwo", "IpNumThree"};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, IPSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_setting);
        initBack();
        stateView = (CompoundButton) findViewById(R.id.ip_state);
        // The hooks read these fields, so they rely on onCreate having run.
        numberViews = new EditText[]{(EditText) findViewById(R.id.ip_num_one),
                (EditText) findViewById(R.id.ip_num_two), (EditText) findViewById(R.id.ip_num_three)};
    }

    @Override
    protected void loadSettings() {
        // The switch defaults to off when nothing is stored.
        stateView.setChecked(preferences.getBoolean("IpState", false));
        for (int i = 0; i < KEYS.length; i++) {
            numberViews[i].setText(preferences.getString(KEYS[i]));
        }
    }

    @Override
    protected void saveSettings() {
        preferences.putBoolean("IpState", stateView.isChecked());
        for (int i = 0; i < KEYS.length; i++) {
            // Prefixes are trimmed before saving, so a blank field is stored as an empty string.
            preferences.putString(KEYS[i], numberViews[i].getText().toString().trim());
        }
    }
}
