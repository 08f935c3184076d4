/*
 * Edits the SMS signature switch and text through BasicSettingActivity's loadSettings and
 * saveSettings hooks, stored under "msg_sign" and "MsgSignCustom".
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
 * 短信签名：开启后，从应用里发出的短信末尾带上这段签名。
 */
public class MsgSignSettingActivity extends BasicSettingActivity {

    private CompoundButton stateView;
    private EditText signView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MsgSignSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_sign_setting);
        initBack();
        stateView = (CompoundButton) findViewById(R.id.msg_sign_state);
        signView = (EditText) findViewById(R.id.msg_sign_text);
    }

    @Override
    protected void loadSettings() {
        // Both values are read back from preferences into the views found in onCreate.
        stateView.setChecked(preferences.getBoolean("msg_sign"));
        signView.setText(preferences.getString("MsgSignCustom"));
    }

    @Override
    protected void saveSettings() {
        preferences.putBoolean("msg_sign", stateView.isChecked());
        // The signature is trimmed before saving, so leading and trailing spaces are lost and a
        // blank entry is stored empty.
        preferences.putString("MsgSignCustom", signView.getText().toString().trim());
    }
}
