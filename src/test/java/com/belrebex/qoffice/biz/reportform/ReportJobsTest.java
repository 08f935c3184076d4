/*
 * Drives the report screens and presenters under Robolectric against ChartReportModule and
 * CommentSrvModule servers started for each test. Activities are built with
 * buildActivity().setup(), and ShadowLooper.idleMainLooper is called after each action so that
 * work posted to the main thread reaches the views before the assertions. withText finds a dialog
 * button by its label, and search types a keyword and presses the search button. The last test
 * swaps the getReportDept handler for one whose result is marked unsuccessful and checks that the
 * message reaches showError.
 */
package com.belrebex.qoffice.biz.reportform;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.biz.comment.CommentManager;
import com.belrebex.qoffice.biz.reportform.data.ReportServiceProvider;
import com.belrebex.protocol.chartreport.ReportResult;
import com.belrebex.qoffice.biz.reportform.model.ReportDataVo;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;
import com.belrebex.qoffice.biz.reportform.presenter.DeptListPresenter;
import com.belrebex.qoffice.biz.reportform.presenter.DeptListView;
import com.belrebex.qoffice.biz.reportform.presenter.TopicListPresenter;
import com.belrebex.qoffice.biz.reportform.presenter.TopicListView;
import com.belrebex.qoffice.biz.reportform.ui.ReportDetailActivity;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.Body;
import com.belrebex.stub.server.ChartReportModule;
import com.belrebex.stub.server.CommentSrvModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Report topics and a report's detail against the stand-in (ChartReport, CommentSrv): a keyword
 * search lists the matching topics or says there are none, a day's report shows its table
 * and comments and its writer removes one, the topic list pages on and opens from the report forms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportJobsTest {
    private ServicesStand stand;

    @Before
    public void setUp() throws Exception {
        // Both modules are needed: the detail test adds comments through CommentManager and the
        // screen reads them back.
        stand = new ServicesStand(new ChartReportModule(), new CommentSrvModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Depth-first search that checks a view before its children and children in index order,
     * returning the first TextView whose text matches exactly, or null if none does; contentEquals
     * compares characters, so a spanned text still matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idling after the click runs the posted search result, so the list and the no-result view are
     * updated when the caller asserts.
     */
    private static void search(TopicSearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
        screen.findViewById(R.id.search).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void topicSearchListsMatchesOrSaysThereAreNone() {
        TopicSearchActivity screen = Robolectric.buildActivity(TopicSearchActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listview);

        // "报" matches two topics with 销售周报 first, and the no-result view stays hidden.
        search(screen, "报");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("销售周报", ((TopicData) list.getAdapter().getItem(0)).getTopicTitle());
        assertEquals(View.GONE, screen.findViewById(R.id.no_result_view).getVisibility());
        // Position 0 picks the first topic, and the view and id are passed as null and 0; the
        // started intent targets CommonWebViewActivity.
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());

        // The second search on the same screen replaces the results: nothing matches 考勤, so the
        // list is empty and the message names the keyword.
        search(screen, "考勤");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_result_view).getVisibility());
        assertEquals("没有找到考勤的相关结果", ((TextView) screen.findViewById(R.id.tv_no_result)).getText().toString());
    }

    @Test
    public void aKeywordWithASpaceAfterItShowsItsMatches() {
        TopicSearchActivity screen = Robolectric.buildActivity(TopicSearchActivity.class).setup().get();
        // The no-result search comes first so the empty view is showing; "报 " with a trailing
        // space must then bring the list back and hide that view again.
        search(screen, "考勤");
        search(screen, "报 ");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.no_result_view).getVisibility());
    }

    private static CommentInfo comment(String text) {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setContent(text);
        return commentInfo;
    }

    @Test
    public void reportDetailShowsItsTableAndCommentsAndTheWriterRemovesOne() {
        // Loads the departments with argument 1, then the report list of the first department's
        // first report type with zeros for the other arguments; the first row is the report the
        // screen opens.
        List<ReportDataVo> rows = ReportServiceProvider.getInstance().getDeptList(1)
                .flatMap(depts -> ReportServiceProvider.getInstance().getReportDataList(depts.get(0).getDeptId(), 0,
                        depts.get(0).getTypeList().get(0).getTypeId(), 0))
                .blockingFirst().getReportDataVos();
        ReportDataVo report = rows.get(0);
        String bid = String.valueOf(report.getReportId());
        // Each blockingFirst waits for its comment to be stored, so both exist, in this order,
        // before the screen loads them.
        CommentManager.getInstance().addComment(bid, 12, 0, comment("收入同比增长不错")).blockingFirst();
        CommentManager.getInstance().addComment(bid, 12, 0, comment("支出还可以再压一压")).blockingFirst();

        // The screen gets the report id, orgId 100 and the current time as its date.
        Intent intent = new Intent().putExtra("reportId", report.getReportId()).putExtra("orgId", 100L)
                .putExtra("date", System.currentTimeMillis());
        ReportDetailActivity screen = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(report.getTitle(), ((TextView) screen.findViewById(R.id.report_detail_name_tv)).getText().toString());
        // Table rows come out tab-separated and chart values with two decimals, so these exact
        // substrings depend on that formatting.
        assertTrue(((TextView) screen.findViewById(R.id.report_detail_table_tv)).getText().toString().contains("收入\t120\t100"));
        assertTrue(((TextView) screen.findViewById(R.id.report_detail_chart_tv)).getText().toString().contains("利润: 本期=40.00 上期=10.00"));
        ListView comments = screen.findViewById(R.id.report_detail_comments_lv);
        assertEquals(2, comments.getAdapter().getCount());
        // Rows read "name: content"; the author name comes from the server's data, not from the
        // test.
        assertEquals("张三: 收入同比增长不错", comments.getAdapter().getItem(0));

        // Long-pressing the first row opens a confirm dialog; its button is found by the text 确定
        // because the test has no id for it.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(0), 0, 0);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        // After idling, the list and the server each hold only the remaining comment.
        assertEquals(1, comments.getAdapter().getCount());
        assertEquals("张三: 支出还可以再压一压", comments.getAdapter().getItem(0));
        assertEquals(1, CommentManager.getInstance().getCommentList(bid, 12, true).blockingFirst().size());
    }

    @Test
    public void topicListPagesOnFromTheLastTopic() {
        // Each showTopics call appends one page and each showError one message, so pages.get(0) is
        // the first load.
        List<List<TopicData>> pages = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        TopicListPresenter presenter = new TopicListPresenter();
        presenter.attachView(new TopicListView() {
            @Override
            public void showTopics(List<TopicData> topics) {
                pages.add(topics);
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                errors.add(msg);
            }
        });
        // The assertions right after rely on showTopics having run by the time loadTopics returns;
        // 0 as the last argument loads the first page, which has 4 topics.
        presenter.loadTopics(1, 1, 0);
        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals(4, pages.get(0).size());
        // Paging from the id of the topic at index 1 returns 2 topics starting with 研发进度.
        presenter.loadTopics(1, 1, pages.get(0).get(1).getTopicId());
        assertEquals(2, pages.get(1).size());
        assertEquals("研发进度", pages.get(1).get(0).getTopicTitle());
    }

    @Test
    public void topicListOpensFromTheReportsAndOpensTheSearch() {
        // The intent that ReportFormActivity starts is reused to build TopicListActivity, so
        // whatever extras it carries reach the list screen.
        ReportFormActivity reports = Robolectric.buildActivity(ReportFormActivity.class).setup().get();
        reports.findViewById(R.id.topics_tv).performClick();
        Intent opened = shadowOf(reports).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), opened.getComponent().getClassName());
        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = topics.findViewById(R.id.list_view);
        // This list's items are the topic titles as strings.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("经营分析", list.getAdapter().getItem(0));
        topics.findViewById(R.id.search).performClick();
        assertEquals(TopicSearchActivity.class.getName(), shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aResultTheServerMarksUnsuccessfulShowsItsMessage() {
        // A result that arrives normally but is marked unsuccessful, carrying its own message.
        ReportResult refused = new ReportResult();
        refused.setSuccess(false);
        refused.setErrorMsg("无权查看报表");
        // Replaces only getReportDept: the reply holds an empty department list followed by the
        // refused result.
        stand.server.register("ChartReport", "getReportDept",
                call -> new Body().list(new ArrayList<>()).struct(refused).build(0));
        List<String> errors = new ArrayList<>();
        List<ReportDeptVo> depts = new ArrayList<>();
        DeptListPresenter presenter = new DeptListPresenter();
        presenter.attachView(new DeptListView() {
            @Override
            public void showDepts(List<ReportDeptVo> list) {
                depts.addAll(list);
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
                errors.add(msg);
            }
        });
        presenter.loadDepts();
        // No department reaches the view, and showError gets exactly the server's message, once.
        assertTrue(depts.isEmpty());
        assertEquals("[无权查看报表]", errors.toString());
    }
}
