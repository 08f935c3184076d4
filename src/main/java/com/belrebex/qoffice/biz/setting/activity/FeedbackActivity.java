/*
 * Collects feedback text and hands it to a mail app through an ACTION_SENDTO mailto intent, adding
 * the app version name and the account phone as a footer; the screen closes only when a mail app
 * was launched.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.AppVersion;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

/**
 * 意见反馈：写下问题后交给邮件应用发往反馈邮箱，附带版本号和帐号。
 */
public class FeedbackActivity extends AppBaseActivity {

    private EditText contentView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initBack();
        contentView = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = contentView.getText().toString().trim();
        // Whitespace-only input counts as empty after trim and shows a toast instead of sending.
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.feedback_empty));
            return;
        }
        String body = content + "\n\n" + getString(R.string.feedback_footer, AppVersion.getVersionName(),
                AccountManager.getInstance().getPhone());
        // The mailto URI limits the choice to apps that handle email; the address comes from the
        // feedback_email string.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.setting_feedback));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.feedback_no_mail_app));
        }
    }
}
