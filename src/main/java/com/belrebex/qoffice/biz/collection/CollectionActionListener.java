/*
 * Implemented by CollectionsListActivity, which forwards an item through the person picker or
 * deletes it after a confirmation.
 */
package com.belrebex.qoffice.biz.collection;

import android.content.Context;

import com.belrebex.qoffice.biz.collection.model.CollectionVo;

/**
 * 收藏列表长按菜单的操作
 */
public interface CollectionActionListener {

    void onForward(Context context, CollectionVo vo);

    void onDelete(CollectionVo vo);
}
