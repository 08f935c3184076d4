/*
 * Wraps the empty-list hint row; it holds the view and binds no data.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表底部：没有动态时的空白提示。
 */
public class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
