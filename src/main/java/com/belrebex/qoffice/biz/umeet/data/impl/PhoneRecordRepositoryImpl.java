/*
 * Serves the phone call history: it reads, merges and deletes records in the local phone record
 * table and talks to the remote call-record client to add, delete, clear and sync them. Local
 * reads go through processRecords, which folds read records with the same tag, date and type into
 * one entry with a count and fills a missing department line from the user table, writing those
 * fills back. Every server delete or clear, and each sync, stores a deletion version under
 * "phone_record_del_version", and syncRecords sends the stored value back, so that preference is
 * state shared by all these paths. After each local delete, clear or sync that saves records, the
 * record manager is given the newest remaining record.
 */
package com.belrebex.qoffice.biz.umeet.data.impl;

import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.SyncFlag;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.DelUserCallRecordCallback;
import com.belrebex.protocol.usercallrecord.UserCallRecord;
import com.belrebex.protocol.usercallrecord.UserCallRecordClient;
import com.belrebex.qoffice.app.ServiceManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.umeet.PhoneCallPrefs;
import com.belrebex.qoffice.biz.umeet.data.PhoneRecordRepository;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;
import com.belrebex.qoffice.biz.umeet.model.mapper.PhoneMapper;
import com.belrebex.uban.UbanUrls;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends NetworkChecker so that the Rx emitters can be passed to isThereInternetConnection before
 * any server call.
 */
public class PhoneRecordRepositoryImpl extends NetworkChecker implements PhoneRecordRepository {

    @Override
    public Observable<List<PhoneRecordVo>> getRecords() {
        // Runs the whole-table query and the merge on whatever thread subscribes, and routes any
        // exception from either into onError.
        return Observable.create(e -> {
            try {
                List<PhoneRecordVo> records = processRecords(DbManager.getInstance().getPhoneRecordDao().queryAll());
                e.onNext(records);
                e.onComplete();
            } catch (Exception e1) {
                e.onError(e1);
            }
        });
    }

    @Override
    public Observable<List<PhoneMemberVo>> getMemberList() {
        // concat subscribes to the remote source only after the local one completes, so a
        // subscriber gets the cached list first and then, if the server call works, a fresh list;
        // a remote failure arrives as an error after the cached list.
        return Observable.concat(getLocalMembers(), getRemoteMembers());
    }

    private Observable<List<PhoneMemberVo>> getLocalMembers() {
        return Observable.create(e -> {
            List<PhoneMemberVo> records = PhoneCallPrefs.getMostContacts();
            e.onNext(records);
            e.onComplete();
        });
    }

    private Observable<List<PhoneMemberVo>> getRemoteMembers() {
        return Observable.create(e -> {
            // With no connection the emitter is handed to the inherited check and nothing more is
            // emitted here.
            if (!isThereInternetConnection(e)) {
                return;
            }
            ArrayList<CallUser> aceUsers = new ArrayList<>();
            // The client fills aceUsers as an out parameter; a return code of 0 means success.
            int code = UserCallRecordClient.get().getLastestMostContacts(UbanUrls.REGION_CODE, aceUsers);
            if (code == 0) {
                List<PhoneMemberVo> voUsers = PhoneMapper.INSTANCE.memberListAce2Vo(aceUsers);
                // A null mapping result becomes an empty list, so the cache is still overwritten
                // and subscribers never get null.
                if (voUsers == null) {
                    voUsers = new ArrayList<>();
                }
                // Saved before emitting, so the next getLocalMembers call already returns this
                // list.
                PhoneCallPrefs.saveMostContacts(voUsers);
                e.onNext(voUsers);
                e.onComplete();
            } else {
                e.onError(new AceException(code));
            }
        });
    }

    @Override
    public Completable addRecord(PhoneRecordVo record) {
        return Completable.create(e -> {
            if (!isThereInternetConnection(e)) {
                return;
            }
            // Only the server is called; nothing is written to the local database here.
            UserCallRecord aceRecord = PhoneMapper.INSTANCE.recordVo2Ace(record);
            int code = UserCallRecordClient.get().addNormalCallRecord(UbanUrls.REGION_CODE, aceRecord);
            if (code == 0) {
                e.onComplete();
            } else {
                e.onError(new AceException(code));
            }
        });
    }

