/*
 * Callbacks for item changes, refresh, hiding the data area and recommended-data clicks.
 */
package com.belrebex.qoffice.biz.work;

public interface WorkItemCallback {

    void onItemChanged(int position);

    void onRefresh();

    void hideDataArea();

    /**
     * 点击了推荐的数据项(src 2)
     */
    void onRecommendDataClick(int dataId);
}
