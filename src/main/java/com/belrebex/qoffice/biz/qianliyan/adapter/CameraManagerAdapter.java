/*
 * Lists cameras for management, one row per camera. Each row shows the camera's name and a
 * part-or-all visibility label chosen by partVisible(). Tapping a row opens CameraVisibleActivity
 * for that camera, passing 1001.
 */
package com.belrebex.qoffice.biz.qianliyan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.qianliyan.CameraVisibleActivity;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.sscy.R;

import java.util.List;

public class CameraManagerAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<CameraVO> cameras;

    public CameraManagerAdapter(Activity activity, List<CameraVO> cameras) {
        this.activity = activity;
        this.cameras = cameras;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View convertView = inflater.inflate(R.layout.item_manager_camera, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(cameras.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty camera list yields zero rows, so onBindViewHolder is never asked for a position
        // to look up.
        return CollectionUtils.isEmpty(cameras) ? 0: cameras.size();
    }

    /**
     * The itemView field here hides RecyclerView.ViewHolder.itemView, so inside this class
     * itemView means the bound CommonItemView, not the root passed to the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_view)
        CommonItemView itemView;

        private ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            // Reads the camera from root's tag at tap time rather than holding one, because the
            // holder is reused across rows. Debouncing drops rapid repeated taps.
            root.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    CameraVO vo = (CameraVO) root.getTag();
                    CameraVisibleActivity.start(activity, vo, 1001);
                }
            });
        }

        private void bind(CameraVO cameraVO) {
            // The tag goes on the bound CommonItemView before its title and visibility text are
            // filled in.
            itemView.setTag(cameraVO);
            // With n cameras, only row n-1 takes this branch, and a single camera counts as the
            // last row. Both show the camera's name and who can see it.
            if (getAdapterPosition() >= getItemCount() - 1) {
                itemView.setTitleAndContent(cameraVO.getCameraName(), activity.getString(cameraVO.partVisible() ? R.string.work_manager_visiable_part : R.string.work_manager_visiable_all));
            } else {
                itemView.setTitleAndContent(cameraVO.getCameraName(), activity.getString(cameraVO.partVisible() ? R.string.work_manager_visiable_part : R.string.work_manager_visiable_all));
            }
        }
    }
}
