/*
 * Holds the service hosts and web page addresses for one deployment as static strings, plus the
 * locale and region code sent with requests. Page addresses are built by joining a base field with
 * a path while the class initialises, so each one keeps the base value of that moment, and
 * assigning a base field later leaves the derived fields unchanged. The upper-case fields at the
 * end copy the same values under other names and are fixed at load as well. Fields ending in "=",
 * "?" or "/" are prefixes that callers complete by appending an id or query.
 */
package com.belrebex.uban;

import com.belrebex.core.util.Region;

import java.util.Locale;

public class UbanUrls {
    //NX 地址
    public static String filesystemBaseUrl = "https://filesystem-nx.api.workspace.example/";
    /**
     * The base fields end with '/', so paths joined to them start without one, as in h5BaseUrl +
     * "sop/...".
     */
    public static String ocrBaseUrl = "https://ocr-nx.api.workspace.example/cardserver/";
    public static String h5BaseUrl = "https://h5-nx.workspace.example/";
    public static String signinBaseUrl = "https://signin-nx.api.workspace.example/";

    //页面相关的url
    public static String adminBaseUrl = "https://admin-nx.workspace.example/";
    /**
     * Only the host of adminBaseUrl, with no scheme or trailing slash.
     */
    public static String adminHost = "admin-nx.workspace.example";
    public static String dataPageUrl = adminBaseUrl + "htmls/data.html";
    public static String openAccountHistoryUrl = h5BaseUrl + "sop/assets/pages/openaccount/his_msg.html";
    public static String inviteFriendsUrl = h5BaseUrl + "sop/new_invite_activity/dist/invite_friends.html";
    public static String resourcesPageUrl = h5BaseUrl + "sop/assets/pages/resources/index.html";

    //用户分享相关
    public static String nxShareUrl = "https://nx.share.example/d";
    /**
     * Ends in "?uid=", so the caller appends the user id; shareGroupUrl works the same with the
     * group id.
     */
    public static String shareUserUrl = nxShareUrl + "?uid=";
    public static String shareGroupUrl = nxShareUrl + "?groupId=";
    public static String nxHost = "nx.share.example";

    //交通管制
    public static String trafficRuleUrl = "https://hb-nx.api.workspace.example/traffic/rule.html";
    public static String trafficMainUrl = "https://hb-nx.api.workspace.example/traffic/main.html";

    //推送设置教程
    public static String pushPageUrl = "https://statics-nx.workspace.example/information/android/push.html?model=";

    //通话设置教程
    public static String callPageUrl = "https://statics-nx.workspace.example/information/android/call.html?model=";

    //隐私 ,服务协议url
    public static String privacyPolicyUrl = "https://statics-nx.workspace.example/information/privacy_policy/index.html";
    public static String serviceContractUrl = "https://statics-nx.workspace.example/information/service_contract/index.html";

    //大菊花助手
    public static String dajuheUrl = "https://statics-nx.workspace.example/dajuhe/index.html";

    public static String authorizeUrl = adminBaseUrl + "htmls/authorize/index.html";

    public static String createOrgSuccessUrl = adminBaseUrl + "htmls/createorg/success.html";
    public static String customServiceUrl = adminBaseUrl + "htmls/org-mgr/custom-service.html";

    public static String activityStoreUrl = h5BaseUrl + "sop/activity-store/dist/index.html";
    public static String inviteColleagueUrl = h5BaseUrl + "sop/invite-colleague/share.html";

    //审批
    public static String approveVisitorUrl = "https://approve-nx.api.workspace.example/approve/1/index.html#/create/%E8%AE%BF%E5%AE%A2%E7%AE%A1%E7%90%86";
    /**
     * Has two %s slots filled in order by String.format: the first gets the org id, the second the
     * detail id, so the values 12 and 34 give "...?orgId=12#/detail/34".
     */
    public static String approveDetailUrl = "https://approve-nx.api.workspace.example/approve/1/index.html?orgId=%s#/detail/%s";

    /**
     * The text after "#/create/" is already percent-encoded and is used exactly as written.
     */
    public static String approveMeetingRoomUrl = "https://approve-nx.api.workspace.example/approve/1/index.html#/create/%E4%BC%9A%E8%AE%AE%E5%AE%A4%E5%AE%A1%E6%89%B9";
    public static String approveMeetingLeaveUrl = "https://approve-nx.api.workspace.example/approve/1/index.html#/create/%E4%BC%9A%E8%AE%AE%E8%AF%B7%E5%81%87%E5%AE%A1%E6%89%B9";
    /**
     * The detail id is appended directly; unlike approveDetailUrl it carries no org id.
     */
    public static String approveDetailPrefixUrl = "https://approve-nx.api.workspace.example/approve/1/index.html#/detail/";

    //签到
    public static String attendanceListUrl = "https://signin-nx.api.workspace.example/signin/1/index.html#/attendance-list?";
    /**
     * Ends in '?', so callers append "key=value" pairs directly.
     */
    public static String signLackUrl = "https://signin-nx.api.workspace.example/signin/1/index.html#/sign-lack?";

    public static final Locale chineseLocale = Locale.CHINA;

    /**
     * Final and set at load from the Region enum, so REGION_CODE and ORG_TYPE below always hold
     * the same number.
     */
    public static final int regionCode = Region.NINGXIA.getCode();

    // Names some screens use for the values above (copied at class load like the derived URLs).
    public static final int REGION_CODE = regionCode;
    /**
     * Org type sent to the HTTP services; it is the region code, as in the request builders.
     */
    public static final int ORG_TYPE = regionCode;
    /**
     * Base of the HTTP file and avatar services (sfs/...).
     */
    public static String baseUrl = filesystemBaseUrl;
    /**
     * baseUrl copied filesystemBaseUrl at load, and this copies baseUrl, so assigning either
     * source later changes neither.
     */
    public static String BASE_URL = baseUrl;
    public static String OCR_BASE_URL = ocrBaseUrl;
    public static String NX_HOST = nxHost;
    public static String SHARE_URL = nxShareUrl;
    public static String INVITE_URL = inviteFriendsUrl;
    /**
     * INVITE_URL and SMS_INVITE_LINK both hold inviteFriendsUrl.
     */
    public static String SMS_INVITE_LINK = inviteFriendsUrl;
    public static String RESOURCES_PAGE_URL = resourcesPageUrl;
    /**
     * Holds the whole callPageUrl ending in "?model=", so callers append a device model, not a
     * path.
     */
    public static String CALL_CONFIG_DOMAIN = callPageUrl;
    public static String PRIVACY_POLICY_URL = privacyPolicyUrl;
    public static String SERVICE_CONTRACT_URL = serviceContractUrl;
    public static String APPROVE_VISITOR = approveVisitorUrl;
}
