/*
 * Holds one page of report rows together with the count of matching rows across all pages.
 */
package com.belrebex.qoffice.biz.reportform.model;

import java.util.List;

/**
 * 一页报表行，以及符合条件的总行数。
 */
public class ReportDataListVo {

    /**
     * The total across all pages, not the size of reportDataVos.
     */
    private int listCount;
    private List<ReportDataVo> reportDataVos;

    public int getListCount() {
        return listCount;
    }

    public void setListCount(int listCount) {
        this.listCount = listCount;
    }

    public List<ReportDataVo> getReportDataVos() {
        return reportDataVos;
    }

    public void setReportDataVos(List<ReportDataVo> reportDataVos) {
        this.reportDataVos = reportDataVos;
    }

}
