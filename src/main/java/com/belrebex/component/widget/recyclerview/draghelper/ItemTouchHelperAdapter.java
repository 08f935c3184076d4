/*
 * Adds a swipe-dismiss callback that receives the swiped row's adapter position.
 */
package com.belrebex.component.widget.recyclerview.draghelper;

/**
 * 既可拖动排序也可侧滑删除的适配器：侧滑删除时调用 onItemDismiss。
 */
public interface ItemTouchHelperAdapter extends ItemMoveListener {

    void onItemDismiss(int position);
}
