/*
 * Row-widget lookup that hands the call to ViewHolderUtils.get; the result is cached in the row's
 * tag.
 */
package com.belrebex.component.widget.adapter;

import android.view.View;

/**
 * 列表行内的控件缓存，见 ViewHolderUtils。
 */
public class ViewHolderHelper {

    public static View find(View convertView, int id) {
        return ViewHolderUtils.get(convertView, id);
    }
}
