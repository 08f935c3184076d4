package com.belrebex.qoffice.biz.trail.presenter.recorddetail;

import com.belrebex.core.BaseView2;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

/**
 * 足迹详情（地图）。
 */
public interface RecordDetailView extends BaseView2 {

    void onRecordLoaded(TrailRecord record);
}
