package com.belrebex.qoffice.biz.umeet.data;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneRecordRepositoryImpl;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Set;

/**
 * What the call record screens ask for, answered by the record repository.
 */
public class RecordManager {

    private final PhoneRecordRepository repository;

    public RecordManager() {
        this(new PhoneRecordRepositoryImpl());
    }

    public RecordManager(PhoneRecordRepository repository) {
        this.repository = repository;
    }

    public Observable<List<PhoneRecordVo>> getRecords() {
        return repository.getRecords();
    }

    public Observable<List<PhoneMemberVo>> getRecentMembers() {
        return repository.getMemberList();
    }

    public Completable deleteRecords(Set<PhoneRecordVo> records) {
        return repository.removeRecords(records);
    }

    public Completable clearRecords() {
        return repository.clearRecords();
    }

    /** The calls behind one record, for its detail screen. */
    public void getRecordHistory(PhoneRecordVo record, DataCallback<List<PhoneRecordVo>> callback) {
        repository.fetchRecords(record, callback);
    }

    /** Brings the local records up to date with the server, in the background. */
    public void syncRecords() {
        repository.syncRecords();
    }
}
