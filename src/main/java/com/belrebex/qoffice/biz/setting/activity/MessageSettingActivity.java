/*
 * Shows the work notification switch, initialised from the "app_work_message" preference, and
 * passes each change to the IM data source's setWorkNotify.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.sscy.R;

/**
 * 消息设置：工作通知开关（开启后工作类消息归入“工作通知”一个会话）。
 */
public class MessageSettingActivity extends AppBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        initBack();
        CompoundButton workView = (CompoundButton) findViewById(R.id.message_work_notify);
        workView.setChecked(PreferenceManager.getInstance().getBoolean("app_work_message"));
        // The listener is attached after setChecked, so the initial state does not call
        // setWorkNotify; this screen writes no preference itself.
        workView.setOnCheckedChangeListener((button, checked) ->
                AppContext.getInstance().getImDataSource().setWorkNotify(checked));
    }
}
