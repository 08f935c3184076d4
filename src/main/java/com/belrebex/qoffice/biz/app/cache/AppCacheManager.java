/*
 * Keeps two process-wide app caches keyed by app id, plus red dot counts and new/hot badge flags
 * stored in preferences. reloadAppCache and refreshAppInfo fetch server info through
 * RxSchedulers.ioToMain and fill ctApps from its ct and hot lists before posting
 * EventServiceTabAppLoad. cacheServerApps replaces serverApps and saveAppInfos adds to it. Lookups
 * prefer serverApps and fall back to ctApps. After cache changes, refreshSpecialApp checks on a
 * background thread for one fixed app id and readies the meeting SDK when it is present.
 */
package com.belrebex.qoffice.biz.app.cache;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.eventbus.EventServiceTabAppLoad;
import com.belrebex.core.eventbus.EventShowReddot;
import com.belrebex.qoffice.biz.enterpriseserve.service.ServerInfoRepository;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.ysx.meeting.YsxMeetingManager;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cached apps
 */
public class AppCacheManager {
    /**
     * Static, so every AppCacheManager instance shares it. It is a ConcurrentHashMap because it is
     * filled in the server-info callback and read from ThreadUtils tasks in refreshSpecialApp.
     */
    private static Map<String, AppInfoVo> ctApps = new ConcurrentHashMap<>();
    /**
     * Filled by cacheServerApps and saveAppInfos, and takes priority over ctApps in getAppInfo.
     */
    private static Map<String, AppInfoVo> serverApps = new ConcurrentHashMap<>();
    /**
     * Stored tap count at which the hot badge stops: isHotApp is true for counts 0 to 4.
     */
    private int hotShowLimit = 5;
    /**
     * In-memory copy of red dot counts keyed "reddot-<appId>-<orgId>", filled lazily from
     * preferences by hasRedDot. Unlike the app maps, it belongs to this instance.
     */
    private Map<String, Integer> redDotCounts = new HashMap<>();


    public AppInfoVo getAppInfo(String appId) {
        AppInfoVo ctInfoVo = serverApps.get(appId);
        if (ctInfoVo == null) {
            ctInfoVo = ctApps.get(appId);
        }
        return ctInfoVo;
    }

    /**
     * Refetches without clearing ctApps, so entries missing from the new response stay cached.
     */
    public void refreshAppInfo() {
        loadServerInfo(new ServerInfoRepository());
    }

    /**
     * Clears ctApps first, so it stays empty until the server response arrives. The extra info
     * request runs only when UiHelper reports that version and the account is in the domestic
     * area, and its result is only posted, never cached.
     */
    public void reloadAppCache() {
        ctApps.clear();
        ServerInfoRepository serverInfoRepository = new ServerInfoRepository();
        if (UiHelper.isCaiyunVersion() && AccountManager.getInstance().isDomesticArea()) {
            serverInfoRepository.fetchChinaMobileInfo().compose(RxSchedulers.ioToMain())
                    .doOnNext(new Consumer<ChinaMobileInfoVO>() {
                        public void handleChinaMobileInfo(ChinaMobileInfoVO item) throws Exception {
                            EventServiceTabAppLoad eventServiceTabAppLoad = new EventServiceTabAppLoad();
                            eventServiceTabAppLoad.chinaMobileInfoVO = item;
                            EventBus.getDefault().post(eventServiceTabAppLoad);
                        }

                        @Override
                        public void accept(ChinaMobileInfoVO channelsAndProSpaceVO) throws Exception {
                            handleChinaMobileInfo(channelsAndProSpaceVO);
                        }
                    }).subscribe();
        }
        // refreshSpecialApp does not wait for this asynchronous fetch.
        loadServerInfo(serverInfoRepository);

        refreshSpecialApp();
    }

