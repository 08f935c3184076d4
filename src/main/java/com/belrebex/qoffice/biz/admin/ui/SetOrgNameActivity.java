/*
 * Edits the custom display name of one organization. onCreate loads the current name into the text
 * field. save sends the trimmed text to EntAdminService and, on success, updates the local contact
 * manager and posts EventOrgUpdated so other screens refresh before this one closes. Both requests
 * are added to mCompositeSubscription.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.admin.ent.EntAdminService;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

/**
 * 设置企业在通讯录中显示的名称
 */
public class SetOrgNameActivity extends SwipeBackActivity {
    private long orgId;
    private EditText nameEt;

    public static void start(Context context, long orgId) {
        Intent intent = new Intent(context, SetOrgNameActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_set_org_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgId = getIntent().getLongExtra("orgId", 0);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(R.string.admin_org_name);
        nameEt = findViewById(R.id.name_et);
        TextView saveTv = findViewById(R.id.right_tv);
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText(com.belrebex.base.R.string.save);
        saveTv.setOnClickListener(v -> save());
        // A failed load is ignored, so the field stays empty and the user can still type a new
        // name.
        mCompositeSubscription.add(EntAdminService.getInstance().getOrgCustomName(orgId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(name -> {
                    nameEt.setText(name);
                    // Moves the cursor to the end of the loaded name.
                    nameEt.setSelection(name.length());
                }, e -> {
                }));
    }

    private void save() {
        // The name is trimmed, so input made only of spaces counts as empty and is rejected.
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.admin_org_name_empty));
            return;
        }
        // The dialog is hidden in both the success and error branches, so it never stays open
        // after the request ends.
        showProgressDialog();
        mCompositeSubscription.add(EntAdminService.getInstance().saveOrgCustomName(orgId, name)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> {
                    hideProgressDialog();
                    // The local contact data is updated right away with the saved name, so screens
                    // that react to the event see it without waiting for a sync.
                    AppContext.getInstance().getContactManager().updataOrgName(orgId, name);
                    EventBus.getDefault().post(new EventOrgUpdated());
                    showToast(getString(com.belrebex.base.R.string.save_success));
                    finish();
                }, e -> {
                    hideProgressDialog();
                    // On failure the screen stays open with the typed name, and only the handler's
                    // message is shown.
                    ErrorHandler.handleError(e, (code, msg) -> showToast(msg));
                }));
    }
}
