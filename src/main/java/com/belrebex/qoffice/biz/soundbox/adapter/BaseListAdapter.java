/*
 * Base for list adapters over a List<T>. It keeps the context, an inflater and the caller's list
 * itself, swapping a null list for an empty one. It answers count, item and id by position and
 * leaves getView to subclasses.
 */
package com.belrebex.qoffice.biz.soundbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;

    protected List<T> items;
    public BaseListAdapter(Context context, List<T> data){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        setItems(data);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void setItems(List<T> items){
        this.items = items == null ? new ArrayList<T>() : items;
    }
}
