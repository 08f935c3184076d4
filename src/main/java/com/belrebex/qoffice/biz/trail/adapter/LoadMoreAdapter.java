/*
 * Base RecyclerView adapter for paged lists. It shows the data rows followed by one footer row, or
 * a single empty-state row when there is no data and an empty layout was set. Subclasses supply
 * the item holders and the binding. Binding the footer is what drives paging: it calls the
 * load-more listener once per page, then waits for setData, addData or setEnd to clear the
 * in-flight flag before it can call again. The LoadMoreView built for the footer is handed to the
 * listener so the listener can update the footer itself.
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.trail.model.LoadMoreView;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：数据行之后是一行底部提示。没到末页时底部一出现就请求下一页（每页只请求一次），
 * 到了末页显示结束语；没有数据时整列表只显示空白页（setEmptyLayout）。
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    protected final Context context;
    protected List<T> data;
    /**
     * Set by setEnd; while true the footer shows endText and never requests another page.
     */
    private boolean end;
    /**
     * True from the moment a load request is issued until the page arrives through setData or
     * addData, or until setEnd is called; it stops repeated binds of the footer from firing
     * duplicate requests.
     */
    private boolean loading;
    /**
     * -1 means no empty layout, so an empty list still shows the footer row alone.
     */
    private int emptyLayout = -1;
    private String endText = "";
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreView loadMoreView);
    }

    public LoadMoreAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent);

    protected abstract void onBindItem(RecyclerView.ViewHolder holder, T item);

    /**
     * Also clears the in-flight flag, so after a failed load setEnd(false) lets the next footer
     * bind request the page again; the footer shows the new state the next time it is bound.
     */
    public void setEnd(boolean end) {
        this.end = end;
        this.loading = false;
    }

    public void setEmptyLayout(int emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        this.loading = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        if (more != null) {
            data.addAll(more);
        }
        this.loading = false;
        notifyDataSetChanged();
    }

    protected boolean isEmpty() {
        // Both conditions are needed: with no empty layout an empty list counts as non-empty, so
        // the footer still appears and can trigger the first load.
        return data.isEmpty() && emptyLayout != -1;
    }

    @Override
    public int getItemCount() {
        // Example: 3 items give 4 rows, positions 0 to 2 for items and 3 for the footer; no items
        // plus an empty layout give exactly 1 row.
        return isEmpty() ? 1 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_EMPTY) {
            View view = inflater.inflate(emptyLayout, parent, false);
            onEmptyViewCreated(view);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the empty
            // view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.item_trail_load_more, parent, false);
            return new FooterHolder(view);
        }
        return onCreateItemHolder(parent);
    }

    /**
     * 空白页建好后可改它的文字。
     */
    protected void onEmptyViewCreated(View view) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            LoadMoreView loadMoreView = ((FooterHolder) holder).loadMoreView;
            if (end) {
                loadMoreView.showEnd(endText);
            } else {
                loadMoreView.showLoad();
                // Only the first footer bind per page issues a request. The flag is set before the
                // call, so rebinding the footer while the request is out only shows the loading
                // text.
                if (!loading && onLoadMoreListener != null) {
                    loading = true;
                    onLoadMoreListener.onLoadMore(loadMoreView);
                }
            }
        } else if (getItemViewType(position) == TYPE_ITEM) {
            // Only item rows reach onBindItem; the empty row needs no binding.
            onBindItem(holder, data.get(position));
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        final LoadMoreView loadMoreView;

        FooterHolder(View itemView) {
            super(itemView);
            loadMoreView = new LoadMoreView(itemView.findViewById(R.id.pb_load_more),
                    (TextView) itemView.findViewById(R.id.txt_load_more));
        }
    }
}
