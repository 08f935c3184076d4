/*
 * One-method callback that a row's drag handle calls to begin dragging that row's ViewHolder.
 */
package com.belrebex.component.widget.recyclerview.draghelper;

import android.support.v7.widget.RecyclerView;

/**
 * 由行内的拖动把手调用，开始拖动该行。
 */
public interface ItemDragStarter {

    void startDrag(RecyclerView.ViewHolder viewHolder);
}
