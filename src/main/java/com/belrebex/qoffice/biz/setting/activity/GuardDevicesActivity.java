/*
 * Loads the guard device list from the login data source behind a progress dialog and shows it
 * with GuardDeviceAdapter, or the empty view when there are none.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.setting.adapter.GuardDeviceAdapter;
import com.belrebex.sscy.R;

import java.util.ArrayList;

/**
 * 常用登录设备：从服务器取出列表，每台设备可以删除（删除后在那台设备上登录需要重新验证）。
 */
public class GuardDevicesActivity extends AppBaseActivity {

    private ListView listView;
    private View emptyView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GuardDevicesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_devices);
        initBack();
        listView = (ListView) findViewById(R.id.guard_devices_list);
        emptyView = findViewById(R.id.guard_devices_empty);
        // ListView shows emptyView whenever its adapter is unset or has no rows, so it also
        // appears before loading finishes.
        listView.setEmptyView(emptyView);
        loadDevices();
    }

    private void loadDevices() {
        showProgressDialog();
        AppContext.getInstance().getLoginDataSource().getGuardDevices(new SafeDataCallback<ArrayList<GuardDevice>>(this) {
            @Override
            protected void onDataSuccess(ArrayList<GuardDevice> devices) {
                hideProgressDialog();
                // A null result becomes an empty list, so the adapter always gets a list and the
                // empty view shows.
                listView.setAdapter(new GuardDeviceAdapter(GuardDevicesActivity.this,
                        devices == null ? new ArrayList<GuardDevice>() : devices));
            }

            @Override
            public void onException(int errId, String errMsg) {
                // The dialog is hidden before the error is handed to SafeDataCallback's own
                // handling.
                hideProgressDialog();
                super.onException(errId, errMsg);
            }
        });
    }
}
