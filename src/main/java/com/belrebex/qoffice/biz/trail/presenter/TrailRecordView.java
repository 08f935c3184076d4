/*
 * Contract for a screen that the record presenter can hand a loaded trail record to.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

public interface TrailRecordView extends BaseView {
    void showRecord(TrailRecord trailRecord);
}
