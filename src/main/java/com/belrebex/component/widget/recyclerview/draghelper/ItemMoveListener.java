/*
 * Adapter callbacks for drag reordering; only onItemMove must be implemented, because
 * onItemSelected has an empty default.
 */
package com.belrebex.component.widget.recyclerview.draghelper;

/**
 * 拖动排序时通知适配器：onItemMove 移动数据并刷新，onItemSelected 在开始拖动某一项时调用。
 */
public interface ItemMoveListener {

    boolean onItemMove(int fromPosition, int toPosition);

    default void onItemSelected(int position) {
    }
}
