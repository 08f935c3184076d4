package com.belrebex.qoffice.biz.trail.presenter.myreceived;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecordVo;

/**
 * 收到的足迹列表。
 */
public interface MyReceivedView extends BaseView {

    /** 下一页（第一次为第一页） */
    void showRecords(TrailReceivedRecordVo records);
}
