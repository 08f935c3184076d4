/*
 * Lists tracks that others shared with the current user. Rows reuse TrailRecordAdapter's row
 * layout and holder but show the sharer's name, and a click reports only the server record id.
 * Empty-state texts are string resources, filled in when the empty view is inflated.
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.trail.model.TrailRecord;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 同事分享给我的足迹列表，每行带分享人的名字。
 */
public class MyReceivedRecordAdapter extends LoadMoreAdapter<TrailRecord> {

    private OnRecordClickListener onRecordClickListener;
    /**
     * String resource ids; 0 means not set and leaves the layout's own text in place.
     */
    private int emptyText;
    private int emptySubText;

    public interface OnRecordClickListener {
        void onRecordClick(long recordId);
    }

    public MyReceivedRecordAdapter(Context context, List<TrailRecord> records) {
        super(context, records);
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    public void setEmptyText(int text, int subText) {
        this.emptyText = text;
        this.emptySubText = subText;
    }

    public void addRecords(List<TrailRecord> records) {
        addData(records);
    }

    @Override
    protected void onEmptyViewCreated(View view) {
        TextView text = view.findViewById(R.id.txt_empty);
        TextView subText = view.findViewById(R.id.txt_empty_sub);
        // The null checks keep this usable with an empty layout that lacks either text view.
        if (emptyText != 0 && text != null) {
            text.setText(emptyText);
        }
        if (emptySubText != 0 && subText != null) {
            subText.setText(emptySubText);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        return new TrailRecordAdapter.RecordHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_trail_record, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, TrailRecord record) {
        ((TrailRecordAdapter.RecordHolder) holder).bind(context, record, record.getCreatorName());
        // The listener is set on every bind because holders are recycled across rows; the lambda
        // captures this row's record.
        holder.itemView.setOnClickListener(v -> {
            if (onRecordClickListener != null) {
                onRecordClickListener.onRecordClick(record.getRecordId());
            }
        });
    }
}