    /**
     * Removes records without an MD5 tag from the given list itself, then builds the display list.
     * A read record is merged into an earlier read entry with equal tag, date and type by raising
     * that entry's count. Example: three read records with tag T, same date and type, stored count
     * 0, give one entry with count 1 + 1 + 1 = 3.
     */
    private List<PhoneRecordVo> processRecords(final List<PhoneRecordVo> records) {
        List<PhoneRecordVo> retList = new ArrayList<>();
        List<PhoneRecordVo> needUpdateList = new ArrayList<>();
        // Null or empty input returns an empty list and writes nothing.
        if (records == null || records.size() <= 0) {
            return retList;
        }
        // Dropping empty tags first is what lets the merge loop call equals on record.getMD5Tag()
        // without a null check.
        Iterator<PhoneRecordVo> tempIterator = records.iterator();
        while (tempIterator.hasNext()) {
            if (TextUtils.isEmpty(tempIterator.next().getMD5Tag())) {
                tempIterator.remove();
            }
        }
        for (PhoneRecordVo record : records) {
            // 合并显示电话记录，将同一个电话的通话记录放在一起
            boolean hasSave = false;
            // Unread records never merge and always become their own entry, and a read record only
            // merges into an entry that is itself read.
            if (!record.isUnread()) {
                for (PhoneRecordVo temp : retList) {
                    if (!record.getMD5Tag().equals(temp.getMD5Tag()) || !record.date.equals(temp.date) || record.type != temp.type) {
                        continue;
                    }
                    if (!temp.isUnread()) {
                        // The count lives on the first kept entry; the merged record is not added
                        // to the result.
                        temp.count++;
                        hasSave = true;
                        break;
                    }
                }
            }

            if (!hasSave) {
                // A stored count of 0 is treated as 1, so the kept entry counts itself before
                // later matches add to it.
                if (record.count == 0) {
                    record.count = 1;
                }
                // The department line is filled only for single-meeting or normal calls that lack
                // one and have at least one member.
                if ((record.isSingleMeeting() || record.isNormalCall()) && TextUtils.isEmpty(record.department)) {
                    if (record.getUmeetMembers() != null && record.getUmeetMembers().size() > 0) {
                        PhoneMemberVo member = record.getP2pMember();
                        if (member != null) {
                            long userId = 0;
                            try {
                                // A null or non-numeric id throws and leaves userId at 0, which
                                // skips the user lookup.
                                userId = Long.valueOf(member.getUserId());
                            } catch (Exception e) {
                                // 非数字id，保持为0
                            }
                            if (userId > 0) {
                                List<UserVo> user = DbManager.getInstance().getUserDao().queryUsersByUid(userId);
                                UserVo latestUser = null;
                                // Prefers the first user row with a nonzero departmentId and falls
                                // back to the first row when none has one.
                                if (CollectionUtils.isNotEmpty(user)) {
                                    for (UserVo userVo : user) {
                                        if (userVo.departmentId != 0) {
                                            latestUser = userVo;
                                            break;
                                        }
                                    }
                                    if (latestUser == null) {
                                        latestUser = user.get(0);
                                    }
                                }

                                if (latestUser != null) {
                                    // A department found in the user table replaces departName on
                                    // the user object before the label is built.
                                    BranchVo branchVo = DbManager.getInstance().getUserDao().getDepartment(latestUser.orgId, latestUser.departmentId);
                                    if (branchVo != null) {
                                        latestUser.departName = branchVo.name;
                                    }
                                    // Example: departName "Sales" and title "Lead" give
                                    // "Sales/Lead"; if both are empty the department stays empty,
                                    // yet the record is still queued for the write-back.
                                    if (!TextUtils.isEmpty(latestUser.departName) && !TextUtils.isEmpty(latestUser.title)) {
                                        record.department = latestUser.departName + "/" + latestUser.title;
                                    } else if (!TextUtils.isEmpty(latestUser.departName)) {
                                        record.department = latestUser.departName;
                                    } else if (!TextUtils.isEmpty(latestUser.title)) {
                                        record.department = latestUser.title;
                                    }
                                    needUpdateList.add(record);
                                } else {
                                    // 好友显示我的好友
                                    if (ServiceManager.getInstance().getContactManager().findFriend(userId + "") != null) {
                                        record.department = AppContext.getContext().getString(R.string.my_friends);
                                        needUpdateList.add(record);
                                    }
                                }
                            }
                        }
                    }
                }
                // Group calls without a member list are dropped from the result after the
                // department step.
                if (record.isGroupCall()) {
                    if (record.getUmeetMembers() == null) {
                        continue;
                    }
                }
                retList.add(record);
            }
        }
        //把没有分组信息的记录补齐
        if (needUpdateList.size() > 0) {
            // Writes back only the records whose department was set in this pass.
            DbManager.getInstance().getPhoneRecordDao().saveRecords(needUpdateList, false, false);
        }
        return retList;
    }