    /**
     * Both the ct and hot lists go into ctApps, so a hot entry overwrites a ct entry with the same
     * id. The event is posted after caching, so its handlers can already look the apps up.
     */
    private void loadServerInfo(ServerInfoRepository serverInfoRepository) {
        serverInfoRepository.getServerInfo().compose(RxSchedulers.ioToMain()).doOnNext(new Consumer<EntServerInfoVO>() {
            @Override
            public void accept(EntServerInfoVO entServerInfoVO) throws Exception {
                handleServerInfo(entServerInfoVO);
            }

            public void handleServerInfo(EntServerInfoVO item) throws Exception {
                cacheCtApps(item.ctServerInfo);
                cacheCtApps(item.hotServerInfo);
                EventServiceTabAppLoad eventServiceTabAppLoad = new EventServiceTabAppLoad();
                eventServiceTabAppLoad.serverInfoVO = item;
                EventBus.getDefault().post(eventServiceTabAppLoad);
            }
        }).subscribe();
    }

    /**
     * hasDot is read before the new count is stored, so EventShowReddot is posted only when post
     * is true and there was no dot before (absent or 0). For example, counts 0 then 3 post once,
     * while 3 then 5 post nothing. The count is also saved to preferences for hasRedDot.
     */
    public void setRedDot(final String appId, final long orgId, final int count, final boolean post) {
        String key = "reddot-" + appId + "-" + orgId;
        boolean hasDot = redDotCounts.get(key) != null && redDotCounts.get(key) > 0;
        redDotCounts.put(key, count);
        PreferenceManager.getInstance().put(key, count);
        if (post && !hasDot) {
            EventBus.getDefault().post(new EventShowReddot(appId, orgId, count));
        }
    }

    /**
     * Unread count pushed for a work-bench app: same as setRedDot.
     */
    public void updateUnreadCount(String appId, long orgId, int count, boolean post) {
        setRedDot(appId, orgId, count, post);
    }

    /**
     * An empty appId gives false. The first lookup of a key reads preferences and caches the
     * value, so later calls for that key use memory only.
     */
    public boolean hasRedDot(String appId, long orgId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        String key = "reddot-" + appId + "-" + orgId;
        if (redDotCounts.containsKey(key)) {
            return redDotCounts.get(key) > 0;
        } else {
            int count = PreferenceManager.getInstance().getInt(key);
            redDotCounts.put(key, count);
            return count > 0;
        }
    }

    /**
     * The key uses the current org id. An app counts as new by default until clearAppBadge stores
     * false for it.
     */
    public boolean isNewApp(String appId) {
        long userId = AccountManager.getInstance().getCurrentOrgId();
        return PreferenceManager.getInstance().get("app_new_" + userId + "_" + appId, true);

    }

    public boolean isHotApp(String appId) {
        long userId = AccountManager.getInstance().getCurrentOrgId();
        return PreferenceManager.getInstance().get("app_hot_" + userId + "_" + appId, 0) < hotShowLimit;

    }

    /**
     * isNew takes priority: it hides the view and stores false. Otherwise, for a hot app each call
     * adds 1 to the stored count and hides the view once the count reaches hotShowLimit; for
     * example, the fifth call stores 5 and hides it. When neither flag is set, the count is
     * removed.
     */
    public void clearAppBadge(String appId, boolean isNew, boolean isHot, TextView text) {
        long userId = AccountManager.getInstance().getCurrentOrgId();
        if (isNew) {
            text.setVisibility(View.GONE);
            PreferenceManager.getInstance().put("app_new_" + userId + "_" + appId, false);
        } else if (isHot) {
            int num = PreferenceManager.getInstance().get("app_hot_" + userId + "_" + appId, 0) + 1;
            PreferenceManager.getInstance().put("app_hot_" + userId + "_" + appId, num);
            if (num >= hotShowLimit) {
                text.setVisibility(View.GONE);
            }
        } else {
            PreferenceManager.getInstance().remove("app_hot_" + userId + "_" + appId);
        }

    }

