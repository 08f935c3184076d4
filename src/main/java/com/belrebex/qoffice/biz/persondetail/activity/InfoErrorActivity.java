/*
 * Screen for reporting wrong profile data. start packs the uid and department ids into the intent.
 * onCreate sets the title and the back button, plus a contact button that opens
 * ContactAdminActivity for the current organization and then closes this screen.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import java.util.ArrayList;

/**
 * 报告我的资料有误：说明由部门管理员修改，点按钮去联系我所在部门的管理员（ContactAdminActivity，
 * 来源为资料有误）。
 */
public class InfoErrorActivity extends SwipeBackActivity {

    public static void start(Context context, long uid, ArrayList<Long> departmentIds) {
        Intent intent = new Intent(context, InfoErrorActivity.class);
        intent.putExtra("uid", uid);
        // The list goes in as a Serializable extra and is read back under the same key in
        // onCreate. A missing list becomes an empty one when the button is pressed.
        intent.putExtra("deptIds", departmentIds);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_error);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.info_error_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        final ArrayList<Long> deptIds = (ArrayList<Long>) getIntent().getSerializableExtra("deptIds");
        findViewById(R.id.info_error_contact).setOnClickListener(v -> {
            ContactAdminActivity.startActivity(this, AccountManager.getInstance().getCurrentOrgId(),
                    deptIds == null ? new ArrayList<Long>() : deptIds, ContactAdminActivity.FROM_INFOERROR);
            // This screen is closed right after the admin screen is started, so pressing back
            // there does not return here.
            finish();
        });
    }
}
