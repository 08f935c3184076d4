/*
 * Renders the admin-configured data board as a four-column RecyclerView. The items come first, and
 * a final add cell follows. The view keeps the caller's List<WorkData> and changes it in place.
 * Drag reordering through ItemTouchHelper, swipe dismissal and the delete icon all go through the
 * adapter and rewrite that list. The owner hears about add taps and visibility taps through the
 * two listeners. Because the list is shared, the owner reads the edited order and contents
 * straight from its own list when it saves.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.recyclerview.GridSpacingItemDecoration;
import com.belrebex.component.widget.recyclerview.draghelper.ItemTouchHelperAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.work.model.VisibleVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 管理员配置的数据看板：四列数据项，可拖动排序、删除、设置可见范围，末尾是添加格
 */
public class WorkDataGroupView extends FrameLayout {
    private static final int SPAN_COUNT = 4;
    /**
     * View types: the add cell sits after the data, and normal cells hold one WorkData each.
     */
    private static final int TYPE_ADD_VIEW = 0;
    private static final int TYPE_NORMAL_VIEW = 1;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.edit_fi)
    FontIcon editFi;
    @BindView(R.id.delete_fi)
    FontIcon deleteFi;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.desc_tv)
    TextView descTv;

    /**
     * The owner's list, not a copy. A null or empty list still shows the add cell.
     */
    private List<WorkData> workDataList;
    private OnClickListener addClickListener;
    private OnClickListener visibleClickListener;
    private DataAdapter adapter;

    public WorkDataGroupView(Context context) {
        this(context, null);
    }

    public WorkDataGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.group_work_recycler_view, this);
        ButterKnife.bind(this);
        titleTv.setText(R.string.work_manager_work_data_1);
        // Edit icon, delete icon and description are hidden, leaving only the title above the
        // grid.
        editFi.setVisibility(GONE);
        deleteFi.setVisibility(GONE);
        descTv.setVisibility(GONE);
        adapter = new DataAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        // Spacing is 10dp between cells; false is passed as the last argument.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, CommonUtils.dpToPxWithDensity(getContext(), 10.0F), false));
        // The callback forwards drag and swipe gestures to DataAdapter.onItemMove and
        // onItemDismiss.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter)).attachToRecyclerView(recyclerView);
    }

    public void setOnAddClickListener(OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /**
     * 点击"可见范围"时回调，View 的 tag 是对应的数据项
     */
    public void setOnVisibleClickListener(OnClickListener visibleClickListener) {
        this.visibleClickListener = visibleClickListener;
    }

    /**
     * 保留调用方的列表，拖动和删除直接修改它
     */
    public void setWorkDataList(List<WorkData> workDataList) {
        this.workDataList = workDataList;
        adapter.notifyDataSetChanged();
    }

    private class DataViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView nameView;
        FontIcon deleteIcon;
        TextView descView;

        DataViewHolder(View rootView) {
            super(rootView);
            iconView = rootView.findViewById(R.id.icon_view);
            nameView = rootView.findViewById(R.id.name_tv);
            deleteIcon = rootView.findViewById(R.id.delete_fi);
            descView = rootView.findViewById(R.id.des_tv);
            // The root view's tag, set in bind, holds the WorkData, so a tap removes that object
            // by List.remove(Object), which drops the first equal entry. A full refresh follows
            // because positions after it shift.
            deleteIcon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    workDataList.remove(rootView.getTag());
                    adapter.notifyDataSetChanged();
                }
            });
            // descView's tag is the WorkData too, so the visibility listener gets the item from
            // the View it receives.
            descView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (visibleClickListener != null) {
                        visibleClickListener.onClick(v);
                    }
                }
            });
        }

        void bind(WorkData workData) {
            itemView.setTag(workData);
            descView.setTag(workData);
            try {
                iconView.setImageURI(workData.getIcon());
            } catch (Exception e) {
            }
            nameView.setText(workData.getName());
            VisibleVo visibleVo = workData.getVisibleSetting();
            // A missing visibility setting counts as visible to all and is shown in blue. Only a
            // partial setting is shown in yellow.
            if (visibleVo != null && visibleVo.partVisible()) {
                descView.setText(R.string.work_manager_visiable_part);
                descView.setTextColor(getContext().getResources().getColor(com.belrebex.base.R.color.c_a_yellow));
            } else {
                descView.setText(R.string.work_manager_visiable_all);
                descView.setTextColor(getContext().getResources().getColor(R.color.c_a_blue));
            }
            // Only the value 1 shows the delete icon; any other value hides it.
            deleteIcon.setVisibility(workData.getDeletable() == 1 ? VISIBLE : GONE);
        }
    }

    private class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

        private int dataSize() {
            // Null and empty lists both count as 0, so the adapter never reads a null list.
            return CollectionUtils.isEmpty(workDataList) ? 0 : workDataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ADD_VIEW) {
                View addView = LayoutInflater.from(getContext()).inflate(R.layout.item_manager_work_shortcut_add, parent, false);
                addView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if (addClickListener != null) {
                            addClickListener.onClick(v);
                        }
                    }
                });
                // ViewHolder is abstract, so the add cell uses an empty anonymous subclass.
                return new RecyclerView.ViewHolder(addView) {
                };
            }
            return new DataViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_manager_work_shortcut, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The add cell has nothing to bind, so only data holders read from the list.
            if (holder instanceof DataViewHolder) {
                ((DataViewHolder) holder).bind(workDataList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the add cell. With 3 items there are 4 positions, and position 3 is
            // the add cell.
            return dataSize() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position at or past the data size is the add cell. With 3 items, position 3
            // gets TYPE_ADD_VIEW.
            return position >= dataSize() ? TYPE_ADD_VIEW : TYPE_NORMAL_VIEW;
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // A drag from or onto the add cell is refused, which keeps it last. With 3 items,
            // moving to position 3 returns false.
            if (fromPosition >= dataSize() || toPosition >= dataSize()) {
                return false;
            }
            // The list is reordered before the adapter is told, so rebinding reads the new order.
            CollectionUtils.move(workDataList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // Swiping the add cell is ignored.
            if (position < dataSize()) {
                workDataList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }
}
