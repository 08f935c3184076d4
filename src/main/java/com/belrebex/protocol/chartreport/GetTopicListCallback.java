package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getTopicList reply with ChartReportClient.__unpackGetTopicList and hands the code and the decoded values to process.
 */
public abstract class GetTopicListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<TopicData> _data = new ArrayList<TopicData>();
		ReportResult _result = new ReportResult();
		int __ret = ChartReportClient.__unpackGetTopicList(response, _data, _result);
		process(__ret, _data, _result);
	}
	
	protected abstract void process(int __ret, ArrayList<TopicData> data, ReportResult result);
	
}
