/*
 * Collects a phone number, checks its form, finds the accounts tied to it and then asks the login
 * service whether the number is registered, opening either registration or code entry. In next(),
 * queryAceUsers feeds onAccountsLoaded, which either jumps straight to checkRegistered, stores one
 * account and loads its options through initAccount, or lets the user pick from several in
 * chooseAccount. An error in the account lookup or the options load falls through to
 * checkRegistered, so every path that starts a request ends in that check. The progress dialog
 * opened in next() is closed either in checkRegistered's callbacks or just before the chooser
 * appears. A RESULT_OK from any screen started here is passed up and this screen finishes too.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.model.AceAccount;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.textview.PhoneEditText;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.PropertiesConfig;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.TreeMap;

public class InputPhoneActivity extends SwipeBackActivity {
    @BindView(R.id.register_phone)
    PhoneEditText mPhoneView;
    @BindView(R.id.clear_phone_number)
    View mClearView;
    @BindView(com.belrebex.base.R.id.next_step)
    View mNextView;

    /**
     * Read from the "type" extra, defaulting to 2; 1 reveals two extra hint texts, and 3 changes
     * where checkRegistered sends the user.
     */
    private int inputType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_phone);
        ButterKnife.bind(this);
        initBack();

        mPhoneView.setClearView(mClearView);
        // Clearing the text runs the watcher below, which disables the next button again.
        mClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mPhoneView.setText("");
            }
        });

        String phone = getIntent().getStringExtra("phone");
        // The watcher is installed before the prefill so that setText on a passed-in number also
        // sets the button state; with no prefill the watcher never fires, so the else branch
        // disables the button itself.
        mPhoneView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button only needs 11 or more digits, so a 12-digit number can be submitted
                // and is then rejected by next().
                if (mPhoneView.getPhoneNumber().length() >= 11) {
                    mNextView.setEnabled(true);
                } else {
                    mNextView.setEnabled(false);
                }
            }
        });
        if (!TextUtils.isEmpty(phone)) {
            mPhoneView.setText(phone);
            // Moves the cursor to the end of the prefilled text, so typing continues after the
            // existing digits.
            mPhoneView.setSelection(mPhoneView.getText().toString()
                    .length());
        } else {
            mNextView.setEnabled(false);
        }
        inputType = getIntent().getIntExtra("type", 2);
        if (inputType == 1) {
            findViewById(R.id.input_phone_text1).setVisibility(View.VISIBLE);
            findViewById(R.id.input_phone_text2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses request code 111, though onActivityResult does not check the code.
     */
    public static void start(Activity context, String phone, int type) {
        Intent intent = new Intent(context, InputPhoneActivity.class);

        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK closes this screen with RESULT_OK, so the whole chain
        // unwinds back to the caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(com.belrebex.base.R.id.next_step)
    void next() {
        final String phone = mPhoneView.getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, com.belrebex.base.R.string.rolodex_edit_no_phone);
        } else if (phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtils.showToast(this, com.belrebex.base.R.string.input_phone_error);
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(this,getString(R.string.no_network));
                return;
            }
            // Stays visible across the chained requests until checkRegistered finishes or the
            // account chooser is shown.
            showProgressDialog();
            AppContext.getComponent().getLoginService().queryAceUsers(phone).subscribe(new DisposableObserver() {
                @Override
                public void onNext(Object object) {
                    // The emitted value is cast to a list of accounts without a check.
                    onAccountsLoaded((List<AceAccount>) object);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed lookup does not stop the flow; the number is still checked without
                    // any account stored.
                    checkRegistered(phone);
                }

                @Override
                public void onComplete() {

                }

                public void onAccountsLoaded(List<AceAccount> accounts) {
                    if (accounts == null || accounts.size() == 0) {
                        checkRegistered(phone);
                    } else if (accounts.size() == 1) {
                        AceAccount account = accounts.get(0);
                        // The single account's credentials are stored before its options are
                        // loaded.
                        AceManager.getInstance().setAccount(account.getHost(), account.getUserId(), account.getPassword());
                        initAccount(account, phone);
                    } else {
                        // Several accounts share this phone number; let the user pick one
                        hideProgressDialog();
                        chooseAccount(phone, accounts);
                    }
                }

            });
        }
    }


    @OnClick(R.id.service_agreement)
    void clickService() {
        CommonWebViewActivity.startWithCookieAndShare(this, UbanUrls.serviceContractUrl, true, false);
    }

    @OnClick(R.id.personal_agreement)
    void clickPerson() {
        CommonWebViewActivity.startWithCookieAndShare(this, UbanUrls.privacyPolicyUrl,true, false);
    }

    private void chooseAccount(final String phone, final List<AceAccount> accounts) {
        // Names are built in list order, so the clicked position indexes straight back into
        // accounts.
        String[] org = new String[accounts.size()];
        for (int i = 0; i < accounts.size(); i++) {
            org[i] = accounts.get(i).getName();
        }
        final ListDialog dialog = new ListDialog(this, org);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                AceAccount account = accounts.get(position);
                AceManager.getInstance().setAccount(account.getHost(), account.getUserId(), account.getPassword());
                // Shown again because the dialog was hidden before the chooser opened.
                showProgressDialog(getString(com.belrebex.base.R.string.login_loading));
                // Accounts on the default host skip loading the account options
                if ("allot.service.example".equals(account.getHost())) {
                    checkRegistered(phone);
                } else {
                    initAccount(account, phone);
                }
            }
        });

        dialog.show();
    }

    private void initAccount(final AceAccount account, final String phone) {
        // The loaded options are saved only on success; either way the flow goes on to
        // checkRegistered.
        AppContext.getComponent().getLoginService().getDomainData().subscribe(new DisposableObserver() {
            @Override
            public void onNext(Object object) {
                onOptionsLoaded((TreeMap<String, String>) object);
            }

            @Override
            public void onError(Throwable e) {
                checkRegistered(phone);
            }

            @Override
            public void onComplete() {

            }

            public void onOptionsLoaded(TreeMap<String, String> options) {
                // Stores the options together with the chosen account before the registration
                // check runs.
                PropertiesConfig.saveProperties(account, options);
                checkRegistered(phone);
            }
        });
    }

    private void checkRegistered(final String phone) {
        // The success value is read as a domain string, and an empty domain is treated as a case
        // of its own below.
        AppContext.getComponent().getLoginService().getCheckCode(phone, 0, new SafeDataCallback(this) {
            @Override
            public void onDataSuccess(Object object) {
                onPhoneChecked((String) object);
            }

            public void onPhoneChecked(String domain) {
                hideProgressDialog();
                // With type 3, an empty domain opens registration with type 1 and any other domain
                // opens code entry; every other type opens registration with the current
                // inputType.
                if(inputType == 3){
                    if(TextUtils.isEmpty(domain)){
                        RegisterActivity.start(InputPhoneActivity.this, phone, domain, 1);
                    }else {
                        InputCodeActivity.start(InputPhoneActivity.this, phone, domain, inputType);
                    }
                }else {
                    RegisterActivity.start(InputPhoneActivity.this, phone, domain, inputType);
                }
            }

            @Override
            public void onException(int errorCode, String message) {
                // On failure the base callback handles the error first, then the progress dialog
                // is closed so the user can retry.
                super.onException(errorCode, message);
                hideProgressDialog();
            }
        });
    }
}
