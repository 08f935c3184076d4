/*
 * Shows the organisations returned by getUidOrgInfo for a mobile number as an expandable list,
 * with every group expanded and groups not collapsible by tapping. start passes the number under
 * "mobile". onCreate strips spaces from it, sets up the list view, then requests the data, so the
 * view already exists when the callback fills it.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.imlogin.UidOrgInfo;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.LoginDataSource;
import com.belrebex.sscy.R;

import java.util.ArrayList;

public class LoginnopremissonActivity extends SwipeBackActivity {
    private ExpandableListView listView;
    private NoPermissionContactAdapter adapter;
    private LoginDataSource loginRepository;
    private String mobile;

    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, LoginnopremissonActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginnopremisson);
        mobile = getIntent().getStringExtra("mobile");
        // A formatted number such as "123 4567 8901" is sent as "12345678901".
        mobile = mobile.replace(" ", "");
        initBack();
        initListView();
        loadUserOrgs();
    }

    private void initListView() {
        listView = (ExpandableListView) findViewById(R.id.loginp_expandableListView);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {

                // Returning true consumes group clicks, so tapping a header cannot collapse it.
                return true;
            }
        });

        listView.setVisibility(View.VISIBLE);
        // A null indicator hides the group expand arrow, which the groups no longer need.
        listView.setGroupIndicator(null);

    }

    private void loadUserOrgs() {
        loginRepository = AppContext.getInstance().getLoginDataSource();
        // The progress dialog is hidden on both the success and the error path.
        showProgressDialog();

        loginRepository.getUidOrgInfo(mobile,
                new SafeDataCallback<ArrayList<UidOrgInfo>>(this) {


                    @Override
                    public void onDataSuccess(ArrayList<UidOrgInfo> t) {
                        handleOrgs(t);
                    }

                    public void handleOrgs(ArrayList<UidOrgInfo> list) {
                        hideProgressDialog();
                        // A null or empty result returns early and leaves the list without an
                        // adapter, so nothing is shown.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        adapter = new NoPermissionContactAdapter(LoginnopremissonActivity.this, list);
                        listView.setAdapter(adapter);
                        // Runs after setAdapter because the group count comes from the adapter.
                        // Every group ends up expanded.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            listView.expandGroup(i);
                        }
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        // Default error handling runs first, then the progress dialog is hidden.
                        super.onException(errorCode, errorMsg);
                        hideProgressDialog();
                    }
                });
    }

}
