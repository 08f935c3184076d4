/*
 * Loads trail records in pages from TrailApi and keeps them in one growing list. Each call to
 * loadRecords requests a page starting at lastStartTime. The first result becomes originalRecords.
 * Every later result is merged into that list in place, which is then re-sorted and moves the
 * cursor to its oldest start time. After each page, the whole accumulated list is mapped to view
 * objects and pushed to the view together with the latest page's end flag.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.trail.data.TrailApi;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryProvider;
import com.belrebex.qoffice.biz.trail.model.TrailMapper;
import com.belrebex.qoffice.biz.trail.model.TrailOriginalRdVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;
import com.belrebex.qoffice.biz.trail.model.TrailRecordsVo;

import io.reactivex.observers.DisposableObserver;

import java.util.Collections;
import java.util.List;

public class TrailRecordPresenter extends BasePresenter<TrailRecordView> {
    /**
     * Accumulated raw records; null until the first page arrives, and its list is mutated by
     * mergeRecords afterwards.
     */
    private TrailOriginalRdVo originalRecords;
    private TrailApi trailApi;
    /**
     * Paging cursor passed to getTrailRecords. It starts at Long.MAX_VALUE and advances on the
     * first result and in mergeRecords.
     */
    private long lastStartTime = Long.MAX_VALUE;

    public TrailRecordPresenter() {
        trailApi = TrailRepositoryProvider.getTrailApi();
    }

    /**
     * Safe to call repeatedly; each call uses whatever cursor the previous result left behind.
     */
    public void loadRecords() {
        // The disposable is added to mSubscription, so it is tracked alongside the presenter's
        // other subscriptions.
        mSubscription.add(trailApi.getTrailRecords(lastStartTime, 51).subscribeWith(new DisposableObserver<TrailOriginalRdVo>() {
            @Override
            public void onNext(TrailOriginalRdVo trailOriginalRdVo) {
                handleResult(trailOriginalRdVo);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(e, (code, msg) -> getView().showError(msg));
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(TrailOriginalRdVo result) {
                // The first result is adopted as-is with no merging. The cursor becomes the start
                // time of its last record, or stays Long.MAX_VALUE if the page is empty.
                if (originalRecords == null) {
                    originalRecords = result;
                    List<TrailRecord> first = result.getTrailRecords();
                    if (first.size() > 0) {
                        lastStartTime = first.get(first.size() - 1).getStartTime();
                    }
                } else {
                    // On later pages the stored list grows in place, so
                    // originalRecords.getTrailRecords() below already includes the new items.
                    mergeRecords(result);
                }
                TrailRecordsVo recordsVo = new TrailRecordsVo();
                // The end flag comes from the newest page, while the records are the full
                // accumulated list.
                recordsVo.setEnd(result.isEnd());
                recordsVo.setTrailRecords(TrailMapper.INSTANCE.trailRecordsToListVo(originalRecords.getTrailRecords()));
                getView().showRecords(recordsVo);
            }
        }));
    }

    /**
     * Overlap handling, for example: the stored start times are [100, 90, 80] with cursor 80, and
     * a page arrives with [80, 70, 60]. If the record with start time 80 is already stored (by
     * TrailRecord.equals), it is skipped, 70 and 60 are appended, and the cursor becomes 60. Only
     * leading duplicates are skipped. Once one new item is added, every following item is appended
     * without a check.
     */
    private void mergeRecords(TrailOriginalRdVo records) {
        List<TrailRecord> old = originalRecords.getTrailRecords();

        // 跳过开头已存在的记录，之后的全部追加
        boolean firstTime = true;
        for (TrailRecord item : records.getTrailRecords()) {
            if (firstTime) {
                if (!old.contains(item)) {
                    old.add(item);
                    firstTime = false;
                }
            } else {
                old.add(item);
            }
        }

        // Sorts newest first: when o2 starts earlier than o1, diff is negative and o1 goes first.
        // The last element is therefore the oldest record.
        Collections.sort(old, (o1, o2) -> {
            Long diff = o2.getStartTime() - o1.getStartTime();
            return diff < 0 ? -1 : (diff == 0 ? 0 : 1);
        });
        // The cursor only moves when the list is non-empty; otherwise the next request reuses the
        // old value.
        if (old.size() > 0) {
            lastStartTime = old.get(old.size() - 1).getStartTime();
        }
    }
}
