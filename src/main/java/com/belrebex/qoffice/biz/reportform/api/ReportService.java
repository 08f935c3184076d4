/*
 * Implements the report service over ChartReportClient for the current organization. Each method
 * returns an Observable whose work runs when it is subscribed. After the connection check, it
 * fills new out-objects through the client call and passes the return code and the ReportResult
 * through check. Only when that passes does it emit one mapped value and complete. A failed call
 * reaches onError as an AceException.
 */
package com.belrebex.qoffice.biz.reportform.api;

import android.text.TextUtils;

import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.model.Triplet;
import com.belrebex.protocol.chartreport.ChartReportClient;
import com.belrebex.protocol.chartreport.ReportDataList;
import com.belrebex.protocol.chartreport.ReportDataQuery;
import com.belrebex.protocol.chartreport.ReportDept;
import com.belrebex.protocol.chartreport.ReportDetailMap;
import com.belrebex.protocol.chartreport.ReportResult;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;
import com.belrebex.qoffice.biz.reportform.model.ReportMapper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * The report forms through ChartReportClient. Every call runs when subscribed; a non-zero code, or
 * a result the server marks unsuccessful, becomes an AceException (with the server's message).
 */
public class ReportService extends NetworkChecker implements com.belrebex.qoffice.biz.reportform.data.ReportService {

    /**
     * Every paged query asks for 20 rows.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final ReportService INSTANCE = new ReportService();

    public static ReportService getInstance() {
        return INSTANCE;
    }

    private ReportService() {
    }

    /**
     * Read on every call, so a switch of organization applies to the next request.
     */
    private static long orgId() {
        return AccountManager.getInstance().getCurrentOrgId();
    }

    /** True when the call succeeded; otherwise the emitter got the error. */
    private static boolean check(ObservableEmitter<?> emitter, int code, ReportResult result) {
        // A non-zero client code takes precedence over the result: the error carries that code,
        // and the result is not read.
        if (code != 0) {
            emitter.onError(new AceException(code));
            return false;
        }
        if (!result.getSuccess()) {
            String message = result.getErrorMsg();
            // A server-side failure always uses code -1; the server's message is attached only
            // when it is non-empty.
            emitter.onError(TextUtils.isEmpty(message) ? new AceException(-1) : new AceException(-1, message));
            return false;
        }
        return true;
    }

    @Override
    public Observable<List<ReportDeptVo>> getDeptList(long reportId) {
        return Observable.create(emitter -> {
            // When this check fails, the client is not called.
            if (isThereInternetConnection(emitter)) {
                ArrayList<ReportDept> depts = new ArrayList<>();
                ReportResult result = new ReportResult();
                // The client fills depts and result in place and returns its code; the
                // organization id is passed as an int.
                int code = ChartReportClient.get().getReportDept(reportId, (int) orgId(), depts, result);
                if (check(emitter, code, result)) {
                    emitter.onNext(ReportMapper.INSTANCE.acesToVos(depts));
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<ReportDataListVo> getReportDataList(long deptId, long date, int typeId, long lastItemId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ReportDataQuery query = new ReportDataQuery();
                query.setOrgId(orgId());
                query.setDeptId(deptId);
                // The keyword is sent empty, and lastItemId is the paging cursor for pages of up
                // to PAGE_SIZE rows.
                query.setKeyword("");
                query.setReportDate(date);
                query.setReportType(typeId);
                query.setLastReportId(lastItemId);
                query.setPageSize(PAGE_SIZE);
                ReportDataList list = new ReportDataList();
                ReportResult result = new ReportResult();
                int code = ChartReportClient.get().getReportDataList(query, list, result);
                if (check(emitter, code, result)) {
                    emitter.onNext(ReportMapper.INSTANCE.aceToVo(list));
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<Triplet<List<List<String>>, List<ChartValue>, String>> getReportDetail(long reportId, long date) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ReportDetailMap detail = new ReportDetailMap();
                ReportResult result = new ReportResult();
                int code = ChartReportClient.get().getReportDetail(reportId, date, detail, result);
                if (check(emitter, code, result)) {
                    // ReportMapper turns the detail map into the triple the view shows: table
                    // rows, chart series and title.
                    emitter.onNext(ReportMapper.INSTANCE.aceToVo(detail));
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<List<TopicData>> getTopicList(long reportId, int time, long lastId) {
        // The period goes into the query's report type field and lastId is the cursor; no
        // department is set.
        ReportDataQuery query = new ReportDataQuery();
        query.setOrgId(orgId());
        query.setKeyword("");
        query.setReportType(time);
        query.setLastReportId(lastId);
        query.setPageSize(PAGE_SIZE);
        return queryTopics(query);
    }

    @Override
    public Observable<List<TopicData>> queryTopics(ReportDataQuery query) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<TopicData> topics = new ArrayList<>();
                ReportResult result = new ReportResult();
                int code = ChartReportClient.get().getTopicList(query, topics, result);
                if (check(emitter, code, result)) {
                    // Topics are emitted as the protocol structs, without mapping.
                    emitter.onNext(topics);
                    emitter.onComplete();
                }
            }
        });
    }
}
