/*
 * Implements LoginDataSource on top of the IMLogin, CMCC 4G, web-status, account-left, ACE and
 * public-config clients, plus two HTTP requests for scan login. Each callback method starts an
 * asynchronous client call, checks the returned code with ErrorUtils, and on success hands the
 * result to the optional DataCallback through the main handler or ThreadUtils.runOnMainThread. On
 * success, the three login paths also call AppContext.onLoggedIn and AccountManager.login before
 * notifying. Web login state and the notify flag are cached in PreferenceManager under two keys.
 * The Rx methods run blocking client calls inside their create bodies, guarded by a connectivity
 * check.
 */
package com.belrebex.qoffice.biz.login.data.impl;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.belrebex.component.ContextHolder;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.client.AceClient;
import com.belrebex.component.aace.client.AceUser;
import com.belrebex.component.aace.wrapper.AceResult;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.volley.VolleyError;
import com.belrebex.component.volley.Response;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ErrorUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.eventbus.EventWebLogin;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.accountleft.AccountLeftClient;
import com.belrebex.protocol.accountleft.GetUserLeftCountCallback;
import com.belrebex.protocol.cmcc4glogin.Cmcc4GLoginClient;
import com.belrebex.protocol.cmcc4glogin.LoginFromPhoneCallback;
import com.belrebex.protocol.cmcc4glogin.LoginRequestCmcc4G;
import com.belrebex.protocol.cmcc4glogin.LoginResponseCmcc4G;
import com.belrebex.protocol.imlogin.CheckcodeLoginCallback;
import com.belrebex.protocol.imlogin.DelGuardDeviceCallback;
import com.belrebex.protocol.imlogin.GetCheckCodeCallback;
import com.belrebex.protocol.imlogin.GetGuardDeviceCallback;
import com.belrebex.protocol.imlogin.GetUidOrgInfoCallback;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.protocol.imlogin.ModifyPasswdCallback;
import com.belrebex.protocol.imlogin.NewPasswdLoginCallback;
import com.belrebex.protocol.imlogin.RegistUserCallback;
import com.belrebex.protocol.imlogin.ScanTwoDimensionCodeCallback;
import com.belrebex.protocol.imlogin.TwoDimensionCodeConfirmCallback;
import com.belrebex.protocol.imlogin.UidOrgInfo;
import com.belrebex.protocol.imlogin.VerifyCheckCodeCallback;
import com.belrebex.protocol.imlogin.VerifyLoginCheckCodeCallback;
import com.belrebex.protocol.publicconf.PublicConfClient;
import com.belrebex.protocol.webstatus.GetNotifyCallback;
import com.belrebex.protocol.webstatus.KickOutCallback;
import com.belrebex.protocol.webstatus.SetNotifyCallback;
import com.belrebex.protocol.webstatus.WebStatusClient;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.login.data.LoginDataSource;
import com.belrebex.qoffice.biz.login.data.scan.ScanCheckRequest;
import com.belrebex.qoffice.biz.login.data.scan.ScanConfirmRequest;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * NetworkChecker supplies isThereInternetConnection, which every Rx method calls with its emitter
 * before any network work; when the check fails, the body emits nothing further itself.
 */
public class LoginDataSourceImpl extends NetworkChecker implements LoginDataSource {

