/*
 * Signs a user in to a mail account by address and password, then can link that account to the
 * user's organizations before moving on to the screen the launcher asked for. The static start
 * methods put extras on the Intent, and onCreate reads them into fields that finishLogin later
 * uses to pick the next screen. Edits to the address field rebuild the domain suggestions, the
 * organization checkboxes and the login button state through text watchers. Login first fetches a
 * mail configuration and then signs in with it, or with none if the fetch fails for a reason other
 * than the network. Success binds the checked organizations and finishes, and failure opens manual
 * account settings.
 */
package com.belrebex.mail.activity.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.exception.NetworkConnectionException;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.setup.adapter.EditTextDropAdapter;
import com.belrebex.mail.util.ExceptionFlagMapper;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.share.EmailValidator;
import com.belrebex.mail.vo.MailConfigResult;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginForMailActivity extends MailBaseActivity {

    @BindView(com.belrebex.base.R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.username_et)
    EditText usernameEt;
    @BindView(R.id.clear_btn)
    ImageView clearBtn;
    @BindView(R.id.bind_iv)
    ImageView bind_iv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.clear_password_btn)
    ImageView clearPasswordBtn;
    @BindView(R.id.ib_submit)
    CustomizedButton loginBtn;
    @BindView(R.id.drop_list)
    ListView dropList;
    @BindView(R.id.bind_layout)
    LinearLayout bindLayout;
    @BindView(R.id.bind_cb)
    CheckBox bindCb;
    @BindView(com.belrebex.base.R.id.org_name_tv)
    TextView orgNameTv;

    private EditTextDropAdapter dropAdapter;
    /**
     * Starts empty and serves only as the adapter's first data; later lists are pushed in with
     * setData.
     */
    private ArrayList<String> domainSuggestions = new ArrayList<String>();
    /**
     * Addresses bound on the account side, minus those already signed in on this device; these
     * feed the bind icon's dropdown.
     */
    private List<String> boundAccounts = new ArrayList<String>();
    /**
     * Maps each enabled, checked org checkbox to its org, and its values are the orgs bound after
     * a successful login. A new map replaces it on every org refresh.
     */
    private Map<CheckBox, OrganizationVo> orgCheckBoxes = new HashMap<CheckBox, OrganizationVo>();
    private MailManager accountManager;
    private ArrayList<String> toUserList;
    /**
     * Defaults to true when the extra is absent, and is read only when no earlier finishLogin
     * branch applies.
     */
    private boolean goToFolder = true;
    String username;
    private ConfirmDialog confirmDialog;
    /**
     * Set to -1 when not supplied. A value of 4 routes finishLogin to compose with a file, and 1
     * makes it return RESULT_OK instead of navigating.
     */
    private int loginType;
    private String fileName;
    private String filePath;
    private String qqHelpUrl = "http://service.mail.qq.com/cgi-bin/help?subtype=1&&id=14&&no=1000898";
    private String netease163HelpUrl = "http://help.mail.163.com/faqDetail.do?code=d7a5dc8471cd0c0e8b4b8f4f8e49998b374173cfe9171305fa1ce630d7f67ac22dc0e9af8168582a";
    private String helpUrl = "http://service.mail.qq.com/cgi-bin/help?subtype=1&&no=1001256&&id=28";
    /**
     * Kept in a field because the dialog's confirm listener reads it after showLoginError has
     * returned.
     */
    String loginErrorUrl;

    /**
     * Prefills the address field with the given address and passes loginType through unchanged.
     */
    public static void startWithAddress(Context context, String address, int loginType) {
        Intent intent = new Intent(context, LoginForMailActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("loginType", loginType);
        context.startActivity(intent);
    }

    /**
     * Uses loginType 4 so that after sign-in finishLogin opens the compose screen with the given
     * file attached.
     */
    public static void startForFile(Context context , String fileName , String filePath){
        Intent intent = new Intent(context , LoginForMailActivity.class);
        intent.putExtra("loginType" , 4);
        intent.putExtra("fileName" , fileName);
        intent.putExtra("filePath" , filePath);
        context.startActivity(intent);
    }

    /**
     * The caller gets RESULT_OK only when loginType is 1; other values fall through to the later
     * finishLogin branches.
     */
    public static void startForResult(Activity context, int loginType, int requestCode) {
        Intent intent = new Intent(context, LoginForMailActivity.class);
        intent.putExtra("loginType", loginType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * With isLogin set, one local account opens its folder list, several open the account list,
     * and none opens this screen. Without isLogin this screen always opens. When there is no
     * current user the context is cast to Activity and finished, so it must be an Activity in that
     * case.
     */
    public static void startByAccountState(Context context, boolean isLogin, boolean isGoFolder) {
        if (isLogin) {
            if (PreferenceManager.getInstance().getCurrentUser() == null) {
                ((Activity) context).finish();
                return;
            }
            List<Account> accounts = MailManager.getInstance().getAccounts();
            if (accounts.size() == 1) {
                FolderListActivity.start(context, accounts.get(0), true);
                return;
            } else if (accounts.size() > 1) {
                AccountList.start(context);
                return;
            } else {
                Intent intent = new Intent(context, LoginForMailActivity.class);
                intent.putExtra("goToFolder", isGoFolder);
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, LoginForMailActivity.class);
            intent.putExtra("goToFolder", isGoFolder);
            context.startActivity(intent);
        }
    }

    public static void startWithUsers(Context context, List<String> toUserList) {
        Intent intent = new Intent(context, LoginForMailActivity.class);
        // Copies the recipients into an ArrayList, the type that putStringArrayListExtra takes;
        // after sign-in the compose screen opens addressed to them.
        intent.putStringArrayListExtra("toUserList", new ArrayList<String>(toUserList));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_for_mail_activity);
        ButterKnife.bind(this);

        accountManager = MailManager.getInstance();
        loginType = getIntent().getIntExtra("loginType", -1);
        toUserList = getIntent().getStringArrayListExtra("toUserList");
        goToFolder = getIntent().getBooleanExtra("goToFolder", true);
        String address = getIntent().getStringExtra("address");
        fileName = getIntent().getStringExtra("fileName");
        filePath = getIntent().getStringExtra("filePath");
        // The prefill goes through fillUsername, which shows the clear button without opening the
        // suggestion list.
        if (!TextUtils.isEmpty(address)) {
            fillUsername(usernameEt, address);
        }

        // Listeners are attached only after the extras are read, so the bound-accounts callback
        // can tell whether an address was already filled in.
        setupListeners();
    }

    private void setupListeners() {

        usernameEt.addTextChangedListener(usernameWatcher);
        passwordEt.addTextChangedListener(passwordWatcher);

        // Any touch on the background moves focus to the password field and hides the suggestion
        // list. Returning false lets the touch carry on to the views.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                passwordEt.setFocusable(true);
                passwordEt.setFocusableInTouchMode(true);
                passwordEt.requestFocus();

                dropList.setVisibility(View.GONE);
                return false;
            }
        });

        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action starts login; other editor actions are ignored, and the
                // event is not consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fetchConfigThenLogin();
                }
                return false;
            }
        });


        dropAdapter = new EditTextDropAdapter(this, domainSuggestions);
        dropList.setAdapter(dropAdapter);

        dropList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing a suggestion writes it in without firing the watcher, so the org rows
                // are refreshed here directly.
                dropList.setVisibility(View.GONE);
                EditTextDropAdapter dropAdapter = (EditTextDropAdapter) adapterView.getAdapter();
                if (dropAdapter != null) {
                    String str = dropAdapter.getItemText(position);
                    fillUsername(usernameEt, str);
                    refreshOrgBindings(str);
                }

                updateLoginButton();
            }
        });

        // Fetches the addresses already bound on the account side through a callback tied to this
        // activity.
        accountManager.getBoundAccounts(new SafeDataCallback<List<String>>(this) {
            @Override
            public void onDataSuccess(List<String> strings) {
                applyBoundAccounts(strings);
            }

            public void applyBoundAccounts(List<String> accountList) {
                // filterUnboundAccounts removes entries in place and returns the same list, so
                // accountList below already excludes addresses that have a local account. For
                // example, bound a@x and b@y with a@x signed in leaves only b@y.
                boundAccounts = filterUnboundAccounts(accountList);
                if (accountList != null && accountList.size() > 0) {
                    // 设置绑定图标
                    if (accountList.size() == 1) {
                        // With a single candidate there is nothing to choose from, so the dropdown
                        // icon is hidden.
                        bind_iv.setVisibility(View.GONE);
                    } else {
                        bind_iv.setVisibility(View.VISIBLE);
                    }


                    String defaultBoundAccount = boundAccounts.get(0);
                    // A passed-in or typed address wins, and the first candidate only fills an
                    // empty field.
                    if (TextUtils.isEmpty(usernameEt.getText())) {
                        fillUsername(usernameEt, defaultBoundAccount);
                    }
                    refreshOrgBindings(usernameEt.getText().toString());
                } else {
                    bind_iv.setVisibility(View.GONE);
                    // With no candidates the org rows are still built, matched against an empty
                    // address.
                    refreshOrgBindings("");
                }
            }
        });

        // Sets the starting button state, since the bound-accounts callback may fill the field
        // later.
        updateLoginButton();
    }

    /**
     * 过滤掉本地已经登录的帐号
     */
    private List<String> filterUnboundAccounts(List<String> boundAccounts) {
        // Matches are collected first and removed afterwards, because removing from the list
        // inside the for-each loop would throw ConcurrentModificationException.
        List<String> loginAccounts = new ArrayList<String>();
        for (String boundAccount : boundAccounts) {
            if (accountManager.getAccount(boundAccount) != null) {
                loginAccounts.add(boundAccount);
            }
        }

        // The caller's own list is changed and then returned.
        boundAccounts.removeAll(loginAccounts);
        return boundAccounts;
    }

    private void fillUsername(EditText editText, String username) {
        // The watcher is detached while the text is set, so a programmatic fill neither rebuilds
        // suggestions, opens the dropdown nor refreshes the org rows; the caret then goes to the
        // end.
        usernameEt.removeTextChangedListener(usernameWatcher);
        editText.setText(username);
        editText.setSelection(username.length());
        usernameEt.addTextChangedListener(usernameWatcher);

        clearBtn.setVisibility(View.VISIBLE);
    }

    private ArrayList<String> buildDomainSuggestions(String inputedDomain) {
        ArrayList<String> suggestions = new ArrayList<String>();
        String[] domains = getResources().getStringArray(R.array.auto_complete_domin);
        if (inputedDomain.contains("@")) {
            String[] temp = inputedDomain.split("@");
            if (temp.length == 1) {
                for (int i = 0; i < domains.length; i++) {
                    suggestions.add(temp[0] + domains[i]);
                }
            } else if (temp.length > 1) {
                for (String domain : domains) {
                    if (domain.contains("@" + temp[1])) {
                        suggestions.add(temp[0] + domain);
                    }
                }
            }
        } else{
            for (int i = 0; i < domains.length; i++) {
                suggestions.add(inputedDomain + domains[i]);
            }
        }
        return suggestions;
    }

    /**
     * With exactly one org, the fixed checkbox and label in the layout are used. Otherwise one row
     * per org is inflated into bindLayout, and with no orgs nothing is shown. The map is reset
     * first so only boxes set up in this pass count as selected.
     */
    private void refreshOrgBindings(String domain) {
        bindLayout.removeAllViews();
        orgCheckBoxes = new HashMap<CheckBox, OrganizationVo>();
        List<OrganizationVo> orgs = AccountManager.getInstance().getMyOrgs();
        if (orgs.size() == 1) {
            orgNameTv.setText(R.string.mail_sync_information);
            orgNameTv.setLines(1);
            bindCb.setVisibility(View.VISIBLE);
            OrganizationVo org = orgs.get(0);
            setupOrgBinding(org, domain, bindCb, orgNameTv, true);
        } else {
            orgNameTv.setText(R.string.mail_sync_information_tip);
            orgNameTv.setMaxLines(2);
            bindCb.setVisibility(View.GONE);

            for (OrganizationVo org : orgs) {
                View orgView = LayoutInflater.from(this).inflate(R.layout.login_bind_org_item, null);
                // These locals shadow the fields of the same name, so each row gets its own
                // checkbox and label.
                CheckBox bindCb = (CheckBox) orgView.findViewById(R.id.bind_cb);
                TextView orgNameTv = (TextView) orgView.findViewById(com.belrebex.base.R.id.org_name_tv);
                orgNameTv.setText(org.name);
                setupOrgBinding(org, domain, bindCb, orgNameTv, false);
                bindLayout.addView(orgView);
            }
        }
    }

    /**
     * Orgs whose stored email already equals the typed address get a disabled box and are left out
     * of orgCheckBoxes. Every other org whose box is checked is added at once, so it counts as
     * selected until its box is unchecked.
     */
    private void setupOrgBinding(OrganizationVo org, String domain, final CheckBox checkBox, TextView orgNameTv, boolean isOnly) {
        // The listener goes on before the enabled check, so the user's later toggles keep
        // orgCheckBoxes in step.
        checkBox.setOnCheckedChangeListener(new OrgCheckListener(checkBox, org, isOnly));
        // The org's stored email must equal the whole typed address, so a partial address never
        // matches.
        if (isOrgEmailBound(org.id, domain)) {
            checkBox.setEnabled(false);
            checkBox.setBackgroundResource(com.belrebex.base.R.drawable.checkbox_cant_cancle);
            orgNameTv.setTextColor(getResources().getColor(R.color.c_gray4));
        } else {
            checkBox.setEnabled(true);
            checkBox.setBackgroundResource(R.drawable.login_remember_passwd_bg);
            if (checkBox.isChecked()) {
                orgCheckBoxes.put(checkBox, org);
            }
            // Tapping the org name toggles its box, and that change passes through the listener
            // above.
            orgNameTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
        }
    }

    private TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Non-empty text rebuilds and opens the suggestion list on every user edit.
            if (!TextUtils.isEmpty(editable)) {
                clearBtn.setVisibility(View.VISIBLE);
                dropAdapter.setData(buildDomainSuggestions(editable.toString()));
                dropList.setVisibility(View.VISIBLE);
            } else {
                // Clearing the address also clears the password, and the password watcher then
                // hides its clear button.
                passwordEt.setText("");
                bindLayout.removeAllViews();
                clearBtn.setVisibility(View.GONE);
                dropList.setVisibility(View.GONE);
            }

            // The org rows are rebuilt in both branches, so the disabled state follows the current
            // text.
            refreshOrgBindings(editable.toString());
            updateLoginButton();
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable)) {
                clearPasswordBtn.setVisibility(View.VISIBLE);
            } else {
                clearPasswordBtn.setVisibility(View.GONE);
            }

            updateLoginButton();
        }
    };

    private void updateLoginButton() {
        String username = usernameEt.getText().toString();
        String password = passwordEt.getText().toString();

        // The button stays disabled unless EmailValidator accepts the address and the password is
        // non-empty; any address with an empty password keeps it disabled.
        if (!EmailValidator.isValid(username) || TextUtils.isEmpty(password)) {
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setEnabled(true);
        }
    }

    private boolean isOrgEmailBound(long orgId, String domain) {
        String boundEmail = DbManager.getInstance().getOrgManager().getMyOrgEmail(orgId);
        // Returns false when the org has no stored email.
        return !TextUtils.isEmpty(boundEmail) && boundEmail.equals(domain);
    }

    private void fetchConfigThenLogin() {
        // The address is lowercased both for this local lookup and for the configuration request,
        // so an address typed in different case still matches an existing local account.
        if (accountManager.getAccount(usernameEt.getText().toString().toLowerCase()) != null) {
            toast(R.string.mail_have_login);
            return;
        }
        // The progress dialog is hidden in onNext and in onError; onComplete does nothing.
        showProgressDialog(getString(R.string.get_mail_config));
        accountManager.getMailConfig(usernameEt.getText().toString().toLowerCase())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<MailConfigResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(MailConfigResult mailConfig) {
                        onConfigLoaded(mailConfig);
                    }

                    public void onConfigLoaded(MailConfigResult mailConfig) {
                        hideProgressDialog();
                        login(mailConfig);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // A network error ends the flow with a message. Any other error still
                        // attempts login, with a null config.
                        if (e instanceof NetworkConnectionException) {
                            toast(R.string.mail_net_work_error);
                        } else {
                            login(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void login(final MailConfigResult config) {
        showProgressDialog(getString(com.belrebex.base.R.string.mail_login));
        // Signs in with the lowercased address, while the password is passed exactly as typed.
        accountManager.login(usernameEt.getText().toString().toLowerCase(),
                passwordEt.getText().toString(), 1, this, config, new SafeDataCallback<Void>(this) {

                    @Override
                    public void onDataSuccess(Void aVoid) {
                        onLoginSuccess(aVoid);
                    }

                    public void onLoginSuccess(Void v) {
                        hideProgressDialog();
                        // Organization binding starts only after a successful sign-in.
                        bindSelectedOrgs();
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        hideProgressDialog();
                        // After the error message, manual account settings open filled with the
                        // address as typed, the password, the fetched mail settings if there were
                        // any, and the selected org ids.
                        showLoginError(errorCode);
                        AccountSetting.start(LoginForMailActivity.this, null, usernameEt.getText().toString(),
                                passwordEt.getText().toString(), (config == null ? null : config.getMailConfig()), getSelectedOrgIds());
                    }
                });
    }


    private ArrayList<Long> getSelectedOrgIds() {
        ArrayList<Long> boundOrgIds = new ArrayList<Long>();
        // The order follows HashMap iteration, not the order of the rows on screen.
        for (OrganizationVo org : orgCheckBoxes.values()) {
            boundOrgIds.add(org.id);
        }
        return boundOrgIds;
    }

    private void bindSelectedOrgs() {
        ArrayList<Long> boundOrgIds = getSelectedOrgIds();
        // Both result callbacks are empty, and finishLogin runs right after the request is issued
        // rather than when it completes.
        accountManager.bindOrgs(boundOrgIds, usernameEt.getText().toString(), new SafeDataCallback<Void>(this) {

            @Override
            public void onDataSuccess(Void aVoid) {
                onBindSuccess(aVoid);
            }

            public void onBindSuccess(Void v) {

            }

            @Override
            public void onException(int errorCode, String errorMsg) {

            }
        });

        finishLogin();
    }

    private void finishLogin() {
        // Checks in priority order: the file flow, then a non-empty recipient list, then loginType
        // 1, then goToFolder. With goToFolder set and no local accounts, no screen is started. The
        // activity finishes in every case.
        if (loginType == 4){
            MailWriteActivity.startWithFile(this  , filePath , fileName);
        }else if (toUserList != null && toUserList.size() > 0) {
            MailWriteActivity.startWithReceivers(this, toUserList);
        } else if (loginType == 1) {
            setResult(Activity.RESULT_OK);
        } else if (goToFolder) {
            List<Account> accounts = MailManager.getInstance().getAccounts();
            if (accounts.size() == 1) {
                FolderListActivity.start(this, accounts.get(0), true);
            } else if (accounts.size() > 1) {
                AccountList.start(this);
            }
        }
        finish();
    }

    @Override
    @OnClick({2131296574, 2131297162, 2131297895, 2131296573, 2131298871, 2131296536, 2131297166, 2131297844})
    public void onClick(View v) {
        // ButterKnife binds the click targets, and this switch dispatches on the view id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear_btn:
                usernameEt.setText("");
                break;
            case R.id.clear_password_btn:
                passwordEt.setText("");
                break;
            case R.id.help_iv:
                CommonWebViewActivity.startWithTitle(this, "https://statics.example/FAQ/app/umail.html" , getString(com.belrebex.base.R.string.chat_mail));
                break;
            case R.id.bind_iv:
                // The bind icon toggles the dropdown, so a second tap only hides it.
                if (dropList.getVisibility() == View.VISIBLE) {
                    dropList.setVisibility(View.GONE);
                    return;
                }
                // A copy of the candidate list goes to the adapter, with the current text passed
                // as its keyword.
                dropAdapter.setData(new ArrayList<String>(boundAccounts));
                dropAdapter.setKeyword(usernameEt.getText().toString());
                dropList.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_submit:
                // Reports the submit event before the login flow starts.
                EventReporter.onEvent(EventIds.MAIL_LOGIN_SUBMIT);
                fetchConfigThenLogin();
                break;
        }
    }

    private void showLoginError(int error) {
        // Addresses that contain one of three specific domains get a confirm dialog with a message
        // and help page matched to that domain. Any other address falls back to
        // ExceptionFlagMapper with the error code. The username field is reused here to hold the
        // message text.
        String usermail = usernameEt.getText().toString().toLowerCase();
        loginErrorUrl = "";
        if (usermail.contains("@qq.com")) {
            username = getString(com.belrebex.base.R.string.mail_account_login_error);
            loginErrorUrl = "https://cdn.example/FAQ/app/umaiqq.html";
        } else if (usermail.contains("@163.com")) {
            username = getString(com.belrebex.base.R.string.mail_account_login_error_for_wy);
            loginErrorUrl = "https://cdn.example/FAQ/app/umai163.html";
        } else if (usermail.contains("@126.com")) {
            username = getString(com.belrebex.base.R.string.mail_account_login_error_for_wy);
            loginErrorUrl = "https://cdn.example/FAQ/app/umail126.html";
        }else{
            ExceptionFlagMapper.showError(this,error);
            return;
        }

        // The confirm button opens the chosen help page and dismisses the dialog, which is why the
        // dialog is kept in a field.
        confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                CommonWebViewActivity.start(LoginForMailActivity.this, loginErrorUrl);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setConfirmText(getString(com.belrebex.base.R.string.mail_account_login_error_ok));
        confirmDialog.setTitleAndContent("", username);
        confirmDialog.show();

    }

    /**
     * Keeps orgCheckBoxes in step with each checkbox: checking adds the box with its org, and
     * unchecking removes it.
     */
    class OrgCheckListener implements CompoundButton.OnCheckedChangeListener {
        private CheckBox checkBox;
        private OrganizationVo organization;
        private boolean onlyOne;

        OrgCheckListener(CheckBox checkBox, OrganizationVo organization, boolean onlyOne) {
            this.checkBox = checkBox;
            this.organization = organization;
            this.onlyOne = onlyOne;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                orgCheckBoxes.put(checkBox, organization);
            } else {
                orgCheckBoxes.remove(checkBox);
                // An analytics event is sent only when the single fixed checkbox is unchecked.
                if (onlyOne) {
                    EventReporter.onEvent(EventIds.MAIL_SYNC_ORG_UNCHECK);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result for request code 10002 takes the same exit path as a successful
        // login; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10002) {
                finishLogin();
            }
        }
    }
}
