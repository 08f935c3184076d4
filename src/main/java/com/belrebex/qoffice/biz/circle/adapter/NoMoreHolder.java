/*
 * Wraps the no-more-posts row; it holds the view and binds no data.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表底部：已无更多动态的一行。
 */
public class NoMoreHolder extends RecyclerView.ViewHolder {

    public NoMoreHolder(View itemView) {
        super(itemView);
    }
}
