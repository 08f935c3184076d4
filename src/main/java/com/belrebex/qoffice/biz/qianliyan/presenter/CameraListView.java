/*
 * View contract for the camera list screen, receiving the loaded cameras.
 */
package com.belrebex.qoffice.biz.qianliyan.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;

import java.util.List;

public interface CameraListView extends BaseView {
    void showCameras(List<CameraVO> cameras);
}
