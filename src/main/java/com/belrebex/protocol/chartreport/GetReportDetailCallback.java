package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getReportDetail reply with ChartReportClient.__unpackGetReportDetail and hands the code and the decoded values to process.
 */
public abstract class GetReportDetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ReportDetailMap _result = new ReportDetailMap();
		ReportResult _result2 = new ReportResult();
		int __ret = ChartReportClient.__unpackGetReportDetail(response, _result, _result2);
		process(__ret, _result, _result2);
	}
	
	protected abstract void process(int __ret, ReportDetailMap result, ReportResult result2);
	
}
