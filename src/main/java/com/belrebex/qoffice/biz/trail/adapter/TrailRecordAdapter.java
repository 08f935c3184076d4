/*
 * My-tracks list built on LoadMoreAdapter. Each row shows date, start and end address, distance
 * and close state through RecordHolder, which MyReceivedRecordAdapter also uses. A click tells the
 * listener which store to query. Rows never uploaded have recordId 0 and are opened by local row
 * id with state 1; others are opened by server id with state 0, matching
 * TrailApi.getTrailRecord(recordId, state).
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.time.DateUtils;
import com.belrebex.qoffice.biz.trail.TrailLocation;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 我的足迹列表。未上传的本机记录点开时按本机行号（state 1）查，其余按服务器 id（state 0）。
 */
public class TrailRecordAdapter extends LoadMoreAdapter<TrailRecord> {

    private OnRecordClickListener onRecordClickListener;

    public interface OnRecordClickListener {
        void onRecordClick(long recordId, int state);
    }

    public TrailRecordAdapter(Context context, List<TrailRecord> records) {
        super(context, records);
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    /**
     * Sets the footer text shown once the last page is reached.
     */
    public void setEndDescription(String description) {
        setEndText(description);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_trail_record, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, TrailRecord record) {
        RecordHolder h = (RecordHolder) holder;
        h.bind(context, record, null);
        h.itemView.setOnClickListener(v -> {
            if (onRecordClickListener != null) {
                // recordId 0 marks a row not yet uploaded, so its local row id is the only key it
                // has. Example: a local row with id 7 and recordId 0 gives onRecordClick(7, 1).
                if (record.getRecordId() == 0) {
                    onRecordClickListener.onRecordClick(record.getId(), 1);
                } else {
                    onRecordClickListener.onRecordClick(record.getRecordId(), 0);
                }
            }
        });
    }

    /**
     * 一行足迹：日期、起止地点、里程和状态。
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView address;
        final TextView distance;
        final TextView state;

        RecordHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_name);
            time = itemView.findViewById(R.id.txt_time);
            address = itemView.findViewById(R.id.txt_address);
            distance = itemView.findViewById(R.id.txt_distance);
            state = itemView.findViewById(R.id.txt_state);
        }

        void bind(Context context, TrailRecord record, String creator) {
            // A null creator hides the name view; this is how the my-tracks list drops the name
            // while the received list shows it.
            name.setVisibility(creator == null ? View.GONE : View.VISIBLE);
            name.setText(creator);
            time.setText(DateUtils.formatDateTime(record.getStartTime()));
            address.setText(TrailLocation.addressOrDefault(record.getStartPoint()) + " → "
                    + TrailLocation.addressOrDefault(record.getEndPoint()));
            // The distance field is in kilometres; formatDecimal is asked for one decimal place
            // before the value fills the format string.
            distance.setText(context.getString(R.string.trail_distance_des1,
                    CommonUtils.formatDecimal(record.getDistance(), 1)));
            String[] states = context.getResources().getStringArray(R.array.trail_states);
            int type = record.getCloseType();
            // closeType indexes the trail_states array. A value outside the array, for example 5
            // with four entries, shows an empty label instead of throwing.
            state.setText(type >= 0 && type < states.length ? states[type] : "");
        }
    }
}
