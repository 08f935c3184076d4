/*
 * Shows an ordered list of cameras in a RecyclerView, each row with the camera name, a delete icon
 * and a drag handle. The adapter keeps the caller's list and reorders it in place when rows are
 * dragged, so the caller sees the new order through that same list. Pressing the drag handle asks
 * the supplied ItemDragStarter to start the drag, and the delete icon forwards to the supplied
 * click listener with the row's camera set as the icon's tag.
 */
package com.belrebex.qoffice.biz.qianliyan.adapter;

import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragStarter;
import com.belrebex.component.widget.recyclerview.draghelper.ItemMoveListener;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;
import com.belrebex.sscy.R;

import java.util.List;

public class NewAddedCameraAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    private Activity activity;
    private List<CameraVO> cameras;
    private ItemDragStarter dragListener;
    private View.OnClickListener deleteListener;

    public NewAddedCameraAdapter(Activity activity, List<CameraVO> cameras, ItemDragStarter dragListener, View.OnClickListener deleteListener) {
        this.activity = activity;
        this.cameras = cameras;
        this.dragListener = dragListener;
        this.deleteListener = deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_new_setting_header_add_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(cameras.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so no bind ever runs against it.
        return CollectionUtils.isEmpty(cameras) ? 0 : cameras.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The backing list is reordered before the notification, so the bound data and the
        // displayed order agree; returning true accepts the move.
        CollectionUtils.move(cameras, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemSelected(int fromPosition) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.delete_iv)
        FontIcon deleteIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.drag_fi)
        FontIcon dragFi;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Debounced, so rapid taps do not fire the delete listener repeatedly; the listener
            // receives deleteIv, whose tag bind sets to the row's camera.
            deleteIv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onClick(deleteIv);
                    }
                }
            });
            dragFi.setOnTouchListener((v, event) -> {
                // Only the initial press starts a drag; returning false leaves the touch event
                // unconsumed.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.startDrag(ViewHolder.this);
                }
                return false;
            });
        }

        private void bind(CameraVO cameraVO) {
            // Tags are set again on every bind because holders are recycled across positions.
            itemView.setTag(cameraVO);
            deleteIv.setTag(cameraVO);
            titleTv.setText(cameraVO.getCameraName());
        }
    }
}
