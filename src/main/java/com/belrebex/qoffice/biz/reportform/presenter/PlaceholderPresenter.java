/*
 * Presenter bound to a plain BaseView; it only obtains the shared report service and defines no
 * requests.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.core.RxPresenter;
import com.belrebex.qoffice.biz.reportform.data.ReportService;
import com.belrebex.qoffice.biz.reportform.data.ReportServiceProvider;

public class PlaceholderPresenter extends RxPresenter<BaseView> {
  private ReportService reportService = ReportServiceProvider.getInstance();
}
