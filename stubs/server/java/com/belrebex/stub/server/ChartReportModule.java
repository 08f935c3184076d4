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
			String[] fields = server.seed().getProperty(k).split(",");
			ReportDept reportDept = new ReportDept();
			reportDept.setDeptId(Long.parseLong(fields[0].trim()));
			reportDept.setDeptName(fields[1]);
			ArrayList<ReportType> types = new ArrayList<ReportType>();
			for (String[] t : TYPES) {
				ReportType rt = new ReportType();
				rt.setTypeId(Integer.parseInt(t[0]));
				rt.setTypeName(t[1]);
				types.add(rt);
			}
			reportDept.setTypeList(types);
			depts.add(reportDept);
		}

		server.register("ChartReport", "getReportDept", call -> new Body().list(depts).struct(ok()).build(0));
		server.register("ChartReport", "getReportDataList", call -> {
			ReportDataQuery reportDataQuery = call.args().struct(0, new ReportDataQuery());
			ReportDept dept = null;
			for (ReportDept d : depts) {
				if (d.getDeptId() == reportDataQuery.getDeptId()) {
					dept = d;
				}
			}
			ReportDataList list = new ReportDataList();
			ArrayList<ReportData> page = new ArrayList<ReportData>();
			List<ReportData> all = new ArrayList<ReportData>();
			if (dept != null) {
				// date 0: none picked, the latest (today's) reports
				long when = reportDataQuery.getReportDate() > 0 ? reportDataQuery.getReportDate() : System.currentTimeMillis();
				String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(when));
				String type = typeName(reportDataQuery.getReportType());
				for (int i = 1; i <= 3; i++) {
					ReportData reportData = new ReportData();
					reportData.setId(dept.getDeptId() * 100000 + Math.abs(day.hashCode() % 1000) * 10 + reportDataQuery.getReportType() * 3 + i);
					reportData.setReportId(reportData.getId());
					reportData.setReportDate(when);
					reportData.setTitle(dept.getDeptName() + type + "（" + day + "）第" + i + "份");
					reports.put(reportData.getReportId(), reportData);
					all.add(reportData);
				}
			}
			boolean started = reportDataQuery.getLastReportId() <= 0;
			for (ReportData r : all) {
				if (started && page.size() < Math.max(1, reportDataQuery.getPageSize())) {
					page.add(r);
				}
				if (r.getId() == reportDataQuery.getLastReportId()) {
					started = true;
				}
			}
			list.setDateList(page);
			list.setListCount(all.size());
			return new Body().struct(list).struct(ok()).build(0);
		});
		server.register("ChartReport", "getReportDetail", call -> {
			ReportData reportData = reports.get(call.args().i64(0));
			ReportDetailMap reportDetailMap = new ReportDetailMap();
			reportDetailMap.setTitle(reportData == null ? "报表" : reportData.getTitle());
			TreeMap<String, ArrayList<String>> rows = new TreeMap<String, ArrayList<String>>();
			rows.put("0", new ArrayList<String>(Arrays.asList("项目", "本期", "上期")));
			rows.put("1", new ArrayList<String>(Arrays.asList("收入", "120", "100")));
			rows.put("2", new ArrayList<String>(Arrays.asList("支出", "80", "90")));
			rows.put("3", new ArrayList<String>(Arrays.asList("利润", "40", "10")));
			reportDetailMap.setDetailMap(rows);
			return new Body().struct(reportDetailMap).struct(ok()).build(0);
		});
		server.register("ChartReport", "getTopicList", call -> {
			ReportDataQuery reportDataQuery = call.args().struct(0, new ReportDataQuery());
			String keyword = reportDataQuery.getKeyword() == null ? "" : reportDataQuery.getKeyword();
			List<TopicData> page = new ArrayList<TopicData>();
			boolean started = reportDataQuery.getLastReportId() <= 0;
			for (int i = 0; i < TOPICS.length; i++) {
				TopicData topicData = topic(i + 1, TOPICS[i]);
				if (!keyword.isEmpty() && !topicData.getTopicTitle().contains(keyword) && !topicData.getTopicContent().contains(keyword)) {
					continue;
				}
				if (started && (reportDataQuery.getPageSize() <= 0 || page.size() < reportDataQuery.getPageSize())) {
					page.add(topicData);
				}
				if (topicData.getTopicId() == reportDataQuery.getLastReportId()) {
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
		TopicData topicData = new TopicData();
		topicData.setTopicId(id);
		topicData.setTopicTitle(row[0]);
		topicData.setTopicContent(row[1]);
		topicData.setImgUrl("");
		topicData.setFileAddress("");
		topicData.setReportDate(System.currentTimeMillis());
		topicData.setDeptName("");
		topicData.setDesc(row[1]);
		topicData.setAddressUrl("https://help.example/report/topic/" + id + ".html");
		return topicData;
	}

	private static ReportResult ok() {
		ReportResult reportResult = new ReportResult();
		reportResult.setSuccess(true);
		reportResult.setErrorMsg("");
		return reportResult;
	}
}
