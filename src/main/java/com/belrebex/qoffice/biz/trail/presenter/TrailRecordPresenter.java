/*
 * Fetches one trail record from the shared trail repository and hands it to the attached
 * TrailRecordView. loadRecord runs the repository call through the scheduler transformer and adds
 * the subscription to mSubscription from BasePresenter, so the record reaches the view
 * asynchronously.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.trail.data.TrailApi;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryProvider;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import io.reactivex.observers.DisposableObserver;

public class TrailRecordPresenter extends BasePresenter<TrailRecordView> {

    private TrailApi repository;

    public TrailRecordPresenter() {
        // The repository comes from the provider's shared instance once, at construction.
        repository = TrailRepositoryProvider.getInstance();
    }

    public void loadRecord() {
        mSubscription.add(repository.getTrailRecord()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<TrailRecord>() {
                    @Override
                    public void onNext(TrailRecord trailRecord) {
                        handleRecord(trailRecord);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // A null record is dropped here, so showRecord is only ever called with a real
                    // record.
                    public void handleRecord(TrailRecord trailRecord) {
                        if (trailRecord != null) {
                            // getView() is read when the record arrives, so it reaches whichever
                            // view is attached at that moment.
                            getView().showRecord(trailRecord);
                        }
                    }
                }));
    }
}
