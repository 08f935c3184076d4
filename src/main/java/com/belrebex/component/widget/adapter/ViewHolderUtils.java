/*
 * Caches child lookups per row view in a SparseArray stored as the row's tag.
 */
package com.belrebex.component.widget.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行内的控件缓存：第一次查找后把结果存进行视图的 tag，之后直接取。
 */
public class ViewHolderUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        Object tag = convertView.getTag();
        SparseArray<View> views;
        // Any tag that is not a SparseArray is replaced. Rows using this helper cannot keep other
        // data in setTag.
        if (tag instanceof SparseArray) {
            views = (SparseArray<View>) tag;
        } else {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        // A lookup that found nothing stores null, so the next call for that id searches again.
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        // The cast is unchecked. A wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) child;
    }
}
