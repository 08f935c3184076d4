/*
 * Keeps the signed-in account's state as a lazily created singleton. Most fields are mirrored into
 * preferences, and their getters reload from there when the field is empty or zero. login takes a
 * LoginStruct, stores tokens, ids and time offsets, and then starts the sync managers.
 * checkLoginChannel is the Connection hook the socket layer calls; it logs in again with the
 * stored token when the channel is new or forced. clearSession tears everything down. The stored
 * business token, user id and timestamps feed the signing helpers, while the cached admin map, org
 * settings and org keys answer per-organization queries.
 */
package com.belrebex.qoffice.biz.login.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.listener.Connection;
import com.belrebex.component.aace.listener.SessionListener;
import com.belrebex.component.aace.model.SndPkgNode;
import com.belrebex.component.aace.status.ConnectStatus;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ErrorUtils;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.util.NotificationUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.UserSession;
import com.belrebex.pedometer.PedometerService;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.protocol.imlogin.OrgStruct;
import com.belrebex.protocol.pushcenter.ClearDevTokenCallback;
import com.belrebex.protocol.pushcenter.IosTokenClient;
import com.belrebex.protocol.pushcenter.UploadDevTokenCallback;
import com.belrebex.qoffice.app.ServiceManager;
import com.belrebex.qoffice.biz.circle.data.CircleMessageNotify;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactHelper;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgHelper;
import com.belrebex.qoffice.biz.contacts.data.impl.PushContacts;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.friends.data.impl.ContactsMatching;
import com.belrebex.qoffice.biz.friends.data.impl.PushFriend;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataManager;
import com.belrebex.qoffice.biz.im.data.impl.MessageSyncManager;
import com.belrebex.qoffice.biz.im.data.impl.PushGroupMessage;
import com.belrebex.qoffice.biz.im.data.impl.PushSingleMessage;
import com.belrebex.qoffice.biz.login.data.impl.PushHwLogin;
import com.belrebex.qoffice.biz.login.data.impl.PushLogin;
import com.belrebex.qoffice.biz.login.data.push.PushWebLogin;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.qoffice.biz.umeet.data.impl.UmeetPushMessage;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.uban.UbanConfig;
import com.belrebex.uban.UbanUrls;
import com.belrebex.component.aace.ref.StringRef;
import com.belrebex.core.exception.AceException;

import io.reactivex.Completable;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the Connection and the SessionListener for the socket layer, so channel checks and
 * session expiry are routed here once the constructor has registered the instance.
 */
public class AccountManager implements Connection, SessionListener {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AccountManager instance;

    /**
     * Set true by login and by a successful token login, and set false when a new channel opens,
     * when the session expires and in clearSession. isLoggedIn does not read it; that method
     * checks the stored token and user id instead.
     */
    public boolean loggedIn;
    /**
     * These cached values are filled by login. Each getter treats an empty string or 0 as "not
     * loaded" and rereads the matching preference key.
     */
    private String phone;
    private int mobileType;
    private String areaCode;
    private String businessToken;
    private long loginTimestamp;

    /**
     * Both are cached strings mirrored under "hw_token" and "eccodes". ecCodes holds the JSON text
     * of a list, not the list itself.
     */
    private String hwToken;
    private String ecCodes;

    /**
     * The push handlers are built once in initPushers and held for the lifetime of the singleton.
     */
    private PushGroupMessage groupMessagePusher;
    private PushSingleMessage singleMessagePusher;
    private PushLogin loginPusher;
    private PushHwLogin hwLoginPusher;
    private PushContacts contactsPusher;
    private PushFriend friendPusher;
    private PushWebLogin webLoginPusher;
    private ContactsMatching contactsMatching;
    private CircleMessageNotify circleNotify;
    private UmeetPushMessage umeetPusher;

    TreeMap<Long, String> orgLogoMap; // 组织logo的Map
    /**
     * Keyed by the org id written as a decimal string, for example "7" for org 7. Loaded lazily
     * from the "orgadmininfo" preference.
     */
    private Map<String, List<AdminInfo>> orgAdminInfoMap;

    /**
     * Keyed by org id; filled by setOrgSettingMap or lazily by loadOrgSettings from
     * "org_setting_map".
     */
    private TreeMap<Long, OrgConfVo> orgSettingMap;
    /**
     * Recomputed on each getCurrentOrgId call from the user preference "current_orgid", checked
     * against the current org id list.
     */
    private long currentOrgId;
    /**
     * Server login time minus elapsedRealtime at login. Example: server time 10,000,000 at
     * elapsedRealtime 4,000 gives 9,996,000, so a later elapsedRealtime of 6,000 yields 10,002,000
     * from getNativeTime.
     */
    private long nativeTimeOffset;
    /**
     * In-memory cache of keys per org. getOrgKey and getFirstOrgKey fall back to the database when
     * an org has no entry.
     */
    private Map<Long, List<OrgKeyVo>> orgKeyMap = new HashMap<>();

    /**
     * Byte widths of the fixed fields in buildSignedBody. headerSize is 2 + 8 + 8 = 18, and with
     * the 8-byte time the signature starts at offset 26.
     */
    private static int orgIdSize = 2;
    private static int scopeIdSize = 8;
    private static int uidSize = 8;
    private static int timeSize = 8;
    private static int headerSize = orgIdSize + scopeIdSize + uidSize;

    /**
     * Registers the instance as a listener and creates the push handlers before getInstance
     * returns it.
     */
    private AccountManager() {
        initPushers();
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }

