/*
 * Loads cameras for a pick-and-save screen and saves the user's choice as the common cameras
 * through CameraRepository, reporting back through CameraSelectView.
 */
package com.belrebex.qoffice.biz.qianliyan.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PairUtils;
import com.belrebex.qoffice.biz.qianliyan.data.CameraRepository;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;

import java.util.List;

public class CameraSelectPresenter extends RxPresenter<CameraSelectView> {

    public void loadSelectable() {
        subscribe(CameraRepository.getInstance().queryPowerCameras(), new DataCallback<PairUtils.Pair2<List<CameraVO>, List<CameraVO>>>() {
            @Override
            public void processData(PairUtils.Pair2<List<CameraVO>, List<CameraVO>> data) {
                onSelectableLoaded(data);
            }

            void onSelectableLoaded(PairUtils.Pair2<List<CameraVO>, List<CameraVO>> data) {
                // The pair's first and second elements are treated as the selected and selectable
                // lists.
                List<CameraVO> selected = data.getFirst();
                List<CameraVO> selectable = data.getSecond();
                // Removes from the second list, in place, every element equal to one in the first,
                // so chosen cameras are not offered again as selectable; matching relies on
                // CameraVO's equals.
                selectable.removeAll(selected);
                getView().showSelectable(selected, selectable);
            }

            @Override
            public void processError(Throwable error) {
                ErrorHandler.handleError(error, (integer, message) -> getView().showError(message));
            }
        });
    }

    public void saveSelection(List<CameraVO> cameras) {
        // Success carries no data; the view is only told the save finished.
        subscribe(CameraRepository.getInstance().saveCommonCameras(cameras), new DataCallback<Object>() {
            @Override
            public void processData(Object data) {
                getView().onSaved();
            }

            @Override
            public void processError(Throwable error) {
                ErrorHandler.handleError(error, (integer, message) -> getView().showError(message));
            }
        });
    }

}
