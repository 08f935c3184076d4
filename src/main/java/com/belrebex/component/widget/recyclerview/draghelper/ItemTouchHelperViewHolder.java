/*
 * Row-side hooks that change the row's look when it is picked up and again when it is released.
 */
package com.belrebex.component.widget.recyclerview.draghelper;

/**
 * 行视图在被拖动/侧滑时（onItemSelected）与结束后（onItemClear）更新外观。
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
