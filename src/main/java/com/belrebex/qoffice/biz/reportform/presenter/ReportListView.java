package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;

public interface ReportListView extends BaseView {

    /** The next page of report rows. */
    void showReportData(ReportDataListVo data);
}
