/*
 * Lists the work-data items that can be added to the data area, each row with an add/remove
 * button. The selected list comes from the caller and is changed in place, so the caller sees
 * every toggle without a callback. Each row reads its item from the view tag that bindWorkData
 * sets, and membership is tested with contains, so WorkData equality decides whether an item
 * counts as selected.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加到数据区的数据项列表。每行的添加/移除按钮直接修改传入的已选列表
 */
public class AddWorkDataAdapter extends RecyclerView.Adapter<AddWorkDataAdapter.ViewHolder> {

    private Activity activity;
    private List<WorkData> workDataList = new ArrayList<>();
    /**
     * Held by reference and never copied. It must be non-null, because binding and clicks call
     * contains on it.
     */
    private List<WorkData> selectedWorkData;

    public AddWorkDataAdapter(Activity activity, List<WorkData> selectedWorkData) {
        this.activity = activity;
        this.selectedWorkData = selectedWorkData;
    }

    /**
     * The items are copied into the adapter's own list; a null or empty input clears it.
     */
    public void setWorkDataList(List<WorkData> list) {
        workDataList.clear();
        if (!CollectionUtils.isEmpty(list)) {
            workDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_add_work_second, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindWorkData(workDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return workDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView nameTv;
        TextView addMoveTv;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            nameTv = itemView.findViewById(R.id.name_tv);
            addMoveTv = itemView.findViewById(R.id.add_move_tv);
            // The bottom margin view of the shared row layout is hidden in this list.
            itemView.findViewById(R.id.margin_bottom_view).setVisibility(View.GONE);
            addMoveTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // One listener is made per holder, so it reads the item from the tag to act on
                    // whatever item the row is bound to now.
                    WorkData workData = (WorkData) itemView.getTag();
                    if (selectedWorkData.contains(workData)) {
                        selectedWorkData.remove(workData);
                    } else {
                        selectedWorkData.add(workData);
                    }
                    // Only this row is rebound to flip the button; other rows showing an equal
                    // item are not refreshed.
                    bindWorkData(workData);
                }
            });
        }

        void bindWorkData(WorkData workData) {
            itemView.setTag(workData);
            // Any exception from loading the icon is caught, so the name and button are still set.
            try {
                iconView.setImageURI(workData.getIcon());
            } catch (Exception e) {
            }
            nameTv.setText(workData.getName());
            // A selected item shows "remove" in dark text on bg_2; otherwise it shows "add" in
            // brand colour on bg_1.
            if (selectedWorkData.contains(workData)) {
                addMoveTv.setText(com.belrebex.base.R.string.remove);
                addMoveTv.setTextColor(activity.getResources().getColor(R.color.c_dark));
                addMoveTv.setBackgroundResource(R.drawable.brand_color_round_bg_2);
            } else {
                addMoveTv.setText(com.belrebex.base.R.string.add);
                addMoveTv.setTextColor(activity.getResources().getColor(R.color.c_brand));
                addMoveTv.setBackgroundResource(R.drawable.brand_color_round_bg_1);
            }
        }
    }
}
