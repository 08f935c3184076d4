/*
 * Carries the result of one upload back from the cloud client. TrailRepository.uploadRecord checks
 * getErrorCode for 0 and only then stores getRecordEntity in the local store.
 */
package com.belrebex.qoffice.biz.trail.model;

import com.belrebex.core.db.entity.TrailRecordEntity;

/**
 * 上传一条足迹的结果：服务器返回码（0 成功）和上传的记录（成功时已带上服务器 id）。
 */
public class RecordUploadWrapper {
    private final int errorCode;
    private final TrailRecordEntity recordEntity;

    public RecordUploadWrapper(int errorCode, TrailRecordEntity recordEntity) {
        this.errorCode = errorCode;
        this.recordEntity = recordEntity;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public TrailRecordEntity getRecordEntity() {
        return recordEntity;
    }
}
