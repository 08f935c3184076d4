package com.belrebex.qoffice.biz.umeet.data;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Set;

/**
 * The user's call records: kept in the local database and synced with the "UserCallRecord"
 * service.
 */
public interface PhoneRecordRepository {

    /** The stored records, read ones merged per person (or group) and day. */
    Observable<List<PhoneRecordVo>> getRecords();

    /** The most frequent contacts: the cached list first, then the server's. */
    Observable<List<PhoneMemberVo>> getMemberList();

    Completable addRecord(PhoneRecordVo record);

    void removeRecord(PhoneRecordVo record);

    Completable removeRecords(Set<PhoneRecordVo> records);

    Completable clearRecords();

    /** Every stored call behind one (merged) record. */
    void fetchRecords(PhoneRecordVo record, DataCallback<List<PhoneRecordVo>> callback);

    /** Fetches the records added or deleted on the server since the last sync, in the background. */
    void syncRecords();
}
