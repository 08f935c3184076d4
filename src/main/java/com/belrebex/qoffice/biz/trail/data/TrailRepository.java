/*
 * Implements TrailApi by combining the local record store with the cloud client and mapping both
 * into TrailRecord through TrailMapper. Reads pick their source from a flag: state 1 for one
 * record, or the first-page cursor for the list. init and uploadRecord push unuploaded local rows
 * to the server and write the server's answer back into the store. The first page of my tracks
 * merges unuploaded local rows with the cloud page before sorting, so records that have not been
 * uploaded still appear in the list.
 */
package com.belrebex.qoffice.biz.trail.data;

import android.content.Context;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.db.entity.TrailRecordEntity;
import com.belrebex.core.eventbus.EventTrailRecord;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.protocol.workingTrack.ContrailInfoList;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.qoffice.biz.trail.model.RecordUploadWrapper;
import com.belrebex.qoffice.biz.trail.model.TrailMapper;
import com.belrebex.qoffice.biz.trail.model.TrailOriginalRdVo;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecordVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TrailApi：本机记录走 TrailRecordStore，云端走 TrailCloudClient。
 */
public class TrailRepository implements TrailApi {

    private final TrailRecordStore store;
    private final TrailCloudClient cloud;

    public TrailRepository(TrailRecordStore store, TrailCloudClient cloud) {
        this.store = store;
        this.cloud = cloud;
    }

    @Override
    public Observable<TrailRecord> getTrailRecord() {
        // Emits nothing when the store has no latest row, since map only transforms items that
        // arrive.
        return store.getLatestRecord().map(TrailMapper.INSTANCE::dbToRecord);
    }

    @Override
    public Observable<TrailRecord> getTrailRecord(long recordId, int state) {
        // state 1 means recordId is a local row id for a record never uploaded; any other state
        // goes to the server.
        if (state == 1) {
            return store.findRecord(recordId).map(TrailMapper.INSTANCE::dbToRecord);
        }
        return cloud.fetchTrackDetail(recordId).map(TrailMapper.INSTANCE::aceToRecord);
    }

    @Override
    public Observable<TrailOriginalRdVo> getTrailRecords(long lastStartTime, int size) {
        AccountManager account = AccountManager.getInstance();
        // A cursor of Long.MAX_VALUE marks the first page. Only then are local unuploaded rows
        // included, so later pages don't repeat them. defaultIfEmpty ensures an empty store still
        // lets flatMap run the cloud request.
        Observable<List<TrailRecordEntity>> local = lastStartTime == Long.MAX_VALUE
                ? store.findRecordsWithoutRemoteId().defaultIfEmpty(new ArrayList<>())
                : Observable.just(new ArrayList<>());
        return local.flatMap(entities -> cloud.fetchMyTracks(account.getCurrentOrgId(), account.getUserId(), size,
                lastStartTime).map(list -> {
                    TrailOriginalRdVo vo = new TrailOriginalRdVo();
                    List<TrailRecord> records = new ArrayList<>();
                    for (TrailRecordEntity entity : entities) {
                        records.add(TrailMapper.INSTANCE.dbToRecord(entity));
                    }
                    records.addAll(TrailMapper.INSTANCE.aceToRecords(list.getContrailInfos()));
                    // Orders newest first by start time across both sources. Example: a local row
                    // started at 900 and cloud rows at 1000 and 800 end up ordered 1000, 900, 800.
                    Collections.sort(records, (o1, o2) -> Long.compare(o2.getStartTime(), o1.getStartTime()));
                    vo.setTrailRecords(records);
                    // The end flag comes from the cloud page only; local rows don't affect it.
                    vo.setEnd(list.getIsend());
                    return vo;
                }))
                .compose(RxSchedulers.applyIoMainSchedulers());
    }

    @Override
    public Observable<TrailReceivedRecordVo> getReceivedRecords(long lastTime, int size) {
        AccountManager account = AccountManager.getInstance();
        return cloud.fetchSharedTracks(account.getCurrentOrgId(), account.getUserId(), size, lastTime)
                .map((ContrailInfoList list) -> {
                    TrailReceivedRecordVo vo = new TrailReceivedRecordVo();
                    List<TrailRecord> records = TrailMapper.INSTANCE.aceToRecords(list.getContrailInfos());
                    vo.setReceivedRecords(records);
                    vo.setEnd(list.getIsend());
                    // The next cursor is the earliest begin time in this page. Example: lastTime
                    // Long.MAX_VALUE with begin times 500 and 300 gives 300; an empty page keeps
                    // lastTime unchanged.
                    long last = lastTime;
                    for (ContrailInfo info : list.getContrailInfos() == null ? new ArrayList<ContrailInfo>()
                            : list.getContrailInfos()) {
                        last = Math.min(last, info.getBeginTime());
                    }
                    vo.setLastTime(last);
                    return vo;
                });
    }

    @Override
    public void init(Context context) {
        // Whether the recording service is running decides if a row still marked as recording
        // (closeType 0) is live or was left behind by a killed app.
        boolean recording = CommonUtils.isServiceRunning(context, TrailService.class.getName());
        store.findRecordsWithoutRemoteId()
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::fromIterable)
                .filter(entity -> {
                    // A live recording is skipped, so it is neither closed nor uploaded midway. An
                    // orphaned one becomes closeType 1, takes its last known time and point as its
                    // end, and is saved before upload.
                    if (entity.getCloseType() == 0) {
                        if (recording) {
                            return false;
                        }
                        entity.setCloseType(1);
                        entity.setEndTime(entity.getCurrentTime());
                        entity.setEndPoint(entity.getCurrentPoint());
                        store.insertRecord(entity);
                    }
                    return true;
                })
                .flatMap(this::uploadRecord)
                .subscribe(wrapper -> EventBus.getDefault().post(new EventTrailRecord()), Throwable::printStackTrace);
    }

    @Override
    public Observable<RecordUploadWrapper> uploadRecord(TrailRecordEntity entity) {
        return cloud.uploadRecord(entity).doOnNext(wrapper -> {
            // Only error code 0 writes back the returned entity, which carries the server id on
            // success.
            if (wrapper.getErrorCode() == 0) {
                store.insertRecord(wrapper.getRecordEntity());
            }
        });
    }
}
