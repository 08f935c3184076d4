/*
 * Hosts a single tab fragment outside the main screen, chosen by an int extra that start puts on
 * the intent.
 */
package com.belrebex.qoffice.biz.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.main.contacts.ContactsTab;
import com.belrebex.qoffice.biz.workbench.container.SdContainerFragment;
import com.belrebex.sscy.R;

/**
 * 在主界面之外单独打开通讯录（0）或日程（1）标签页，供网页的“打开通讯录 / 打开工作台”使用。
 */
public class OutsideActivity extends AppBaseActivity {

    private static final String KEY_TARGET = "target";

    public static void start(Context context, int target) {
        Intent intent = new Intent(context, OutsideActivity.class);
        intent.putExtra(KEY_TARGET, target);
        // A non-activity context, such as the application context, has no task of its own, so
        // NEW_TASK is required for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outside);
        // On recreation the fragment manager restores the fragment already added, so adding only
        // on first creation avoids a second copy.
        if (savedInstanceState == null) {
            // Only 1 selects SdContainerFragment; 0, a missing extra or any other value opens
            // ContactsTab.
            Fragment fragment = getIntent().getIntExtra(KEY_TARGET, 0) == 1
                    ? new SdContainerFragment() : new ContactsTab();
            getSupportFragmentManager().beginTransaction().add(R.id.outside_container, fragment).commit();
        }
    }
}