    /**
     * Collects every stored row that the display entry stands for, by tag, date and type, using
     * the normal-call or group-call query, so that the whole merged group is deleted.
     */
    private void deleteRecordGroup(PhoneRecordVo records) {
        List<PhoneRecordVo> all;
        if (records.isNormalCall()) {
            all = DbManager.getInstance().getPhoneRecordDao().queryNormalRecords(records.getMD5Tag(),
                    records.date, records.type);
        } else {
            all = DbManager.getInstance().getPhoneRecordDao().queryGroupRecords(records.getMD5Tag(),
                    records.date, records.type);
        }

        // If no rows match, neither the server nor the local table is touched.
        if (all == null || all.size() <= 0) {
            return;
        }

        // The server delete takes the seqIds of the rows.
        ArrayList<Long> seq = new ArrayList<>();
        for (PhoneRecordVo phoneRecordVo : all) {
            seq.add(phoneRecordVo.seqId);
        }

        // The server delete runs asynchronously and the local rows are removed right away without
        // waiting for it. The callback stores the returned version only when the status code is 0.
        UserCallRecordClient.get().async_delUserCallRecord(UbanUrls.REGION_CODE, seq, new DelUserCallRecordCallback() {
            @Override
            protected void process(int statusCode, int version) {
                if (statusCode == 0) {
                    PreferenceManager.getInstance().putInt("phone_record_del_version", version);
                }
            }
        });
        DbManager.getInstance().getPhoneRecordDao().deleteRecords(all);
        // The latest record is read back from the table after the local delete, so it reflects the
        // remaining rows.
        ServiceManager.getInstance().getPhoneRecordManager().updateLatestRecord(getLastRecord());
    }

    /**
     * Deletes one row by seqId, with the same asynchronous server call and immediate local delete
     * as the group path.
     */
    private void deleteRecord(long seqId) {
        ArrayList<Long> seq = new ArrayList<>();
        seq.add(seqId);
        UserCallRecordClient.get().async_delUserCallRecord(UbanUrls.REGION_CODE, seq, new DelUserCallRecordCallback() {
            @Override
            protected void process(int statusCode, int version) {
                if (statusCode == 0) {
                    PreferenceManager.getInstance().putInt("phone_record_del_version", version);
                }
            }
        });
        DbManager.getInstance().getPhoneRecordDao().deleteBySeqId(seqId);
        ServiceManager.getInstance().getPhoneRecordManager().updateLatestRecord(getLastRecord());
    }

    private PhoneRecordVo getLastRecord() {
        return DbManager.getInstance().getPhoneRecordDao().queryLatest();
    }

    @Override
    public void removeRecord(final PhoneRecordVo records) {
        // Unread entries were never merged, so only their own row goes; a read entry stands for a
        // group of rows.
        if (records.isUnread()) {
            deleteRecord(records.seqId);
        } else {
            deleteRecordGroup(records);
        }
    }

