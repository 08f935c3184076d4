/*
 * Resolves a camera's access grant, given as lists of department ids and user ids, into department
 * and user records from the local database for CameraPowerView, and saves a grant through
 * CameraRepository. The two lookups are Observables zipped together, so the view is updated only
 * after both lists arrive. The zip function fills two lists created before subscribing, and the
 * observer reads those same lists. Errors from either lookup go to ErrorHandler and then
 * showError.
 */
package com.belrebex.qoffice.biz.qianliyan.presenter;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qianliyan.data.CameraRepository;
import com.belrebex.qoffice.biz.qianliyan.model.CameraPowerVO;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class CameraPowerPresenter extends RxPresenter<CameraPowerView> {

    public void loadPower(CameraPowerVO cameraPowerVO) {
        // With no grant, or a grant whose department and user lists are both empty, the view gets
        // null for both lists instead of empty ones.
        if (cameraPowerVO == null || (CollectionUtils.isEmpty(cameraPowerVO.getDeptId()) && CollectionUtils.isEmpty(cameraPowerVO.getUserId()))) {
            getView().showPower(null, null);
        } else {
            List<BranchVo> branches = new ArrayList<>();
            List<UserVo> users = new ArrayList<>();
            // Each source emits exactly one list, so zip yields one combined item and onNext runs
            // once.
            addInSubscription(Observable.zip(loadBranches(cameraPowerVO.getDeptId()),
                    loadUsers(cameraPowerVO.getUserId()),
                    (branchVos, userVos) -> {
                        branches.addAll(branchVos);
                        users.addAll(userVos);
                        // The returned value is ignored; onNext reads branches and users directly.
                        return branches;
                    })
                    .subscribeOn(RxSchedulers.io())
                    .subscribeWith(new io.reactivex.observers.DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            getView().showPower(branches, users);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ErrorHandler.handleError(throwable, (integer, message) -> getView().showError(message));
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    private Observable<List<UserVo>> loadUsers(List<Long> userIds) {
        return  Observable.create((ObservableOnSubscribe<List<UserVo>>) emitter -> {
            // A null or empty id list short-circuits to an empty list without a query, so zip
            // still receives an item.
            if(CollectionUtils.isEmpty(userIds)){
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
                return;
            }
            List<UserVo> users = DbManager.getInstance().getDao().getUserListByUids(userIds);
            // A null query result becomes an empty list.
            emitter.onNext(users == null ? new ArrayList<>() : users);
            emitter.onComplete();
        }).observeOn(RxSchedulers.mainThread());
    }

    private Observable<List<BranchVo>> loadBranches(List<Long> deptIds) {
        return  Observable.create((ObservableOnSubscribe<List<BranchVo>>) emitter -> {
            if(CollectionUtils.isEmpty(deptIds)){
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
                return;
            }
            List<BranchVo> result = new ArrayList<>();
            // id 0 stands for the root department, which has no database entry
            if (deptIds.contains(0L)) {
                // The synthetic entry uses the current organisation and a localised name, and is
                // placed first in the result.
                BranchVo branchVo = new BranchVo();
                branchVo.orgId = AccountManager.getInstance().getCurrentOrgId();
                branchVo.departmentId = 0L;
                branchVo.name = AppContext.getContext().getString(R.string.root_department);
                result.add(branchVo);
            }
            // The full id list, including 0, is passed to the query for the current organisation;
            // whatever it returns is appended after any root entry.
            List<BranchVo> branches = DbManager.getInstance().getDao().searchBranchsByIds(AccountManager.getInstance().getCurrentOrgId(), deptIds);
            if(!CollectionUtils.isEmpty(branches)){
                result.addAll(branches);
            }
            emitter.onNext(result);
            emitter.onComplete();
        }).observeOn(RxSchedulers.mainThread());
    }

    public void saveCamera(CameraVO cameraVO) {
        // The whole CameraVO is sent; on success the view is only notified and the result value is
        // not used.
        subscribe(CameraRepository.getInstance().allotCameraPower(cameraVO), new DataCallback<Object>() {
            @Override
            public void processData(Object data) {
                getView().onSaveSuccess();
            }

            @Override
            public void processError(Throwable error) {
                ErrorHandler.handleError(error, (integer, message) -> getView().showError(message));
            }
        });
    }
}
