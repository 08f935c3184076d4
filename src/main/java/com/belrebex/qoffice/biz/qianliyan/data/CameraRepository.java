/*
 * Wraps the blocking calls of the camera service client in RxJava sources for the current
 * organization. Each source's body checks connectivity and calls the client with output holders.
 * It then emits on success or an AceException otherwise. Nothing runs until subscription, and the
 * work runs on whichever thread the subscription happens on.
 */
package com.belrebex.qoffice.biz.qianliyan.data;

import com.belrebex.component.aace.wrapper.MutableString;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.util.PairUtils;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.qly.Camera;
import com.belrebex.protocol.qly.CameraPower;
import com.belrebex.protocol.qly.CameraServiceClient;
import com.belrebex.protocol.qly.QlyResult;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;
import com.belrebex.qoffice.biz.qianliyan.model.mapper.CameraMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class CameraRepository extends NetworkChecker {

    private static CameraRepository instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static CameraRepository getInstance() {
        if (instance == null) {
            instance = new CameraRepository();
        }
        return instance;
    }

    private CameraRepository() {
    }

    /**
     * Emits one pair: the first list holds the common cameras and the second holds the list the
     * client fills as cameras, both mapped to view objects.
     */
    public Observable<PairUtils.Pair2<List<CameraVO>, List<CameraVO>>> queryPowerCameras() {
        return Observable.create((ObservableOnSubscribe<PairUtils.Pair2<List<CameraVO>, List<CameraVO>>>) emitter -> {
            // When the check returns false, this body emits nothing itself and skips the service
            // call.
            if (isThereInternetConnection(emitter)) {
                ArrayList<Camera> cameras = new ArrayList<>();
                ArrayList<Camera> commonCameras = new ArrayList<>();
                QlyResult result = new QlyResult();
                int status = CameraServiceClient.get().queryPowerCamera(AccountManager.getInstance().getCurrentOrgId(), 3, commonCameras, cameras, result);
                // A nonzero status means the call itself failed, and it becomes the error code.
                // Only with status 0 is the result's success flag consulted; a failure there
                // carries the service's code and message.
                if (status == 0) {
                    if (result.getSuccess()) {
                        emitter.onNext(PairUtils.of(CameraMapper.INSTANCE.ace2Vo(commonCameras), CameraMapper.INSTANCE.ace2Vo(cameras)));
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException((int) result.getCode(), result.getMsg()));
                    }
                } else {
                    emitter.onError(new AceException(status));
                }
            }

        });
    }

    /**
     * Completes with no value once the service accepts the given list as the organization's common
     * cameras.
     */
    public Completable saveCommonCameras(List<CameraVO> vo) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                List<Camera> camerasToSave = CameraMapper.INSTANCE.vo2Ace(vo);
                QlyResult result = new QlyResult();
                // The cast requires the mapper to return an ArrayList, since the client takes that
                // type.
                int status = CameraServiceClient.get().managerCommonCameraList(AccountManager.getInstance().getCurrentOrgId(), (ArrayList<Camera>) camerasToSave, result);
                if (status == 0) {
                    if (result.getSuccess()) {
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException((int) result.getCode(), result.getMsg()));
                    }
                } else {
                    emitter.onError(new AceException(status));
                }
            }

        });
    }

    /**
     * Sends the mapped power settings of one camera, keyed by its id; unlike the other calls, it
     * passes no organization id.
     */
    public Completable allotCameraPower(CameraVO cameraVO) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                QlyResult qlyResult = new QlyResult();
                int status = CameraServiceClient.get().allotPower(cameraVO.getCameraId(), CameraMapper.INSTANCE.vo2Ace(cameraVO.getCameraPowerVO()), qlyResult);
                if (status == 0) {
                    if (qlyResult.getSuccess()) {
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException((int) qlyResult.getCode(), qlyResult.getMsg()));
                    }
                } else {
                    emitter.onError(new AceException(status));
                }
            }

        });
    }

    public Observable<String> getCameraUrl(String cameraId, int type) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                MutableString url = new MutableString();
                QlyResult qlyResult = new QlyResult();
                // Asks for the URL with the fixed argument 1 and the caller's type, then emits the
                // string the client wrote into the holder.
                int status = CameraServiceClient.get().getUrlByCameraId(AccountManager.getInstance().getCurrentOrgId(), cameraId, 1, type, url, qlyResult);
                if (status == 0) {
                    if (qlyResult.getSuccess()) {
                        emitter.onNext(url.get());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException((int) qlyResult.getCode(), qlyResult.getMsg()));
                    }
                } else {
                    emitter.onError(new AceException(status));
                }
            }

        });
    }

    public Observable<List<CameraVO>> listCameras() {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<Camera> cameras = new ArrayList<>();
                TreeMap<String, CameraPower> cameraPowerTreeMap = new TreeMap<>();
                QlyResult qlyResult = new QlyResult();
                // The client fills the camera list and a map from camera id to power settings in
                // one call.
                int status = CameraServiceClient.get().cameraList(AccountManager.getInstance().getCurrentOrgId(), cameras, cameraPowerTreeMap, qlyResult);
                if (status == 0) {
                    if (qlyResult.getSuccess()) {
                        List<CameraVO> ret = CameraMapper.INSTANCE.ace2Vo(cameras);
                        if (ret != null) {
                            for (CameraVO vo : ret) {
                                // Joins each camera with its power entry by id; a camera with no
                                // entry passes null to the mapper.
                                vo.setCameraPowerVO(CameraMapper.INSTANCE.ace2Vo(cameraPowerTreeMap.get(vo.getCameraId())));
                            }
                            emitter.onNext(ret);
                        } else {
                            // A null mapped list becomes an empty list, so this success path
                            // always emits one list before completing.
                            emitter.onNext(Collections.emptyList());
                        }
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException((int) qlyResult.getCode(), qlyResult.getMsg()));
                    }
                } else {
                    emitter.onError(new AceException(status));
                }
            }

        });
    }


}
