/*
 * Feeds a ListView with agenda items and draws each row. The list lives in items: setData or reset
 * replaces it whole and redraws. getView reuses or inflates a row and hands it to the static
 * bindItem, together with the ownerId set beforehand. Rows are recycled, so bindItem sets every
 * text, paint flag and visibility on each call instead of relying on what the row showed before.
 * Because bindItem is static, it can fill an item_workbench row without an adapter instance.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the selected day in the day and month views.
 */
public class WorkbenchListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: the constructor and setData both swap a null list for an empty one, so getCount
     * and getItem need no null check.
     */
    private List<WorkbenchDetailVo> items;
    /**
     * Stays 0 until setOwnerId is called, and 0 turns off the team-label rule in bindItem.
     */
    private long ownerId;

    public WorkbenchListAdapter(List<WorkbenchDetailVo> items, Context context) {
        this.items = items != null ? items : new ArrayList<>();
        this.context = context;
    }

    /** The user's schedule team: its team items show the joiners instead of the type. */
    public void setOwnerId(long ownerId) {
        // No redraw happens here; rows already shown pick up the new owner only on their next
        // bind, so set it before setData.
        this.ownerId = ownerId;
    }

    public void setData(List<WorkbenchDetailVo> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void reset() {
        setData(new ArrayList<>());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WorkbenchDetailVo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no recycled row to hand back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_workbench, parent, false);
        }
        bindItem(context, convertView, getItem(position), ownerId);
        return convertView;
    }

    /**
     * Fills one item row (layout item_workbench): time, title, label, and the unread, conflict and
     * cancelled marks.
     */
    static void bindItem(Context context, View view, WorkbenchDetailVo vo, long ownerId) {
        TextView startTv = view.findViewById(R.id.workbench_start_time_tv);
        TextView endTv = view.findViewById(R.id.workbench_end_time_tv);
        TextView titleTv = view.findViewById(R.id.workbench_title_tv);
        TextView labelTv = view.findViewById(R.id.workbench_label_tv);
        TextView markTv = view.findViewById(R.id.workbench_mark_tv);
        View unreadView = view.findViewById(R.id.workbench_unread_view);

        // A recycled row may still carry the previous item's end time, so this clears it before
        // any branch runs; only the setTimeTexts branch fills it again.
        endTv.setVisibility(View.VISIBLE);
        endTv.setText("");
        // Type 7 items with a non-zero time type get a single label built from start, end and time
        // type in the start field, and the end field stays empty.
        if (vo.getWorkbenchType() == 7 && vo.getTimeType() != 0) {
            startTv.setText(WorkbenchDisplayUtils.getTimeTypeLabel(vo.getStartTime(), vo.getEndTime(), vo.getTimeType()));
        } else if (vo.getWorkbenchType() == 3 || vo.getWorkbenchType() == 7 || vo.getWorkbenchType() == 10
                || vo.getWorkbenchType() == 999) {
            WorkbenchDisplayUtils.setTimeTexts(startTv, endTv, vo);
        } else {
            // Every other type shows only its remind time.
            startTv.setText(com.belrebex.component.util.date.DateUtils.formatTime(vo.getRemindTime()));
        }
        titleTv.setText(vo.getTitle());
        // Example: with ownerId 5, a type 7 item whose teamId is 8 shows the type label, while one
        // with teamId 5 shows the joiner text; with ownerId 0 every item shows the joiner text.
        if (vo.getWorkbenchType() == 7 && ownerId != 0 && vo.getTeamId() != ownerId) {
            labelTv.setText(WorkbenchDisplayUtils.getTypeLabel(7));
        } else {
            labelTv.setText(WorkbenchDisplayUtils.getJoinerText(vo));
        }
        // A cancelled item shows the cancelled mark even if it also conflicts.
        boolean cancelled = vo.getCancelStatus() == 1 || vo.getCancelStatus() == 2;
        if (cancelled) {
            // OR adds only the strike-through bit and keeps the other paint flags.
            titleTv.setPaintFlags(titleTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            markTv.setText(R.string.workb_item_cancelled);
            markTv.setVisibility(View.VISIBLE);
        } else {
            // Masking clears a strike left by a recycled cancelled row.
            titleTv.setPaintFlags(titleTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            if (vo.getConflictStates() == 1) {
                markTv.setText(R.string.workb_item_conflict);
                markTv.setVisibility(View.VISIBLE);
            } else {
                markTv.setVisibility(View.GONE);
            }
        }
        // INVISIBLE rather than GONE keeps the dot's space, so titles stay aligned; type 999 rows,
        // which come from the phone's calendar, never show it.
        unreadView.setVisibility(vo.getReadStatus() == 0 && vo.getWorkbenchType() != 999 ? View.VISIBLE : View.INVISIBLE);
    }
}
