/*
 * A RecyclerView holder that finds child views by id and caches each result in a SparseArray, so
 * repeated getView calls on a recycled row skip findViewById.
 */
package com.belrebex.core.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 的通用 ViewHolder：按 id 找子 View 并缓存。
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    protected final Context mContext;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Not attached to the parent, because RecyclerView adds the view itself; the parent is
        // passed only for layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id that is not found stores null, so later calls search again.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; a wrong type shows up as a ClassCastException at the caller's
        // assignment.
        return (T) view;
    }
}
