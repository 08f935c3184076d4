/*
 * The view TopicListActivity implements; each call carries one more page to append to the topics
 * already shown.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.protocol.chartreport.TopicData;

import java.util.List;

public interface TopicListView extends BaseView {

    /** The next page of topics. */
    void showTopics(List<TopicData> topics);
}
