/*
 * Shows cameras in a two-column grid and controls their video players through static VideoManager
 * calls. onCreate sets up the grid and listeners, hides the list, then asks the CameraPresenter
 * for admin status and cameras; the presenter answers through showAdmin and showCameras. Players
 * scrolled out of view are released, all players pause in onPause and resume in onResume, and
 * everything is released in onDestroy. A network monitor asks the user what to do when the
 * connection leaves Wi-Fi while a video plays. A RESULT_OK from request 1000 or 1001 releases the
 * players and reloads the cameras.
 */
package com.belrebex.qoffice.biz.qianliyan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.recyclerview.GridSpacingItemDecoration;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.qianliyan.adapter.CameraListAdapter;
import com.belrebex.qoffice.biz.qianliyan.video.VideoManager;
import com.belrebex.qoffice.biz.qianliyan.presenter.CameraPresenter;
import com.belrebex.qoffice.biz.qianliyan.presenter.CameraView;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;
import com.belrebex.sscy.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraListActivity extends SwipeBackActivity implements CameraView {

    @BindView(R.id.back)
    FontIcon  back;
    @BindView(R.id.right_tv)
    TextView  rightTv;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    private GridLayoutManager  layoutManager;
    private CameraListAdapter  adapter;
    private List<CameraVO> cameras = new ArrayList<>();

    private NetInfoModule netInfoModule;
    private String networkType = "NORMAL";
    private boolean resumePlayback = true;

    @Override
    public BasePresenter createPresenter() {
        return createCameraListPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CameraListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_camera_list;
    }

    public CameraPresenter createCameraListPresenter() {
        return new CameraPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GSYVideoType.setShowType(-4);
        layoutManager = new GridLayoutManager(this, 2);
        // Gives every item both columns (one camera per row) while the adapter's selected position
        // is 0, and one column (two per row) otherwise.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSelectedPosition() == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The same list object is kept and refilled by showCameras, so the adapter is handed that
        // reference here rather than a copy.
        adapter = new CameraListAdapter(this, cameras, (CameraPresenter) getPresenter());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, CommonUtils.dpToPxWithDensity(this, 5), false));
        bindListeners();
        // Stays hidden until showCameras makes it visible, so the grid is not shown before data
        // arrives.
        recyclerView.setVisibility(View.INVISIBLE);
        ((CameraPresenter) getPresenter()).checkAdmin();
        ((CameraPresenter) getPresenter()).loadCameras();
    }

    private void bindListeners() {
        setOnClickListener(back, view -> onBackPressed());

        // Request code 1001 is the one onActivityResult handles to reload the cameras after
        // management.
        setOnClickListener(rightTv, view -> CameraManagerActivity.start(this, 1001));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // These fields live on the listener instance, so they keep their values between
            // onScrolled calls.
            int firstVisiblePosition, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While VideoManager.autoPauseEnabled is set, scrolling releases nothing.
                if (VideoManager.autoPauseEnabled) {
                    return;
                }
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // release players of this list whose item has scrolled out of view
                if (VideoManager.getManagers().size() >= 0) {
                    for (Map.Entry<String, VideoManager> entry : VideoManager.getManagers().entrySet()) {
                        VideoManager videoManager = entry.getValue();
                        int playItemPosition = videoManager.getPlayPosition();
                        // Only players tagged "CameraListAdapter" are touched, so players owned by
                        // other lists survive. For example, with positions 2 to 5 visible, a
                        // player at position 7 is released and one at position 3 is kept.
                        if (videoManager.getPlayTag().equals("CameraListAdapter") &&
                            (playItemPosition < firstVisiblePosition || playItemPosition > lastVisiblePosition)) {
                            VideoManager.release(entry.getKey());
                        }
                    }
                }
            }
        });
        initNetworkMonitor();
    }

    protected void initNetworkMonitor() {
        // Prompts only when the connection type differs from the last one seen, a video is
        // playing, the device is not on Wi-Fi and some network is available. The new type is
        // recorded in every case, so repeated callbacks of the same type never prompt twice.
        netInfoModule = new NetInfoModule(this, connectionType -> {
            if (!networkType.equals(connectionType) && VideoManager.hasPlayingVideo() && !CommonUtil.isWifiConnected(CameraListActivity.this)) {
                if(NetworkUtils.isAvailable(CameraListActivity.this)){
                    showNotWifiDialog();
                }
            }
            networkType = connectionType;
        });
        // Seeds the last-seen type with the real current type, so the first callback compares
        // against actual state and not the "NORMAL" default.
        networkType = netInfoModule.getCurrentConnectionType();
        netInfoModule.onHostResume();
    }

    protected void showNotWifiDialog() {
        // Confirm resumes auto-completion, cancel pauses every player, and "not remind again" sets
        // VideoManager.allExempt before resuming.
        DialogUtils.showConfirmDialog(this,
                getResources().getString(R.string.tips_not_wifi),
                getResources().getString(R.string.tips_not_wifi_confirm),
                getResources().getString(R.string.tips_not_wifi_cancel),
                getResources().getString(com.belrebex.base.R.string.not_remind_again),
                VideoManager::resumeAllAutoCompletion,
                VideoManager::pauseAll,
                () -> {VideoManager.allExempt = true;
                    VideoManager.resumeAllAutoCompletion();});
    }

    @Override
    public void onBackPressed() {
        // Back first tries to leave fullscreen for the adapter's playing key, and the activity
        // only closes when exitFullscreen returns false.
        if (!VideoManager.exitFullscreen(this, adapter.getPlayingKey())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoManager.pauseAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult clears this flag before onResume runs, so players it just released are
        // not resumed. Resetting it to true restores resuming for later pauses.
        if(resumePlayback){
            VideoManager.resumeAll();
        }
        resumePlayback = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // VideoManager state is static and outlives this activity, so players, exemptions and
        // allExempt are reset here.
        netInfoModule.onHostPause();
        netInfoModule = null;
        VideoManager.releaseAll();
        VideoManager.clearExempt();
        VideoManager.allExempt = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1000 and 1001 are handled the same way: release every player, then load the
        // cameras again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                case 1000:
                    resumePlayback = false;
                    VideoManager.clearExempt();
                    VideoManager.releaseAll();
                    ((CameraPresenter) getPresenter()).loadCameras();
                    break;
            }
        }
    }

    @Override
    public void showCameras(List<CameraVO> ownCameras, List<CameraVO> assignedCameras) {
        recyclerView.setVisibility(View.VISIBLE);
        cameras.clear();
        if (CollectionUtils.isNotEmpty(ownCameras)) {
            cameras.addAll(ownCameras);
        }
        if (CollectionUtils.isNotEmpty(assignedCameras)) {
            adapter.setSelectedPosition(1);
        } else {
            adapter.setSelectedPosition(0);
        }
    }

    @Override
    public void showAdmin(boolean admin) {
        // The management button on the right is shown only to admins. When hidden it takes no
        // space.
        rightTv.setVisibility(admin?View.VISIBLE:View.GONE);
    }
}
