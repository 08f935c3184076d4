/*
 * Runs DeptListPresenter and then ReportDataPresenter against a ChartReportModule server started
 * for each test, feeding the second department from the first step into the report query. Both
 * views append to one shared errors list, so a failure in either step appears in the assertion
 * messages. The assertions follow the load calls directly, so they rely on each presenter calling
 * its view before the load method returns.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;
import com.belrebex.stub.server.ChartReportModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Report forms through DeptListPresenter and ReportDataPresenter against the stand-in: the
 * departments with their report types are listed, then a department's daily reports of a date
 * are shown as rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportDataPresenterTest {
    private ServicesStand stand;
    /**
     * Shared by both anonymous views, so an error from the department step is still visible when
     * the report rows are checked.
     */
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        stand = new ServicesStand(new ChartReportModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void departmentsThenReportRows() {
        List<ReportDeptVo> depts = new ArrayList<>();
        DeptListPresenter deptPresenter = new DeptListPresenter();
        deptPresenter.attachView(new DeptListView() {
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
            public void showError(String errorMsg) {
                errors.add(errorMsg);
            }
        });
        deptPresenter.loadDepts();
        // The errors are the assertion message, so a wrong count shows what the presenter
        // reported; three departments are expected.
        assertEquals(errors.toString(), 3, depts.size());
        // The second department, 研发部, is used, together with its first report type, 日报.
        ReportDeptVo dept = depts.get(1);
        assertEquals("研发部", dept.getDeptName());
        assertEquals("日报", dept.getTypeList().get(0).getTypeName());

        List<ReportDataListVo> pages = new ArrayList<>();
        ReportDataPresenter dataPresenter = new ReportDataPresenter();
        dataPresenter.attachView(new ReportListView() {
            @Override
            public void showReportData(ReportDataListVo data) {
                pages.add(data);
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String errorMsg) {
                errors.add(errorMsg);
            }
        });
        // Today's date, the first type's id and 0 as the last argument give one page with three
        // rows titled after the department and type.
        dataPresenter.loadReportData(dept.getDeptId(), System.currentTimeMillis(),
                dept.getTypeList().get(0).getTypeId(), 0);
        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals(3, pages.get(0).getListCount());
        assertTrue(pages.get(0).getReportDataVos().get(0).getTitle().startsWith("研发部日报"));
    }
}
