package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getReportDept reply with ChartReportClient.__unpackGetReportDept and hands the code and the decoded values to process.
 */
public abstract class GetReportDeptCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<ReportDept> _data = new ArrayList<ReportDept>();
		ReportResult _result = new ReportResult();
		int __ret = ChartReportClient.__unpackGetReportDept(response, _data, _result);
		process(__ret, _data, _result);
	}
	
	protected abstract void process(int __ret, ArrayList<ReportDept> data, ReportResult result);
	
}
