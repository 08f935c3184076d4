/*
 * Opening this screen marks the stored contacts setting as seen: it loads the "contactsSetting"
 * object, clears its has-new flag and writes it back, then offers a button that opens
 * MatchContactsActivity.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.friends.MatchContactsActivity;
import com.belrebex.sscy.R;

/**
 * 通讯录设置：进入即视为看过新设置（设置页的红点随之消失）；可在这里用手机通讯录匹配好友。
 */
public class ContactsSettingActivity extends AppBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ContactsSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_setting);
        initBack();
        ContactsSettingVO setting = (ContactsSettingVO) PreferenceManager.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        // With nothing stored, a default object is created so the cleared flag is still saved.
        if (setting == null) {
            setting = new ContactsSettingVO();
        }
        setting.setHasNew(false);
        PreferenceManager.getInstance().putObject("contactsSetting", setting);
        // Matching itself happens in MatchContactsActivity; this screen only launches it.
        findViewById(R.id.contacts_setting_match).setOnClickListener(v -> MatchContactsActivity.start(this));
    }
}
