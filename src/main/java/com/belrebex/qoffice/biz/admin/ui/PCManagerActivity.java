/*
 * Shows the address of the desktop admin console from UbanUrls.adminBaseUrl. Tapping the address
 * copies that same value to the clipboard and shows a confirmation toast.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

/**
 * 电脑端管理后台的说明与地址，点击地址复制
 */
public class PCManagerActivity extends SwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PCManagerActivity.class));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_pc_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(R.string.admin_pc_manager);
        TextView urlTv = findViewById(R.id.url_tv);
        // The text shown and the text copied come from the same static field, so they always
        // match.
        urlTv.setText(UbanUrls.adminBaseUrl);
        urlTv.setOnClickListener(v -> {
            ClipboardUtils.copyToClipboard(UbanUrls.adminBaseUrl);
            ToastUtils.showToast(this, R.string.admin_pc_manager_copied);
        });
    }
}
