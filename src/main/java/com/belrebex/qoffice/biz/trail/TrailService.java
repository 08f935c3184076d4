/*
 * Runs as a started service that records at most one trail at a time. The first start request
 * creates and saves a record and starts continuous high-accuracy location updates. Each fix is
 * added to points, and the path, current point, time and distance are rebuilt from the whole list
 * and saved again. Destroying the service stops location, closes and saves the record, and uploads
 * it on the io scheduler.
 */
package com.belrebex.qoffice.biz.trail;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.belrebex.component.util.time.DateUtils;
import com.belrebex.core.db.entity.TrailRecordEntity;
import com.belrebex.core.eventbus.EventTrailRecord;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.trail.data.TrailRecordStore;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryProvider;
import com.belrebex.qoffice.biz.trail.model.TimedAddress;
import com.belrebex.qoffice.biz.trail.model.TrailMapper;

import de.greenrobot.event.EventBus;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台记录工作足迹：开始时在本机存一条记录（closeType 0），之后每次定位把点加到路径上、更新当前点和里程；
 * 标记位置时记下当前点；服务停止时结束记录（closeType 2）并上传，上传成功后记录带上服务器 id（closeType 3）。
 * 设置里的结束方式为 1（当天结束）时，跨天的第一次定位结束记录。每次变化都发 EventTrailRecord。
 */
public class TrailService extends Service {

    /**
     * Marks tag requests so that onStartCommand does not treat them as start requests.
     */
    public static final String ACTION_TAG = "com.belrebex.qoffice.trail.TAG";
    /** 两次定位的间隔 */
    static final long INTERVAL = 30 * 1000L;

    /**
     * insertRecord is called again with the same entity after every change, not only for the first
     * save.
     */
    private final TrailRecordStore store = new TrailRecordStore();
    /**
     * Every accepted fix since the start; the path and distance are recomputed from the full list
     * on each fix.
     */
    private final List<AMapLocation> points = new ArrayList<>();
    private AMapLocationClient locationClient;
    /**
     * Null when no trail is active, and every handler checks it first.
     */
    private TrailRecordEntity record;
    /**
     * The most recent accepted fix; a tag request before the first fix is dropped.
     */
    private AMapLocation lastLocation;

    /**
     * 开始记录，shareUids 是结束后可以看到这条足迹的同事。
     */
    public static void start(Context context, ArrayList<String> shareUids) {
        Intent intent = new Intent(context, TrailService.class);
        intent.putStringArrayListExtra("shareUids", shareUids);
        context.startService(intent);
    }

    /**
     * 标记当前位置。
     */
    public static void tag(Context context) {
        Intent intent = new Intent(context, TrailService.class);
        intent.setAction(ACTION_TAG);
        context.startService(intent);
    }

    /**
     * 结束记录（并上传）。
     */
    public static void stop(Context context) {
        context.stopService(new Intent(context, TrailService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A tag request never begins a record, and a repeat start while recording is ignored,
        // along with its shareUids.
        if (intent != null && ACTION_TAG.equals(intent.getAction())) {
            tagCurrentLocation();
        } else if (record == null) {
            ArrayList<String> shareUids = intent == null ? null : intent.getStringArrayListExtra("shareUids");
            begin(shareUids);
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    private void begin(List<String> shareUids) {
        long now = DateUtils.currentTime();
        record = new TrailRecordEntity();
        // recordId stays 0 until an upload, and closeType 0 marks the record as still in progress.
        record.setRecordId(0L);
        record.setDate(DateUtils.startOfDay(now));
        record.setStartTime(now);
        record.setCurrentTime(now);
        record.setDistance(0f);
        record.setCloseType(0);
        record.setShareUids(TrailMapper.INSTANCE.uidsToString(shareUids));
        record.setContrailTag(TrailMapper.INSTANCE.tagsToString(null));
        long id = store.insertRecord(record);
        // The local id is kept only when the insert returns a positive value.
        if (id > 0) {
            record.setId(id);
        }
        EventBus.getDefault().post(new EventTrailRecord());

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(false);
        option.setInterval(INTERVAL);
        option.setNeedAddress(true);
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(option);
        // onLocation runs for each fix, about every INTERVAL.
        locationClient.setLocationListener(this::onLocation);
        locationClient.startLocation();
    }

    void onLocation(AMapLocation location) {
        // Fixes with a non-zero error code are ignored and never reach the path.
        if (record == null || location == null || location.getErrorCode() != 0) {
            return;
        }
        // A missing fix time is replaced with the current time so currentTime and the day check
        // have a value.
        if (location.getTime() == 0) {
            location.setTime(DateUtils.currentTime());
        }
        points.add(location);
        lastLocation = location;
        // Only the first accepted fix sets the start point.
        if (TextUtils.isEmpty(record.getStartPoint())) {
            record.setStartPoint(TrailLocation.locationToString(location));
        }
        record.setCurrentPoint(TrailLocation.locationToString(location));
        record.setCurrentTime(location.getTime());
        record.setRecordPath(TrailLocation.locationsToString(points));
        record.setDistance(TrailLocation.trackDistanceKm(points));
        store.insertRecord(record);
        EventBus.getDefault().post(new EventTrailRecord());

        // With close type 1, the first fix on a different day from the start stops the service
        // after that fix has been saved, and onDestroy then closes the record.
        if (PreferenceManager.getInstance().getInt("trailclosetype", 0) == 1
                && TrailLocation.isDifferentDay(record.getStartTime(), location.getTime())) {
            stopSelf();
        }
    }

    private void tagCurrentLocation() {
        if (record == null || lastLocation == null) {
            return;
        }
        // Existing tags are parsed, the last fix is added with its address and the current time,
        // and the list is written back.
        List<TimedAddress> tags = TrailMapper.INSTANCE.parseTags(record.getContrailTag());
        tags.add(new TimedAddress(lastLocation.getLatitude(), lastLocation.getLongitude(),
                TrailLocation.addressOrDefault(lastLocation), DateUtils.currentTime()));
        record.setContrailTag(TrailMapper.INSTANCE.tagsToString(tags));
        store.insertRecord(record);
        EventBus.getDefault().post(new EventTrailRecord());
    }

    @Override
    public void onDestroy() {
        // Location stops first so that no fix arrives during the close.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (record != null) {
            final TrailRecordEntity finished = record;
            // Cleared before closing so that any late callback sees no active trail.
            record = null;
            finished.setEndTime(DateUtils.currentTime());
            // The end point is the last saved current point, so it stays unset if no fix ever
            // arrived.
            finished.setEndPoint(finished.getCurrentPoint());
            finished.setCloseType(2);
            store.insertRecord(finished);
            EventBus.getDefault().post(new EventTrailRecord());
            // The upload continues after the service is gone; success only posts an event, and
            // errors are printed.
            TrailRepositoryProvider.getInstance().uploadRecord(finished)
                    .subscribeOn(Schedulers.io())
                    .subscribe(wrapper -> EventBus.getDefault().post(new EventTrailRecord()),
                            Throwable::printStackTrace);
        }
        super.onDestroy();
    }
}
