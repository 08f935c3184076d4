package com.belrebex.component.widget.adapter;

import android.content.Context;

import java.util.List;

/**
 * 以 List 为数据的 ListView 适配器，子类只需实现 getView。
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {

    public CommonAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