    @Override
    public void loginByPassword(String account, String password, GuardDevice guardDevice, boolean isCmcc, @Nullable DataCallback<Void> callback) {
        // Sends the account and password as given, together with the guard device, the isCmcc
        // flag, the region code and the ACE client key.
        IMLoginClient.get().async_newPasswdLogin(account, password, "1.0.0", guardDevice,
                isCmcc, UbanUrls.regionCode, AceManager.getInstance().clientKey, new NewPasswdLoginCallback() {
                    @Override
                    protected void process(int i, LoginStruct loginStruct) {
                        // Both the error check and the success work run inside the posted
                        // runnable, so AccountManager.login and the callback happen on the main
                        // handler's thread.
                        HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The login proceeds only when handleLoginError accepts the code.
                                // onLoggedIn runs first and AccountManager.login records the
                                // account before the callback fires, so a caller reacting in
                                // onDataReceived already finds the account logged in.
                                if (ErrorUtils.handleLoginError(i, callback)) {
                                    AppContext.getInstance().onLoggedIn();
                                    AccountManager.getInstance().login(account, loginStruct, true);
                                    if (callback != null) {
                                        callback.onDataReceived(null);
                                    }
                                }
                            }
                        });

                    }
                }, 10000, false);
    }

    @Override
    public void loginByPhone(String token, String passId, @Nullable DataCallback<String> callback) {
        // The token and passId travel in a LoginRequestCmcc4G; the guard device is built here from
        // the application context rather than taken from the caller.
        LoginRequestCmcc4G loginRequestCmcc4G = new LoginRequestCmcc4G();
        loginRequestCmcc4G.setToken(token);
        loginRequestCmcc4G.setPassId(passId);
        Cmcc4GLoginClient.get().async_loginFromPhone(loginRequestCmcc4G, "1.0.0",
                AppUtils.createGuardDevice(ContextHolder.getContext()), false, UbanUrls.regionCode, new LoginFromPhoneCallback() {
                    @Override
                    protected void process(int i, LoginStruct loginStruct, LoginResponseCmcc4G loginResponseCmcc4G) {
                        HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (ErrorUtils.handleLoginError(i, callback)) {
                                    // An accepted result code can still carry an error message. In
                                    // that case only the response's mobile number is saved on
                                    // AccountManager, and the caller gets onException with -1 and
                                    // that message; no login happens.
                                    if (!TextUtils.isEmpty(loginResponseCmcc4G.getErrMsg())) {
                                        AccountManager.getInstance().setPhone(loginResponseCmcc4G.getMobile());
                                        if (callback != null) {
                                            callback.onException(-1, loginResponseCmcc4G.getErrMsg());
                                        }
                                    } else {
                                        // Otherwise the mobile number from the response becomes
                                        // the account passed to AccountManager.login and is also
                                        // the value handed to the callback.
                                        AppContext.getInstance().onLoggedIn();
                                        AccountManager.getInstance().login(loginResponseCmcc4G.getMobile(), loginStruct, true);
                                        if (callback != null) {
                                            callback.onDataReceived(loginResponseCmcc4G.getMobile());
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 10000, false);
    }

    @Override
    public void loginByCheckCode(String account, String password, GuardDevice guardDevice, @Nullable DataCallback<Void> callback) {
        IMLoginClient.get().async_checkcodeLogin(account, password, "1.0.0", guardDevice, UbanUrls.regionCode,
                AceManager.getInstance().clientKey, new CheckcodeLoginCallback() {
                    @Override
                    protected void process(int i, LoginStruct loginStruct) {
                        // Unlike loginByPassword, the code is checked on the client callback's own
                        // thread, and only the success work is moved to the main thread, in the
                        // same onLoggedIn, login, callback order.
                        if (ErrorUtils.handleLoginError(i, callback)) {
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppContext.getInstance().onLoggedIn();
                                    AccountManager.getInstance().login(account, loginStruct, true);
                                    if (callback != null) {
                                        callback.onDataReceived(null);
                                    }
                                }
                            });
                        }
                    }
                }, 10000, false);
    }

    @Override
    public void getCheckCode(String phone, int type, @Nullable DataCallback<String> callback) {
        // Requests a check code of the given type for the phone; the string the client returns on
        // success is passed to the callback unchanged.
        IMLoginClient.get().async_getCheckCode(phone, type, UbanUrls.regionCode, "1.0.0", new GetCheckCodeCallback() {
            @Override
            protected void process(int i, String s) {
                HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ErrorUtils.handleLoginError(i, callback)) {
                            if (callback != null) {
                                callback.onDataReceived(s);
                            }
                        }
                    }
                });

            }
        }, 10000, false);
    }

    @Override
    public void verifyCheckCode(String account, String areacode, String checkCode, String newPwd, GuardDevice guardDevice, @Nullable DataCallback<Void> callback) {
        // The new password is encrypted with EncryptUtils before sending; the account, area code
        // and check code go as given.
        IMLoginClient.get().async_verifyCheckCode(account, areacode, EncryptUtils.encrypt(newPwd), checkCode,
                guardDevice, UbanUrls.regionCode, new VerifyCheckCodeCallback() {
                    @Override
                    protected void process(int i) {
                        HandlerHolder.getInstance().getMainHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                if (ErrorUtils.handleLoginError(i, callback)) {
                                    if (callback != null) {
                                        callback.onDataReceived(null);
                                    }
                                }
                            }
                        });

                    }
                }, 10000, false);
    }

    @Override
    public void modifyPassword(String account, String oldpwd, String newpwd, @Nullable DataCallback<Void> callback) {
        // Both passwords are encrypted with EncryptUtils, and the client takes them before the
        // account, in a different order from this method's parameters.
        IMLoginClient.get().async_modifyPasswd(EncryptUtils.encrypt(oldpwd), EncryptUtils.encrypt(newpwd),
                account, new ModifyPasswdCallback() {
                    @Override
                    protected void process(int i) {
                        HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (ErrorUtils.handleLoginError(i, callback)) {
                                    if (callback != null) {
                                        callback.onDataReceived(null);
                                    }
                                }
                            }
                        });
                    }
                }, 10000, false);
    }

    @Override
    public void scanTwoDimensionCode(String account, String qrCode, @Nullable DataCallback<String> callback) {
        // The code is checked on the client callback's thread, and only delivery of the returned
        // string is posted to the main handler; the QR confirm, guard-device and verify calls
        // below follow the same pattern.
        IMLoginClient.get().async_scanTwoDimensionCode(account, qrCode, new ScanTwoDimensionCodeCallback() {
            @Override
            protected void process(int i, String s) {
                if (ErrorUtils.handleLoginError(i, callback)) {
                    HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(s);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void checkScanLogin(String ticket, @Nullable DataCallback<String> callback) {
        // Unlike most methods here, this goes out as an HTTP request queued through HandlerHolder.
        // ScanCheckRequest.parseJson reduces the response to the confirm ticket or null.
        HandlerHolder.getInstance().addRequest(new ScanCheckRequest(ticket, new Response.Listener<String>() {
            @Override
            public void onResponse(String confirmTicket) {
                // TextUtils.isEmpty covers both null and an empty string, so a missing ticket or
                // an empty one is reported as an exception with a fixed code and message instead
                // of as data.
                if (!TextUtils.isEmpty(confirmTicket)) {
                    if (callback != null) {
                        callback.onDataReceived(confirmTicket);
                    }
                } else {
                    if (callback != null) {
                        callback.onException(10000, "识别失败");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // Transport and server failures pass on the VolleyError's code and a message
                    // built by ErrorUtils.
                    callback.onException(error.code, ErrorUtils.getErrorMessage(error));
                }
            }
        }));
    }

    @Override
    public void confirmScanLogin(String ticket, String confirmTicket, @Nullable DataCallback<Void> callback) {
        // ScanConfirmRequest ignores the response body, so reaching onResponse is itself the
        // success signal.
        HandlerHolder.getInstance().addRequest(new ScanConfirmRequest(ticket, confirmTicket, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void aVoid) {
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onException(error.code, ErrorUtils.getErrorMessage(error));
                }
            }
        }));
    }

    @Override
    public void confirmTwoDimensionCode(String account, String qrCode, @Nullable DataCallback<Void> callback) {
        IMLoginClient.get().async_twoDimensionCodeConfirm(account, qrCode, UbanUrls.regionCode, new TwoDimensionCodeConfirmCallback() {
            @Override
            protected void process(int i) {
                if (ErrorUtils.handleLoginError(i, callback)) {
                    HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public Observable<Boolean> confirmWebLogin(boolean isConfirm) {
        // No scheduler is set, so the blocking confirmWebLogin call runs on whichever thread
        // subscribes. The emitted Boolean is the client's answer for the phone number stored in
        // AccountManager.
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                emitter.onNext(WebStatusClient.get().confirmWebLogin(AccountManager.getInstance().getPhone(), isConfirm));
                emitter.onComplete();
            }
        });
    }

    @Override
    public void getGuardDevices(@Nullable DataCallback<ArrayList<GuardDevice>> callback) {
        // The ArrayList the client returns is handed to the callback as the same object, without
        // copying or filtering.
        IMLoginClient.get().async_getGuardDevice(UbanUrls.regionCode, new GetGuardDeviceCallback() {
            @Override
            protected void process(int i, ArrayList<GuardDevice> arrayList) {
                if (ErrorUtils.handleLoginError(i, callback)) {
                    HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(arrayList);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void deleteGuardDevice(String guardCode, @Nullable DataCallback<Void> callback) {
        IMLoginClient.get().async_delGuardDevice(UbanUrls.regionCode, guardCode, new DelGuardDeviceCallback() {
            @Override
            protected void process(int i) {
                if (ErrorUtils.handleLoginError(i, callback)) {
                    HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void verifyLoginCheckCode(String account, String checkCode, GuardDevice guardDevice, @Nullable DataCallback<Void> callback) {
        IMLoginClient.get().async_verifyLoginCheckCode(account, checkCode, guardDevice, UbanUrls.regionCode, new VerifyLoginCheckCodeCallback() {
            @Override
            protected void process(int i) {
                if (ErrorUtils.handleLoginError(i, callback)) {
                    HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });

                }
            }
        }, 10000, false);
    }

    @Override
    public void getUidOrgInfo(String account, @Nullable DataCallback<ArrayList<UidOrgInfo>> cb) {
        IMLoginClient.get().async_getUidOrgInfo(account, UbanUrls.regionCode, new GetUidOrgInfoCallback() {
            @Override
            protected void process(int i, ArrayList<UidOrgInfo> list) {
                // This call checks the code with handleContactError instead of handleLoginError.
                if (ErrorUtils.handleContactError(i, cb)) {
                    HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.onDataReceived(list);
                            }
                        }
                    });
                }
            }
        }, 10000, false);
    }

    @Override
    public void registUser(String phone, String areacode, String password, String name,
                           GuardDevice guardDevice, @Nullable DataCallback<Void> callback) {
        // Only the password is encrypted; phone, area code, name and guard device are sent as
        // given.
        IMLoginClient.get().async_registUser(phone, areacode, EncryptUtils.encrypt(password), name,
                guardDevice, new RegistUserCallback() {
            @Override
            protected void process(int i) {
                if (ErrorUtils.handleLoginError(i, callback)) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        }, 10000, false);
    }

    @Override
    public void refreshNotifyStatus() {
        // The result code of the notify query serves as the web login state. Zero marks web as
        // logged in and also stores the returned notify flag; any other code marks it logged out
        // and leaves the stored notify flag unchanged.
        WebStatusClient.get().async_getNotify(new GetNotifyCallback() {
            @Override
            protected void process(int i, boolean isOpen) {
                EventWebLogin event = new EventWebLogin();
                if (i == 0) {
                    event.isLogin = true;
                    PreferenceManager.getInstance().putBoolean("webstatus_islogin", true);
                    PreferenceManager.getInstance().putBoolean("webstatus_isnotify", isOpen);
                } else {
                    event.isLogin = false;
                    PreferenceManager.getInstance().putBoolean("webstatus_islogin", false);
                }
                // The event is posted for both outcomes directly from the client callback's
                // thread, without switching to the main thread.
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public boolean isWebLogin() {
        // Reads the value cached by refreshNotifyStatus or kickOutWebLogin; it is false until one
        // of them has stored it.
        return PreferenceManager.getInstance().getBoolean("webstatus_islogin", false);
    }

    @Override
    public void kickOutWebLogin(@Nullable DataCallback<Void> callback) {
        WebStatusClient.get().async_kickOut(new KickOutCallback() {
            @Override
            protected void process(int i) {
                // Only when the code is accepted are the cached state cleared, the logged-out
                // event posted and then the caller notified, all inside one main-thread runnable.
                if (ErrorUtils.handleLoginError(i, callback)) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            EventWebLogin event = new EventWebLogin();
                            event.isLogin = false;
                            PreferenceManager.getInstance().putBoolean("webstatus_islogin", false);
                            EventBus.getDefault().post(event);
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public boolean isNotifyEnabled() {
        // False until refreshNotifyStatus or setNotify has stored a value.
        return PreferenceManager.getInstance().getBoolean("webstatus_isnotify", false);
    }

    @Override
    public boolean isWebLoggedIn() {
        // Reads the same preference key as isWebLogin, so both always return the same value.
        return PreferenceManager.getInstance().getBoolean("webstatus_islogin", false);
    }

    @Override
    public void setNotify(boolean isOpen, @Nullable DataCallback<Void> callback) {
        WebStatusClient.get().async_setNotify(isOpen, new SetNotifyCallback() {
            @Override
            protected void process(int i) {
                if (ErrorUtils.handleLoginError(i, callback)) {
                    // The new flag is cached right after success and before the thread switch, so
                    // isNotifyEnabled already reflects it when the callback runs.
                    PreferenceManager.getInstance().putBoolean("webstatus_isnotify", isOpen);
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public Completable openApp() {
        // subscribeOn moves the blocking openApp call onto the RxSchedulers.io scheduler.
        // Completion is signalled after the call returns, without using any result from it.
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                IMLoginClient.get().openApp(AccountManager.getInstance().getPhone(), UbanUrls.regionCode,
                        "1.0.0",
                        0, AppUtils.createGuardDevice(ContextHolder.getContext()));
                emitter.onComplete();
            }
        }).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable queryAceUsers(String phone) {
        // observeOn only moves delivery to the main thread; the query itself runs on the
        // subscribing thread.
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                AceResult aceResult = new AceResult();
                ArrayList<AceUser> list = new ArrayList<>();
                // queryUsers fills aceResult and list in place and returns a status code.
                int result = AceClient.getInstance().queryUsers(phone, aceResult, list, 10000, false);
                String msg = aceResult.getMessage();
                // Success needs all three conditions: a zero code, a non-empty message and at
                // least one user. For example, code 0 with an empty list still ends in an
                // AceException with code 0 and an empty message.
                if (result == 0 && !TextUtils.isEmpty(msg) && list.size() > 0) {
                    emitter.onNext(list);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result, ""));
                }
            }
        }).observeOn(RxSchedulers.mainThread());
    }

    @Override
    public Observable getDomainData() {
        // The cast gives the lambda its element type, because the method itself returns a raw
        // Observable.
        return Observable.create((ObservableOnSubscribe<TreeMap<String, String>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                IdHolder idHolder = new IdHolder();
                TreeMap<String, String> map = new TreeMap<>();
                // checkDomainData fills idHolder and map in place. Only a zero return emits the
                // map; any other code becomes an AceException carrying that code.
                int ret = PublicConfClient.get().checkDomainData(0L, idHolder, map, 10000, false);
                if (ret == 0) {
                    emitter.onNext(map);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(ret, ""));
                }
            }
        }).observeOn(RxSchedulers.mainThread());
    }

    @Override
    public void getUserLeftCount(DataCallback<Pair<Integer, Integer>> callback) {
        AccountLeftClient.get().async_getUserLeftCount(new GetUserLeftCountCallback() {
            @Override
            protected void process(int errorCode, int usedCount, int leftCount) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-zero error code is reported to the caller through the login
                        // error handler.
                        if (!ErrorUtils.handleLoginError(errorCode, callback)) {
                            return;
                        }
                        // Unlike the other methods, callback is used without a null check, so it
                        // must be non-null. The Pair carries usedCount first and leftCount second.
                        callback.onDataReceived(new Pair<>(usedCount, leftCount));
                    }
                });
            }
        });
    }
}
