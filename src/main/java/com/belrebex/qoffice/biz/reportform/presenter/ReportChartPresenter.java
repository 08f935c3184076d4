/*
 * Drives the report chart screen: it loads one report's detail and its comment list, and deletes
 * comments. Each request goes through RxPresenter.subscribe with a callback. On success the
 * callback hands the result to the matching ReportChartView method; on failure it routes the error
 * through ErrorHandler to showError. Both comment calls go to CommentManager with the same
 * constant 12.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.model.Triplet;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.comment.CommentManager;
import com.belrebex.qoffice.biz.reportform.data.ReportService;
import com.belrebex.qoffice.biz.reportform.data.ReportServiceProvider;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;

import java.util.List;

public class ReportChartPresenter extends RxPresenter<ReportChartView> {
  private ReportService reportService = ReportServiceProvider.getInstance();

  /**
   * The report id and date go straight to getReportDetail. The Triplet of rows, chart values and
   * title is handed to showChart unchanged.
   */
  public void loadChart(long reportId, long date) {
    subscribe(reportService.getReportDetail(reportId, date),
        new DataCallback<Triplet<List<List<String>>, List<ChartValue>, String>>() {
          @Override
          public void processData(Triplet<List<List<String>>, List<ChartValue>, String> data) {
            getView().showChart(data);
          }

          @Override
          public void processError(Throwable e) {
            ErrorHandler.handleError(e, (code, msg) -> getView().showError(msg));
          }
        });
  }

  /**
   * The reset flag is not part of the request; it is only passed on to showComments along with the
   * result. This call also passes an extra false to subscribe, which the other requests omit.
   */
  public void loadComments(String comid, boolean reset) {
    subscribe(CommentManager.getInstance().getCommentList(comid, 12, true),
        new DataCallback<List<CommentInfo>>() {
          @Override
          public void processData(List<CommentInfo> data) {
            getView().showComments(data, reset);
          }

          @Override
          public void processError(Throwable e) {
            ErrorHandler.handleError(e, (code, msg) -> getView().showError(msg));
          }
        }, false);
  }

  /**
   * The view is told to remove the comment only after the delete succeeds. The position and
   * CommentInfo given here are handed back so the view can find the row.
   */
  public void deleteComment(String comId, CommentInfo commentInfo, int position) {
    subscribe(CommentManager.getInstance()
            .deleteComment(comId, 12, commentInfo.getCommentId()),
        new RxPresenter.DataCallback<Integer>() {
          @Override
          public void processData(Integer data) {
            getView().removeComment(position, commentInfo);
          }

          @Override
          public void processError(Throwable e) {
            ErrorHandler.handleError(e, (code, msg) -> getView().showError(msg));
          }
        });
  }
}
