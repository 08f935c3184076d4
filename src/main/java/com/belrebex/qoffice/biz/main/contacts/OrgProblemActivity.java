/*
 * Explains a failed org contacts connection, taking the org id and name as extras. The sync button
 * shows a progress dialog, calls syncContacts on the contact manager with true, and in the
 * listener's onAfterCall hides the dialog and shows a toast. The contact button opens
 * ContactAdminActivity for the org id.
 */
package com.belrebex.qoffice.biz.main.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.component.common.listener.SyncListener;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.sscy.R;

/**
 * 连不上组织通讯录时的说明页：可以重新同步，或联系组织管理员。
 */
public class OrgProblemActivity extends SwipeBackActivity {

    public static void start(Context context, long orgId, String orgName) {
        Intent intent = new Intent(context, OrgProblemActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_problem);
        // A missing orgId extra gives 0, which is passed on unchanged to ContactAdminActivity.
        final long orgId = getIntent().getLongExtra("orgId", 0);
        String orgName = getIntent().getStringExtra("orgName");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.org_problem_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.org_problem_text)).setText(getString(R.string.org_problem_text, orgName));
        findViewById(R.id.org_problem_sync).setOnClickListener(v -> {
            showProgressDialog();
            AppContext.getInstance().getContactManager().syncContacts(true, new SyncListener() {
                @Override
                public void onAfterCall() {
                    // onAfterCall is the only callback overridden here, so the synced toast
                    // follows it with no check of the sync result.
                    hideProgressDialog();
                    ToastUtils.showToast(OrgProblemActivity.this, getString(R.string.org_problem_synced));
                }
            });
        });
        findViewById(R.id.org_problem_contact).setOnClickListener(v -> ContactAdminActivity.startActivity(this, orgId));
    }
}
