/*
 * Wraps the loading-next-page row; it holds the view and binds no data.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表底部：正在加载下一页的一行。
 */
public class LoadMoreHolder extends RecyclerView.ViewHolder {

    public LoadMoreHolder(View itemView) {
        super(itemView);
    }
}
