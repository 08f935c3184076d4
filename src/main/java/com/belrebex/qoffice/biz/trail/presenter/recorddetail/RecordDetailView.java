/*
 * Adds one callback to BaseView, through which a single loaded trail record is handed to the
 * detail screen.
 */
package com.belrebex.qoffice.biz.trail.presenter.recorddetail;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

/**
 * 足迹详情（地图）。
 */
public interface RecordDetailView extends BaseView {

    void onRecordLoaded(TrailRecord record);
}
