/*
 * One report row as FormListAdapter shows it: a title, and the report date as a string that the
 * adapter parses back into a time when the row is tapped.
 */
package com.belrebex.qoffice.biz.reportform.model;

/**
 * 报表列表的一行：标题与报表日期（yyyy-MM-dd）。
 */
public class ReportDataVo {

    private long id;
    private String title;
    private String reportDate;
    /**
     * The report opened on tap; id identifies the row itself.
     */
    private long reportId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

}
