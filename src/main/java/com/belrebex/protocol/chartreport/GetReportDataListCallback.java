package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getReportDataList reply with ChartReportClient.__unpackGetReportDataList and hands the code and the decoded values to process.
 */
public abstract class GetReportDataListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ReportDataList _data = new ReportDataList();
		ReportResult _result = new ReportResult();
		int __ret = ChartReportClient.__unpackGetReportDataList(response, _data, _result);
		process(__ret, _data, _result);
	}
	
	protected abstract void process(int __ret, ReportDataList data, ReportResult result);
	
}
