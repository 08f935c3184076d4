/*
 * Lets the user edit the list of common cameras and returns RESULT_OK to the caller when saving
 * succeeds. onCreate wires the recycler view to an adapter built on the activity's camera lists,
 * then asks the presenter to load. showSelectable refills those lists and refreshes the adapter.
 * The right-hand text passes the current selection to the presenter, and onSaved shows a toast,
 * sets the result and closes. Backing out compares the selection with its loaded copy and asks
 * before discarding changes.
 */
package com.belrebex.qoffice.biz.qianliyan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.qianliyan.adapter.EditCommonCameraAdapter;
import com.belrebex.qoffice.biz.qianliyan.presenter.CameraSelectPresenter;
import com.belrebex.qoffice.biz.qianliyan.presenter.CameraSelectView;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class EditCommonCameraActivity extends SwipeBackActivity implements CameraSelectView {

    /**
     * Started for a result so the caller can learn, through code and RESULT_OK, that the common
     * cameras were saved.
     */
    public static void start(Activity context, int code) {
        Intent intent = new Intent(context, EditCommonCameraActivity.class);
        context.startActivityForResult(intent, code);
    }

    @BindView(R.id.back)
    FontIcon back;
    @BindView(com.hpplay.link.R.id.title)
    TextView title;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private EditCommonCameraAdapter adapter;
    /**
     * These lists are only cleared and refilled, never reassigned, so the instances given to the
     * adapter in onCreate stay the ones holding the data. originalCameras is a separate copy of
     * the loaded selection, used only to detect edits.
     */
    private List<CameraVO> candidateCameras = new ArrayList<>();
    private List<CameraVO> selectedCameras = new ArrayList<>();
    private List<CameraVO> originalCameras = new ArrayList<>();

    @Override
    public int provideLayout() {
        return R.layout.activity_edit_common_camera;
    }

    /**
     * Supplies a CameraSelectPresenter, the type that the casts of getPresenter in onCreate rely
     * on.
     */
    public CameraSelectPresenter newPresenter() {
        return new CameraSelectPresenter();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new EditCommonCameraAdapter(this, selectedCameras, candidateCameras, (CameraSelectPresenter) getPresenter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });

        rightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ((CameraSelectPresenter) getPresenter()).saveSelection(selectedCameras);
            }
        });

        ((CameraSelectPresenter) getPresenter()).loadSelectable();
    }

    @Override
    public void onBackPressed() {
        // List.equals compares in order, so reordering alone counts as a change: loaded [A, B]
        // against current [B, A] brings up the give-up dialog.
        if (originalCameras.equals(selectedCameras)) {
            finish();
        } else {
            String content = getString(R.string.work_manager_common_tool_give_up);
            DialogUtils.showTextDialogWithCallback(this, content, this::finish);
        }
    }

    @Override
    public void showSelectable(List<CameraVO> selected, List<CameraVO> selectable) {
        // Clearing first makes a repeated load replace the contents rather than append; a null or
        // empty argument leaves that list empty.
        selectedCameras.clear();
        originalCameras.clear();
        candidateCameras.clear();

        if (!CollectionUtils.isEmpty(selected)) {
            selectedCameras.addAll(selected);
            originalCameras.addAll(selected);
        }
        if (!CollectionUtils.isEmpty(selectable)) {
            candidateCameras.addAll(selectable);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaved() {
        showToast(getString(com.belrebex.base.R.string.save_success));
        setResult(RESULT_OK);
        finish();
    }
}
