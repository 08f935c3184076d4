/*
 * Lets the user choose cameras. Row 0 is a header holding a nested, drag-sortable list of added
 * cameras, and each later row is one camera not yet added. Tapping a row's add icon moves that
 * camera from availableCameras to the end of addedCameras, and the remove action in the nested
 * list moves it back. After each move row 0 is bound again, so refresh makes the section titles
 * and nested list match the two lists.
 */
package com.belrebex.qoffice.biz.qianliyan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.recyclerview.SpaceItemDecoration;
import com.belrebex.component.widget.recyclerview.draghelper.OnStartDragListener;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.component.widget.recyclerview.layoutmanager.NoScrollLinearLayoutManager;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.qianliyan.presenter.CameraSelectPresenter;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;
import com.belrebex.sscy.R;

import java.util.List;

public class EditCommonCameraAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<CameraVO> addedCameras;
    private List<CameraVO> availableCameras;
    private CameraSelectPresenter listener;

    public EditCommonCameraAdapter(Activity activity, List<CameraVO> addedCameras,
                                   List<CameraVO> availableCameras, CameraSelectPresenter listener) {
        this.activity = activity;
        this.addedCameras = addedCameras;
        this.availableCameras = availableCameras;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View convertView = inflater.inflate(R.layout.item_new_setting_header, parent, false);
                holder = new HeaderViewHolder(convertView);
                break;
            case 1:
                convertView = inflater.inflate(R.layout.item_new_setting_header_not_add_card, parent, false);
                holder = new NotAddViewHolder(convertView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).refresh();
        } else {
            // Row p shows availableCameras[p - 1] because row 0 is the header; with 3 available
            // cameras, row 3 shows index 2.
            CameraVO vo = availableCameras.get(position - 1);
            if (holder instanceof NotAddViewHolder) {
                ((NotAddViewHolder) holder).bind(vo);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header plus one row per available camera; with none available only the header remains.
        return CollectionUtils.isEmpty(availableCameras) ? 1 : availableCameras.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Row 0 is marked changed so refresh runs and can reveal the added section. Only the tapped
     * row is removed, so the rest slide up instead of the whole list redrawing. A null tag changes
     * nothing.
     */
    private void moveToAdded(CameraVO vo, int position) {
        if (vo != null) {
            availableCameras.remove(vo);
            addedCameras.add(vo);
            notifyItemChanged(0);
            notifyItemRemoved(position);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements OnStartDragListener {
        @BindView(R.id.added_card_tv)
        TextView addedCardTv;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.not_add_tv)
        TextView notAddTv;

        private NewAddedCameraAdapter addedAdapter;
        private final ItemTouchHelper touchHelper;

        private HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Removing from the nested list puts the camera back at the end of availableCameras.
            // The whole list is redrawn because a row appears at the end and the header changes
            // too.
            addedAdapter = new NewAddedCameraAdapter(activity, addedCameras, this, v -> {
                CameraVO vo = (CameraVO) v.getTag();
                if (vo != null) {
                    addedCameras.remove(vo);
                    availableCameras.add(vo);
                    notifyDataSetChanged();
                }
            });
            recyclerView.setAdapter(addedAdapter);
            recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(activity));
            recyclerView.addItemDecoration(new SpaceItemDecoration(2));

            // Swiping is turned off here; dragging is left to the callback's own rules.
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(addedAdapter) {
                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }
            };
            // Drags begin through onStartDrag, which the nested adapter receives as this holder.
            touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(recyclerView);
        }

        /**
         * Runs on every bind of row 0. Each section's title is hidden when its list is empty, and
         * the nested list is redrawn only when it has items.
         */
        private void refresh() {
            if (CollectionUtils.isEmpty(addedCameras)) {
                addedCardTv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                addedCardTv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                addedAdapter.notifyDataSetChanged();
            }

            if (CollectionUtils.isEmpty(availableCameras)) {
                notAddTv.setVisibility(View.GONE);
            } else {
                notAddTv.setVisibility(View.VISIBLE);
            }
        }

        @Override         //表格拖动
        public void onStartDrag(RecyclerView.ViewHolder vh) {
            touchHelper.startDrag(vh);
        }
    }

    class NotAddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.add_fi)
        FontIcon addFi;

        private NotAddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Takes the camera from the tag set in bind and uses the holder's current adapter
            // position as the row to remove.
            addFi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    CameraVO vo = (CameraVO) view.getTag();
                    moveToAdded(vo, getAdapterPosition());
                }
            });
        }

        private void bind(CameraVO vo) {
            // Keeping the camera on the row's view lets the add icon's click find it after the
            // holder has been rebound to another row.
            itemView.setTag(vo);
            titleTv.setText(vo.getCameraName());
        }
    }
}
