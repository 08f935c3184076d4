/*
 * Wraps the Zoom meeting SDK and the Hyphenate IM client behind one shared instance that handles
 * initialization, account login, meeting-service access and incoming IM text messages. Login runs
 * as a chain: loginTask posts the phone and password form, the reply is parsed into mYSXUser,
 * IMLogin signs into the IM client with a derived password, and on success sdkLogin starts the
 * Zoom login. Each stage reports through the same YSXLoginResultListener. initSDK must run before
 * login, because it stores mContext, sets up the IM client and preferences and schedules Zoom
 * initialization, and sdkLogin does nothing until Zoom is initialized. Incoming IM texts are
 * filtered by send time and forwarded to the YSXIMMessageEvent supplied at login.
 */
package com.chinamobile.ysx;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.chinamobile.ysx.auther.LoginResult;
import com.chinamobile.ysx.auther.Sign;
import com.chinamobile.ysx.auther.SipDeviceInfo;
import com.chinamobile.ysx.auther.YSXLoginResultListener;
import com.chinamobile.ysx.auther.bean.YSXUser;
import com.chinamobile.ysx.im.Constants;
import com.chinamobile.ysx.im.InviteMeeting;
import com.chinamobile.ysx.im.YSXIMMessageEvent;
import com.chinamobile.ysx.utils.AppUtil;
import com.chinamobile.ysx.utils.PreferenceUtil;
import com.chinamobile.ysx.utils.StringUtil;
import com.chinamobile.ysx.utils.TimeUtil;
import com.chinamobile.ysx.widget.YSXIMMessageListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.zipow.videobox.ptapp.PTApp;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class YSXSdk implements ZoomSDKAuthenticationListener, ZoomSDKInitializeListener {
    private static final String TAG = YSXSdk.class.getName();

    private static final String VERSION = "4.0.29718.0414";
    private TelephonyManager tm;

    /**
     * Shared instance, created lazily by getInstance. Every callback and listener in this class
     * reads state from it.
     */
    static YSXSdk mYsxSDK;
    private Context mContext;
    YSXSdkAuthenticationListener mYsxSDKAuthenticationListener;
    YSXSdkInitializeListener mYsxSDKInitializeListener;
    Handler mHandler;
    private YSXUser mYSXUser;
    /**
     * Counts calls to the private initSDK. The public initSDK uses it to choose a retry delay and
     * to stop scheduling after more than 1000 attempts.
     */
    int initCount = 0;
    private final String domain = "launcher.meeting-cloud.example";
    /**
     * Set only while the synchronous PTApp.loginZoom call in sdkLogin runs, so a nested sdkLogin
     * during that call reports 101 instead of starting a second login.
     */
    private boolean mbLogining = false;
    YSXIMMessageEvent mYSXIMMessageEvent;
    // 	登陆返回结果监听
    YSXLoginResultListener mYsxLoginResultListener;
    /**
     * The four service fields below are created lazily on first request and then reused for the
     * life of the instance.
     */
    YSXMeetingService mMeetingService = null;
    YSXPreMeetingService mPreMeetingService = null;
    YSXInMeetingService mInMeetingService = null;
    YSXMeetingSettingsHelper mMeetingSettingsHelper = null;
    private PowerManager.WakeLock wl = null;
    private boolean enableKeyguard = true;

    /**
     * Called by ZoomSDK when initialize finishes. The result goes to the listener stored by the
     * private initSDK, which always runs before initialize is called.
     */
    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "SDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        mYsxSDKInitializeListener.onYSXSdkInitializeResult(errorCode, internalErrorCode);
    }

    /**
     * Forwards the Zoom login result to the listener set by addYsxAuthenticationListener. This
     * assumes one is set, because removeYsxAuthenticationListener clears it to null.
     */
    @Override
    public void onZoomSDKLoginResult(long errorCode) {
        mYsxSDKAuthenticationListener.onYsxSDKLoginResult(errorCode);
    }

    @Override
    public void onZoomSDKLogoutResult(long errorCode) {
        mYsxSDKAuthenticationListener.onYsxSDKLogoutResult(errorCode);
    }


    /**
     * Synchronized so that two threads calling this before any instance exists still share one
     * object.
     */
    public static synchronized YSXSdk getInstance() {
        if(mYsxSDK == null)
            mYsxSDK = new YSXSdk();
        return mYsxSDK;
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one. This instance registers
     * with ZoomSDK and relays its callbacks.
     */
    public void addYsxAuthenticationListener(YSXSdkAuthenticationListener listener) {
        mYsxSDKAuthenticationListener = listener;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK != null)
            zoomSDK.addAuthenticationListener(this);
    }

    /**
     * The argument is not compared: whatever listener is stored is cleared, and this instance
     * stops receiving ZoomSDK authentication callbacks.
     */
    public void removeYsxAuthenticationListener(YSXSdkAuthenticationListener listener) {
        mYsxSDKAuthenticationListener = null;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK != null)
            zoomSDK.removeAuthenticationListener(this);
    }

    /**
     * IM setup and preference initialization run at once on every call, because initHuanXin reads
     * mContext, which is set on the line before it. Zoom initialization is deferred through
     * mHandler. It waits 200 ms while fewer than five attempts have run and 1000 ms after that.
     * For example, the first call (initCount 0) fires after 200 ms and the sixth (initCount 5)
     * after 1000 ms. new Handler() binds to the calling thread's Looper, so the first call must
     * come from a thread that has one.
     */
    public void initSDK(final Context context, final String appKey, final String appSecret,
                        final YSXSdkInitializeListener listener) {
        mContext = context;
        initHuanXin();
        PreferenceUtil.initialize(mContext);
        // initCount rises only when a delayed runnable actually runs. After more than 1000
        // attempts, calls only log and schedule nothing.
        if(initCount > 1000) {
            Log.w(TAG, "SDK is initialized " + initCount + " times !!!");
        } else {
            if(mHandler == null) {
                mHandler = new Handler();
            }
            if(initCount >= 5) {
                mHandler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        // The fixed domain field and enableLog true are passed to the private
                        // overload. The caller supplies no domain here.
                        initSDK(mContext, appKey, appSecret, domain, true, listener);
                    }
                }, 1000);
            } else if(initCount < 5) {
                mHandler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        initSDK(mContext, appKey, appSecret, domain, true, listener);
                    }
                }, 200);
            }
        }
    }

    /**
     * Runs on mHandler's thread. It records the listener before calling initialize, so the
     * onZoomSDKInitializeResult callback can reach it. If Zoom is already up, success (0, 0) is
     * reported at once.
     */
    private void initSDK(Context context, String appKey, String appSecret, String domain,
                         boolean enableLog, YSXSdkInitializeListener listener) {
        initCount ++;
        mYsxSDKInitializeListener = listener;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(!zoomSDK.isInitialized()) {
            zoomSDK.initialize(context, appKey, appSecret, domain, enableLog, this);
        } else {
            Log.w(TAG, "SDK is already initialized :!!!");
            mYsxSDKInitializeListener.onYSXSdkInitializeResult(0, 0);
        }
    }

    /**
     * This and the getters and setters below that check isInitialized return null or false, or do
     * nothing, before Zoom initialization. The DropBox, Box, Google Drive and locale calls pass
     * straight through without that check.
     */
    public String getVersion(Context context) {
        String version = null;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            version = zoomSDK.getVersion(context);
        }
        return version;
    }

    public boolean isDeviceSupported(Context context) {
        boolean isSupported = false;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            isSupported = zoomSDK.isDeviceSupported(context);
        }
        return isSupported;
    }

    public void verifyApp(String appKey, String appSecret, boolean packageCheck) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            zoomSDK.verifyApp(appKey, appSecret, packageCheck);
        }
    }

    public boolean isInitialized() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized();
    }

    private boolean zmlogout() {
        return ZoomSDK.getInstance().logoutZoom();
    }

    public boolean isLoggedIn() {
        return ZoomSDK.getInstance().isLoggedIn();
    }

    public int tryAutoLogin() {
        return ZoomSDK.getInstance().tryAutoLoginZoom();
    }

    public void setDomain(final String domain) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            zoomSDK.setDomain(domain);
        }
    }

    public String getDomain() {
        String domain = null;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            domain = zoomSDK.getDomain();
        }
        return domain;
    }

    public void setSdkLocale(Context mcontext, Locale locale) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        zoomSDK.setSdkLocale(mcontext, locale);
    }

    public Locale getSdkLocale(Context mcontext) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.getSdkLocale(mcontext);
    }

    public boolean setDropBoxAppKeyPair(Context ctx, String appKey, String appSecret) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.setDropBoxAppKeyPair(ctx, appKey, appSecret);
    }

    public boolean setOneDriveClientId(Context ctx, String clientId) {
        boolean isSup = false;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            isSup = zoomSDK.setOneDriveClientId(ctx, clientId);
        }
        return isSup;
    }

    public boolean setBoxAppKeyPair(Context ctx, String appKey, String appSecret) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.setBoxAppKeyPair(ctx, appKey, appSecret);
    }

    public boolean setGoogleDriveInfo(Context ctx, String clientId, String clientSecret) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.setGoogleDriveInfo(ctx, clientId, clientSecret);
    }


    /**
     * Returns null until Zoom is initialized. The implementation receives this instance so it can
     * reach the shared state.
     */
    public YSXMeetingService getMeetingService() {
        if(!isInitialized()) {
            return null;
        }
        if(mMeetingService == null) {
            mMeetingService = new YSXMeetingServiceImpl(this);
        }
        return mMeetingService;
    }

    /**
     * Needs both Zoom initialization and a completed web sign-on in PTApp. Until then it logs and
     * returns null, so callers must check for null after login.
     */
    public YSXPreMeetingService getPreMeetingService() {
        if(!isInitialized() || !PTApp.getInstance().isWebSignedOn()) {
            Log.e(TAG, "ZoomSdk not initialized or User not login!");
            return null;
        }
        if(mPreMeetingService == null) {
            mPreMeetingService = new YSXPreMeetingServiceImpl();
        }
        return mPreMeetingService;
    }

    /**
     * Unlike the meeting and pre-meeting services, this and the settings helper are created even
     * when Zoom is not initialized.
     */
    public YSXInMeetingService getInMeetingService() {
        if(mInMeetingService == null) {
            mInMeetingService = new YSXInMeetingServiceImpl();
        }
        return mInMeetingService;
    }

    public YSXMeetingSettingsHelper getMeetingSettingsHelper() {
        if(mMeetingSettingsHelper == null) {
            mMeetingSettingsHelper = new YSXMeetingSettingsHelperImpl();
        }
        return mMeetingSettingsHelper;
    }

    public String getPreferenceKeyLastVerifiedAppSecret() {
        String keyAppSecret = null;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            keyAppSecret = zoomSDK.getPreferenceKeyLastVerifiedAppSecret();
        }
        return keyAppSecret;
    }

    public String getPreferenceKeyLastVerifiedAppKey() {
        String keyAppKey = null;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            keyAppKey = zoomSDK.getPreferenceKeyLastVerifiedAppKey();
        }
        return keyAppKey;
    }

    public String getPreferenceKeyIsAppVerified() {
        String keyIsAppVerified = null;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            keyIsAppVerified = zoomSDK.getPreferenceKeyIsAppVerified();
        }
        return keyIsAppVerified;
    }

    private String mAImPwd;
    private YSXSdk setImListener() {
        return getInstance();
    }

    /**
     * The listener and IM event sink are stored before the request, because the asynchronous
     * callbacks of the whole login chain read these fields. A second call before the first
     * finishes redirects the first call's pending results to the new listener.
     */
    public void loginTask(String tel, String pwd, String mAppKey, String signKey,
                          YSXLoginResultListener listener,YSXIMMessageEvent mYSXIMMessageEvent) {
        mYsxLoginResultListener = listener;
        this.mYSXIMMessageEvent = mYSXIMMessageEvent;
        getUser(tel, pwd, mAppKey, signKey);
    }

    /**
     * Posts the login form asynchronously. The Sign field is the MD5 helper applied twice: first
     * to appKey + "Android" + tel + pwd, then to that result + signKey. With appKey "k", tel "1"
     * and pwd "p", the inner input is "kAndroid1p". OkHttp runs the callbacks on its own worker
     * threads, so the listener is not called on the main thread.
     */
    private void getUser(String tel, String pwd, String mAppKey, String signKey) {
        String URL = "https://api.meeting-cloud.example/user/loginByPwd";
        //1、创建OkHttpClient对象
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder().add("Mobile", tel).add("Password", pwd)
                .add("Device", "Android").add("APIKey", mAppKey).add("Version", "1.0.0").add("Sign", Sign.getMD5Str(Sign.getMD5Str(mAppKey + "Android" + tel + pwd) + signKey)).build();

        //2、创建Request
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .build();

        //3、发送post请求
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException err) {
                // Network failures are reported with code 9 and the exception message.
                mYsxLoginResultListener.onLoginResult(new LoginResult(9, err.getMessage()));
            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {
                // string() reads the whole body and can be called only once per response.
                String str = response.body().string();
                // 返回内容含登录令牌，只记录长度
                Log.e("getUserbody", "length=" + str.length());
                try {

                    JSONObject jsonObject = new JSONObject(str);
                    // A nonzero Code ends the chain: the server's Code and Message go to the
                    // listener, and no IM or Zoom login follows.
                    if (jsonObject.getInt("Code") != 0) {
                        mYsxLoginResultListener.onLoginResult(new LoginResult(jsonObject.getInt("Code"), jsonObject.getString("Message")));
                        return;
                    }

                    // The parsed user is kept in mYSXUser before IMLogin, because IMLogin's
                    // success path calls sdkLogin, which reads the email and token from that
                    // field.
                    JSONObject data = (JSONObject) jsonObject.get("Data");
                    mYSXUser = parseUser(data);
                    IMLogin(mYSXUser.getIMId(),mYSXUser.getUserId(),mYSXUser.getEnterpriseId());

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON, or a missing Code, Message or Data key, is reported as code
                    // 9 with the parser's message.
                    mYsxLoginResultListener.onLoginResult(new LoginResult(9, e.getMessage()));
                }
            }

        });
    }

    /**
     * Sends a logout form with the stored token as Ticket and the user id. Both failure and
     * response are ignored, and mYSXUser, the IM session and the Zoom session stay as they were.
     * It does nothing if no login has produced a user.
     */
    public void sdkLogout() {
        if (mYSXUser != null) {
            OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder().add("Ticket", mYSXUser.getToken()).add("UserId", mYSXUser.getUserId())
                    .add("Device", "Android").build();
            Request request = new Request.Builder()
                    .url("https://api.meeting-cloud.example/user/loginByPwd")
                    .post(body)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call arg0, IOException err) {
                }

                @Override
                public void onResponse(Call arg0, Response response) throws IOException {
                }
            });
        }
    }

    /**
     * 创建SSL Socket连接工厂
     * @return SSL Socket连接工厂，null表示创建失败
     */
    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssf = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            ssf =  sc.getSocketFactory();
        } catch (Exception e) {}
        return ssf;
    }
    /** SSL Trust管理器，该类忽略对服务器的验证 */
    private static class TrustAllManager implements X509TrustManager {
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }
    }

    private static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * 解析会议邀请状态码对象
     * @param jsonMsg 消息
     * @return InviteMeeting
     */
    private InviteMeeting parseInviteMeetingInfo(String jsonMsg) {
        Log.e("Huanxin：", "parseInviteMeetingInfo():");
        if(StringUtil.isEmptyOrNull(jsonMsg ))
            return null;
        try {
            com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject.parseObject(jsonMsg);
            if(jsonObj == null)
                return null;
            long meetingNo = 0;
            if(jsonObj.containsKey("MeetingNo")) {
                meetingNo = jsonObj.getLongValue("MeetingNo");
            }
            String meetingId = "";
            if(jsonObj.containsKey("MeetingId")){
                meetingId = jsonObj.getString("MeetingId");
            }
            int actionKeys = -1;
            if(jsonObj.containsKey("Action"))
                actionKeys = jsonObj.getIntValue("Action");
            String topic = "";
            if(jsonObj.containsKey("Topic"))
                topic = jsonObj.getString("Topic");
            String ids = "";
            if(jsonObj.containsKey("Id"))
                ids = jsonObj.getString("Id");
            String startTime = "";
            if(jsonObj.containsKey("StartTime"))
                startTime = jsonObj.getString("StartTime");
            int meetingType = 0;
            if(jsonObj.containsKey("MeetingType"))
                meetingType = jsonObj.getIntValue("MeetingType");
            String sendTime = "";
            if(jsonObj.containsKey("SendTime"))
                sendTime = jsonObj.getString("SendTime");
            String userName = "";
            if(jsonObj.containsKey("UserName"))
                userName = jsonObj.getString("UserName");

            String headPath = "";
            if(jsonObj.containsKey("HeadPath")){
                headPath = jsonObj.getString("HeadPath");
            }

            InviteMeeting inviteMeeting = new InviteMeeting();
            inviteMeeting.setAction(actionKeys);
            inviteMeeting.setIds(ids);
            inviteMeeting.setMeetingId(meetingId);
            inviteMeeting.setMeetingNo(meetingNo);
            inviteMeeting.setMeetingType(meetingType);
            inviteMeeting.setStartTime(startTime);
            inviteMeeting.setTopic(topic);
            inviteMeeting.setSendTime(sendTime);
            inviteMeeting.setUserName(userName);
            inviteMeeting.setHeadPath(headPath);

            return inviteMeeting;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析设备信息对象
     * @param jsonMsg 消息
     * @return List<SipDeviceInfo>
     */
    private List<SipDeviceInfo> parseSipInfo(String jsonMsg) {
        Log.e("Huanxin：", "parseSipInfo():");
        if(StringUtil.isEmptyOrNull(jsonMsg ))
            return null;
        List<SipDeviceInfo> sipDeviceInfoList = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonMsg);
            if(jsonObj == null)
                return null;
            sipDeviceInfoList = new ArrayList<>();
            long meetingNo = 0;
            if(jsonObj.has("MeetingNo"))
                meetingNo = jsonObj.getLong("MeetingNo");
            String sendTime = "";
            if(jsonObj.has("SendTime"))
                sendTime = jsonObj.getString("SendTime");
            if(jsonObj.has("Devices")){
                JSONArray jsonArray = jsonObj.getJSONArray("Devices");
                if(jsonArray != null) {
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if(jsonObject == null)
                            continue;
                        int deviceType = 0;
                        if(jsonObject.has("DeviceType"))
                            deviceType = jsonObject.getInt("DeviceType");
                        String ip = "";
                        if(jsonObject.has("IP"))
                            ip = jsonObject.getString("IP");
                        SipDeviceInfo sipDeviceInfo = new SipDeviceInfo();
                        sipDeviceInfo.setMeetingNo(meetingNo);
                        sipDeviceInfo.setSendTime(sendTime);
                        sipDeviceInfo.setDeviceType(deviceType);
                        sipDeviceInfo.setIp(ip);

                        sipDeviceInfoList.add(sipDeviceInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sipDeviceInfoList;
    }

    /*
    处理会议操作类型
     */
    public void dealWith(InviteMeeting inviteMeeting){
        Log.e("Huanxin：dealWith():", "Huanxin：dealWith()");
        if(inviteMeeting == null){
            return;
        }
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // Not being initialized is only logged. The method still goes on and asks ZoomSDK for its
        // meeting service.
        if(!zoomSDK.isInitialized()) {
            Log.e("Huanxin：", "dealWith():sdk.isInitialized() is false !!!");
        }
        MeetingService meetingService = zoomSDK.getMeetingService();
        if(meetingService == null || meetingService.getMeetingStatus() == 0){
            //处理是否在前台
            boolean isAppBackground = AppUtil.isBackground(mContext.getApplicationContext());
            if (isAppBackground) {
                Log.e("Huanxin：dealWith():", "startOrJoinMeeting ():joinHandler: app isBackground ");
                Intent action = new Intent( Intent.ACTION_MAIN);
                action.addCategory( Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK is required because mContext need not be an Activity, and
                // Android rejects startActivity from a non-Activity context without it.
                action.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.e("Huanxin：dealWith():","startOrJoinMeeting ():joinHandler: a   getPackageName:"+mContext.getPackageName()+ "  getPackageCodePath:"+mContext.getPackageCodePath()+ "  "+mContext.getPackageName());
                // The target package comes from the m_config_activity_package string resource, and
                // the class is that package plus ".activity.JsActivity". Both must match an
                // activity declared in the app.
                String className = mContext.getResources().getString(R.string.m_config_activity_package);
                    action.setComponent( new ComponentName(className, className+".activity.JsActivity"));
                mContext.startActivity( action);
            }else{
                Log.e("Huanxin：", "dealWith():startOrJoinMeeting ():joinHandler: app not isBackground ");
            }
        }else {
            Log.e("Huanxin：", "dealWith():meetingService.getMeetingStatus()："+ meetingService .getMeetingStatus());
        }

    }


    /**
     * 解析用户登录成功返回对象
     * @param data JSONObject对象
     * @return YSXUser
     */
    private YSXUser parseUser(JSONObject data) {
        try {
            YSXUser user = new YSXUser();
            if (data.has("UserId")) {
                user.setUserId(data.getString("UserId"));
            }
            if (data.has("Email")) {
                user.setEmail(data.getString("Email"));
            }
            if (data.has("IMId")) {
                user.setIMId(data.getString("IMId"));
            }
            if (data.has("EnterpriseId")) {
                user.setEnterpriseId(data.getString("EnterpriseId"));
            }
            if (data.has("UserName")) {
                user.setUserName(data.getString("UserName"));
            }
            if (data.has("Token")) {
                user.setToken(data.getString("Token"));
            }
            if (data.has("Expires")) {
                user.setExpires(data.getInt("Expires"));
            }

            AppUtil.getInstance().saveYSXUser(user);

            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 聊天服务器登录验证
     * @param imId 环信账号ID
     * @param userId 用户ID
     * @param enterpriseId 企业ID
     */
    private void IMLogin(String imId,String userId,String enterpriseId ) {
        String imPwd = Sign.getMD5Str(userId+enterpriseId).substring(0,20);
        if(!StringUtil.isEmptyOrNull(imPwd )){
            mAImPwd = imPwd.toLowerCase();
        }
        EMClient.getInstance().login(imId, imPwd.toLowerCase(), new EMCallBack() {

            // Groups and conversations are loaded and the message listener is attached before the
            // Zoom login starts, so invitations that arrive during it are already handled.
            // sdkLogin's return value is ignored, because its outcome reaches the listener
            // directly.
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // 添加消息监听
                EMClient.getInstance().chatManager().addMessageListener(msgListener);
                Log.e("hunXinLogin", " 登录聊天服务器成功！");
                sdkLogin();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("huanxun   progress", "=="+progress);
            }

            // An IM failure ends the chain. The IM error code and message go to the login
            // listener, and no Zoom login is tried.
            @Override
            public void onError(int code, String message) {
                Log.e("huanxun   onError", "=="+message);
                mYsxLoginResultListener.onLoginResult(new LoginResult(code, message));
            }
        });
    }
    /**
     * 	登陆ZM Sdk
     * 登陆结果通过mYsxLoginResultListener回调
     */
    private int sdkLogin() {

        int returnCode = 1;

        if (this.isInitialized()) {
            if (mYSXUser.getEmail() == null || mYSXUser.getEmail().length() == 0 || mAImPwd == null || mAImPwd.length() == 0) {
                Log.e(TAG, "illegal email or password. email: " + (mYSXUser.getEmail() == null ? 0 : mYSXUser.getEmail().length()) + ", password empty: " + StringUtil.isEmptyOrNull(mAImPwd));
                mYsxLoginResultListener.onLoginResult(new LoginResult(6, "成功", mYSXUser.getToken()));
                returnCode = 6;
            } else {
                if(mbLogining) {
                    mYsxLoginResultListener.onLoginResult(new LoginResult(101, "成功",mYSXUser.getToken()));
                    returnCode = 101;
                } else {
                    mbLogining = true;
                    mYsxLoginResultListener.onLoginResult(new LoginResult(0, "成功",mYSXUser.getToken()));
                    returnCode = PTApp.getInstance().loginZoom(mYSXUser.getEmail(), mAImPwd, true);
                    mbLogining = false;
                }
            }
        }
        return returnCode;
    }



    //	初始化环信SDK
    private void initHuanXin(){
        // 初始化环信SDK
        EMOptions options = new EMOptions();
        // 启用厂商推送
        options.setMipushConfig(Constants.MI_PUSH_APP_ID, Constants.MI_PUSH_APP_KEY);
        // 设置华为pushappid
        options.setHuaweiPushAppId(Constants.HUA_WEI_PUSH_APP_ID);
        // 设置是否自动接受加群邀请
        options.setAcceptInvitationAlways(false);
        // 设置是否自动登录
        options.setAutoLogin(false);

        // 初始化
        EMClient.getInstance().init(mContext, options);
        EMClient.getInstance().setDebugMode(true);
    }

    public YSXUser getYSXuser() {
        return mYSXUser;
    }

    //	设置接收消息监听
    EMMessageListener msgListener = new YSXIMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Log.e("Huanxin：", "onMessageReceived()");

            if(messages != null &&  messages.size() >0){
                for(int i = 0; i<messages.size();i++){
                    EMMessage message = messages.get(i);
                    if(message == null){
                        Log.e("Huanxin：", "onMessageReceived():EMMessage is null !!!");
                        continue;
                    }

                    Log.e("Huanxin：", "onMessageReceived():" + "getJSONObjectAttribute():" + message.toString());

                    // Each message body is cast to a text body. Empty texts are skipped.
                    EMTextMessageBody body = (EMTextMessageBody)message.getBody();
                    String notifiTxt = body.getMessage();

                    if(StringUtil.isEmptyOrNull(notifiTxt)){
                        Log.e("Huanxin：", "onMessageReceived():notifiTxt is null ！！！");
                        continue;
                    }

                    // A text that parses as JSON and has a SendTime is dropped when TimeUtil
                    // judges that time outside the notification window. A text that is not JSON,
                    // or has no SendTime, throws here, is caught, and is still delivered.
                    try{
                        JSONObject jsonObject = new JSONObject(notifiTxt);
                        String dateSendTime = jsonObject.getString("SendTime");
                        //处理超时消息过滤
                        if(!TimeUtil.isHuanxinImNotify(TimeUtil.formatTime(dateSendTime))){
                            continue;
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // The raw text is passed on unparsed. The receiver is the YSXIMMessageEvent
                    // stored by the latest loginTask.
                    mYSXIMMessageEvent.onTextMessage(notifiTxt);
                }
            }else
                Log.e("Huanxin：", "onMessageReceived():messages is null !!!");

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            Log.e("Huanxin：", "onCmdMessageReceived()");
            // 收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            Log.e("Huanxin：", "onMessageRead()");
            // 收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            Log.e("Huanxin：", "onMessageDelivered()");
            // 收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            Log.e("Huanxin：", "onMessageChanged()");
            // 消息状态变动
        }
    };

}
