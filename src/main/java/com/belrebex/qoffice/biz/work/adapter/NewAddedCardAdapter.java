/*
 * Shows a reorderable list of added cards with two row kinds: tool rows (view type 1) and normal
 * rows (view type 2). getItemViewType picks the kind from each card, and onCreateViewHolder and
 * onBindViewHolder follow that choice. Normal rows forward delete taps to the caller's listener,
 * and they start a drag when their drag icon is pressed. The drag helper then calls onItemMove,
 * which reorders the same list the caller passed in.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.recyclerview.draghelper.ItemTouchHelperAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.OnStartDragListener;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 新的设置界面, 添加新卡片列表
 */
public class NewAddedCardAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    private Activity activity;

    /**
     * The caller's own list is kept, not copied, so reorders made by onItemMove are visible to the
     * caller.
     */
    private List<WorkCardVo> cards;

    /**
     * Called from a normal row's drag-icon touch so the drag helper starts dragging that row.
     */
    private OnStartDragListener dragStartListener;

    /**
     * May be null; delete taps are then ignored.
     */
    private View.OnClickListener deleteClickListener;

    public NewAddedCardAdapter(Activity activity, List<WorkCardVo> cards, OnStartDragListener dragStartListener, View.OnClickListener deleteClickListener) {
        this.activity = activity;
        this.cards = cards;
        this.dragStartListener = dragStartListener;
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds inflate the same layout and differ only in holder class and binding.
        if (viewType == 1) {
            return new ToolViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_new_setting_header_add_card, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_new_setting_header_add_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewAddedCardAdapter.ViewHolder) {
            ((ViewHolder) holder).bindData(cards.get(position));
        } else if (holder instanceof NewAddedCardAdapter.ToolViewHolder) {
            ((ToolViewHolder) holder).bindData(cards.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 needs an app card whose group is a tool group. Any exception falls back to 2. For
        // example, an app card with a null group throws when its type is read and becomes a normal
        // row.
        WorkCardVo vo = cards.get(position);
        try {
            if (vo.getCardType()==WorkCardVo.TYPE_APP&&vo.getGroup().getType()== ShortcutGroup.TYPE_TOOL) {
                return 1;
            }
        } catch (Exception e) {

        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return CollectionUtils.isEmpty(cards) ? 0 : cards.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The list is reordered before notifyItemMoved so that later binds read the new order;
        // every move is accepted.
        CollectionUtils.move(cards, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Tool rows gray out the delete icon and attach no delete listener, and they hide the drag
     * icon, so no drag starts from them.
     */
    class ToolViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.delete_iv)
        FontIcon deleteIv;

        @BindView(R.id.title_tv)
        TextView titleTv;

        @BindView(R.id.drag_fi)
        FontIcon dragFi;

        private ToolViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(WorkCardVo vo) {
            deleteIv.setTextColor(activity.getResources().getColor(R.color.c_gray3));
            dragFi.setVisibility(View.GONE);

            titleTv.setText(vo.getName());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.delete_iv)
        FontIcon deleteIv;

        @BindView(R.id.title_tv)
        TextView titleTv;

        @BindView(R.id.drag_fi)
        FontIcon dragFi;

        @BindView(com.belrebex.base.R.id.ll_container)
        LinearLayout mLlContainer;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The view passed on is deleteIv, whose tag holds the bound card, so the listener can
            // tell which card to remove.
            deleteIv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (deleteClickListener != null) {
                        deleteClickListener.onClick(deleteIv);
                    }
                }
            });

            //右边不让拖拽点击，只能在拖拽图标的地方才可以拖拽
            dragFi.setOnTouchListener((v, event) -> {
                // The drag starts on the first touch-down of the icon. Returning false leaves the
                // event unconsumed, so taps elsewhere on the row never start a drag.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(this);
                }
                return false;
            });
        }

        private void bindData(WorkCardVo vo) {
            // Tags are reset on every bind because holders are recycled between cards.
            itemView.setTag(vo);
            deleteIv.setTag(vo);
            titleTv.setText(vo.getName());

            // The cast assumes mLlContainer is the item's root view; otherwise it throws
            // ClassCastException.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mLlContainer.getLayoutParams();
            // Data-area cards hide the drag icon and get a 10dp bottom margin. Other cards reset
            // the margin to 0, so a recycled holder keeps no leftover spacing.
            if (vo.getCardType() == WorkCardVo.TYPE_DATA_AREA) {
                dragFi.setVisibility(View.GONE);
                layoutParams.setMargins(0, 0, 0, CommonUtils.dpToPx(10));
            } else {
                dragFi.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, 0, 0, 0);
            }
            // Setting the params again applies the changed margins.
            mLlContainer.setLayoutParams(layoutParams);
        }
    }
}
