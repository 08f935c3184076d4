/*
 * Shows cameras in a RecyclerView as square video cells, each about half the screen wide. The
 * cells are followed by one cell for adding a camera, or the list holds only a no-permission page
 * when selectedPosition is 0. getItemCount and getItemViewType both read selectedPosition and the
 * camera list, and onCreateViewHolder picks one of three holders from the type they return. Before
 * a video cell's player starts, it asks the CameraPresenter to load the stream, and it plays only
 * if the holder still sits at the position it asked for. Fullscreen callbacks switch sound on and
 * off and record the fullscreen player's key in playingKey.
 */
package com.belrebex.qoffice.biz.qianliyan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qianliyan.EditCommonCameraActivity;
import com.belrebex.qoffice.biz.qianliyan.video.VideoManager;
import com.belrebex.qoffice.biz.qianliyan.presenter.CameraPresenter;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;
import com.belrebex.qoffice.biz.qianliyan.view.MultiVideoPlayer;
import com.belrebex.sscy.R;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.function.Consumer;

import java.util.List;

public class CameraListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Side length in pixels of every video cell and the add cell, computed once in the
     * constructor.
     */
    private int itemSize;
    //为0时显示无权限页面
    private int selectedPosition;
    private CameraPresenter listener;
    private List<CameraVO> cameras;

    /**
     * Key of the player that is now in fullscreen, or the text "null" while none is; the
     * fullscreen callbacks in ItemViewHolder set and reset it.
     */
    private String playingKey = "null";

    public CameraListAdapter(Activity activity, List<CameraVO> cameras, CameraPresenter listener) {
        this.activity = activity;
        this.cameras = cameras;
        this.listener = listener;
        // Two cells per row with 5dp left between them. If 5dp comes to 15px on a 1080px-wide
        // screen, (1080 - 15) / 2 = 532 after integer division.
        int width = (CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPxWithDensity(activity, 5.0F)) / 2;
        this.itemSize = width;
    }

    /**
     * Redraws the whole list, since moving to or from 0 switches between the no-permission page
     * and the camera grid and changes the item count.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getPlayingKey() {
        return playingKey;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        RecyclerView.ViewHolder holder = null;
        // Types come from getItemViewType: 1 is a video cell, 2 the add cell, 3 the no-permission
        // page. Any other type leaves holder null.
        switch (viewType) {
            case 1:
                View convertView = inflater.inflate(R.layout.list_video_item_mutli, parent, false);
                convertView.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
                holder = new ItemViewHolder(convertView);
                break;
            case 2:
                convertView = inflater.inflate(R.layout.item_camera_add, parent, false);
                convertView.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
                holder = new AddCameraViewHolder(convertView);
                break;
            case 3:
                StandardEmptyView emptyView = new StandardEmptyView(activity);
                // The no-permission page fills the whole list instead of taking a square cell.
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT
                ));
                emptyView.setImageRes(com.belrebex.base.R.drawable.empty_collecting);
                emptyView.setTitle(R.string.qly_no_power);
                emptyView.setSubTitle(R.string.qly_no_power_hint);
                emptyView.setMainButton(R.string.qly_contact);
                // The button opens the contact-admin screen for the account's current
                // organization.
                emptyView.setMainButtonClickListener(v -> {
                    ContactAdminActivity.startActivity(activity,
                            AccountManager.getInstance().getCurrentOrgId());
                });
                holder = new NoPermissionViewHolder(emptyView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only video cells take data. The position indexes cameras directly, because the add cell
        // comes after the last camera and the no-permission page is shown alone.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(cameras.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the add cell. With permission and no cameras the count is 1, so the add
        // cell is shown alone; without permission the single row is the no-permission page.
        if (selectedPosition != 0 && CollectionUtils.isNotEmpty(cameras)) {
            return cameras.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 cameras the count is 4, so positions 0 to 2 are video cells and position
        // 3, the last, is the add cell. With permission but no cameras, position 0 is already the
        // last row and gets type 2.
        if (selectedPosition == 0) {
            return 3;
        } else if (position >= getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Holds one camera cell: either a video player, or an offline panel showing the camera's name
     * in its place. The generated binding fills the fields when ButterKnife.bind runs.
     */
    class ItemViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.video_player)
        MultiVideoPlayer videoPlayer;
        @BindView(R.id.off_layout)
        RelativeLayout offLayout;
        @BindView(R.id.off_name_tv)
        TextView offNameTv;

        private ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tapping the offline panel only shows a hint dialog; nothing is played.
            offLayout.setOnClickListener(v -> {
                DialogUtils.showHintDialog(activity, activity.getString(R.string.qly_offline_title),
                        activity.getString(R.string.qly_offline_hint), null);
            });
        }

        /**
         * Sets the player up again on every bind, so a recycled holder takes the new camera's
         * address, cover and callbacks instead of keeping the previous row's.
         */
        private void bind(CameraVO vo) {
            itemView.setTag(vo);
            //设置视频
            if (vo.isOffline()) {
                videoPlayer.setVisibility(View.GONE);
                offLayout.setVisibility(View.VISIBLE);
                offNameTv.setText(vo.getCameraName());
            } else {
                videoPlayer.setVisibility(View.VISIBLE);
                offLayout.setVisibility(View.GONE);

                // Tag and adapter position mark which list cell this player belongs to.
                videoPlayer.setPlayTag("CameraListAdapter");
                videoPlayer.setPlayPosition(getAdapterPosition());
                videoPlayer.setUpLazy(vo.getUrl(), false, null, null, "返回");
                videoPlayer.setVideoQuality(vo.getVideoQuality());
                videoPlayer.setRotateViewAuto(false);
                videoPlayer.setLockLand(true);
                videoPlayer.setReleaseWhenLossAudio(false);
                videoPlayer.setShowFullAnimation(false);
                videoPlayer.setIsTouchWiget(false);
                videoPlayer.setNeedLockFull(true);

                videoPlayer.setCoverPath(vo.getCameraId(), vo.getCameraName());
                // Runs before playback starts. It asks the presenter to load this camera's stream,
                // passing the integer the player supplies and the position at the time of asking.
                videoPlayer.setBeforeStart(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer aBoolean) {
                        listener.loadVideoUrl(vo, aBoolean, getAdapterPosition(), new VideoPlayCallback() {
                            @Override
                            public void onPlayReady(int position) {
                                // The holder may have been recycled for another row while the
                                // stream loaded, so a result for any other position is dropped and
                                // a cell never plays another camera. The address is read from vo
                                // again at this point.
                                if (position == getAdapterPosition()) {
                                    videoPlayer.setUrlAndPlay(vo.getUrl());
                                }
                            }

                            @Override
                            public void onPlayFailed(int position, Throwable throwable) {
                                // Same position check as for success; the error message becomes a
                                // toast and the player's UI is reset.
                                if (position == getAdapterPosition()) {
                                    ErrorHandler.handleError(throwable, (code, message) -> ToastUtils.showToast(activity, message));
                                    videoPlayer.resetUi();
                                }
                            }
                        });
                    }
                });

                // Debouncing drops rapid repeated taps on the fullscreen button.
                videoPlayer.getFullscreenButton().setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        videoPlayer.startWindowFullscreen(activity,false, true);
                    }
                });
                videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Cells play muted in the grid; only a player that is already fullscreen
                        // keeps its sound.
                        if (!videoPlayer.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                            VideoManager.getManager(videoPlayer.getKey()).setNeedMute(true);
                        } else {
                            VideoManager.getManager(videoPlayer.getKey()).setNeedMute(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        // autoPauseEnabled is a static flag on VideoManager, so turning it off on
                        // leaving fullscreen affects every player, not only this cell.
                        VideoManager.getManager(videoPlayer.getKey()).setNeedMute(true);
                        super.onQuitFullscreen(url, objects);
                        playingKey = "null";
                        VideoManager.autoPauseEnabled = false;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        VideoManager.getManager(videoPlayer.getKey()).setNeedMute(false);
                        super.onEnterFullscreen(url, objects);
                        // The first extra argument is cast to String and shown as the fullscreen
                        // title. The key is then exposed through getPlayingKey.
                        videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        playingKey = videoPlayer.getKey();
                        VideoManager.autoPauseEnabled = true;
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }
                });
            }
        }
    }

    class AddCameraViewHolder extends RecyclerView.ViewHolder {

        private AddCameraViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tapping the add cell opens EditCommonCameraActivity and passes it 1000.
            itemView.setOnClickListener(v -> {
                EditCommonCameraActivity.start(activity, 1000);
            });
        }
    }

    class NoPermissionViewHolder extends RecyclerView.ViewHolder {

        private NoPermissionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The presenter reports back with the position it was given, and the holder compares that with
     * its current position before acting.
     */
    public interface VideoPlayCallback {
        void onPlayReady(int position);
        void onPlayFailed(int position, Throwable t);
    }
}
