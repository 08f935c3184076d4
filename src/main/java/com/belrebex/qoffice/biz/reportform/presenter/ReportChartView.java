/*
 * The view ReportDetailActivity implements; it gets the report's table, series and title once, and
 * gets its comments page by page.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.core.model.Triplet;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;

import java.util.List;

public interface ReportChartView extends BaseView {

    /** The report's table rows, its chart series and its title. */
    void showChart(Triplet<List<List<String>>, List<ChartValue>, String> chart);

    /**
     * With reset true, the comments shown so far are replaced; otherwise the page is appended.
     */
    void showComments(List<CommentInfo> comments, boolean reset);

    /**
     * Called after the server has removed the comment; position is where the comment sat in the
     * list.
     */
    void removeComment(int position, CommentInfo comment);
}
