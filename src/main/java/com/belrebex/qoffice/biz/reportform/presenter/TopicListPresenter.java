/*
 * Loads topics for a report and hands them to the TopicListView as they arrive. Failures reach the
 * view as a message through ErrorHandler and showError.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.qoffice.biz.reportform.data.ReportService;
import com.belrebex.qoffice.biz.reportform.data.ReportServiceProvider;

import java.util.List;

public class TopicListPresenter extends RxPresenter<TopicListView> {
  private ReportService reportService = ReportServiceProvider.getInstance();

  /**
   * The report id, time and lastId are forwarded unchanged to getTopicList. On failure, showError
   * is the only thing called; the shown topics are not touched.
   */
  public void loadTopics(long reportId, int time, long lastId) {
    subscribe(reportService.getTopicList(reportId, time, lastId), new DataCallback<List<TopicData>>() {
      @Override
      public void processData(List<TopicData> data) {
        getView().showTopics(data);
      }

      @Override
      public void processError(Throwable e) {
        ErrorHandler.handleError(e, (code, msg) -> getView().showError(msg));
      }
    });
  }
}
