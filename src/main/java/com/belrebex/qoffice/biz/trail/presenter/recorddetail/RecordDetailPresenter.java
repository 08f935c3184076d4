/*
 * Fetches a single trail record from TrailApi for RecordDetailActivity and hands the result to the
 * attached view through onRecordLoaded.
 */
package com.belrebex.qoffice.biz.trail.presenter.recorddetail;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.trail.data.TrailApi;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryProvider;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import io.reactivex.observers.DisposableObserver;

public class RecordDetailPresenter extends BasePresenter<RecordDetailView> {
    private TrailApi trailApi;

    public RecordDetailPresenter() {
        trailApi = TrailRepositoryProvider.getTrailApi();
    }

    /**
     * state is passed through unchanged to TrailApi.getTrailRecord together with recordId.
     */
    public void loadRecord(long recordId, int state) {
        // The request is composed with RxSchedulers.applyIoMainSchedulers before subscribing, and
        // the disposable is added to mSubscription.
        mSubscription.add(trailApi.getTrailRecord(recordId, state).compose(RxSchedulers.applyIoMainSchedulers()).subscribeWith(new DisposableObserver<TrailRecord>() {
            @Override
            public void onNext(TrailRecord trailRecord) {
                handleRecord(trailRecord);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handleRecord(TrailRecord result) {
                // Each emitted record goes straight to the view, which draws it and fills in its
                // details.
                getView().onRecordLoaded(result);
            }
        }));
    }
}
