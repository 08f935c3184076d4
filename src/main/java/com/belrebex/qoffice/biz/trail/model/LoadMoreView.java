/*
 * Wraps the footer's progress view and text view and switches them between loading, hidden and end
 * states. LoadMoreAdapter creates one per footer holder and passes it to the load-more listener.
 */
package com.belrebex.qoffice.biz.trail.model;

import android.view.View;
import android.widget.TextView;

/**
 * 列表底部的加载提示：加载下一页时显示“加载中”，数据到了隐藏，已到末页时显示结束语。
 */
public class LoadMoreView {
    private final View progress;
    private final TextView text;

    public LoadMoreView(View progress, TextView text) {
        this.progress = progress;
        this.text = text;
    }

    public void showLoad() {
        progress.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        text.setText("加载中…");
    }

    public void hideLoad() {
        progress.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
    }

    public void showEnd(String endText) {
        progress.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText(endText);
    }
}
