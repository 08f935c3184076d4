/*
 * Shows a report for one day. start puts the report id and date in the intent. onCreate attaches a
 * ReportChartPresenter and asks it for the chart at the start of that day and for the first page
 * of comments, keyed by the report id as a string. The chart comes back through showChart and is
 * rendered as plain text: the table with tabs, and the series as label=value pairs. Comments live
 * in two parallel lists, the CommentInfo objects and their display lines, and every change
 * rebuilds the lines from the objects. The presenter is detached in onDestroy.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.model.Triplet;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;
import com.belrebex.qoffice.biz.reportform.model.FormData;
import com.belrebex.qoffice.biz.reportform.presenter.ReportChartPresenter;
import com.belrebex.qoffice.biz.reportform.presenter.ReportChartView;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A report of a day as a table and as chart series, with its comments. The writer of a comment can
 * remove it with a long press.
 */
public class ReportDetailActivity extends SwipeBackActivity implements ReportChartView {

    private ReportChartPresenter presenter;
    /**
     * The report id as text; comments are loaded and deleted under this key.
     */
    private String commentId;
    private final List<CommentInfo> comments = new ArrayList<>();
    /**
     * Kept index for index with comments, so a list position also indexes comments.
     */
    private final List<String> commentTexts = new ArrayList<>();
    private ArrayAdapter<String> commentAdapter;
    private TextView tableTv;
    private TextView chartTv;

    public static void start(Context context, long reportId, long orgId) {
        // Without a date, today's report is opened.
        start(context, reportId, orgId, System.currentTimeMillis());
    }

    public static void start(Context context, long reportId, long orgId, long date) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra("reportId", reportId);
        intent.putExtra("orgId", orgId);
        intent.putExtra("date", date);
        // Starting an activity from a context that is not an Activity needs a new task; otherwise
        // Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_report_detail);
        tableTv = findViewById(R.id.report_detail_table_tv);
        chartTv = findViewById(R.id.report_detail_chart_tv);
        ListView commentsLv = findViewById(R.id.report_detail_comments_lv);
        commentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, commentTexts);
        commentsLv.setAdapter(commentAdapter);
        commentsLv.setOnItemLongClickListener((parent, view, position, id) -> {
            CommentInfo comment = comments.get(position);
            // Only the comment's writer can delete it. For anyone else, or for a comment without a
            // writer, the long press does nothing further but is still consumed.
            if (comment.getFromUser() != null
                    && AccountManager.getInstance().getUserId().equals(comment.getFromUser().getUid())) {
                DialogUtils.showConfirmDialog(this, getString(R.string.workb_comment_delete_tip),
                        () -> presenter.deleteComment(commentId, comment, position));
            }
            return true;
        });

        long reportId = getIntent().getLongExtra("reportId", 0);
        // A missing date falls back to now, and the chart is requested for the start of that day.
        long date = getIntent().getLongExtra("date", System.currentTimeMillis());
        commentId = String.valueOf(reportId);
        ((TextView) findViewById(R.id.report_detail_date_tv)).setText(DateUtils.formatDate(date));
        presenter = new ReportChartPresenter();
        presenter.attachView(this);
        presenter.loadChart(reportId, DateUtils.getDayStart(date));
        presenter.loadComments(commentId, true);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showChart(Triplet<List<List<String>>, List<ChartValue>, String> chart) {
        // An empty title leaves the name view as it is.
        if (!TextUtils.isEmpty(chart.third)) {
            ((TextView) findViewById(R.id.report_detail_name_tv)).setText(chart.third);
        }
        StringBuilder table = new StringBuilder();
        for (List<String> row : chart.first) {
            if (table.length() > 0) {
                table.append('\n');
            }
            // For example, rows [[Name, Qty], [A, 3]] become "Name\tQty" and "A\t3" on two lines.
            table.append(TextUtils.join("\t", row));
        }
        tableTv.setText(table);
        StringBuilder series = new StringBuilder();
        for (ChartValue value : chart.second) {
            if (series.length() > 0) {
                series.append('\n');
            }
            series.append(value.getTitle()).append(':');
            for (FormData data : value.getFormData()) {
                // Each series becomes one line: a series "Sales" with (Mon, 3.5) and (Tue, 2)
                // reads "Sales: Mon=3.50 Tue=2.00"; the Chinese locale keeps a dot as the decimal
                // mark.
                series.append(' ').append(data.getLabel()).append('=')
                        .append(String.format(Locale.CHINA, "%.2f", data.getValue()));
            }
        }
        chartTv.setText(series);
    }

    @Override
    public void showComments(List<CommentInfo> list, boolean reset) {
        if (reset) {
            comments.clear();
        }
        // A null page adds nothing but still redraws, so a reset with null empties the list.
        if (list != null) {
            comments.addAll(list);
        }
        refreshComments();
    }

    /** The comment was removed on the server. */
    @Override
    public void removeComment(int position, CommentInfo comment) {
        // Removes the first entry equal to the given comment.
        comments.remove(comment);
        refreshComments();
    }

    private void refreshComments() {
        commentTexts.clear();
        for (CommentInfo comment : comments) {
            // A comment without a writer shows as ": " followed by its text.
            String name = comment.getFromUser() != null ? comment.getFromUser().getName() : "";
            commentTexts.add(name + ": " + comment.getContent());
        }
        commentAdapter.notifyDataSetChanged();
    }
}
