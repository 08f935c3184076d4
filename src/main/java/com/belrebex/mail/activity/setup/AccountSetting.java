/*
 * Lets the user type IMAP and SMTP server settings by hand and retries the login with them. start
 * packs the address, password, a prefill config and the org ids into the intent and waits under
 * request code 10002. onCreate fills the fields from those extras. login checks the ports and
 * hosts, builds a MailConfigResult and passes it to MailManager.login. On success the org ids are
 * bound to the address and the screen finishes with RESULT_OK; on failure the error is shown and
 * the screen stays open for another try.
 */
package com.belrebex.mail.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.util.ExceptionFlagMapper;
import com.belrebex.mail.vo.MailConfigResult;
import com.belrebex.sscy.R;

import java.util.ArrayList;

/**
 * Manual server setup after an automatic login failed: IMAP and SMTP host, port and SSL, prefilled
 * from what was tried. A successful login binds the chosen orgs and returns RESULT_OK (request
 * 10002) to the login screen.
 */
public class AccountSetting extends MailBaseActivity {
    private EditText etImapHost;
    private EditText etImapPort;
    private CheckBox cbImapSsl;
    private EditText etSmtpHost;
    private EditText etSmtpPort;
    private CheckBox cbSmtpSsl;
    private EditText etPassword;
    /**
     * The address being set up comes from the intent and cannot be edited here, so the login and
     * the org binding both use it.
     */
    private String email;
    /**
     * The orgs to bind after a successful login; this is null when the caller put no list.
     */
    private ArrayList<Long> orgIds;

    public static void start(Activity activity, Account account, String email, String password,
                             MailConfigResult.MailConfig config, ArrayList<Long> orgIds) {
        Intent intent = new Intent(activity, AccountSetting.class);
        intent.putExtra("email", email);
        intent.putExtra("password", password);
        intent.putExtra("config", config);
        intent.putExtra("orgIds", orgIds);
        // The caller recognises this screen's result by request code 10002 in onActivityResult.
        activity.startActivityForResult(intent, 10002);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_account_setting);
        initBack();
        email = getIntent().getStringExtra("email");
        orgIds = (ArrayList<Long>) getIntent().getSerializableExtra("orgIds");
        etImapHost = (EditText) findViewById(R.id.et_imap_host);
        etImapPort = (EditText) findViewById(R.id.et_imap_port);
        cbImapSsl = (CheckBox) findViewById(R.id.cb_imap_ssl);
        etSmtpHost = (EditText) findViewById(R.id.et_smtp_host);
        etSmtpPort = (EditText) findViewById(R.id.et_smtp_port);
        cbSmtpSsl = (CheckBox) findViewById(R.id.cb_smtp_ssl);
        etPassword = (EditText) findViewById(R.id.et_setting_password);
        etPassword.setText(getIntent().getStringExtra("password"));
        MailConfigResult.MailConfig config = (MailConfigResult.MailConfig) getIntent().getSerializableExtra("config");
        // Without a config the host and port fields stay empty and the SSL boxes keep their layout
        // state, so the user fills everything in.
        if (config != null) {
            etImapHost.setText(config.imapHost);
            etImapPort.setText(String.valueOf(config.imapPort));
            cbImapSsl.setChecked(config.imapSsl);
            etSmtpHost.setText(config.smtpHost);
            etSmtpPort.setText(String.valueOf(config.smtpPort));
            cbSmtpSsl.setChecked(config.smtpSsl);
        }
        findViewById(R.id.btn_setting_login).setOnClickListener(v -> login());
    }

    private void login() {
        int imapPort;
        int smtpPort;
        // Both ports are parsed before any host check, so a blank or non-numeric port such as
        // "99a" shows the port message even when a host is also missing.
        try {
            imapPort = Integer.parseInt(etImapPort.getText().toString().trim());
            smtpPort = Integer.parseInt(etSmtpPort.getText().toString().trim());
        } catch (NumberFormatException e) {
            toast(R.string.mail_port_invalid);
            return;
        }
        // Hosts are only checked for emptiness, so whitespace-only text passes here and becomes an
        // empty string when trimmed below.
        if (TextUtils.isEmpty(etImapHost.getText()) || TextUtils.isEmpty(etSmtpHost.getText())) {
            toast(R.string.mail_host_empty);
            return;
        }
        MailConfigResult config = new MailConfigResult(new MailConfigResult.MailConfig(
                etImapHost.getText().toString().trim(), imapPort, cbImapSsl.isChecked(),
                etSmtpHost.getText().toString().trim(), smtpPort, cbSmtpSsl.isChecked()));
        showProgressDialog(getString(R.string.mail_login));
        // Because config carries a MailConfig, MailManager.login uses these settings instead of
        // looking them up, and it answers on the main thread.
        MailManager.getInstance().login(email, etPassword.getText().toString(), 1, this, config, new SafeDataCallback<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                hideProgressDialog();
                // The binding runs on MailManager's executor with no callback, so the result is
                // set without waiting for it. A null orgIds binds only the address.
                MailManager.getInstance().bindOrgs(orgIds == null ? new ArrayList<Long>() : orgIds, email, null);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onException(int errId, String errMsg) {
                hideProgressDialog();
                // errId is the code MailManager produced with ExceptionFlagMapper.map, and
                // showError turns it into the message shown.
                ExceptionFlagMapper.showError(AccountSetting.this, errId);
            }
        });
    }
}
