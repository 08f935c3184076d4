/*
 * A lazily created singleton that owns step storage and every Step service call the pedometer
 * screens make. addSteps grows today's row and posts StepCountEvent. The upload methods read the
 * row back and send the total along with a ClientInfo that describes the device. Server calls are
 * wrapped in Observable.fromCallable, and a non-zero return code becomes
 * PedometerService2.PedometerException. Methods that take a DataCallback subscribe themselves.
 * Every Observable-returning method except syncSteps leaves scheduling to the caller. deliverError
 * maps failures to onException codes.
 */
package com.belrebex.pedometer.dao;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.belrebex.component.AppContext;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.component.aace.holder.UrlHolder;
import com.belrebex.core.db.generator.Steps;
import com.belrebex.core.util.AppVersion;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.UserSession;
import com.belrebex.pedometer.PedometerService;
import com.belrebex.pedometer.event.StepCountEvent;
import com.belrebex.pedometer.model.PedometerItem;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.model.PraiseMeUser;
import com.belrebex.pedometer.model.TotalInfo;
import com.belrebex.pedometer.model.WeekData;
import com.belrebex.pedometer.protocol.ClientInfo;
import com.belrebex.pedometer.protocol.DayData;
import com.belrebex.pedometer.protocol.LeaderboardParam;
import com.belrebex.pedometer.protocol.Result;
import com.belrebex.pedometer.protocol.ShareParam;
import com.belrebex.pedometer.protocol.StepClient;
import com.belrebex.pedometer.protocol.StepData;
import com.belrebex.pedometer.protocol.StepDataList;
import com.belrebex.pedometer.protocol.StepInfo;
import com.belrebex.pedometer.protocol.StepPraiseMe;
import com.belrebex.pedometer.protocol.StepPraiseTo;
import com.belrebex.pedometer.protocol.StepPraiseUser;
import com.belrebex.pedometer.protocol.StepUserInfo;
import com.belrebex.pedometer.protocol.StepWeekData;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis;
import com.belrebex.router.model.OrgInfo;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The pedometer's data: today's steps in the local Steps table (keyed by the day's start), and the
 * Step service for uploads, leaderboards, likes, sharing and totals. Server calls run on the io
 * scheduler; DataCallback results arrive on the main thread.
 */
public class PedometerApi {
    /**
     * Created on the first getInstance call and never reassigned, so one instance lives for the
     * whole process.
     */
    private static PedometerApi instance;
    /**
     * Supplies the profile that getProfile returns, including the goal that is saved with each
     * day's steps.
     */
    private final PedometerService2 service = new PedometerService2();

    private PedometerApi() {
        // Building the singleton also registers PedometerProfileRouter, so this registration runs
        // once, on the first getInstance call.
        new PedometerProfileRouter().register();
    }

    /**
     * synchronized so that two threads calling at once cannot build two instances and register the
     * router twice.
     */
    public static synchronized PedometerApi getInstance() {
        if (instance == null) {
            instance = new PedometerApi();
        }
        return instance;
    }

    public static PedometerService2 getService() {
        return getInstance().service;
    }

    public PedometerProfile getProfile() {
        return service.getProfile();
    }

    /**
     * Starts the step counting service, unless counting is paused.
     */
    public void start() {
        // A missing flag counts as not paused here, so the service starts. A stored true returns
        // without starting it.
        if (PreferenceManager.getInstance().getBoolean("pedometerpause", false)) {
            return;
        }
        PreferenceManager.getInstance().putBoolean("pedometerpause", false);
        Context context = AppContext.getContext();
        // startService on a service that is already running only delivers another onStartCommand,
        // so repeated calls do not start a second counter.
        context.startService(new Intent(context, PedometerService.class));
    }

    // ---- local steps ----

    public static long todayStart() {
        // Local midnight in the default time zone. Every moment of one day maps to the same key,
        // and the key changes when the day rolls over.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public int getTodaySteps() {
        Steps steps = StepRecordDao.getInstance().loadSteps(todayStart());
        // No row for today, or a row with a null count, reads as 0.
        return steps == null || steps.getStepCount() == null ? 0 : steps.getStepCount();
    }

    /**
     * Adds counted steps to today's row and posts the new total.
     */
    public synchronized int addSteps(int count) {
        // The read and the write run under one lock, so two concurrent adds cannot both read the
        // same old total. For example, a stored 100 plus 3 saves and posts 103.
        int total = getTodaySteps() + count;
        StepRecordDao.getInstance().saveSteps(todayStart(), total, getProfile().getGoal());
        // Subscribers such as PedometerMainActivity receive the new whole-day total, not the
        // increment.
        EventBus.getDefault().post(new StepCountEvent(total));
        return total;
    }

    /**
     * The router's badge count for the pedometer app: today's steps.
     */
    public Observable<Integer> getUnreadCount() {
        // The count is read when the Observable is subscribed, not when this method is called, so
        // each subscription sees the current value. No scheduler is set, so the read runs on the
        // subscribing thread.
        return Observable.fromCallable(this::getTodaySteps);
    }

    // ---- uploads ----

    private ClientInfo clientInfo() {
        ClientInfo info = new ClientInfo();
        // ANDROID_ID, the release and the version name can be null. They are replaced with empty
        // strings so that none of these ClientInfo fields is null.
        String deviceId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        info.setDeviceId(deviceId == null ? "" : deviceId);
        // The sensor type comes from the per-user preferences and is 1 when unset.
        info.setSensorType(PreferenceManager.getUserInstance().getInt("step_sensor_type", 1));
        info.setOs("android");
        info.setOsVersion(Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        info.setAppVersion(AppVersion.getVersionName() == null ? "" : AppVersion.getVersionName());
        return info;
    }

    /**
     * Uploads today's total (not an increment, so repeating the upload is harmless). Blocking.
     */
    int uploadToday() {
        StepInfo stepInfo = new StepInfo();
        stepInfo.setStep(getTodaySteps());
        stepInfo.setTime(todayStart());
        stepInfo.setIsIncr(false);
        // Returns the Step service's status code, 0 on success. syncStepData treats any other
        // value as failure, while syncSteps ignores it.
        return StepClient.get().uploadStepByTime(stepInfo, clientInfo());
    }

    /**
     * Uploads today's steps in the background; callback (may be null) gets today's total or the
     * error code.
     */
    public void syncStepData(final DataCallback callback) {
        // The total given to the callback is read after the upload, so steps added during the
        // upload are included.
        Observable.fromCallable(() -> {
            int ret = uploadToday();
            if (ret != 0) {
                // No server message is available here, so the exception carries only the code.
                throw new PedometerService2.PedometerException(ret, null);
            }
            return getTodaySteps();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(total -> {
                    if (callback != null) {
                        callback.onDataReceived(total);
                    }
                }, e -> deliverError(callback, e));
    }

    /**
     * Start-up sync: uploads today's steps, then takes the goal and the join-leaderboard switch
     * from the server into preferences. Never fails: errors end the sync quietly.
     */
    public Observable<Object> syncSteps(Context context) {
        // Each server step is independent. A failed target read or leaderboard read leaves that
        // preference untouched, and only a thrown exception reaches onErrorReturnItem, which turns
        // it into FALSE.
        return Observable.fromCallable(() -> {
            uploadToday();
            IdHolder target = new IdHolder();
            // A target of 0 or less counts as unset and does not overwrite the stored goal.
            if (StepClient.get().getUserStepTarget(target, new Result()) == 0 && target.get() > 0) {
                PreferenceManager.getInstance().putInt("step_goal", (int) target.get());
            }
            IntHolder status = new IntHolder();
            if (StepClient.get().getAddLeaderboard(status, new Result()) == 0) {
                PreferenceManager.getInstance().putBoolean("pedometerAddRank", status.get());
            }
            // The cast makes the callable's type Object, so the result fits Observable<Object>
            // together with the FALSE fallback.
            return (Object) Boolean.TRUE;
        }).onErrorReturnItem(Boolean.FALSE).subscribeOn(Schedulers.io());
    }

    // ---- goal, totals, week ----

    /**
     * The last seven days before today, oldest first, labelled by weekday.
     */
    public Observable<List<WeekData>> getWeekData() {
        return Observable.fromCallable(() -> {
            StepWeekData data = new StepWeekData();
            // A non-zero code becomes an error for the subscriber. Unlike syncSteps, nothing here
            // swallows it.
            int ret = StepClient.get().sevenDay(data);
            if (ret != 0) {
                throw new PedometerService2.PedometerException(ret, null);
            }
            List<WeekData> list = new ArrayList<>();
            // A null day list gives an empty list instead of an error.
            if (data.getDays() != null) {
                for (DayData day : data.getDays()) {
                    list.add(new WeekData((int) day.getStep(), weekName(day.getDate())));
                }
            }
            return list;
        });
    }

    static String weekName(String date) {
        // names[0] is Sunday's label, which matches Calendar.DAY_OF_WEEK, where SUNDAY is 1; hence
        // the -1 below.
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        try {
            // A new SimpleDateFormat is made per call because the class is not thread-safe.
            // Locale.US keeps the parsing of the digits independent of the device locale.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return names[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            // An unparsable date is labelled with the raw string, and a null date with an empty
            // string, instead of failing the whole week.
            return date == null ? "" : date;
        }
    }

    /**
     * Fetches the lifetime totals and keeps them as "step_total_info".
     */
    public Observable<TotalInfo> loadTotalInfo() {
        return Observable.fromCallable(() -> {
            StepUserInfo info = new StepUserInfo();
            Result res = new Result();
            int ret = StepClient.get().getUserInfo(info, res);
            if (ret != 0) {
                throw new PedometerService2.PedometerException(ret, res.getMessage());
            }
            // Only the walk days and the total steps are kept from the user info.
            TotalInfo total = new TotalInfo(info.getWalkDays(), info.getTotalStep());
            // The totals are stored before they are emitted, so the main activity's detach and
            // reattach of the profile page finds the new values.
            PreferenceManager.getInstance().putObject("step_total_info", total);
            return total;
        });
    }

    /**
     * Joins or leaves the leaderboards; emits the new state.
     */
    public Observable<Boolean> setAddLeaderboard(final boolean enable) {
        return Observable.fromCallable(() -> {
            Result res = new Result();
            int ret = StepClient.get().setAddLeaderboard(enable, res);
            if (ret != 0) {
                throw new PedometerService2.PedometerException(ret, res.getMessage());
            }
            // Written only after the server accepted the change, so a failed request leaves the
            // stored choice as it was.
            PreferenceManager.getInstance().putBoolean("pedometerAddRank", enable);
            return enable;
        });
    }

    // ---- leaderboards and likes ----

    private long currentOrgId() {
        RouterApis.OrgApi org = ModuleRegistry.getModule(RouterApis.OrgApi.class);
        // Without a registered OrgApi module, the org id is 0.
        return org == null ? 0 : org.getCurrentOrgId();
    }

    private StepDataList leaderboard(LeaderboardParam param) throws PedometerService2.PedometerException {
        StepDataList list = new StepDataList();
        Result res = new Result();
        int ret = StepClient.get().getLeaderboard(param, list, res);
        if (ret != 0) {
            // The result's message becomes the exception message, which deliverError passes on to
            // onException.
            throw new PedometerService2.PedometerException(ret, res.getMessage());
        }
        return list;
    }

    /**
     * Today's org leaderboard for my position and percentage; callback gets the StepDataList.
     */
    public void getStepRank(final DataCallback callback, final long orgId) {
        // callback must be non-null: the success path calls it directly, and only deliverError
        // tolerates null.
        Observable.fromCallable(() -> {
            LeaderboardParam param = new LeaderboardParam();
            param.setType(3);
            param.setOrgId(orgId);
            param.setIsPosition(true);
            return leaderboard(param);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> callback.onDataReceived(list), e -> deliverError(callback, e));
    }

    /**
     * callback gets a List of PedometerItem: my own row first (type 0), then the ranking.
     */
    public void queryLeaderboard(final LeaderboardParam param, final DataCallback callback) {
        Observable.fromCallable(() -> toItems(leaderboard(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> callback.onDataReceived(items), e -> deliverError(callback, e));
    }

    /**
     * Builds my own row from the list's my* fields, then one item per returned entry. My rank is
     * the server's position, while the other ranks are counted locally by list order. A null or
     * empty steps list still yields my row alone.
     */
    static List<PedometerItem> toItems(StepDataList list) {
        List<PedometerItem> items = new ArrayList<>();
        PedometerItem me = new PedometerItem();
        me.type = 0;
        me.uid = UserSession.getInstance().getUserId();
        me.name = UserSession.getInstance().getMyName();
        me.rank = list.getMyPosition();
        me.stepCount = list.getMySteps();
        me.praiseNumber = list.getPraiseNumber();
        me.isPraise = list.getIsPraise();
        items.add(me);
        if (list.getSteps() != null) {
            int rank = 0;
            for (StepData d : list.getSteps()) {
                PedometerItem item = new PedometerItem();
                // Pre-increment, so numbering starts at 1. For example, three entries get ranks 1,
                // 2 and 3.
                item.rank = ++rank;
                item.uid = d.getUid();
                item.name = d.getN();
                item.stepCount = d.getS();
                item.praiseNumber = d.getPraiseNumber();
                item.isPraise = d.getIsPraise();
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Likes today's steps of uid; emits that uid.
     */
    public Observable<String> praise(final String uid) {
        return Observable.fromCallable(() -> {
            StepPraiseTo to = new StepPraiseTo();
            to.setUid(uid);
            // The like is scoped to the current org, which is 0 when no OrgApi is registered.
            to.setOrgId(currentOrgId());
            to.setIsPraise(true);
            Result res = new Result();
            int ret = StepClient.get().praiseOtherUser(to, res);
            if (ret != 0) {
                throw new PedometerService2.PedometerException(ret, res.getMessage());
            }
            // Emitting the uid lets the subscriber match the result to the row that was liked.
            return uid;
        });
    }

    /**
     * Who liked me on the day of date (0 = today), one page.
     */
    public Observable<List<PraiseMeUser>> getPraiseMeList(final long date, final int pageIndex) {
        return Observable.fromCallable(() -> {
            StepPraiseUser user = new StepPraiseUser();
            user.setTimestamp(date);
            user.setPageIndex(pageIndex);
            ArrayList<StepPraiseMe> list = new ArrayList<>();
            Result res = new Result();
            int ret = StepClient.get().getPraiseMeList(user, list, res);
            if (ret != 0) {
                throw new PedometerService2.PedometerException(ret, res.getMessage());
            }
            // Each like time is shown as month-day hour:minute in the device's time zone. The
            // timestamp is read as epoch milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
            List<PraiseMeUser> users = new ArrayList<>();
            for (StepPraiseMe me : list) {
                users.add(new PraiseMeUser(me.getUid(), me.getName(), format.format(new Date(me.getTimestamp()))));
            }
            return users;
        });
    }

    /**
     * A share page for my steps and rank; shareType 1 chat, 2 QQ, 3 moments, 4 WeChat.
     */
    public Observable<String> getShareUrl(final int rank, final int steps, final int shareType) {
        return Observable.fromCallable(() -> {
            ShareParam param = new ShareParam();
            param.setUid(UserSession.getInstance().getUserId());
            param.setName(UserSession.getInstance().getMyName());
            param.setOrgId(currentOrgId());
            RouterApis.OrgApi org = ModuleRegistry.getModule(RouterApis.OrgApi.class);
            OrgInfo orgInfo = org == null ? null : org.getCurrentOrgInfo();
            // The org name falls back to an empty string when there is no OrgApi, no current org
            // or no name.
            param.setOrgName(orgInfo == null || orgInfo.getOrgName() == null ? "" : orgInfo.getOrgName());
            param.setPosition(rank);
            param.setStep(steps);
            param.setOrgType(0);
            param.setAppVersionCode(AppVersion.getVersionCode());
            param.setAppVersionName(AppVersion.getVersionName() == null ? "" : AppVersion.getVersionName());
            param.setShareTo(shareType);
            // The page index is fixed at "1.0". PedometerMainActivity opens the leaderboard tab
            // for any index that starts with "1".
            param.setPageIndex("1.0");
            param.setOs("android");
            param.setOsVersion(Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
            UrlHolder url = new UrlHolder();
            Result res = new Result();
            int ret = StepClient.get().getShareStepUrl(param, url, res);
            // A success code without a URL also counts as an error, so subscribers never receive a
            // null URL.
            if (ret != 0 || url.getUrl() == null) {
                throw new PedometerService2.PedometerException(ret, res.getMessage());
            }
            return url.getUrl();
        });
    }

    private static void deliverError(DataCallback callback, Throwable e) {
        if (callback != null) {
            // Any failure other than PedometerException, for example a NullPointerException, is
            // reported with code -1.
            int code = e instanceof PedometerService2.PedometerException ? ((PedometerService2.PedometerException) e).code : -1;
            callback.onException(code, e.getMessage());
        }
    }
}
