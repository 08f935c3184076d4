/*
 * View contract for the main camera screen: two camera lists and whether the user is admin.
 */
package com.belrebex.qoffice.biz.qianliyan.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;

import java.util.List;

public interface CameraView extends BaseView {
    void showCameras(List<CameraVO> cameras, List<CameraVO> powerCameras);
    void showAdmin(boolean isAdmin);
}
