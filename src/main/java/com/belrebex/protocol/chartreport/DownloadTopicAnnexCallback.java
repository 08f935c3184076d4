package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.wrapper.MutableString;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the downloadTopicAnnex reply with ChartReportClient.__unpackDownloadTopicAnnex and hands the code and the decoded values to process.
 */
public abstract class DownloadTopicAnnexCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		MutableString _data = new MutableString();
		ReportResult _result = new ReportResult();
		int __ret = ChartReportClient.__unpackDownloadTopicAnnex(response, _data, _result);
		process(__ret, _data.get(), _result);
	}
	
	protected abstract void process(int __ret, String data, ReportResult result);
	
}
