/*
 * Two business callbacks: start a refresh, and finish up after it ends.
 */
package com.belrebex.core.widget.pullrv;

/**
 * 下拉刷新的业务回调：开始刷新，以及刷新结束后的收尾。
 */
public interface PullListener {

    void onRefresh();

    void onRefreshFinished();
}
