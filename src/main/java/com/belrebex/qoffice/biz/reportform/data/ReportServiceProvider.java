package com.belrebex.qoffice.biz.reportform.data;

/**
 * Gives the report service the screens use.
 */
public class ReportServiceProvider {

    private ReportServiceProvider() {
    }

    public static ReportService getInstance() {
        return com.belrebex.qoffice.biz.reportform.api.ReportService.getInstance();
    }
}
