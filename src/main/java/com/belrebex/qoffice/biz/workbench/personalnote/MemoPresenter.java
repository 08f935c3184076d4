/*
 * Loads one personal memo, and creates or updates memos, through the WorkBench client, reporting
 * to a MemoContract.MemoView. Each request is a blocking client call wrapped in an Observable or
 * Completable that runs on io and reports on the main thread. Each subscription is added to
 * disposables, and release disposes them all. A return code of 0 means success; any other code
 * becomes an AceException handed to ErrorHandler, whose message goes to showError.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.PersonalRemind;
import com.belrebex.protocol.workbench.WorkBenchClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.qoffice.biz.workbench.model.memo.mapper.MemoMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads and saves a personal memo (a PersonalRemind of the WorkBench service).
 */
public class MemoPresenter extends NetworkChecker {

    /** saveMemo modes */
    public static final int MODE_CREATE = 1;
    /**
     * Any mode other than MODE_EDIT saves the memo as new.
     */
    public static final int MODE_EDIT = 2;

    private final MemoContract.MemoView view;
    private final long memoId;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MemoPresenter(MemoContract.MemoView view, long memoId) {
        this.view = view;
        this.memoId = memoId;
    }

    /**
     * A memo without id is new. An existing one is shown for editing and fetched from the server.
     */
    public void loadMemo() {
        // An id of 0 or below, which is the default when no extra was passed, means a new memo, so
        // nothing is fetched.
        if (memoId <= 0) {
            view.showCreateMode();
            return;
        }
        view.showEditMode();
        disposables.add(fetchMemo(memoId).compose(RxSchedulers.ioToMain())
                .subscribe(view::showMemo, e -> ErrorHandler.handleError(e, (code, msg) -> view.showError(msg))));
    }

    Observable<MemoVO> fetchMemo(long id) {
        return Observable.create(emitter -> {
            // The client is called only when the connection check passes.
            if (isThereInternetConnection(emitter)) {
                PersonalRemind remind = new PersonalRemind();
                CreateUser sender = new CreateUser();
                // The client fills remind and sender as out parameters; sender is not used
                // afterwards.
                int code = WorkBenchClient.get().getPersonalRemind(id, remind, sender);
                if (code == 0) {
                    MemoVO memo = MemoMapper.INSTANCE.aceToVO(remind);
                    // The id comes from the request rather than from the mapped struct.
                    memo.setMemoId(id);
                    emitter.onNext(memo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Creates (MODE_CREATE) or updates (MODE_EDIT) the memo; a new memo gets its id set.
     */
    public void saveMemo(MemoVO memo, int mode) {
        // Loading is hidden again on both the success path and the error path.
        view.showLoading();
        disposables.add(save(memo, mode).compose(RxSchedulers.ioToMainCompletable())
                .subscribe(() -> {
                    view.hideLoading();
                    view.onSaveFinished();
                }, e -> ErrorHandler.handleError(e, (code, msg) -> {
                    view.hideLoading();
                    view.showError(msg);
                })));
    }

    Completable save(MemoVO memo, int mode) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                // A user id that is not numeric throws NumberFormatException, which
                // Completable.create routes to onError, so it ends in showError.
                long personId = Long.parseLong(AccountManager.getInstance().getUserId());
                PersonalRemind remind = MemoMapper.INSTANCE.voToAce(memo);
                IdHolder id = new IdHolder();
                int code;
                if (mode == MODE_EDIT) {
                    code = WorkBenchClient.get().editPersonalRemind(memo.getMemoId(), remind, id);
                } else {
                    CreateUser user = new CreateUser();
                    user.setUid(AccountManager.getInstance().getUserId());
                    user.setName(AccountManager.getInstance().getUserName());
                    // A null remindType is sent as 0.
                    code = WorkBenchClient.get().createPersonalRemind(user, remind, personId,
                            memo.getRemindType() != null ? memo.getRemindType() : 0, id);
                }
                if (code == 0) {
                    if (mode != MODE_EDIT) {
                        // Only a create writes the id the server returned back into memo, so the
                        // caller can treat the saved memo as an existing one.
                        memo.setMemoId(id.getValue());
                    }
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    public void release() {
        // After dispose, any subscription added later is disposed at once, so the presenter cannot
        // be reused.
        disposables.dispose();
    }
}