    @Override
    public Completable removeRecords(Set<PhoneRecordVo> records) {
        // Unlike removeRecord, this waits for the server result and deletes local rows only when
        // the server returns 0, so on failure both sides keep the records.
        return Completable.create(e -> {
            if (!isThereInternetConnection(e)) {
                return;
            }
            List<PhoneRecordVo> all = new ArrayList<>();
            for (PhoneRecordVo record : records) {
                // Each unread entry adds just itself; each read entry expands to all rows of its
                // merged group.
                if (record.isUnread()) {
                    all.add(record);
                } else {
                    if (record.isNormalCall()) {
                        all.addAll(DbManager.getInstance().getPhoneRecordDao().queryNormalRecords(record.getMD5Tag(),
                                record.date, record.type));
                    } else {
                        all.addAll(DbManager.getInstance().getPhoneRecordDao().queryGroupRecords(record.getMD5Tag(),
                                record.date, record.type));
                    }
                }
            }
            // An empty selection completes without a server call.
            if (CollectionUtils.isEmpty(all)) {
                e.onComplete();
                return;
            }

            ArrayList<Long> seq = new ArrayList<>();
            for (PhoneRecordVo phoneRecordVo : all) {
                seq.add(phoneRecordVo.seqId);
            }

            IntRef version = new IntRef();
            // The client writes the new deletion version into the IntRef.
            int code = UserCallRecordClient.get().delUserCallRecord(UbanUrls.REGION_CODE, seq, version);
            if (code == 0) {
                PreferenceManager.getInstance().putInt("phone_record_del_version", version.get());
                DbManager.getInstance().getPhoneRecordDao().deleteRecords(all);
                ServiceManager.getInstance().getPhoneRecordManager().updateLatestRecord(getLastRecord());
                e.onComplete();
            } else {
                e.onError(new AceException(code));
            }
        });
    }

    @Override
    public Completable clearRecords() {
        return Completable.create(e -> {
            if (!isThereInternetConnection(e)) {
                return;
            }
            IntRef version = new IntRef();
            // The server clear comes first; the local table is emptied and the latest record is
            // set to null only when it returns 0.
            int code = UserCallRecordClient.get().clearUserCallRecord(-1, UbanUrls.REGION_CODE, version);
            if (code == 0) {
                PreferenceManager.getInstance().putInt("phone_record_del_version", version.get());
                DbManager.getInstance().getPhoneRecordDao().clearAll();
                ServiceManager.getInstance().getPhoneRecordManager().updateLatestRecord((PhoneRecordVo) null);
                e.onComplete();
            } else {
                e.onError(new AceException(code));
            }
        });
    }

