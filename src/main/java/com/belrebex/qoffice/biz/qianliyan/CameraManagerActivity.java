/*
 * Lists cameras in a vertical list for management. onCreate sets up the adapter and back button,
 * then asks CameraListPresenter to load the cameras, which come back through showCameras. The
 * caller gets this activity's result through its requestCode. A RESULT_OK with request 1001
 * carries an edited camera under "cameraVO", which replaces its list entry in place.
 */
package com.belrebex.qoffice.biz.qianliyan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.qianliyan.adapter.CameraManagerAdapter;
import com.belrebex.qoffice.biz.qianliyan.presenter.CameraListPresenter;
import com.belrebex.qoffice.biz.qianliyan.presenter.CameraListView;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class CameraManagerActivity extends SwipeBackActivity implements CameraListView {

    @BindView(R.id.back)
    FontIcon  back;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private CameraManagerAdapter adapter;
    private List<CameraVO> cameras = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return createCameraManagerPresenter();
    }

    /**
     * Uses startActivityForResult, so the given requestCode comes back to the caller's
     * onActivityResult.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, CameraManagerActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_manager_camera;
    }

    public CameraListPresenter createCameraManagerPresenter() {
        return new CameraListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is handed this same list object, so showCameras and onActivityResult change
        // it in place and then notify.
        adapter = new CameraManagerAdapter(this, cameras);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // DebouncingOnClickListener drops rapid repeated taps, so back is handled once per burst.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });
        ((CameraListPresenter) getPresenter()).loadCameras();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, as is any request code other than 1001.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1001:
                    CameraVO cameraVO = (CameraVO) data.getSerializableExtra("cameraVO");
                    if (cameraVO != null) {
                        // The returned camera is a deserialized object, so finding its position
                        // depends on CameraVO.equals rather than on identity. The entry at that
                        // index is removed and re-inserted, and only that row is redrawn.
                        int index = cameras.indexOf(cameraVO);
                        cameras.remove(index);
                        cameras.add(index, cameraVO);
                        adapter.notifyItemChanged(index);
                    }
                    break;
            }
        }
    }

    @Override
    public void showCameras(List<CameraVO> cameras) {
        // Clears and refills rather than reassigning, keeping the list the adapter holds. A null
        // or empty input leaves the list empty.
        this.cameras.clear();
        if (!CollectionUtils.isEmpty(cameras)) {
            this.cameras.addAll(cameras);
        }
        adapter.notifyDataSetChanged();
    }
}
