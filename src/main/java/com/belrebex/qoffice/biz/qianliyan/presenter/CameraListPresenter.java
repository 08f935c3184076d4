/*
 * Loads the camera list from CameraRepository through the RxPresenter subscribe helper and hands
 * it to the attached CameraListView, while failures go to ErrorHandler, which reports the message
 * through showError.
 */
package com.belrebex.qoffice.biz.qianliyan.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.qianliyan.data.CameraRepository;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;

import java.util.List;

public class CameraListPresenter extends RxPresenter<CameraListView> {

    public void loadCameras() {
        subscribe(CameraRepository.getInstance().listCameras(), new DataCallback<List<CameraVO>>() {
            @Override
            public void processData(List<CameraVO> data) {
                onCamerasLoaded(data);
            }

            void onCamerasLoaded(List<CameraVO> data) {
                // The list is passed on as received, without filtering.
                getView().showCameras(data);
            }

            @Override
            public void processError(Throwable error) {
                ErrorHandler.handleError(error, (integer, message) -> getView().showError(message));
            }
        });
    }
}
