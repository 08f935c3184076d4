/*
 * Shows who a shortcut or a work data item is visible to by turning the department ids and user
 * ids in its visibility setting into branch and user records. Each update method either goes
 * straight to that lookup or first saves the item through the repository and runs the lookup only
 * after the save succeeds. The lookup runs the department and user queries as two observables
 * combined with zip, so the view gets both lists in one call. An empty or absent setting skips the
 * queries and reports nulls. Failures in either step go through ErrorHandler to the view's error
 * display.
 */
package com.belrebex.qoffice.biz.work.presenter;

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
import com.belrebex.qoffice.biz.work.data.WorkRepository;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.VisibleVo;
import com.belrebex.qoffice.biz.work.model.WorkData;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class VisibilityPresenter extends RxPresenter<SelectDepAndUserView> {

    private WorkRepository workService;

    public VisibilityPresenter() {
        workService = WorkHomeRepository.getInstance();
    }

    public void updateShortcutVisibility(final Shortcut shortcut) {
        // A flag of 1 skips the save; any other value saves first, and if that save fails no
        // lookup runs.
        if (shortcut.getIsVisibleModified() == 1) {
            loadVisibleTargets(shortcut.getVisibleSetting());
        } else {
            subscribe(workService.saveShortcut(shortcut), new DataCallback() {
                @Override
                public void processData(Object data) {
                    loadVisibleTargets(shortcut.getVisibleSetting());
                }

                @Override
                public void processError(Throwable e) {
                    ErrorHandler.handleError(e, (code, message) -> getView().showError(message));
                }
            });
        }
    }

    public void updateWorkDataVisibility(final WorkData workData) {
        // Same flow as updateShortcutVisibility, applied to a work data item.
        if (workData.getIsVisibleModified() == 1) {
            loadVisibleTargets(workData.getVisibleSetting());
        } else {
            subscribe(workService.saveWorkData(workData), new DataCallback() {
                @Override
                public void processData(Object data) {
                    loadVisibleTargets(workData.getVisibleSetting());
                }

                @Override
                public void processError(Throwable e) {
                    ErrorHandler.handleError(e, (code, message) -> getView().showError(message));
                }
            });
        }
    }

    private void loadVisibleTargets(VisibleVo data) {
        // Reports null for both lists, not empty lists, when there is nothing to resolve, so the
        // view must accept nulls.
        if (data == null || (CollectionUtils.isEmpty(data.getDeptIds()) && CollectionUtils.isEmpty(data.getUids()))) {
            getView().onSelectionLoaded(null, null);
        } else {
            // The zip combiner fills these outer lists, so onNext reads them rather than its own
            // argument.
            final List<BranchVo> branches = new ArrayList<>();
            final List<UserVo> users = new ArrayList<>();
            // zip waits for one emission from each query and then runs the combiner once; each
            // query emits exactly one list, so onNext fires once. Example: department ids [0, 5]
            // and uid ["12"] yield the root entry, branch 5 if the database has it, and user 12 if
            // stored.
            addInSubscription(Observable.zip(queryBranchesById(data.getDeptIds()), queryUsersByUid(data.getUids()),
                    (branchList, userList) -> {
                        branches.addAll(branchList);
                        users.addAll(userList);
                        return branches;
                    })
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            getView().onSelectionLoaded(branches, users);
                        }

                        @Override
                        public void onError(Throwable t) {
                            ErrorHandler.handleError(t, (code, message) -> getView().showError(message));
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));

        }
    }

    private Observable<List<UserVo>> queryUsersByUid(final List<String> uidList) {
        return Observable.create((ObservableOnSubscribe<List<UserVo>>) emitter -> {
            if (CollectionUtils.isEmpty(uidList)) {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
            } else {
                // Each uid string is parsed with Long.valueOf; a non-numeric value throws inside
                // create, which RxJava turns into onError, so the view shows an error instead of a
                // selection.
                List<Long> uids = new ArrayList<>();
                for (String uid : uidList) {
                    uids.add(Long.valueOf(uid));
                }
                List<UserVo> list = DbManager.getInstance().getContactManager().getUserListByUids(uids);
                // A null result from the database becomes an empty list, so zip still receives a
                // value.
                emitter.onNext(list != null ? list : new ArrayList<>());
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applyIoSchedulers());
    }

    private Observable<List<BranchVo>> queryBranchesById(final List<Long> idList) {
        return Observable.create((ObservableOnSubscribe<List<BranchVo>>) emitter -> {
            if (CollectionUtils.isEmpty(idList)) {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
            } else {
                // When the root entry is requested it comes first, ahead of the database results.
                List<BranchVo> result = new ArrayList<>();
                // id 0 stands for the organisation's root department
                if (idList.contains(0L)) {
                    BranchVo branchVo = new BranchVo();
                    // The root entry is built locally rather than read from the database, and its
                    // name comes from string resources.
                    branchVo.orgId = AccountManager.getInstance().getCurrentOrgId();
                    branchVo.departmentId = 0L;
                    branchVo.name = AppContext.getInstance().getString(R.string.root_department);
                    result.add(branchVo);
                }
                // The full id list, including 0, is passed to the search, and whatever it returns
                // is appended after the root entry.
                List<BranchVo> list = DbManager.getInstance().getContactManager().searchBranchsByIds(
                        AccountManager.getInstance().getCurrentOrgId(), idList);
                if (!CollectionUtils.isEmpty(list))
                    result.addAll(list);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applyIoSchedulers());
    }

}
