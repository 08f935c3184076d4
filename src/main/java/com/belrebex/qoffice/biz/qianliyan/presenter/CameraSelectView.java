/*
 * View contract for camera selection: receives chosen and remaining cameras, and hears when saving
 * finishes.
 */
package com.belrebex.qoffice.biz.qianliyan.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;

import java.util.List;

public interface CameraSelectView extends BaseView {
    void showSelectable(List<CameraVO> selected, List<CameraVO> selectable);
    void onSaved();
}
