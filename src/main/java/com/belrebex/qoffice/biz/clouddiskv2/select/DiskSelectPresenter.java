/*
 * Carries out loading, moving and share preparation for the selection screen and reports to the
 * attached SelectDirOrFileView. Each operation is added with addInSubscription. Errors pass
 * through ErrorHandler.handleFileError and reach the view as showError with the description.
 */
package com.belrebex.qoffice.biz.clouddiskv2.select;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskDataSource;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskRepository2;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class DiskSelectPresenter extends RxPresenter<SelectDirOrFileView> {
    /**
     * A CloudDiskRepository2 is created in the constructor, after the view has been attached.
     */
    private CloudDiskDataSource diskApi;

    public DiskSelectPresenter(SelectDirOrFileView view) {
        attachView(view);
        diskApi = new CloudDiskRepository2();
    }

    public void loadDirContent(long orgId, int shareType, long shareId, long fileId) {
        // concat emits the locally stored list first and then the server list, subscribing to the
        // second only after the first completes. showFiles can therefore run twice, and the second
        // call replaces the first list. An error from the local source ends the stream before the
        // server is asked.
        addInSubscription(Observable.concat(DbManager.getInstance().getCloudDiskManager().getFileList(orgId, shareType, shareId, fileId, 0),
                diskApi.listFiles(orgId, shareType, shareId, fileId, 0))
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object result) {
                        // Each emission is taken to be a List of DiskFileInfoVo.
                        filterAndShow((List<DiskFileInfoVo>) result);
                    }

                    // only finished files are shown
                    public void filterAndShow(List<DiskFileInfoVo> files) {
                        // Entries are collected first and removed afterwards, because removing
                        // during the for-each loop would throw ConcurrentModificationException.
                        // The emitted list itself is changed.
                        List<DiskFileInfoVo> removables = new ArrayList<>();
                        for (DiskFileInfoVo file : files) {
                            if (file.status != DiskFileState.FINISHED.value()) {
                                removables.add(file);
                            }
                        }
                        files.removeAll(removables);
                        getView().showFiles(files);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the description is passed on; the code is dropped.
                        ErrorHandler.handleFileError(t, new ErrorHandler.ErrorCallback() {
                            @Override
                            public void accept(Object code, Object desc) {
                                handleError((Integer) code, (String) desc);
                            }

                            public void handleError(Integer code, String desc) {
                                getView().showError(desc);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The arguments here are (destDirId, srcDirId), but diskApi.deleteFiles, which moves the files
     * into its last directory, takes srcDirId before destDirId. Keep this swap if either signature changes.
     */
    public void moveFiles(long orgId, int shareType, long shareId, long destDirId, long srcDirId, List<DiskFileInfoVo> files) {
        addInSubscription(diskApi.deleteFiles(orgId, shareType, shareId, srcDirId, destDirId, files)
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().onMoveSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandler.handleFileError(throwable, (code, desc) -> getView().showError(desc));
                    }
                }));
    }

    public void prepareFileForSave(DiskFileInfoVo vo) {
        // The string returned by getFileLink is treated as the file's check code.
        addInSubscription(diskApi.getFileLink(vo.orgId, vo.shareType, vo.shareId, vo.fileId)
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object result) {
                        handleCheckCode((String) result);
                    }

                    public void handleCheckCode(String checkCode) {
                        // Changes the DiskFileInfoVo the caller passed in before handing that same
                        // object back to the view.
                        vo.checkCode = checkCode;
                        getView().onFileChosenForSave(vo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandler.handleFileError(throwable, (code, desc) -> getView().showError(desc));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
