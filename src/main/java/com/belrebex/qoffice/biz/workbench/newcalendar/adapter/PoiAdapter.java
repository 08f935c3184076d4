/*
 * RecyclerView adapter that lists map search results (amap PoiItem). Each row shows the item's
 * title and snippet, with the current search keyword highlighted in both through AppUtils. Each
 * bound row stores its PoiItem as the view tag, so the single click listener given by the caller
 * can read the chosen item with v.getTag(). Changing the keyword rebinds every row so the
 * highlighting follows the new text.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.services.core.PoiItem;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.AppUtils;
import com.belrebex.sscy.R;

import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept as a reference, so changes the caller makes to it show after a
     * notify call.
     */
    private List<PoiItem> items;
    private Context       context;
    private View.OnClickListener itemClickListener;
    /**
     * Read at bind time by every row; null or stale values simply highlight against whatever was
     * last set.
     */
    private String searchKeyword;

    public void setKeyword(String keyword) {
        this.searchKeyword = keyword;
        // A full refresh is needed because the keyword affects every visible row, not one
        // position.
        notifyDataSetChanged();
    }

    public PoiAdapter(Context context, List<PoiItem> items, View.OnClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both report 0 rows, so onBindViewHolder is never asked to read from
        // a null list.
        return !CollectionUtils.isEmpty(items) ? items.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.address_tv)
        TextView addressTv;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.divide_line)
        View     divideLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The debouncing listener filters repeated taps, so a fast double tap does not reach
            // itemClickListener twice.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (itemClickListener != null) {
                        // The tapped row view is passed on, and its tag holds the PoiItem set in
                        // bind.
                        itemClickListener.onClick(v);
                    }
                }
            });
        }

        void bind(PoiItem item) {
            // The tag is set on every bind because recycled views move between positions and would
            // otherwise report an old item.
            itemView.setTag(item);
            addressTv.setText(item.getTitle());
            descTv.setText(item.getSnippet());
            // Called after the plain setText on the same views, so the highlighted call is the
            // last one to write to them.
            AppUtils.setHighlightText(addressTv, item.getTitle(), searchKeyword);
            AppUtils.setHighlightText(descTv, item.getSnippet(), searchKeyword);
        }

    }
}
