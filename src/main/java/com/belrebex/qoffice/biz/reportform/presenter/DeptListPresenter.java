/*
 * Loads the department list and forwards it to the attached DeptListView. loadDepts calls
 * getDeptList with the fixed argument 1. On success the list goes to showDepts unchanged. On
 * failure, ErrorHandler extracts a message that is passed to showError.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.reportform.data.ReportService;
import com.belrebex.qoffice.biz.reportform.data.ReportServiceProvider;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;

import java.util.List;

public class DeptListPresenter extends RxPresenter<DeptListView> {
  private ReportService reportService = ReportServiceProvider.getInstance();

  public void loadDepts() {
    subscribe(reportService.getDeptList(1), new DataCallback<List<ReportDeptVo>>() {
      @Override
      public void processData(List<ReportDeptVo> data) {
        getView().showDepts(data);
      }

      @Override
      public void processError(Throwable e) {
        ErrorHandler.handleError(e, (code, msg) -> getView().showError(msg));
      }
    });
  }
}
