package com.belrebex.qoffice.biz.work;

/**
 * Listener for work list items. onItemChanged takes the position of the changed item.
 */
public interface WorkItemCallback {

    void onItemChanged(int position);

    void onRefresh();
}
