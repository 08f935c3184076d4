package com.belrebex.qoffice.biz.reportform.data;

import com.belrebex.core.model.Triplet;
import com.belrebex.protocol.chartreport.ReportDataQuery;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;

import java.util.List;

import io.reactivex.Observable;

/**
 * The report forms of the ChartReport service for the current organization.
 */
public interface ReportService {

    /** The departments that have reports of the given report. */
    Observable<List<ReportDeptVo>> getDeptList(long reportId);

    /** One page of a department's report rows of a type and day (date 0: every day). */
    Observable<ReportDataListVo> getReportDataList(long deptId, long date, int typeId, long lastItemId);

    /** The report's table rows, chart series and title for a day. */
    Observable<Triplet<List<List<String>>, List<ChartValue>, String>> getReportDetail(long reportId, long date);

    /** One page of the topics of a report and period. */
    Observable<List<TopicData>> getTopicList(long reportId, int time, long lastId);

    /** The topics matching the query's keyword. */
    Observable<List<TopicData>> queryTopics(ReportDataQuery query);
}
