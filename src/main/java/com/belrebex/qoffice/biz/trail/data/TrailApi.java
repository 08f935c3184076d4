package com.belrebex.qoffice.biz.trail.data;

import android.content.Context;

import com.belrebex.core.db.entity.TrailRecordEntity;
import com.belrebex.qoffice.biz.trail.model.RecordUploadWrapper;
import com.belrebex.qoffice.biz.trail.model.TrailOriginalRdVo;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecordVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import io.reactivex.Observable;

/**
 * 足迹数据：本机记录（TrailRecordStore）和云端（TrailCloudClient）。
 */
public interface TrailApi {

    /** 本机最近一条足迹（记录中的或刚结束的）；没有时不发出数据 */
    Observable<TrailRecord> getTrailRecord();

    /**
     * 一条足迹的详情。state 1：recordId 是本机行号（未上传的记录）；其他：服务器记录 id。
     */
    Observable<TrailRecord> getTrailRecord(long recordId, int state);

    /** 我的足迹，开始时间早于 lastStartTime 的 size 条；第一页还带上本机未上传的记录 */
    Observable<TrailOriginalRdVo> getTrailRecords(long lastStartTime, int size);

    /** 同事分享给我的足迹，开始时间早于 lastTime 的 size 条 */
    Observable<TrailReceivedRecordVo> getReceivedRecords(long lastTime, int size);

    /** 上传一条记录；成功后本机行记下服务器 id */
    Observable<RecordUploadWrapper> uploadRecord(TrailRecordEntity entity);

    /**
     * 应用启动时调用：没在记录却还是“记录中”的足迹（应用被关掉了）记为异常结束，
     * 然后在后台上传所有还没上传的足迹。
     */
    void init(Context context);
}
