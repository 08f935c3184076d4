// Part of the backend stand-in (stubs/server): it stands in for the backend's "ChartReport"
// service (report forms and report topics).
package com.belrebex.stub.server;

import com.belrebex.protocol.chartreport.ReportData;
import com.belrebex.protocol.chartreport.ReportDataList;
import com.belrebex.protocol.chartreport.ReportDataQuery;
import com.belrebex.protocol.chartreport.ReportDept;
import com.belrebex.protocol.chartreport.ReportDetailMap;
import com.belrebex.protocol.chartreport.ReportResult;
import com.belrebex.protocol.chartreport.ReportType;
import com.belrebex.protocol.chartreport.TopicData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Report forms of the seed's departments (dept.N): every department has a daily, a weekly and a
 * monthly report type, each with three reports a date (listed in pages after lastReportId); a
 * report's detail is a small table (header row first). Topics are a fixed list, filtered by the
 * query's keyword and paged the same way (a search without a page size gets every match).
 */
public class ChartReportModule implements StubModule {
	static final String[][] TYPES = { { "1", "日报" }, { "2", "周报" }, { "3", "月报" } };
	static final String[][] TOPICS = {
			{ "经营分析", "本月收入同比增长12%，成本持平。" },
			{ "销售周报", "华东区本周新签合同8份。" },
			{ "研发进度", "版本3.2已完成测试，下周发布。" },
			{ "人力月报", "本月入职5人，离职1人。" } };

	private final Map<Long, ReportData> reports = new ConcurrentHashMap<Long, ReportData>();

	@Override
	public void register(final StubServer server) {
		final List<ReportDept> depts = new ArrayList<ReportDept>();
		for (String k : new TreeMap<Object, Object>(server.seed()).keySet().toArray(new String[0])) {
			if (!k.startsWith("dept.")) {
				continue;
			}
			String[] p = server.seed().getProperty(k).split(",");
			ReportDept d = new ReportDept();
			d.setDeptId(Long.parseLong(p[0].trim()));
			d.setDeptName(p[1]);
			ArrayList<ReportType> types = new ArrayList<ReportType>();
			for (String[] t : TYPES) {
				ReportType rt = new ReportType();
				rt.setTypeId(Integer.parseInt(t[0]));
				rt.setTypeName(t[1]);
				types.add(rt);
			}
			d.setTypeList(types);
			depts.add(d);
		}

		server.register("ChartReport", "getReportDept", call -> new Body().list(depts).struct(ok()).build(0));
		server.register("ChartReport", "getReportDataList", call -> {
			ReportDataQuery q = call.args().struct(0, new ReportDataQuery());
			ReportDept dept = null;
			for (ReportDept d : depts) {
				if (d.getDeptId() == q.getDeptId()) {
					dept = d;
				}
			}
			ReportDataList list = new ReportDataList();
			ArrayList<ReportData> page = new ArrayList<ReportData>();
			List<ReportData> all = new ArrayList<ReportData>();
			if (dept != null) {
				// date 0: none picked, the latest (today's) reports
				long when = q.getReportDate() > 0 ? q.getReportDate() : System.currentTimeMillis();
				String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(when));
				String type = typeName(q.getReportType());
				for (int i = 1; i <= 3; i++) {
					ReportData r = new ReportData();
					r.setId(dept.getDeptId() * 100000 + Math.abs(day.hashCode() % 1000) * 10 + q.getReportType() * 3 + i);
					r.setReportId(r.getId());
					r.setReportDate(when);
					r.setTitle(dept.getDeptName() + type + "（" + day + "）第" + i + "份");
					reports.put(r.getReportId(), r);
					all.add(r);
				}
			}
			boolean started = q.getLastReportId() <= 0;
			for (ReportData r : all) {
				if (started && page.size() < Math.max(1, q.getPageSize())) {
					page.add(r);
				}
				if (r.getId() == q.getLastReportId()) {
					started = true;
				}
			}
			list.setDateList(page);
			list.setListCount(all.size());
			return new Body().struct(list).struct(ok()).build(0);
		});
		server.register("ChartReport", "getReportDetail", call -> {
			ReportData r = reports.get(call.args().i64(0));
			ReportDetailMap m = new ReportDetailMap();
			m.setTitle(r == null ? "报表" : r.getTitle());
			TreeMap<String, ArrayList<String>> rows = new TreeMap<String, ArrayList<String>>();
			rows.put("0", new ArrayList<String>(Arrays.asList("项目", "本期", "上期")));
			rows.put("1", new ArrayList<String>(Arrays.asList("收入", "120", "100")));
			rows.put("2", new ArrayList<String>(Arrays.asList("支出", "80", "90")));
			rows.put("3", new ArrayList<String>(Arrays.asList("利润", "40", "10")));
			m.setDetailMap(rows);
			return new Body().struct(m).struct(ok()).build(0);
		});
		server.register("ChartReport", "getTopicList", call -> {
			ReportDataQuery q = call.args().struct(0, new ReportDataQuery());
			String keyword = q.getKeyword() == null ? "" : q.getKeyword();
			List<TopicData> page = new ArrayList<TopicData>();
			boolean started = q.getLastReportId() <= 0;
			for (int i = 0; i < TOPICS.length; i++) {
				TopicData t = topic(i + 1, TOPICS[i]);
				if (!keyword.isEmpty() && !t.getTopicTitle().contains(keyword) && !t.getTopicContent().contains(keyword)) {
					continue;
				}
				if (started && (q.getPageSize() <= 0 || page.size() < q.getPageSize())) {
					page.add(t);
				}
				if (t.getTopicId() == q.getLastReportId()) {
					started = true;
				}
			}
			return new Body().list(page).struct(ok()).build(0);
		});
	}

	private static String typeName(int typeId) {
		for (String[] t : TYPES) {
			if (Integer.parseInt(t[0]) == typeId) {
				return t[1];
			}
		}
		return "报表";
	}

	private static TopicData topic(long id, String[] row) {
		TopicData t = new TopicData();
		t.setTopicId(id);
		t.setTopicTitle(row[0]);
		t.setTopicContent(row[1]);
		t.setImgUrl("");
		t.setFileAddress("");
		t.setReportDate(System.currentTimeMillis());
		t.setDeptName("");
		t.setDesc(row[1]);
		t.setAddressUrl("https://help.example/report/topic/" + id + ".html");
		return t;
	}

	private static ReportResult ok() {
		ReportResult r = new ReportResult();
		r.setSuccess(true);
		r.setErrorMsg("");
		return r;
	}
}
