/*
 * Runs the mail settings screen. It has a three-way radio group for the check interval, a
 * signature field shared by all accounts, and a link to the account list. The stored frequency
 * value picks the checked button. A change stores the new value and then asks MailPullManager to
 * restart its alarm. The signature is written back on every pause rather than on each keystroke.
 */
package com.belrebex.mail.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setup.AccountList;
import com.belrebex.mail.manager.MailPullManager;
import com.belrebex.mail.manager.MailSettings;
import com.belrebex.sscy.R;

/**
 * Mail settings: how often new mail is checked (off, 15 or 30 minutes) and the signature shared by
 * all accounts.
 */
public class MailSetting extends MailBaseActivity {
    private EditText signature;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MailSetting.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_setting);
        initBack();
        RadioGroup frequency = (RadioGroup) findViewById(R.id.rg_mail_frequency);
        int[] ids = {R.id.rb_mail_frequency_off, R.id.rb_mail_frequency_15, R.id.rb_mail_frequency_30};
        // The stored value is clamped to 0..2 before indexing, so a stored 5 selects the 30-minute
        // button (index 2) and a stored -1 selects off, rather than throwing an index error.
        frequency.check(ids[Math.max(0, Math.min(2, MailSettings.getMailUpdateFrequency()))]);
        frequency.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked id's position in ids is the value stored: off is 0, 15 minutes is 1 and
            // 30 minutes is 2.
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == checkedId) {
                    MailSettings.setMailUpdateFrequency(i);
                    MailPullManager.getInstance().restartAlarm();
                }
            }
        });
        signature = (EditText) findViewById(R.id.et_mail_signature);
        signature.setText(MailSettings.getAllAccountSignature());
        findViewById(R.id.mail_accounts).setOnClickListener(v -> AccountList.start(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving in onPause keeps an edited signature whether the user leaves by back, home or the
        // accounts link.
        MailSettings.setAllAccountSignature(signature.getText().toString());
    }
}
