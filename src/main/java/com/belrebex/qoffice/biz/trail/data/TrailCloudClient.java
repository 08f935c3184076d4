/*
 * Sends trail records to the server and pages trail lists and single trail details back. Each call
 * is wrapped in an Observable that makes a blocking WorkingTrackServiceClient call when
 * subscribed. Every body first hands its emitter to the inherited isThereInternetConnection, and
 * when that returns false the body emits nothing itself. No scheduler is set here, so the
 * subscriber's thread does the network work. Access goes through a lazily created singleton.
 */
package com.belrebex.qoffice.biz.trail.data;

import com.belrebex.component.aace.model.MutableLong;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.entity.TrailRecordEntity;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.protocol.workingTrack.ContrailInfoList;
import com.belrebex.protocol.workingTrack.ContrailParam;
import com.belrebex.protocol.workingTrack.WorkingTrackServiceClient;
import com.belrebex.qoffice.biz.trail.model.RecordUploadWrapper;
import com.belrebex.qoffice.biz.trail.model.TrailMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * 足迹记录云端操作
 */
public class TrailCloudClient extends NetworkChecker {
    /**
     * Created on the first getInstance call, inside a double-checked lock on the class.
     */
    private static TrailCloudClient instance = null;

    public static TrailCloudClient getInstance() {
        if (instance == null) {
            synchronized (TrailCloudClient.class) {
                if (instance == null) {
                    instance = new TrailCloudClient();
                }
            }
        }
        return instance;
    }

    private TrailCloudClient() {
    }

    /**
     * 我的轨迹上传
     */
    public Observable<RecordUploadWrapper> uploadRecord(TrailRecordEntity recordEntity) {
        // Server errors do not go through onError: the wrapper carries the result code, and the
        // caller must check it. On code 0 the passed-in entity is changed in place, taking the
        // server record ID and, when closeType is 2, closeType 3. It is not saved to the database
        // here.
        return Observable.create((ObservableOnSubscribe<RecordUploadWrapper>) e -> {
            if (isThereInternetConnection(e)) {
                ContrailInfo contrailInfo = TrailMapper.INSTANCE.dbToAce(recordEntity);

                // Filled by newTrackUpload with the ID that the server assigns to the uploaded
                // record.
                MutableLong recordIdHolder = new MutableLong();
                //调用上传足迹接口
                int errorCode = WorkingTrackServiceClient.get().newTrackUpload(contrailInfo, recordIdHolder);
                if (errorCode == 0) {
                    //如果成功刷新足迹实体的ID,状态
                    recordEntity.setRecordId(recordIdHolder.get());
                    if (recordEntity.getCloseType() == 2) {//如果是关闭,将关闭状态改为3
                        recordEntity.setCloseType(3);
                    }
                }
                e.onNext(new RecordUploadWrapper(errorCode, recordEntity));
                e.onComplete();
            }
        });
    }

    /**
     * @param orgId    分页机构ID
     * @param lastTime 分页上一页最后时间
     * @param size     分页大小
     */
    public Observable<ContrailInfoList> fetchMyTracks(long orgId, String uid, int size, long lastTime) {

        // Pages by time: pass the page size and the last time of the previous page. A non-zero
        // result code becomes onError with an AceException holding that code.
        return Observable.create((ObservableOnSubscribe<ContrailInfoList>) e -> {
            if (isThereInternetConnection(e)) {
                ContrailInfoList list = new ContrailInfoList();
                ContrailParam param = new ContrailParam();
                param.setPageSize(size);
                param.setOrgId(orgId);
                param.setLastTime(lastTime);
                param.setUid(uid);
                int resultCode = WorkingTrackServiceClient.get().findMyTrackList(param, list);

                if (resultCode == 0) {
                    e.onNext(list);
                    e.onComplete();
                } else {
                    //服务器返回失败,返回错误码
                    e.onError(new AceException(resultCode));
                }
            }
        });
    }

    /**
     * @param orgId    分页机构ID
     * @param lastTime 分页上一页最后时间
     * @param size     分页大小
     */
    public Observable<ContrailInfoList> fetchSharedTracks(long orgId, String uid, int size, long lastTime) {
        // Same paging and error handling as fetchMyTracks, but calls findShareTrackList instead.
        return Observable.create((ObservableOnSubscribe<ContrailInfoList>) e -> {
            if (isThereInternetConnection(e)) {
                ContrailInfoList list = new ContrailInfoList();
                ContrailParam param = new ContrailParam();
                param.setPageSize(size);
                param.setOrgId(orgId);
                param.setLastTime(lastTime);
                param.setUid(uid);
                int resultCode = WorkingTrackServiceClient.get().findShareTrackList(param, list);

                if (resultCode == 0) {
                    e.onNext(list);
                    e.onComplete();
                } else {
                    //服务器返回失败,返回错误码
                    e.onError(new AceException(resultCode));
                }
            }
        });
    }

    public Observable<ContrailInfo> fetchTrackDetail(long trackId) {
        return Observable.create((ObservableOnSubscribe<ContrailInfo>) e -> {
            // The result object is allocated before the network check; trackDetails fills it, and
            // it is emitted only when the code is 0.
            ContrailInfo info = new ContrailInfo();
            if (isThereInternetConnection(e)) {
                int resultCode = WorkingTrackServiceClient.get().trackDetails(trackId, info);
                if (resultCode == 0) {
                    e.onNext(info);
                    e.onComplete();
                } else {
                    //服务器返回失败,返回错误码
                    e.onError(new AceException(resultCode));
                }
            }
        });
    }


}
