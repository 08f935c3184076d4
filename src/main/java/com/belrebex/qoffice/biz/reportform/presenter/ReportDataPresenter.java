/*
 * Fetches one page of report data for a department, date and type, and gives it to the
 * ReportListView. lastItemId is the paging cursor: FormListFragment passes 0 for the first page
 * and the id of its last loaded item for later pages. Failures reach the view as a message through
 * ErrorHandler and showError.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.reportform.data.ReportService;
import com.belrebex.qoffice.biz.reportform.data.ReportServiceProvider;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;

public class ReportDataPresenter extends RxPresenter<ReportListView> {
  private ReportService reportService = ReportServiceProvider.getInstance();

  public void loadReportData(long deptId, long date, int typeId, long lastItemId) {
    subscribe(reportService.getReportDataList(deptId, date, typeId, lastItemId),
        new DataCallback<ReportDataListVo>() {
          @Override
          public void processData(ReportDataListVo data) {
            getView().showReportData(data);
          }

          @Override
          public void processError(Throwable e) {
            ErrorHandler.handleError(e, (code, msg) -> getView().showError(msg));
          }
        });
  }
}
