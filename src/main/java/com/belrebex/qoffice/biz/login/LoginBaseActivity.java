/*
 * Runs a password login. It checks connectivity, looks up which organisations the account belongs
 * to, points AceManager at the chosen server, submits the credentials and acts on the result. The
 * flow is login, then doLogin, then queryAceUsers, then showOrgChooser or loginToOrg, then
 * requestLogin. A failed lookup or config fetch still falls through to requestLogin on the server
 * already set. On success the remembered-password map and the last account are stored, and the
 * next screen is chosen from loginFrom, lastAccount and forwardMessage. This class only reads
 * those protected fields and never assigns them. Known error codes become dialogs or screens
 * through handleLoginError, which is protected and may be overridden.
 */
package com.belrebex.qoffice.biz.login;

import android.text.TextUtils;

import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.model.AccountInfo;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.PropertiesConfig;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockSetupActivity;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class LoginBaseActivity extends AppBaseActivity {

    /**
     * Compared with the account that just logged in, to decide whether to return to hand-lock
     * setup.
     */
    protected String lastAccount;
    /**
     * Maps each account to its stored password. An empty string value keeps the account without a
     * password. onLoginSuccess loads it if it is still null.
     */
    protected HashMap<String, String> rememberedPasswords;
    protected ForwardMessageVo forwardMessage;
    protected String loginFrom;

    // 登录
    protected void login(String account, String pass, boolean isRemember, boolean isEncode) {
        // The keyboard is hidden first. Only a connected device goes on to doLogin; otherwise the
        // user sees a no-network toast and nothing else happens.
        hideKeyBoard();
        if (NetworkUtils.isConnected(this)) {
            doLogin(account, pass, isRemember, isEncode);
        } else {
            ToastUtils.showToast(this, getString(R.string.no_network));
        }
    }

    protected void doLogin(final String account, final String password, final boolean isRemember, final boolean isEncode) {
        // An empty password stops here with a toast. The account itself is not checked in this
        // method.
        if (TextUtils.isEmpty(password)) {
            showToast(getString(com.belrebex.base.R.string.need_number_and_word));
        } else {
            showProgressDialog(getString(com.belrebex.base.R.string.login_loading));

            // The progress dialog stays up through the lookup. An error goes straight to
            // requestLogin with whatever server is already configured.
            AppContext.getInstance().getLoginDataSource().queryAceUsers(account).subscribe(
                    new DisposableObserver<List<AccountInfo>>() {
                        @Override
                        public void onNext(List<AccountInfo> value) {
                            handleAccounts(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            requestLogin(account, password, isRemember, isEncode);
                        }

                        @Override
                        public void onComplete() {

                        }

                        private void handleAccounts(List<AccountInfo> accounts) {
                            // No matching organisation means a login against the current server,
                            // with no config fetch.
                            if (accounts == null || accounts.size() == 0) {
                                requestLogin(account, password, isRemember, isEncode);
                                return;
                            } else if (accounts.size() == 1) {//单个加入不弹出提示框
                                // With exactly one organisation, its host, port and extra are
                                // applied to AceManager without asking the user, and the progress
                                // dialog stays visible through loginToOrg.
                                AceManager.getInstance().setServer(accounts.get(0).getHost(), accounts.get(0).getPort(), accounts.get(0).getExtra());
                                loginToOrg(accounts.get(0), account, password, isRemember, isEncode);
                                return;
                            }
                            // The dialog is hidden only when the user must choose among two or
                            // more organisations. The click handler shows it again.
                            hideProgressDialog();
                            showOrgChooser(account, password, isRemember, isEncode, accounts);
                        }
                    }
            );
        }
    }

    private void showOrgChooser(String account, String password, boolean isRemember, boolean isEncode, List<AccountInfo> accounts) {
        // Entries hold organisation names in list order, so a clicked position indexes straight
        // back into accounts.
        String[] strList = new String[accounts.size()];
        for (int i = 0; i < accounts.size(); ++i) {
            strList[i] = accounts.get(i).getName();
        }
        ListDialog dialog = new ListDialog(this, strList);
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            AccountInfo accountInfo = accounts.get(position);
            AceManager.getInstance().setServer(accountInfo.getHost(), accountInfo.getPort(), accountInfo.getExtra());
            showProgressDialog(getString(com.belrebex.base.R.string.login_loading));
            // 该地址无需重新获取配置
            if ("allot.example".equals(accountInfo.getHost())) {
                requestLogin(account, password, isRemember, isEncode);
            } else {
                loginToOrg(accountInfo, account, password, isRemember, isEncode);
            }
        });
        dialog.show();
    }

    private void loginToOrg(AccountInfo info, String account, String password, boolean isRemember,
                            boolean isEncode) {
        // Fetches domain configuration after the server has been switched. On success it is saved
        // together with the organisation info before login; on error, login goes ahead without
        // saving.
        AppContext.getInstance().getLoginDataSource().getDomainData().subscribe(new DisposableObserver<TreeMap<String, String>>() {
            @Override
            public void onNext(TreeMap<String, String> value) {
                handleMap(value);
            }

            public void handleMap(TreeMap<String, String> configs) {
                PropertiesConfig.saveProperties(info, configs);
                requestLogin(account, password, isRemember, isEncode);
            }

            @Override
            public void onError(Throwable e) {
                requestLogin(account, password, isRemember, isEncode);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    protected void requestLogin(String account, final String password, final boolean isRemember, final boolean isEncode) {
        final String finalPassword;
        // When isEncode is false the password is plain text and is encrypted here. Either way,
        // finalPassword is what is sent and what onLoginSuccess stores.
        if (!isEncode) {
            finalPassword = EncryptUtils.encrypt(password);
        } else {
            finalPassword = password;
        }
        // Built once so the retry below sends the same device description.
        GuardDevice guardDevice = AppUtils.createGuardDevice(this);

        AppContext.getInstance().getLoginDataSource().loginByPassword(account, finalPassword, guardDevice, false, new SafeDataCallback<Void>(this) {

            @Override
            public void onDataSuccess(Void aVoid) {
                handleSuccess(aVoid);
            }

            public void handleSuccess(Void response) {
                onLoginSuccess(account, finalPassword, isRemember);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                hideProgressDialog();
                // Code 326 gets exactly one retry with the same credentials and device but with
                // the fourth argument set to true. The retry's errors go to handleLoginError,
                // never to another retry.
                if (errorCode == 326) {
                    AppContext.getInstance().getLoginDataSource().loginByPassword(account, finalPassword, guardDevice, true,
                            new SafeDataCallback<Void>(LoginBaseActivity.this) {
                                @Override
                                public void onDataSuccess(Void aVoid) {
                                    handleSuccess(aVoid);
                                }

                                public void handleSuccess(Void response) {
                                    onLoginSuccess(account, finalPassword, isRemember);
                                }

                                @Override
                                public void onException(int errorCode, String errorMsg) {
                                    hideProgressDialog();
                                    if (!handleLoginError(errorCode, account, finalPassword, isRemember)) {
                                        // Falls back to SafeDataCallback's default error handling
                                        // only when handleLoginError did not claim the code.
                                        super.onException(errorCode, errorMsg);
                                    }
                                }
                            });
                } else {
                    if (!handleLoginError(errorCode, account, finalPassword, isRemember)) {
                        super.onException(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Returns true for codes 325, 327, 328 and 301 after opening the matching screen or dialog.
     * Codes 328 and 301 share one dialog whose text and action depend on the code. Any other code
     * returns false, and the caller falls back to default handling.
     */
    protected boolean handleLoginError(int errorCode, String account, String pwd, boolean isRemember) {
        boolean isHandle = true;
        if (errorCode == 325) {
            AttentionGuardDevicesActivity.start(this, account, pwd, isRemember);
        } else if (errorCode == 327) {
            showSetPasswordDialog(account);
        } else if (errorCode == 328) {
            showNoPermissionDialog(errorCode, account);
        } else if (errorCode == 301) {
            showNoPermissionDialog(errorCode, account);
        } else {
            isHandle = false;
        }
        return isHandle;
    }

    /**
     * With isRemember, the password is stored under the account and replaces any earlier value.
     * Without it, the account stays in the map with an empty password. rememberedPasswords must be
     * non-null here, which onLoginSuccess ensures.
     */
    protected void rememberPassword(String account, String password, boolean isRemember) {
        if (isRemember) {
            if (!rememberedPasswords.containsKey(account)) {
                rememberedPasswords.put(account, password);
            } else {
                rememberedPasswords.remove(account);
                rememberedPasswords.put(account, password);
            }
        } else {
            rememberedPasswords.put(account, "");
        }
    }

    protected void onLoginSuccess(String account, String password, boolean isRemember) {
        hideProgressDialog();
        // An empty account skips all saving, but navigation below still happens.
        if (!TextUtils.isEmpty(account)) {
            if (rememberedPasswords == null) {
                // Loaded from storage only on first use. Later logins in this activity reuse the
                // same map.
                rememberedPasswords = CommonUtils.getRememberedAccounts();
            }
            rememberPassword(account, password, isRemember);
            // The whole map is persisted after the update, then the account is saved under the
            // "lastestLoginAccount" key.
            AppUtils.rememberAccountInfo(rememberedPasswords);
            PreferenceManager.getInstance().putString("lastestLoginAccount", account);
        }

        WorkCardHelper.resetVersion();
        EventReporter.onEvent(EventIds.LOGIN_SUCCESS);
        // Subscribed without an observer, so its result is ignored and login does not wait for it.
        AppContext.getInstance().getLoginDataSource().openApp().subscribe();
        // loginFrom is checked for null before equals. Hand-lock setup opens only when loginFrom
        // is "handLock" and the same account as lastAccount logged in. Otherwise a pending
        // forwardMessage opens chat selection. Otherwise the main screen opens with
        // setLockUnanable(true).
        if (loginFrom != null && loginFrom.equals("handLock") && lastAccount.equals(account)) {
            LockSetupActivity.startFrom(this, "login");
        } else if (forwardMessage != null) {
            SelectChatActivity.startFromOutside(this, forwardMessage);
        } else {
            this.setLockUnanable(true);
            MainActivity.startWithLogin(this, true);
        }
        // Every branch ends by reporting RESULT_OK and closing this screen.
        this.setResult(RESULT_OK);
        finish();
    }

    private void showNoPermissionDialog(int errorCode, String account) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                // Code 301 opens a call dialog through AppUtils. Any other code, which here can
                // only be 328, reports an event and opens LoginnopremissonActivity for the
                // account.
                if (errorCode == 301) {
                    AppUtils.showCaiyunCallDialog(LoginBaseActivity.this);
                } else {
                    EventReporter.onEvent(EventIds.NO_PERMISSION_CONTACT_MANAGER);
                    LoginnopremissonActivity.start(LoginBaseActivity.this, account);
                }

            }
        });
        // 301 keeps the dialog's default confirm text. Code 328 changes it to the contact-manager
        // label.
        if (errorCode == 301) {
            dialog.setContent(getString(com.belrebex.base.R.string.nopremission), getString(com.belrebex.base.R.string.nopremission_toapp));
        } else {
            dialog.setContent(getString(com.belrebex.base.R.string.nopremission), getString(com.belrebex.base.R.string.nopremission_connectmanager));
            dialog.setConfirmText(getString(com.belrebex.base.R.string.connectmanager));
        }
        dialog.show();
    }

    private void showSetPasswordDialog(String account) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                // Opens InputPhoneActivity for this account, passing mode value 2.
                InputPhoneActivity.start(LoginBaseActivity.this, account, 2);
            }
        });
        dialog.setContent(getString(com.belrebex.base.R.string.please_set_password), "");
        // This runs from a network callback, so the dialog is shown only when isFinished reports
        // the activity still open.
        if (!isFinished()) {
            dialog.show();
        }
    }
}