        return instance;
    }

    /**
     * Order matters here. The session state and preferences are written first, then the org ids,
     * then the sync managers are started, and the login observer is notified last so its listeners
     * see complete state. It runs on the handler thread when triggered by checkLoginChannel.
     */
    public void login(String phone, LoginStruct struct, boolean syncAssistant) {
        loggedIn = true;
        String loginToken = struct.getLoginToken();
        String userId = struct.getUserId();
        String userName = struct.getUserName();
        long timestamp = struct.getTimestamp();
        List<Long> orgIds = struct.getOrgIds();
        long groupVersion = struct.getPrivateGroupVersion();
        String bussinessToken = struct.getBusinessToken();
        int mobileType = struct.getMobileType();
        String areaCode = struct.getAreaCode();

        // 存储手机对应的用户
        PreferenceManager.getInstance().putString(
                AppContext.getContext(),
                "users",
                phone,
                String.valueOf(userId) + "-"
                        + userName);

        this.phone = phone;
        // A user name already held by the session is kept; the one from the server only fills an
        // empty name.
        if (TextUtils.isEmpty(getUserName())) {
            setUserName(userName);
        }
        setUserId(userId);
        this.mobileType = mobileType;
        this.areaCode = areaCode;
        ConversationDataManager conversationManager =
                ServiceManager.getInstance().getConversationManager();
        // The conversation cache is set up before the message syncs below start filling it.
        conversationManager.initCache();
        SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
        // An empty token in the struct leaves the previously stored token untouched; the business
        // token follows the same rule.
        if (!TextUtils.isEmpty(loginToken)) {
            UserSession.getInstance().setToken(loginToken);
            editor.putString("token", loginToken);
        }

        if (!TextUtils.isEmpty(bussinessToken)) {
            this.businessToken = bussinessToken;
            editor.putString("http_token_new", businessToken);
        }

        this.loginTimestamp = timestamp;
        // The offset lets getNativeTime follow server time from the monotonic clock even if the
        // device clock changes.
        this.nativeTimeOffset = timestamp - SystemClock.elapsedRealtime();
        editor.putLong("login_timestamp", timestamp);
        editor.putLong("native_time", nativeTimeOffset);
        editor.putString("userid", userId);
        editor.putString("phone", phone);
        editor.putInt("login_service", mobileType);
        editor.putString("login_areacode", areaCode);
        // commit writes synchronously, so the values are on disk before the syncs and the observer
        // can read them.
        editor.commit();

        // A null or empty org list keeps the previously stored org ids.
        if (null != orgIds && orgIds.size() > 0) {
            setOrgIds(orgIds);
        }
        if (CollectionUtils.isNotEmpty(struct.getOrgStructs())) {
            for (OrgStruct orgStruct : struct.getOrgStructs()) {
                OpenPlatformManager.getInstance().setEnterpriseType(orgStruct.getOrgId(), orgStruct.getEnterpriseType());
            }
        }

        // groupVersion from the server tells the conversation sync where to start. syncAssistant
        // is false when login is replayed from checkLoginChannel.
        MessageSyncManager.getInstance().syncConversations(groupVersion);
        MessageSyncManager.getInstance().syncAssistantMessages(syncAssistant);
        MessageSyncManager.getInstance().syncGroupUnread();
        ServiceManager.getInstance().getSyncManager().start();
        ServiceManager.getInstance().getConversationManager().syncJoinApplies();
        ServiceManager.getInstance().getConversationManager().syncServiceUnreadCount();
        ServiceManager.getInstance().getConfigManager().load();

        // ios token上传
        String devToken = PreferenceManager.getInstance().getString("umeng_push_regid");

        // The device token is uploaded only if a push registration id was stored earlier; the
        // callback ignores the result code.
        if (!TextUtils.isEmpty(devToken)) {
            IosTokenClient.get().async_uploadDevToken(devToken, (short) (UbanConfig.SITE_ID * 2), (short) 0, (short) 4,
                    new UploadDevTokenCallback() {
                        @Override
                        protected void process(int retCode) {
                        }
                    });
        }

        ServiceManager.getInstance().getLoginObserver().onLogin();
    }

    private void initPushers() {
        // Registration happens on every construction. The singleton constructor is the only caller
        // shown, so it registers once.
        AaceManager.getInstance().addSessionListener((SessionListener) this);
        AaceManager.getInstance().addConnection((Connection) this);
        if (loginPusher == null)
            loginPusher = new PushLogin();

        if (groupMessagePusher == null)
            groupMessagePusher = new PushGroupMessage();

        if (singleMessagePusher == null)
            singleMessagePusher = new PushSingleMessage();

        if (umeetPusher == null)
            umeetPusher = new UmeetPushMessage();

        if (hwLoginPusher == null)
            hwLoginPusher = new PushHwLogin();

        if (contactsPusher == null)
            contactsPusher = new PushContacts();

        if (friendPusher == null)
            friendPusher = new PushFriend();

        if (contactsMatching == null)
            contactsMatching = new ContactsMatching();

        if (webLoginPusher == null)
            webLoginPusher = new PushWebLogin();

        if (circleNotify == null)
            circleNotify = new CircleMessageNotify();
    }

    /**
     * im登陆用户的token
     */
    public String getLoginToken() {
        // Read from UserSession, which login fills and clearSession clears.
        return UserSession.getInstance().getToken();
    }

    /**
     * Returns the digest of business token + user id + login timestamp joined as text. Example:
     * token "t", uid "42", timestamp 1000 digests "t421000". getToken pairs this with
     * getTimestamp.
     */
    public String getSignedToken() {
        if (TextUtils.isEmpty(businessToken)) {
            businessToken = PreferenceManager.getInstance().getString("http_token_new");
        }
        return EncryptUtils.digest(businessToken + getUserId() + getLoginTimestamp());
    }

    /**
     * 新的bussinessToken，http接口使用
     */
    private String getBusinessToken() {
        // Falls back to the "http_token_new" preference when the field is empty, for example after
        // a restart.
        if (TextUtils.isEmpty(businessToken)) {
            businessToken = PreferenceManager.getInstance().getString("http_token_new");
        }
        return businessToken;
    }

    /**
     * Builds "uid|digest|timestamp" and Base64-encodes it URL-safe without line breaks. The digest
     * covers uid + business token + msg + login timestamp. Example: uid "42", timestamp 1000 gives
     * "42|<digest>|1000" before encoding.
     */
    public String buildAuthHeader(String msg) {
        long timestamp = getLoginTimestamp();
        String token = EncryptUtils.digest(
                getUserId()
                        + getBusinessToken() + msg + timestamp);

        String tokenStr = getUserId() + "|" + token
                + "|" + timestamp;
        return Base64.encodeToString(tokenStr.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * @param params key应该是string类型且不为null，value为string、long类型且不为null
     */
    public static String sign(SortedMap<String, Object> params, String bussinessToken) {
        // Only the map's values are appended, in key order after the token; keys are not part of
        // the input. Example: {appId:"a", uid:"42"} with token "t" digests "ta42".
        StringBuilder sb = new StringBuilder(bussinessToken);

        for (Object value : params.values()) {
            sb.append(value);
        }

        return EncryptUtils.digest(sb.toString());
    }

    public String buildSignedParams(String appId, long time, long scopeId, long orgId) {
        // Uses server-aligned time from getNativeTime, not the login timestamp.
        long timestamp = getNativeTime();
        String uid = getUserId();

        // TreeMap keeps keys in String order (appId, orgId, scopeId, siteId, timestamp, uid),
        // which fixes the value order that sign concatenates.
        TreeMap<String, Object> paramMap = new TreeMap<>();
        paramMap.put("uid", uid);

        // orgId and scopeId are only added when positive, and appId only when non-empty. Omitted
        // keys drop out of both the signature and the JSON.
        if (orgId > 0) {
            paramMap.put("orgId", orgId);
        }
        if (!TextUtils.isEmpty(appId)) {
            paramMap.put("appId", appId);
        }
        paramMap.put("timestamp", timestamp);
        paramMap.put("siteId", UbanConfig.SITE_ID);
        if (scopeId > 0) {
            paramMap.put("scopeId", scopeId);
        }

        // "signature" is added after sign has run, so it is not part of its own input.
        paramMap.put("signature", AccountManager.sign(paramMap, getBusinessToken()));
        // If JSON conversion throws, the bytes stay empty and the method returns an empty string.
        byte[] bytesEncoded = new byte[0];
        try {
            String json = JsonUtils.toJson(paramMap);
            bytesEncoded = json.getBytes(Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // URL_SAFE without NO_WRAP inserts line breaks into long output, so they are stripped
        // here; any padding is kept.
        return Base64.encodeToString(bytesEncoded, Base64.URL_SAFE).replaceAll("\r|\n", "");
    }

    /**
     * 编码方法：Base64.encode(orgId(2字节) + scopeId(8字节) + uid(8字节) +
     * timestamp(8字节) + signature)
     */
    public String buildSignedBody(long orgId, long scopeId) {
        // Returns "" when no business token is stored in memory or in preferences, so callers must
        // handle an empty body.
        String bussinessToken = getBusinessToken();

        if (TextUtils.isEmpty(bussinessToken)) {
            return "";
        }

        String data;
        // Unlike buildSignedParams, this uses the device clock rather than getNativeTime.
        long timestamp = System.currentTimeMillis();
        // The user id must parse as a long; a non-numeric id throws NumberFormatException here.
        long uid = Long.valueOf(getUserId());
        byte[] bytesEncoded = new byte[0];
        String signature = EncryptUtils.digest(bussinessToken + uid + timestamp);

        // The array is sized exactly: 26 fixed bytes plus the signature's UTF-8 length. A 32-byte
        // signature, for example, gives 58 bytes.
        bytesEncoded = new byte[headerSize + timeSize + AccountManager.utf8Length(signature)];
        // Only the low two bytes of orgId are kept. Example: 0x1234 is written as 0x34, 0x12;
        // higher bits are lost.
        AccountManager.writeLong(bytesEncoded, 0, orgIdSize, orgId); // orgId，2字节
        AccountManager.writeLong(bytesEncoded, orgIdSize, scopeIdSize, scopeId); // 属性id，8字节
        AccountManager.writeLong(bytesEncoded, orgIdSize + scopeIdSize, uidSize, uid); // uid，8字节
        // timestamp，8字节
        AccountManager.writeLong(bytesEncoded, orgIdSize + scopeIdSize + uidSize, timeSize, timestamp);
        // The signature fills the array from offset 26 to the end; no length field is written.
        AccountManager.writeString(bytesEncoded, orgIdSize + scopeIdSize + uidSize + timeSize, signature); // signature，变长字节
        data = Base64.encodeToString(bytesEncoded, Base64.URL_SAFE).replaceAll("\r|\n", "");

        return data;
    }

    /**
     * Writes the low `size` bytes of the value, least significant first. Example: 258 with size 2
     * gives 0x02, 0x01. The shift is arithmetic, so negative values fill with 0xff. start + size
     * must fit in the array, and the same array is returned.
     */
    public static byte[] writeLong(byte[] bytes, int start, int size, long longValue) {
        for (int i = start; i < start + size; i++) {
            // 用0xff取longValue的最后8位
            Long temp = 0xff & longValue;
            bytes[i] = temp.byteValue();
            longValue = longValue >> 8;
        }
        return bytes;
    }

    /**
     * Copies the UTF-8 bytes of the string into the caller's array from start, so the array must
     * already be sized, for example with utf8Length. A null string leaves the caller's array
     * unchanged and returns a new empty array.
     */
    public static byte[] writeString(byte[] bytes, int start, String stringValue) {
        if (null == stringValue) {
            bytes = new byte[0];
        } else {
            byte[] strByte = null;
            try {
                strByte = stringValue.getBytes("UTF-8");
                int size = strByte.length;
                for (int i = start, j = 0; i < start + size; i++, j++) {
                    bytes[i] = strByte[j];
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncoding error");
            }
        }
        return bytes;
    }

    /**
     * Counts UTF-8 bytes, not characters: "é" gives 2, and null gives 0.
     */
    public static int utf8Length(String stringValue) {
        int size;

        try {
            if (null == stringValue) {
                size = 0;
            } else {
                size = stringValue.getBytes("UTF-8").length;
            }
        } catch (Exception e) {
            throw new RuntimeException("UnsupportedEncoding error");
        }
        return size;
    }

    public long getLoginTimestamp() {
        // 0 means "not loaded", so the stored preference is read on the first call after a
        // restart.
        if (0 == loginTimestamp) {
            loginTimestamp = PreferenceManager.getInstance().getLong(
                    "login_timestamp");
        }

        return loginTimestamp;
    }

    public int getMobileType() {
        if (0 == mobileType) {
            mobileType = PreferenceManager.getInstance().getInt(
                    "login_service");
        }
        return mobileType;
    }

    public String getAreaCode() {
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = PreferenceManager.getInstance().getString("login_areacode");
        }
        return areaCode;
    }

    /**
     * 号码的运营商业务类型（登录时服务端给出的 mobileType），网页经 JS 接口读取。
     */
    public int getOperatorService() {
        return getMobileType();
    }

    /**
     * 号码的地区编码（登录时服务端给出的 areaCode）。
     */
    public String getOperatorCode() {
        return getAreaCode();
    }

    /**
     * True only for mobile type 1 with a three-character area code that sorts as a string between
     * "570" and "580", inclusive. Example: "575" passes, while "581" and "5700" fail.
     */
    public boolean isDomesticArea() {
        return getMobileType() == 1 && getAreaCode() != null && getAreaCode().length() == 3
                && "570".compareTo(getAreaCode()) <= 0 && "580".compareTo(getAreaCode()) >= 0;
    }

    /**
     * OrgHelper owns the org id list; this class only delegates to it.
     */
    public List<Long> getOrgIds() {
        return OrgHelper.getInstance().getOrgIds();
    }

    public void setOrgIds(List<Long> orgIds) {
        OrgHelper.getInstance().updateOrgIds(orgIds);
    }

    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    public String getPhone() {
        // An empty cached phone triggers a reload from the "phone" preference.
        if (TextUtils.isEmpty(this.phone))
            phone = PreferenceManager.getInstance().getString("phone");

        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return UserSession.getInstance().getUserName();
    }

    /**
     * Appends the last four characters of the phone. Example: "13800001234" gives "<name> 1234"; a
     * phone shorter than four characters is appended whole.
     */
    public String getDisplayName() {
        String name = getUserName();
        String phone = getPhone();
        int length = phone.length();
        if (length >= 4)
            return name + " " + phone.substring(length - 4, length);

        return name + " " + phone;
    }

    public void saveOrgValue(long orgid, String name) {
        UserSession.getInstance().putOrgValue(orgid, name);
    }

    public void setUserName(String username) {
        UserSession.getInstance().setUserName(username);
    }

    public void setUserId(String userId) {
        UserSession.getInstance().setUserId(userId);
    }

    public void logout(final DataCallback callback) {
        // One stored push registration id is preferred and the other is the fallback. When either
        // exists, the server is asked to clear the device token first.
        LogUtils.fileLog("AccountManager.logout", "user has logout");
        // 删除推送的账号相关信息
        String regId = PreferenceManager.getInstance().getString("xiao_mi_push_regid");
        if (TextUtils.isEmpty(regId)) {
            regId = PreferenceManager.getInstance().getString("umeng_push_regid");
        }

        if (!TextUtils.isEmpty(regId)) {
            IosTokenClient.get().async_clearDevToken(false, new ClearDevTokenCallback() {
                @Override
                protected void process(final int retCode) {
                    // clearSession and the callback run only when handleLoginError returns true.
                    // They are posted through ThreadUtils rather than run on the network callback.
                    if (ErrorUtils.handleLoginError(retCode, callback)) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                clearSession();
                                callback.onDataReceived(null);
                            }
                        });
                    }
                }
            });
        } else {
            // Without a registration id there is nothing to clear on the server, so the session is
            // cleared at once.
            clearSession();
            callback.onDataReceived(null);
        }
    }

    /**
     * Sends one clear request per stored registration id and ignores the results. clearSession
     * runs immediately without waiting for them.
     */
    public void logoutQuietly(boolean clearToken) {
        if (clearToken) {
            String miTokenRegId = PreferenceManager.getInstance().getString("xiao_mi_push_regid");
            if (!TextUtils.isEmpty(miTokenRegId)) {
                IosTokenClient.get().async_clearDevToken(false, new ClearDevTokenCallback() {
                    @Override
                    protected void process(int retCode) {
                    }
                });
            }

            String uTokenRegId = PreferenceManager.getInstance().getString("umeng_push_regid");
            if (!TextUtils.isEmpty(uTokenRegId)) {
                IosTokenClient.get().async_clearDevToken(false, new ClearDevTokenCallback() {
                    @Override
                    protected void process(int retCode) {
                    }
                });
            }
        }
        clearSession();
    }

    /**
     * The observer is told first, while user data is still present. After that, fields, session,
     * caches and preferences are cleared, the managers are released and the connection is closed.
     * Finally the pedometer, floating and trail services are stopped, but only if running.
     */
    private void clearSession() {
        ServiceManager.getInstance().getLoginObserver().onLogout();
        AppUtils.updateBadgeCount(0);
        WorkCardHelper.resetVersion();
        loggedIn = false;
        phone = "";
        loginTimestamp = 0L;
        ecCodes = "";
        hwToken = "";
        businessToken = "";
        UserSession session = UserSession.getInstance();
        session.clear();

        ContactHelper.INSTANCE.recycle();
        ServiceManager.getInstance().getCacheManager().clear();

        // apply writes the removals asynchronously.
        PreferenceManager.getInstance().edit().remove("orgids").remove("myname")
                .remove("phone").remove("token")
                .remove("http_token_new")
                .remove("userid")
                .remove("real_orgids").remove("eccodes")
                .remove("hw_token").remove("current_orgid")
                .apply();
        ServiceManager.getInstance().releaseManagers();
        NotificationUtils.getManager().cancelAll();
        AaceManager.getInstance().close();
        // 退出登录时，关闭计步器service
        Context app = AppContext.getContext();
        if (CommonUtils.isServiceRunning(app, PedometerService.class.getName())) {
            Intent intent = new Intent(app, PedometerService.class);
            app.stopService(intent);
        }

        if(CommonUtils.isServiceRunning(app, FloatService.class.getName())) {
            FloatService.stop(app);
        }

        if(CommonUtils.isServiceRunning(app, TrailService.class.getName())) {
            Intent intent = new Intent(app, TrailService.class);
            app.stopService(intent);
        }
    }

    /**
     * Depends only on the token and user id held by UserSession, not on the loggedIn flag.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getLoginToken()) && !TextUtils.isEmpty(getUserId());
    }

    /**
     * The value is written to both memory and preferences so that getHwToken survives a restart.
     */
    public void setHwToken(String hwToken) {
        this.hwToken = hwToken;
        PreferenceManager.getInstance().putString("hw_token", hwToken);
    }

    public String getHwToken() {
        if (TextUtils.isEmpty(hwToken)) {
            hwToken = PreferenceManager.getInstance().getString("hw_token");
        }
        return hwToken;
    }

    public void setEcCodes(ArrayList<String> ecCodes) {
        // Stored as a JSON array string, for example ["a","b"]; getEcCodes returns that text.
        this.ecCodes = new Gson().toJson(ecCodes);
        PreferenceManager.getInstance().putString("eccodes", this.ecCodes);
    }

    public String getEcCodes() {
        if (TextUtils.isEmpty(ecCodes)) {
            ecCodes = PreferenceManager.getInstance().getString("eccodes");
        }
        return ecCodes;
    }

    @Override
    public void onSessionExpired() {
        // The flag is cleared first so that the next checkLoginChannel call attempts a token
        // login.
        loggedIn = false;
        sendOfflineNotice();
    }

    public void sendOfflineNotice() {
        SndPkgNode node = new SndPkgNode(4);
        AaceManager.getInstance().send(node);
    }

    /**
     * Runs the token login synchronously on the calling thread. It returns the channel when no
     * login is needed or the login succeeds. Otherwise it returns null: on a missing phone or
     * token, a failed login, or any exception.
     */
    @Override
    public SocketChannel checkLoginChannel(boolean isForce,
                                           boolean checkLogin) {
        try {
            ConnectStatus status = new ConnectStatus();
            SocketChannel channel = AceManager.getInstance().getChannel(isForce, status);

            if (channel == null)
                return null;

            // A freshly opened channel carries no server session, so the flag is reset.
            if (status.isNewChannel())
                loggedIn = false;

            // When the caller does not need a login, the raw channel is returned even if not
            // logged in.
            if (!checkLogin) {
                LogUtils.fileLog("AccountManager.check", "checkLogin == false");
                return channel;
            }

            if (isForce || !loggedIn) {
                loggedIn = false;

                String account = getPhone();
                String token = getLoginToken();

                // A token login is only possible with both a stored phone and a stored token;
                // otherwise the method falls through to null.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                    final String phone = account;
                    final LoginStruct loginStruct = new LoginStruct();

                    LogUtils.fileLog("AccountManager.check", "start newTokenLogin");
                    IMLoginClient loginClient = IMLoginClient.get();
                    int retCode = loginClient.newTokenLogin(phone, token, "1.0.0",
                            getHwToken(), UbanConfig.SITE_ID, AceManager.getInstance().clientId, loginStruct,
                            10000, false);
                    // The full login, with its syncs and observer, is posted to the handler
                    // thread, while the channel is returned right away.
                    if (retCode == 0) {
                        loggedIn = true;
                        HandlerHolder.getInstance().getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                AccountManager.this.login(phone, loginStruct, false);
                            }
                        });
                        return channel;
                    } else if (retCode == 309
                            || retCode == 310
                            || retCode == 301) {
                        LogUtils.fileLog("AccountManager.check", "token login error and retcode=" + retCode);
                        logoutQuietly(true);
                        EventLogout logoutEvent = new EventLogout();
                        logoutEvent.errorMsg = AppContext
                                .getContext().getString(R.string.RET_loginout);
                        EventBus.getDefault().post(logoutEvent);
                    }
                }
            } else {
                LogUtils.fileLog("AccountManager.check", "isLogin and return channel");
                return channel;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Names come in the order of getMyOrgs. The result is an empty list, never null, when there
     * are no orgs.
     */
    public List<String> getOrgNames() {
        List<String> orgNameList = new ArrayList<>();
        List<OrganizationVo> iList = getMyOrgs();
        if (null != iList && iList.size() > 0) {
            for (OrganizationVo iVo : iList) {
                orgNameList.add(iVo.name);
            }
        }
        return orgNameList;
    }

    /**
     * 服务器时间存的是从1970-01-01 00:00:00 到现在的毫秒数 nativeTime是(服务器时间 -
     * 客户端elapsedRealtime，非系统休眠时间) 取值的时候 + elapsedRealtime，
     * 就是服务器标准时间，且不受系统休眠、没有网络状态影响
     */
    public long getNativeTime() {
        // 0 means "not loaded" and triggers a reload of "native_time". If nothing was stored, the
        // result is plain elapsedRealtime.
        if (nativeTimeOffset == 0) {
            nativeTimeOffset = PreferenceManager.getInstance().getLong("native_time");
        }

        return SystemClock.elapsedRealtime() + nativeTimeOffset;
    }

    public String getCurrentOrgInfo() {
        return buildOrgInfoJson(getCurrentOrgId());
    }

    /**
     * Produces, for example, {"uid":"42","ts":1000,"orgId":7,"token":"..."}, with the token taken
     * from getSignedToken. The result is "" if building the JSON throws.
     */
    public String buildOrgInfoJson(long orgId) {
        String result = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("uid", getUserId());
            obj.put("ts", getLoginTimestamp());
            obj.put("orgId", orgId);
            obj.put("token", getSignedToken());
            result = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public long getCurrentOrgId() {
        // -1 means no choice has been saved. In that case the first org id is chosen and saved.
        // With no orgs the result is 0 and nothing is saved.
        long curOrgid = PreferenceManager.getUserPreferences().getLong("current_orgid", -1L);
        List<Long> orgids = getOrgIds();
        if (curOrgid == -1) {
            if (null != orgids && orgids.size() > 0) {
                currentOrgId = orgids.get(0);
                PreferenceManager.getUserPreferences().putLong("current_orgid", currentOrgId);
            } else {
                currentOrgId = 0;
            }
        } else {
            // A saved id that is no longer in the org list yields 0, but the saved preference is
            // left unchanged. Example: saved 9 with orgs [3, 5] gives 0.
            if (CollectionUtils.isNotEmpty(orgids) && orgids.contains(curOrgid)) {
                currentOrgId = curOrgid;
            } else {
                currentOrgId = 0;
            }
        }
        return currentOrgId;
    }

    /**
     * Returns null when the current id is 0, when the org list is empty, or when no org has that
     * id.
     */
    public OrganizationVo getCurrentOrg() {
        long id = getCurrentOrgId();
        if (id == 0) {
            return null;
        }
        List<OrganizationVo> list = getMyOrgs();
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) {
                return list.get(i);
            }
        }
        return null;
    }

    public OrganizationVo getOrgById(long orgId) {
        // An orgId of 0 returns null without reading the org list.
        if (orgId == 0) {
            return null;
        }

        List<OrganizationVo> list = getMyOrgs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == orgId) {
                return list.get(i);
            }
        }

        return null;
    }

    public String getCurrentOrgName() {
        OrganizationVo org = getCurrentOrg();
        return org == null ? "" : org.name;
    }

    /**
     * Returns "" when the org is missing or its avatar is empty.
     */
    public String getOrgAvatar(long orgId) {
        List<OrganizationVo> orgList = ServiceManager.getInstance().getContactManager()
                .getMyOrg();
        if (orgList != null && orgList.size() > 0) {
            for (OrganizationVo org : orgList) {
                if (orgId == org.id && !StringUtils.isEmpty(org.avatar)) {
                    return org.avatar;
                }
            }
        }
        return "";
    }

    /**
     * The id is saved as is, but getCurrentOrgId still checks it against the org id list on each
     * call.
     */
    public void setCurrentOrgId(long orgId) {
        currentOrgId = orgId;
        PreferenceManager.getUserPreferences().putLong("current_orgid", orgId);
    }

    /**
     * 判断某人是否是某公司的管理员
     */
    public boolean isAdmin(long orgId, String uid) {
        // Every admin check below looks up the list with String.valueOf(orgId) and treats a null
        // or empty map as "no admins". This one matches any entry for the uid, whatever its roles.
        Map<String, List<AdminInfo>> adminMap = getOrgAdminMap();
        if (adminMap == null || adminMap.isEmpty()) {
            return false;
        }

        List<AdminInfo> adminList = adminMap.get(String.valueOf(orgId));
        if (adminList != null && !adminList.isEmpty()) {
            for (AdminInfo admin : adminList) {
                if (admin.getUid().equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断某人是否是公司级别的管理员
     */
    public boolean isOrgAdmin(long orgId, String uid) {
        Map<String, List<AdminInfo>> adminMap = getOrgAdminMap();
        if (adminMap == null || adminMap.isEmpty()) {
            return false;
        }

        List<AdminInfo> adminList = adminMap.get(String.valueOf(orgId));
        if (adminList != null && !adminList.isEmpty()) {
            for (AdminInfo admin : adminList) {
                if (admin.getUid().equals(uid) && !CollectionUtils.isEmpty(admin.getRoles())) {
                    // Requires role value 2 in the matching entry.
                    if (admin.getRoles().contains(2)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断某人是否是部门级别的管理员
     */
    public boolean isDeptAdmin(long orgId, String uid) {
        Map<String, List<AdminInfo>> adminMap = getOrgAdminMap();
        if (adminMap == null || adminMap.isEmpty()) {
            return false;
        }

        List<AdminInfo> adminList = adminMap.get(String.valueOf(orgId));
        if (adminList != null && !adminList.isEmpty()) {
            for (AdminInfo admin : adminList) {
                if (admin.getUid().equals(uid) && !CollectionUtils.isEmpty(admin.getRoles())) {
                    // Requires role value 3 in the matching entry.
                    if (admin.getRoles().contains(3)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Roles 0 or 5 allow any department. Role 3 allows only the departments listed in the entry's
     * deptIds. Each entry for the uid is checked, and the first one that passes returns true.
     */
    public boolean canManageDept(long orgId, long deptId, String uid) {
        Map<String, List<AdminInfo>> adminMap = getOrgAdminMap();
        if (adminMap == null || adminMap.isEmpty()) {
            return false;
        }

        List<AdminInfo> adminList = adminMap.get(String.valueOf(orgId));
        if (adminList != null && !adminList.isEmpty()) {
            for (AdminInfo admin : adminList) {
                if (admin.getUid().equals(uid) && !CollectionUtils.isEmpty(admin.getRoles())) {
                    if (admin.getRoles().contains(0) || admin.getRoles().contains(5)) {
                        return true;
                    }

                    if (admin.getRoles().contains(3)) {
                        if (!CollectionUtils.isEmpty(admin.getDeptIds()) && admin.getDeptIds().contains(deptId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when a matching entry for the uid has role 0 or 5.
     */
    public boolean isSuperAdmin(long orgId, String uid) {
        Map<String, List<AdminInfo>> adminMap = getOrgAdminMap();
        if (adminMap == null || adminMap.isEmpty()) {
            return false;
        }

        List<AdminInfo> adminList = adminMap.get(String.valueOf(orgId));
        if (adminList != null && !adminList.isEmpty()) {
            for (AdminInfo admin : adminList) {
                if (admin.getUid().equals(uid) && !CollectionUtils.isEmpty(admin.getRoles())) {
                    if (admin.getRoles().contains(0) || admin.getRoles().contains(5)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks at the current account only and returns the first of its entries that has role 3, or
     * null.
     */
    public AdminInfo getDeptAdmin(long orgId) {
        String uid = getUserId();
        Map<String, List<AdminInfo>> adminMap = getOrgAdminMap();
        if (adminMap == null || adminMap.isEmpty()) {
            return null;
        }

        List<AdminInfo> adminList = adminMap.get(String.valueOf(orgId));
        if (adminList != null && !adminList.isEmpty()) {
            for (AdminInfo admin : adminList) {
                if (admin.getUid().equals(uid) && !CollectionUtils.isEmpty(admin.getRoles())) {
                    if (admin.getRoles().contains(3)) {
                        return admin;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True when a matching entry for the uid has role 5, 0 or 9.
     */
    public boolean collectManager(long orgId, String uid) {
        Map<String, List<AdminInfo>> adminMap = getOrgAdminMap();
        if (adminMap == null || adminMap.isEmpty()) {
            return false;
        }
        List<AdminInfo> manager = new ArrayList<>();
        List<AdminInfo> adminList = adminMap.get(String.valueOf(orgId));
        if (adminList != null && !adminList.isEmpty()) {
            for (AdminInfo admin : adminList) {
                if (admin.getUid().equals(uid) && !CollectionUtils.isEmpty(admin.getRoles())) {
                    if (admin.getRoles().contains(5)
                            || admin.getRoles().contains(0)
                            || admin.getRoles().contains(9)) {
                        manager.add(admin);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取管理员的权限级别
     *
     * @return 管理员级别(0、5、3、1)，不是管理员时为-1
     */
    public int getAdminLevel(long orgId, long deptId, String uid) {
        Map<String, List<AdminInfo>> adminMap = getOrgAdminMap();
        if (adminMap == null || adminMap.isEmpty()) {
            return -1;
        }

        List<AdminInfo> admins = adminMap.get(String.valueOf(orgId));
        if (admins == null || admins.size() <= 0) {
            return -1;
        }

        for (int i = 0; i < admins.size(); i++) {
            AdminInfo admin = admins.get(i);
            if (admin != null && uid.equals(admin.getUid())) {
                if (CollectionUtils.isEmpty(admin.getRoles())) {
                    return -1;
                }

                if (admin.getRoles().contains(0)) {
                    return 0;
                }

                if (admin.getRoles().contains(5)) {
                    return 5;
                }

                if (admin.getRoles().contains(3)) {
                    if (ServiceManager.getInstance().getContactManager()
                            .atDeptAdminScope(orgId, deptId, admin.getDeptIds())) {
                        return 3;
                    }
                } else if (admin.getRoles().contains(1)) {
                    if (admin.getDeptIds() != null && admin.getDeptIds().size() > 0) {
                        for (Long did : admin.getDeptIds()) {
                            // did is a Long and is unboxed for the comparison with deptId.
                            if (did == deptId) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 获取管理员的权限
     */
    public List<Integer> getAdminRoles(long orgId, String uid) {
        AdminInfo info = getAdminInfo(orgId, uid);

        if (info == null) {
            return null;
        }

        return info.getRoles();
    }

    /**
     * 本帐号在该组织的管理员信息；不是管理员时为 null。
     */
    public AdminInfo getAdminInfo(long orgId) {
        return getAdminInfo(orgId, getUserId());
    }

    /**
     * Returns the first entry whose uid equals the given one.
     */
    public AdminInfo getAdminInfo(long orgId, String uid) {
        Map<String, List<AdminInfo>> adminMap = getOrgAdminMap();
        if (adminMap == null || adminMap.isEmpty()) {
            return null;
        }

        List<AdminInfo> adminList = adminMap.get(String.valueOf(orgId));
        if (null != adminList && !adminList.isEmpty()) {
            for (AdminInfo admin : adminList) {
                if (admin.getUid().equals(uid)) {
                    return admin;
                }
            }
        }

        return null;
    }

    public List<OrganizationVo> getMyOrgs() {
        return ServiceManager.getInstance().getContactManager().getMyOrg();
    }

    /**
     * Returns "" when no org has the id.
     */
    public String getOrgName(long orgId) {
        List<OrganizationVo> list = getMyOrgs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == orgId) {
                return list.get(i).name;
            }
        }
        return "";
    }

    /**
     * Parses the JSON once and keeps the result. While nothing is stored, the map stays null and
     * each call rereads the preference.
     */
    public Map<String, List<AdminInfo>> getOrgAdminMap() {
        if (orgAdminInfoMap == null) {
            String tmp = PreferenceManager.getUserPreferences().readString(
                    "orgadmininfo");
            if (!TextUtils.isEmpty(tmp)) {
                Type type = new TypeToken<Map<String, List<AdminInfo>>>() {
                }.getType();
                orgAdminInfoMap = new Gson().fromJson(tmp, type);
            }
        }
        return orgAdminInfoMap;
    }

    /**
     * Replaces the cache and the stored JSON together so that a restart sees the same map.
     */
    public void setOrgAdminMap(Map<String, List<AdminInfo>> orgAdminInfoMap) {
        this.orgAdminInfoMap = orgAdminInfoMap;
        PreferenceManager.getUserPreferences().putString("orgadmininfo",
                JsonUtils.toJson(orgAdminInfoMap));
    }

    /**
     * Besides caching and storing the map, it hands the map to the org config manager.
     */
    public void setOrgSettingMap(TreeMap<Long, OrgConfVo> orgSettingMap) {
        this.orgSettingMap = orgSettingMap;
        PreferenceManager.getUserPreferences().putString("org_setting_map", JsonUtils.toJson(orgSettingMap));
        ServiceManager.getInstance().getOrgConfigManager().update(this.orgSettingMap);
    }

    /**
     * If the org has no entry or an empty list, the given list object itself is stored. Otherwise
     * each key not already present, compared by equals, is appended to the existing list. Later
     * additions therefore change the list first stored.
     */
    public void addOrgKeys(long orgid, List<OrgKeyVo> keys) {
        List<OrgKeyVo> origin = orgKeyMap.get(orgid);
        if (origin == null || origin.size() <= 0) {
            orgKeyMap.put(orgid, keys);
        } else {
            for (OrgKeyVo vo : keys) {
                if (!origin.contains(vo))
                    origin.add(vo);
            }
        }
    }

    /**
     * Finds the first key with a matching id and a non-empty value and decodes it as URL-safe
     * Base64. The result is null when nothing matches. A list read from the database is not cached
     * by this method.
     */
    public byte[] getOrgKey(long orgId, int keyId) {
        List<OrgKeyVo> keyList = orgKeyMap.get(orgId);
        if (keyList == null) {
            keyList = DbManager.getInstance().getOrgKeyDao().query(orgId);
        }
        byte[] key = null;
        if (keyList != null && keyList.size() > 0) {
            for (OrgKeyVo orgKey : keyList) {
                if (orgKey.getId() == keyId && !TextUtils.isEmpty(orgKey.getKey())) {
                    key = Base64.decode(orgKey.getKey(), Base64.URL_SAFE);
                    break;
                }
            }
        }
        return key;
    }

    /**
     * Unlike getOrgKey, a non-empty list read from the database is cached in orgKeyMap for later
     * calls.
     */
    public OrgKeyVo getFirstOrgKey(long orgId) {
        List<OrgKeyVo> keyList = orgKeyMap.get(orgId);
        if (keyList == null) {
            keyList = DbManager.getInstance().getOrgKeyDao().query(orgId);
        }

        if (keyList != null && keyList.size() > 0) {
            orgKeyMap.put(orgId, keyList);
            return keyList.get(0);
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    private void loadOrgSettings() {
        if (orgSettingMap == null) {
            String str = PreferenceManager.getUserPreferences().readString("org_setting_map");
            if (!TextUtils.isEmpty(str)) {
                TreeMap<Long, OrgConfVo> tmpMap = null;
                Type type = new TypeToken<TreeMap<Long, OrgConfVo>>() {
                }.getType();
                tmpMap = (TreeMap<Long, OrgConfVo>) JsonUtils.fromJson(str, type);
                if (tmpMap != null) {
                    orgSettingMap = tmpMap;
                }
            }
        }
    }

    /**
     * Returns "" when there are no settings, when orgId is 0, or when the org has no entry.
     */
    public String getMsgEncryptContent(long orgId) {
        loadOrgSettings();
        if (orgSettingMap != null && orgId != 0) {
            OrgConfVo conf = null;
            try {
                conf = orgSettingMap.get(orgId);
            } catch (Exception e) {
            }
            if (conf != null) {
                return conf.getMsgEncryptContent();
            }
        }
        return "";
    }

    /**
     * Defaults to true when the org has no settings. Contacts are visible only when the mask is 0.
     */
    public boolean isContactsVisible(long orgId) {
        loadOrgSettings();
        if (orgSettingMap != null) {
            OrgConfVo conf = null;
            try {
                conf = orgSettingMap.get(orgId);
            } catch (Exception e) {
            }
            if (conf != null) {
                return conf.getContactsMask() == 0;
            }
        }
        return true;
    }

    /**
     * 通讯录隐藏公司中的个人只对有权限的人可见，如果对自己可见的则直接显示
     */
    public boolean isPhoneVisible(String phone) {
        return !ServiceManager.getInstance().getOrgConfigManager().isHidePhoneUser(phone)
                || CommonUtils.isRecent(PreferenceManager.getUserPreferences().getLong("CHECK_PHONE_" + phone, 0L));
    }

    /**
     * Defaults to false when the org has no settings.
     */
    public boolean isMsgEncryptOpen(long orgId) {
        loadOrgSettings();
        if (orgSettingMap != null) {
            OrgConfVo conf = null;
            try {
                conf = orgSettingMap.get(orgId);
            } catch (Exception e) {
            }
            if (conf != null) {
                return conf.getMsgEncryptOpen();
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public TreeMap<Long, String> getOrgLogoMap() {
        if (orgLogoMap == null) {
            orgLogoMap = (TreeMap<Long, String>) PreferenceManager.getUserPreferences().getObject("org_logo_map", new TypeToken<TreeMap<Long, String>>() {
            }.getType());
        }
        return orgLogoMap;
    }

    /**
     * Updates the cache and the stored copy together.
     */
    public void setOrgLogoMap(TreeMap<Long, String> logoMap) {
        this.orgLogoMap = logoMap;
        PreferenceManager.getUserPreferences().putObject("org_logo_map", logoMap);
    }

    /**
     * This and the following getters forward to the main accessors above.
     */
    public String getName() {
        return getUserName();
    }

    public String getUid() {
        return getUserId();
    }

    public String getPhoneNumber() {
        return getPhone();
    }

    public List<OrganizationVo> getOrgList() {
        return getMyOrgs();
    }

    public List<OrganizationVo> getOrganizations() {
        return getMyOrgs();
    }

    /**
     * HTTP 接口的 token 与 getTimestamp 配对：服务器用同一个登录时间验证签名。
     */
    public String getToken() {
        return getSignedToken();
    }

    public long getTimestamp() {
        return getLoginTimestamp();
    }

    public Map<String, List<AdminInfo>> getAdminInfos() {
        return getOrgAdminMap();
    }

    /**
     * 给网页用的身份参数，与 buildSignedParams 相同。
     */
    public String generateToken(String appId, long scopeId, long orgId, String uid) {
        return buildSignedParams(appId, 0L, scopeId, orgId);
    }

    /**
     * 给当前帐号的手机号发验证码（1 短信，2 语音）；tag 说明用途（绑定、解绑帐号），只用于日志。
     */
    public Completable getCheckCode(final int type, final String tag) {
        return Completable.create(emitter -> {
            LogUtils.info("AccountManager.getCheckCode", tag);
            int ret = IMLoginClient.get().getCheckCode(getPhone(), type, UbanUrls.regionCode, "1.0.0", new StringRef());
            if (ret == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    public long getTimeStamp() {
        return getLoginTimestamp();
    }

    /**
     * 该组织是否是当前用户所在的组织（通讯录水印据此显示）。
     */
    public boolean isAuthorized(long orgId) {
        // False when the org id list is null.
        List<Long> orgIds = getOrgIds();
        return orgIds != null && orgIds.contains(orgId);
    }

    /**
     * 该用户是否已是该组织的管理员。
     */
    public boolean isManaged(long orgId, String uid) {
        return isAdmin(orgId, uid);
    }

    /**
     * 打开第三方应用时交给它的身份参数，签名方式同 buildSignedParams；
     * 帐号 id 作为作用域，站点固定为本站。
     */
    public String getRandomToken(String appId, long siteId, long accountId, long orgId) {
        return buildSignedParams(appId, 0L, accountId, orgId);
    }

    /**
     * Signs for the current org. When the current org id is 0, orgId is left out of the
     * parameters.
     */
    public String getOauthToken(String appId) {
        return buildSignedParams(appId, 0L, 0L, getCurrentOrgId());
    }

    /**
     * The empty appId and a non-positive accountId are both left out of the signed parameters.
     */
    public String getAppStoreToken(long siteId, long accountId) {
        return buildSignedParams("", 0L, accountId, getCurrentOrgId());
    }
}
