package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getTopicById reply with ChartReportClient.__unpackGetTopicById and hands the code and the decoded values to process.
 */
public abstract class GetTopicByIdCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TopicContent _data = new TopicContent();
		ReportResult _result = new ReportResult();
		int __ret = ChartReportClient.__unpackGetTopicById(response, _data, _result);
		process(__ret, _data, _result);
	}
	
	protected abstract void process(int __ret, TopicContent data, ReportResult result);
	
}
