/*
 * Contract that TrailRecordPresenter uses to hand the record list screen each accumulated page.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.trail.model.TrailRecordsVo;

public interface TrailRecordView extends BaseView {

    void showRecords(TrailRecordsVo records);
}
