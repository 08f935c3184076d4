/*
 * Connects ItemTouchHelper gestures to an ItemMoveListener. Long-press drags report moves through
 * onItemMove, and swipes report dismissals through onItemDismiss when the listener also implements
 * ItemTouchHelperAdapter. Grids drag in four directions with no swipe; other layouts drag up and
 * down and swipe sideways. Pick-up and release are also forwarded to ViewHolders that implement
 * ItemTouchHelperViewHolder.
 */
package com.belrebex.component.widget.recyclerview.draghelper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 把 ItemTouchHelper 的拖动交给 ItemMoveListener.onItemMove；监听者同时是 ItemTouchHelperAdapter 时
 * 侧滑交给 onItemDismiss。网格布局可向四个方向拖动、不可侧滑，线性布局上下拖动、左右侧滑。
 * 长按开始拖动；侧滑默认开启，子类可覆盖 isItemViewSwipeEnabled 关闭。
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener listener;

    public SimpleItemTouchHelperCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe is on only when the listener can take onItemDismiss; a plain ItemMoveListener gets
        // no swipe.
        return listener instanceof ItemTouchHelperAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A row can only swap with a row of the same view type; returning false leaves both rows
        // in place.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The listener's return value tells ItemTouchHelper whether the move happened.
        return listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener instanceof ItemTouchHelperAdapter) {
            ((ItemTouchHelperAdapter) listener).onItemDismiss(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state (drop or swipe finished) and a null holder are skipped here; clearView
        // restores the look instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            listener.onItemSelected(viewHolder.getAdapterPosition());
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            }
        }
        // Still called so that ItemTouchHelper's own selection handling runs.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Super runs first and restores the default view state; the holder then resets its own
        // look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
