/*
 * Lets implementers write onStartDrag while callers use ItemDragStarter.startDrag.
 */
package com.belrebex.component.widget.recyclerview.draghelper;

import android.support.v7.widget.RecyclerView;

/**
 * 由行内的拖动把手调用，开始拖动该行（通常交给 ItemTouchHelper.startDrag）。
 */
public interface OnStartDragListener extends ItemDragStarter {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    @Override
    default void startDrag(RecyclerView.ViewHolder viewHolder) {
        // The default bridge means only onStartDrag needs a body.
        onStartDrag(viewHolder);
    }
}