    /**
     * Reads rows by seqId on the background executor and delivers them on the main handler; a null
     * callback means the result is discarded.
     */
    private void queryRecordsById(final long seqId, final DataCallback<List<PhoneRecordVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<PhoneRecordVo> records = DbManager.getInstance().getPhoneRecordDao().queryBySeqId(seqId);

                HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDataReceived(records);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same thread hand-off as queryRecordsById, but it returns every row of the merged group,
     * chosen by the normal-call or group-call query.
     */
    public void queryRecordsAsync(final PhoneRecordVo records, final DataCallback<List<PhoneRecordVo>> callback) {
        BackgroundExecutor.execute(() -> {
            final List<PhoneRecordVo> allRecords;
            if (records.isNormalCall()) {
                allRecords = DbManager.getInstance().getPhoneRecordDao().queryNormalRecords(records.getMD5Tag(),
                        records.date, records.type);
            } else {
                allRecords = DbManager.getInstance().getPhoneRecordDao().queryGroupRecords(records.getMD5Tag(),
                        records.date, records.type);
            }

            HandlerHolder.getInstance().getMainHandler().post(() -> {
                if (callback != null) {
                    callback.onDataReceived(allRecords);
                }
            });
        });
    }

    @Override
    public void fetchRecords(PhoneRecordVo record, final DataCallback<List<PhoneRecordVo>> callback) {
        // An unread entry maps to its own row only, while a read entry maps to all rows merged
        // into it.
        if (record.isUnread()) {
            queryRecordsById(record.seqId, callback);
        } else {
            queryRecordsAsync(record, callback);
        }
    }

    @Override
    public void syncRecords() {
        // Without a network the sync is skipped silently; no caller is told.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return;
        }
        BackgroundExecutor.execute(() -> {
            // Both stored values default to 0, which is what a first sync sends.
            long seqId = PreferenceManager.getInstance().getLong("phone_record_new", 0L);
            int delVersion = PreferenceManager.getInstance().getInt("phone_record_del_version", 0);

            ArrayList<UserCallRecord> records = new ArrayList<>();

            SyncFlag syncFlag = new SyncFlag();
            ArrayList<Long> delSeqs = new ArrayList<>();
            IntRef ref = new IntRef();

            // records, syncFlag, delSeqs and ref are out parameters filled by the client; ref
            // receives the new deletion version.
            int code = UserCallRecordClient.get().getLastestRecord(seqId,
                    200, UbanUrls.REGION_CODE, false, delVersion, records, syncFlag, delSeqs, ref);

            // On failure no preference changes, so the next sync starts from the same seqId and
            // version.
            if (code != 0) {
                return;
            }
            ArrayList<PhoneRecordVo> voRecords = new ArrayList<>();
            // Caches uid to name for this sync only. An empty string marks a uid that was looked
            // up and not found, while null means not looked up yet. Example: uid 42 in five
            // records costs one user table query.
            Map<Long, String> userUid2NameMap = new HashMap<>();

            for (UserCallRecord aceRecord : records) {
                // Records without a promoter uid or meeting id are not converted or saved.
                if (TextUtils.isEmpty(aceRecord.getPromoterUid()) || TextUtils.isEmpty(aceRecord.getMeetingId())) {
                    // 缺少发起人或会议id的记录跳过
                    continue;
                }

                // A failure while converting or naming drops only that record.
                try {
                    PhoneRecordVo trans = new PhoneRecordVo(aceRecord);
                    ArrayList<PhoneMemberVo> members = trans.getUmeetMembers();

                    if (members != null && members.size() > 0) {
                        for (PhoneMemberVo member : members) {
                            if (TextUtils.isEmpty(member.getUserId())) {
                                continue;
                            }
                            long userId = 0;
                            try {
                                userId = Long.parseLong(member.getUserId());
                            } catch (Exception e) {
                                // 非数字id，跳过
                                continue;
                            }

                            // A zero uid is skipped without a lookup.
                            if (userId == 0) {
                                continue;
                            }

                            String name = userUid2NameMap.get(userId);
                            if (name != null) {
                                if (!TextUtils.isEmpty(name)) {
                                    member.setName(name);
                                }
                            } else {
                                //去拿一下名字
                                UserVo user = DbManager.getInstance().getUserDao().getUserByUid(userId);
                                if (user != null) {
                                    member.setName(user.name);
                                    userUid2NameMap.put(userId, user.name);
                                } else {
                                    userUid2NameMap.put(userId, "");
                                }
                            }
                        }
                    }
                    voRecords.add(trans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Server deletions are applied before the new records are saved, so a seqId present in
            // both lists ends up stored.
            DbManager.getInstance().getPhoneRecordDao().deleteBySeqIds(delSeqs);
            DbManager.getInstance().getPhoneRecordDao().saveRecords(voRecords, false, true);
            // The version returned by the server is stored even when no records were saved.
            PreferenceManager.getInstance().putInt("phone_record_del_version", ref.get());

            // If every returned record was skipped, the stored seqId stays the same and the latest
            // record is not updated.
            if (voRecords.size() > 0) {
                // The first converted record's seqId becomes the start of the next sync, and that
                // record is passed on as the latest one.
                PreferenceManager.getInstance().putLong("phone_record_new", voRecords.get(0).seqId);
                ServiceManager.getInstance().getPhoneRecordManager().updateLatestRecord(voRecords.get(0));
            }
        });
    }
}
