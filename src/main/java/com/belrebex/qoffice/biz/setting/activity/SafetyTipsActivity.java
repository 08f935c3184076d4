/*
 * Static screen showing the safety tips layout with a back button; start opens it from any
 * activity.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.sscy.R;

/**
 * 安全小贴士：帐号安全的几条建议。
 */
public class SafetyTipsActivity extends AppBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SafetyTipsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_tips);
        initBack();
    }
}
