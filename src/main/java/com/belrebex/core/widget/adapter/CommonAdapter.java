/*
 * A single-layout RecyclerView adapter. onCreateViewHolder inflates mLayoutId through ViewHolder.
 * onBindViewHolder fetches the item, attaches the click handler when a listener is set, then calls
 * the three-argument convert. That convert calls the abstract two-argument one unless a subclass
 * overrides it.
 */
package com.belrebex.core.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器：每项用 layoutId 建 ViewHolder，绑定时调 convert(holder, item, position)，
 * 默认转给 convert(holder, item)。设置了 OnItemClickListener 时整行可点。
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(android.view.View view, RecyclerView.ViewHolder holder, T item, int position);
    }

    protected Context mContext;
    protected int mLayoutId;
    /**
     * The list is held by reference, so callers change it and then notify; a null list gives a
     * count of 0, so nothing binds.
     */
    protected List<T> mDatas;
    private OnItemClickListener<T> onItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    /**
     * Only rows bound after this call get the click handler.
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = mDatas.get(position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, not captured, so a moved row reports its
                // current item. NO_POSITION during removal is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, mDatas.get(pos), pos);
                }
            });
        }
        convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T item);

    /**
     * Override this to use the position; by default it drops it.
     */
    public void convert(ViewHolder holder, T item, int position) {
        convert(holder, item);
    }
}
