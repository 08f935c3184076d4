/*
 * Pages through received trail records and passes each page to MyReceivedView. Each loadRecords
 * call asks for pageSize records before lastTime. handleRecords then moves lastTime to the page's
 * last time, so the next call continues where this one stopped. Failures go through ErrorHandler,
 * and only the resulting message reaches the view's showError.
 */
package com.belrebex.qoffice.biz.trail.presenter.myreceived;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.trail.data.TrailApi;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryProvider;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecordVo;

import io.reactivex.observers.DisposableObserver;

public class MyReceivedPresenter extends BasePresenter<MyReceivedView> {
    /**
     * Number of records requested per page.
     */
    private int pageSize = 51;
    // Paging cursor: the next page starts before the last loaded record's time
    private long lastTime = Long.MAX_VALUE;

    private TrailApi repository;


    public MyReceivedPresenter() {
        repository = TrailRepositoryProvider.getInstance();
    }

    public void loadRecords() {
        // lastTime is read when the call is made and advances only in handleRecords, after a page
        // arrives.
        mSubscription.add(repository.getReceivedRecords(lastTime, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<TrailReceivedRecordVo>() {
                    @Override
                    public void onNext(TrailReceivedRecordVo trailReceivedRecordVo) {
                        handleRecords(trailReceivedRecordVo);

                    }

                    @Override
                    public void onError(Throwable t) {
                        // ErrorHandler turns the throwable into a code and a message. Only the
                        // message is shown.
                        ErrorHandler.handleError(t, (code, err) -> {
                            getView().showError(err);
                        });
                    }

                    @Override
                    public void onComplete() {

                    }


                    public void handleRecords(TrailReceivedRecordVo trailReceivedRecordVo) {
                        // The cursor moves before the page is shown, so a load-more triggered
                        // while the view updates already asks for the following page.
                        lastTime = trailReceivedRecordVo.getLastTime();

                        getView().showRecords(trailReceivedRecordVo);
                    }
                }));
    }
}