    /**
     * Only shows a badge and never sets GONE, so a view left visible stays visible when neither
     * badge applies. The new badge gets 2dp bottom padding, and the hot badge resets it to 0.
     */
    public void showAppBadge(String appId, boolean isNew, boolean isHot, TextView text) {
        if (isNew && isNewApp(appId)) {
            text.setVisibility(View.VISIBLE);
            text.setPadding(text.getPaddingLeft(), text.getPaddingTop(), text.getPaddingRight(),
                    CommonUtils.dpToPx(2));
            text.setBackgroundResource(R.drawable.icon_new);
        } else if (isHot && isHotApp(appId)) {
            text.setVisibility(View.VISIBLE);
            text.setBackgroundResource(R.drawable.icon_hot);
            text.setPadding(text.getPaddingLeft(), text.getPaddingTop(), text.getPaddingRight(),
                    0);
        }

    }

    /**
     * Appends "10" to each id from WorkCardHelper before calling isNewApp, so the flag it reads is
     * the one stored under that suffixed id.
     */
    public boolean hasNewWorkApp() {
        List<String> strings = WorkCardHelper.getNewAppIds();
        for (String string : strings) {
            if (isNewApp(string + "10")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty list is ignored. Entries with an empty id or a type other than 0 or 1 are
     * skipped, and the rest overwrite any entry with the same id.
     */
    private void cacheCtApps(List<AppInfoVo> apps) {
        if (!CollectionUtils.isNotEmpty(apps)) {
            return;
        }
        for (AppInfoVo appInfoVo : apps) {
            if (TextUtils.isEmpty(appInfoVo.getAppId()) || (appInfoVo.getType() != 1 && appInfoVo.getType() != 0)) {
                continue;
            }
            ctApps.put(appInfoVo.getAppId(), appInfoVo);
        }
    }

    /**
     * Clears first, so a null or empty list leaves serverApps empty; refreshSpecialApp then runs
     * either way.
     */
    public void cacheServerApps(List<AppInfoVo> apps) {
        serverApps.clear();
        if (CollectionUtils.isNotEmpty(apps)) {
            for (AppInfoVo appInfoVo : apps) {
                if (TextUtils.isEmpty(appInfoVo.getAppId()) || (appInfoVo.getType() != 1 && appInfoVo.getType() != 0)) {
                    continue;
                }
                serverApps.put(appInfoVo.getAppId(), appInfoVo);
            }
        }
        refreshSpecialApp();
    }

    /**
     * Apps of the work-home shortcuts: added to the server apps with the same filter as
     * cacheServerApps; the apps already cached stay.
     */
    public void saveAppInfos(List<AppInfoVo> apps) {
        if (CollectionUtils.isNotEmpty(apps)) {
            for (AppInfoVo appInfoVo : apps) {
                if (TextUtils.isEmpty(appInfoVo.getAppId()) || (appInfoVo.getType() != 1 && appInfoVo.getType() != 0)) {
                    continue;
                }
                serverApps.put(appInfoVo.getAppId(), appInfoVo);
            }
        }
    }

    /**
     * Runs on ThreadUtils's executor and calls ensureSdkReady(false) only when the fixed app id is
     * in either map.
     */
    public void refreshSpecialApp() {
        ThreadUtils.execute(() -> {
            if (hasAppId("7883155")) {
                YsxMeetingManager.getInstance().ensureSdkReady(false);
            }
        });

    }

    /**
     * On a background thread, logs the meeting manager out when that app id is cached.
     */
    public void showSpecialApp() {
        ThreadUtils.execute(() -> {
            if (hasAppId("7883155")) {
                YsxMeetingManager.getInstance().logout();
            }
        });

    }

    public boolean hasAppId(String appId) {
        if (serverApps.containsKey(appId)) {
            return true;
        }
        return ctApps.containsKey(appId);
    }

    /**
     * Clears only the app maps; red dot counts and badge flags in preferences stay.
     */
    public void clearAppCache() {
        serverApps.clear();
        ctApps.clear();
    }

}
