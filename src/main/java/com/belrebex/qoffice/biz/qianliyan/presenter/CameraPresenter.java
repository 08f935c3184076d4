/*
 * Drives the main camera screen: it loads two camera lists from CameraRepository, fetches a
 * playback URL for one camera on demand, and checks whether the current user holds one of two
 * roles in the current organisation. Lists and the admin result go to CameraView; URL results go
 * instead to the VideoPlayCallback together with the row position, so the caller can start or fail
 * that row. Failures while loading lists or admins are shown through ErrorHandler and showError.
 */
package com.belrebex.qoffice.biz.qianliyan.presenter;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PairUtils;
import com.belrebex.qoffice.common.ServiceManager;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qianliyan.data.CameraRepository;
import com.belrebex.qoffice.biz.qianliyan.adapter.CameraListAdapter;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;

import java.util.List;

public class CameraPresenter extends RxPresenter<CameraView> {

    public void loadCameras() {
        subscribe(CameraRepository.getInstance().queryPowerCameras(), new DataCallback<PairUtils.Pair2<List<CameraVO>, List<CameraVO>>>() {
            @Override
            public void processData(PairUtils.Pair2<List<CameraVO>, List<CameraVO>> pair) {
                onCamerasLoaded(pair);
            }

            void onCamerasLoaded(PairUtils.Pair2<List<CameraVO>, List<CameraVO>> pair) {
                // The first element of the pair is the camera list and the second the power
                // cameras; the view receives both in that order.
                List<CameraVO> cameras = pair.getFirst();
                List<CameraVO> powerCameras = pair.getSecond();

                getView().showCameras(cameras, powerCameras);
            }

            @Override
            public void processError(Throwable error) {
                ErrorHandler.handleError(error, (integer, message) -> getView().showError(message));
            }
        });
    }

    public void loadVideoUrl(CameraVO camera, int videoQuality, int position, CameraListAdapter.VideoPlayCallback videoPlayCallback) {
        subscribe(CameraRepository.getInstance().getCameraUrl(camera.getCameraId(), videoQuality), new DataCallback<String>() {
            @Override
            public void processData(String data) {
                onUrlLoaded(data);
            }

            void onUrlLoaded(String data) {
                // The URL and quality are written onto the CameraVO itself before the callback
                // fires, so the callback can read them from the camera at that position.
                camera.setUrl(data);
                camera.setVideoQuality(videoQuality);
                if (videoPlayCallback != null) {
                    videoPlayCallback.onPlayReady(position);
                }
            }

            @Override
            public void processError(Throwable error) {
                // Failures bypass ErrorHandler and showError; only the callback is told, and
                // nothing happens when it is null.
                if (videoPlayCallback != null) {
                    videoPlayCallback.onPlayFailed(position, error);
                }
            }
        }, false);
    }

    public void checkAdmin() {
        subscribe(ServiceManager.getInstance().getDataManager().getAllAdminInfosByOrgId(AccountManager.getInstance().getCurrentOrgId()),
                new DataCallback<List<AdminInfo>>() {
                    @Override
                    public void processData(List<AdminInfo> data) {
                        onAdminsLoaded(data);
                    }

                    void onAdminsLoaded(List<AdminInfo> adminInfos) {
                        for (AdminInfo adminInfo : adminInfos) {
                            // Entries without roles are skipped before the uid comparison.
                            if (CollectionUtils.isEmpty(adminInfo.getRoles())) {
                                continue;
                            }
                            if (adminInfo.getUid().equals(AccountManager.getInstance().getUserId())) {
                                List<Integer> roles = adminInfo.getRoles();
                                // The first matching entry with role 0 or 5 reports admin and
                                // returns early; a match with other roles does not stop the loop,
                                // and if nothing qualifies, including an empty list, the view gets
                                // false after the loop.
                                if (roles.contains(0) || roles.contains(5)) {
                                    getView().showAdmin(true);
                                    return;
                                }
                            }
                        }
                        getView().showAdmin(false);
                    }

                    @Override
                    public void processError(Throwable error) {
                        ErrorHandler.handleError(error, (integer, message) -> getView().showError(message));
                    }
                });
    }
}
