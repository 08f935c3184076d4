/*
 * Contract for account operations: password, check-code, operator-token and QR logins, check
 * codes, password changes, guard devices, registration, web-login state and notification settings.
 * Most methods are asynchronous and report through a DataCallback marked nullable, so callers may
 * pass null when they do not need the result. confirmWebLogin, openApp, queryAceUsers and
 * getDomainData instead return Rx types, which do their work when subscribed. The web-login and
 * notify getters return cached state written by refreshNotifyStatus, kickOutWebLogin and
 * setNotify.
 */
package com.belrebex.qoffice.biz.login.data;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.belrebex.core.util.DataCallback;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.UidOrgInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.TreeMap;

public interface LoginDataSource {
    void loginByPassword(String account, String pwd, GuardDevice guardDevice, boolean isCmcc, @Nullable DataCallback<Void> callback);

    /**
     * Exchanges an operator token and passId for a login; on success the callback receives the
     * mobile number the login used.
     */
    void loginByPhone(String token, String passId, @Nullable DataCallback<String> callback);

    void loginByCheckCode(String phone, String checkCode, GuardDevice guardDevice, @Nullable DataCallback<Void> callback);

    void getCheckCode(String phone, int codeType, @Nullable DataCallback<String> callback);

    void verifyCheckCode(String phone, String areaCode, String checkCode, String newpwd, GuardDevice guardDevice, @Nullable DataCallback<Void> callback);

    void modifyPassword(String userId, String oldpwd, String newpwd, @Nullable DataCallback<Void> callback);

    void scanTwoDimensionCode(String account, String qrCode, @Nullable DataCallback<String> callback);

    void confirmTwoDimensionCode(String account, String qrCode, @Nullable DataCallback<Void> callback);

    /**
     * checkScanLogin yields a confirm ticket that is then passed, together with the original
     * ticket, to confirmScanLogin, so the two are called in that order.
     */
    void checkScanLogin(String ticket, @Nullable DataCallback<String> callback);

    void confirmScanLogin(String ticket, String confirmTicket, @Nullable DataCallback<Void> callback);

    void getGuardDevices(@Nullable DataCallback<ArrayList<GuardDevice>> callback);

    void deleteGuardDevice(String guardCode, @Nullable DataCallback<Void> callback);

    void verifyLoginCheckCode(String account, String checkCode, GuardDevice guardDevice, @Nullable DataCallback<Void> callback);

    /**
     * 通过登录帐号来获取用户所有的手机号对应的组织信息
     *
     * @param mobile 登录帐号
     */
    void getUidOrgInfo(String mobile, @Nullable DataCallback<ArrayList<UidOrgInfo>> cb);

    /**
     * 注册
     */
    void registUser(String phone, String areacode, String password, String name, GuardDevice guardDevice, @Nullable DataCallback<Void> callback);

    /**
     * 刷新web登陆状态
     */
    void refreshNotifyStatus();

    /**
     * 踢出登录
     */
    void kickOutWebLogin(@Nullable DataCallback<Void> callback);

    /**
     * 网页端是否在登录（最近一次刷新或踢出的结果）
     */
    boolean isWebLogin();

    /**
     * 获取是否开启web和pc端通知
     */
    boolean isNotifyEnabled();

    /**
     * 获取Pc端在线状态
     */
    boolean isWebLoggedIn();

    /**
     * 设置web和pc端通知
     *
     * @param isOpen 是否接收通知
     */
    void setNotify(boolean isOpen, @Nullable DataCallback<Void> callback);

    /**
     * 确认web登录
     */
    Observable<Boolean> confirmWebLogin(boolean isConfirm);

    Completable openApp();

    /**
     * Returns a raw Observable; the implementation emits an ArrayList of AceUser.
     */
    Observable queryAceUsers(String phone);

    Observable<TreeMap<String, String>> getDomainData();

    /**
     * The Pair holds the used count first and the left count second; unlike the other callbacks,
     * this one is not marked nullable.
     */
    void getUserLeftCount(DataCallback<Pair<Integer, Integer>> callback);
}
