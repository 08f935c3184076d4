/*
 * Loads and changes the call-record screen's data for a UmeetRecordView. Each method subscribes to
 * a stream from the app's RecordManager or PhoneDataManager and applies the RxSchedulers
 * transformer. It then adds the disposable to mSubscription from BasePresenter, so it can be
 * disposed along with the presenter. Results go straight to the matching view method, and every
 * error passes through ErrorHandler.handleMeetSignError, which hands back the message to show. The
 * delete and clear calls bracket their work with showLoading and hideLoading.
 */
package com.belrebex.qoffice.biz.umeet;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Set;

public class UmeetRecordPresenter extends BasePresenter<UmeetRecordView> {

    void loadRecords() {
        // Load errors go to onLoadRecordsError rather than showError, so the view can treat a
        // failed list load differently.
        mSubscription.add(AppContext.getInstance().getRecordManager().getRecords()
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<List<PhoneRecordVo>>() {
                    @Override
                    public void onNext(List<PhoneRecordVo> phoneRecordVos) {
                        showRecords(phoneRecordVos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (errorCode, msg) -> {
                            getView().onLoadRecordsError(msg);
                        });
                    }

                    @Override
                    public void onComplete() {

                    }

                    protected void showRecords(List<PhoneRecordVo> data) {
                        getView().showRecords(data);
                    }
                }));
    }

    void loadLeftTime() {
        // The org is read at call time, so the figure follows whichever org is current when
        // loading starts.
        long orgId = AccountManager.getInstance().getCurrentOrgId();

        mSubscription.add(AppContext.getInstance().getPhoneDataManager().getLeftTime(orgId)
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer i) {
                        showLeftTime(i);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (errorCode, msg) -> {
                            getView().showError(msg);
                        });
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void showLeftTime(Integer i) {
                        getView().showLeftTime(i);
                    }
                }));
    }

    void loadMembers() {
        // Each emitted list is passed to the view as is; onComplete needs no action.
        mSubscription.add(AppContext.getInstance().getRecordManager().getRecentMembers()
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<List<PhoneMemberVo>>() {
                    @Override
                    public void onNext(List<PhoneMemberVo> phoneMemberVos) {
                        showMembers(phoneMemberVos);
                    }

                    private void showMembers(List<PhoneMemberVo> phoneMemberVos) {
                        getView().showRecentMembers(phoneMemberVos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (errorCode, msg) -> {
                            getView().showError(msg);
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    void deleteRecords(Set<PhoneRecordVo> phoneRecordVoSet) {
        // The loading indicator is hidden in onComplete and in onError; the error path also
        // passes the message on.
        getView().showLoading();
        // On success the view is told through onRecordsDeleted before the loading indicator is
        // hidden.
        mSubscription.add(AppContext.getInstance().getRecordManager().deleteRecords(phoneRecordVoSet)
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().onRecordsDeleted();
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        ErrorHandler.handleMeetSignError(e, (errorCode, msg) -> {
                            getView().showError(msg);
                        });
                    }
                }));
    }

    /**
     * Same flow as deleteRecords but for all records; success also reports through
     * onRecordsDeleted, so the view handles both outcomes the same way.
     */
    void clearRecords() {
        getView().showLoading();
        mSubscription.add(AppContext.getInstance().getRecordManager().clearRecords()
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().onRecordsDeleted();
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the error is mapped to a message.
                        getView().hideLoading();
                        ErrorHandler.handleMeetSignError(e, (errorCode, msg) -> {
                            getView().showError(msg);
                        });
                    }
                }));
    }

}
