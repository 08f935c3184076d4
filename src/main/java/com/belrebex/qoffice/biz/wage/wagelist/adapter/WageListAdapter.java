/*
 * Shows salary notes in a RecyclerView, one row per item followed by a single footer spacer row,
 * and toggles a caller-supplied empty view when there is nothing to show. getItemCount decides
 * whether the footer exists, and getItemViewType marks the position just past the last item as the
 * footer. onCreateViewHolder and onBindViewHolder then build and fill rows to match. Each row is
 * styled by read state and passes throttled taps to the WageListCallback, which also hears about
 * the empty case.
 */
package com.belrebex.qoffice.biz.wage.wagelist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.protocol.salarynote.SalaryListCo;
import com.belrebex.sscy.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the ordinals serve as view type ids, so ITEM is 0 and FOOTER is 1, and reordering the
     * constants changes those ids.
     */
    public enum ViewType {
        ITEM,
        FOOTER
    }

    private Context context;
    private List<SalaryListCo> items;
    private View emptyView;
    private long userId;
    private WageListCallback callback;

    public interface WageListCallback {
        void onItemClick(SalaryListCo item);

        void onEmpty();
    }

    public WageListAdapter(Context context, List<SalaryListCo> items, View emptyView, WageListCallback callback) {
        this.context = context;
        this.items = items;
        this.emptyView = emptyView;
        this.userId = AccountManager.getInstance().getCurrentOrgId();
        this.callback = callback;
    }

    /**
     * Replaces the list reference and redraws every row; passing null or an empty list makes
     * getItemCount show the empty view.
     */
    public void setItems(List<SalaryListCo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so position 3 equals items.size() and becomes the footer,
        // while positions 0 to 2 are items.
        if (items != null && position == items.size()) {
            return ViewType.FOOTER.ordinal();
        }
        return ViewType.ITEM.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ViewType.ITEM.ordinal()) {
            holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wage_list_item, parent, false));
        } else {
            // Any view type other than ITEM gets the footer: an empty LinearLayout 46dp tall that
            // spans the parent width and has no content to bind.
            LinearLayout linearLayout = new LinearLayout(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPxWithDensity(context, 46.0F));
            linearLayout.setLayoutParams(lp);
            holder = new FooterViewHolder(linearLayout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = null;
        if (holder instanceof ViewHolder) {
            viewHolder = (ViewHolder) holder;
        } else if (holder instanceof FooterViewHolder) {
            // Footer rows have nothing to bind, and returning here keeps position items.size()
            // from reaching items.get, where it would be out of range.
            return;
        }
        final SalaryListCo item = items.get(position);
        // getIsRead is negated because bindReadState takes an unread flag.
        bindReadState(viewHolder, !item.getIsRead());

        viewHolder.typeTv.setText(item.getType());
        viewHolder.titleTv.setText(item.getTitle());
        // throttleFirst passes the first click and drops further clicks for 500 ms, so a quick
        // double tap reports the item once.
        RxView.clicks(viewHolder.item).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (callback != null) {
                callback.onItemClick(item);
            }
        });
        // Shows the start and end times as a range, both formatted by DateUtils.formatDate.
        viewHolder.time.setText(DateUtils.formatDate(item.getStartMs()) + " - " + DateUtils.formatDate(item.getEndMs()));
    }

    @Override
    public int getItemCount() {
        // Each time RecyclerView asks for the count while the list is null or empty, the empty
        // view is shown and onEmpty is called.
        if (items == null || items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (callback != null) {
                callback.onEmpty();
            }
            return 0;
        }
        emptyView.setVisibility(View.GONE);
        // one extra row for the footer
        return items.size() + 1;
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.tv_lock)
        TextView tvLock;
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.line_view)
        View lineView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both branches set the background, all four text colors and the divider, because holders are
     * recycled and would otherwise keep the look of an earlier row.
     */
    private void bindReadState(ViewHolder holder, boolean unread) {
        if (unread) {
            holder.item.setBackgroundResource(R.drawable.wage_item_light);
            int color = context.getResources().getColor(R.color.c_dark);
            holder.titleTv.setTextColor(color);
            holder.typeTv.setTextColor(color);
            holder.time.setTextColor(color);
            holder.tvLock.setTextColor(color);
            holder.lineView.setBackground(ContextCompat.getDrawable(context, R.drawable.dash_vertical_line_unread));
        } else {
            holder.item.setBackgroundResource(R.drawable.wage_item);
            int color = context.getResources().getColor(R.color.c_gray3);
            holder.titleTv.setTextColor(color);
            holder.typeTv.setTextColor(color);
            holder.time.setTextColor(color);
            holder.tvLock.setTextColor(color);
            holder.lineView.setBackground(ContextCompat.getDrawable(context, R.drawable.dash_vertical_line));
        }

    }
}
