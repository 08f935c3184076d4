/*
 * Keeps two per-user lists: a local table of frequent contacts capped at MAX_SIZE, and a separate
 * set of starred users stored as flags in user preferences. Adding, deleting and syncing frequent
 * contacts run on BackgroundExecutor and write through the DAO. They then post refresh to the main
 * handler, which refills the shared frequentList in place and posts EventFrequentRefresh, before
 * reporting to the callback through ContactManager. Record fields come from the user table through
 * fill, both when a contact is added and again on each sync. Star flags are read and written only
 * through the "especially_" preference prefix.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.FrequentUserRecord;
import com.belrebex.core.db.generator.FrequentUserRecordDao;
import com.belrebex.core.eventbus.EventFrequentRefresh;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.reactivex.Completable;

/**
 * 常用联系人（本地库 FrequentUserRecord，最多 MAX_SIZE 个）。加入时从通讯录取姓名、职位和手机，
 * 同步时按通讯录刷新这些字段。
 */
public class FrequentContactsManager {

    /**
     * The cap is checked in add only when a uid has no record yet, so re-adding existing contacts
     * never fails on it.
     */
    public static final int MAX_SIZE = 50;

    /**
     * Every caller in this class handles a null session by falling back to an empty list, 0, false
     * or doing nothing.
     */
    private static DaoSession session() {
        return DbManager.getInstance().getDaoSession();
    }

    /** The list getFrequentList hands out; lists built on it follow each change (EventFrequentRefresh). */
    private final List<FrequentUserVo> frequentList = new ArrayList<>();

    /** 按加入时间倒序。Main thread: refills and returns the one shared list. */
    public List<FrequentUserVo> getFrequentList() {
        // The same list instance is cleared and refilled on every call, so a list returned earlier
        // shows the new contents. With a null session it is left empty.
        List<FrequentUserVo> result = frequentList;
        result.clear();
        DaoSession session = session();
        if (session == null) {
            return result;
        }
        // Newest ModifyTime comes first. Because add stamps a batch with increasing times, the
        // last uid of a batch is listed first.
        for (FrequentUserRecord record : session.getFrequentUserRecordDao().queryBuilder()
                .orderDesc(FrequentUserRecordDao.Properties.ModifyTime).list()) {
            FrequentUserVo vo = new FrequentUserVo();
            vo.setGroupFromDb(record);
            vo.isLogin = record.getIsLogin();
            result.add(vo);
        }
        return result;
    }

    /**
     * The list is refilled before the event is posted, so subscribers that read the shared list
     * see the new rows.
     */
    private void refresh() {
        getFrequentList();
        EventBus.getDefault().post(new EventFrequentRefresh());
    }

    public int getSize() {
        DaoSession session = session();
        // The DAO count is a long, narrowed to int. This is harmless while the table stays near
        // MAX_SIZE.
        return session == null ? 0 : (int) session.getFrequentUserRecordDao().count();
    }

    public boolean isFrequent(String uid) {
        DaoSession session = session();
        return session != null && !TextUtils.isEmpty(uid) && session.getFrequentUserRecordDao().load(uid) != null;
    }

    /** 加入常用联系人；超出上限时报错 -1，已在其中的只更新时间。 */
    public void addFrequentContacts(final List<String> uids, final DataCallback<Void> callback) {
        // Only IllegalStateException from the cap is turned into an error callback. Rows inserted
        // before the throw stay saved, and no refresh is posted in that case.
        BackgroundExecutor.execute(() -> {
            try {
                add(uids);
                HandlerHolder.getInstance().getHandler().post(this::refresh);
                ContactManager.post(callback, (Void) null);
            } catch (IllegalStateException e) {
                ContactManager.postError(callback, e);
            }
        });
    }

    private void add(List<String> uids) {
        DaoSession session = session();
        if (session == null || uids == null) {
            return;
        }
        // size counts only new rows. Example: with 49 stored and uids [A (stored), B, C], A is
        // updated, B brings size to 50, and C throws.
        int size = getSize();
        // now++ gives each row in the batch a distinct, increasing time, so the order of the batch
        // survives the descending sort.
        long now = System.currentTimeMillis();
        for (String uid : uids) {
            FrequentUserRecord record = session.getFrequentUserRecordDao().load(uid);
            if (record == null) {
                if (size >= MAX_SIZE) {
                    throw new IllegalStateException("frequent contacts full");
                }
                record = new FrequentUserRecord();
                record.setUid(uid);
                size++;
            }
            // fill runs for existing rows too, so re-adding a contact also refreshes its name,
            // title and mobile.
            fill(record, uid);
            record.setModifyTime(now++);
            // insertOrReplace handles both a new record and one loaded above.
            session.getFrequentUserRecordDao().insertOrReplace(record);
        }
    }

    /**
     * An empty or non-numeric uid leaves the record untouched, so a new record keeps only its uid
     * and time. If the user is found, name, title and mobile are copied from it. If it is missing,
     * an existing name is kept; without one, the name falls back to the uid.
     */
    private static void fill(FrequentUserRecord record, String uid) {
        if (TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid)) {
            return;
        }
        UserVo user = DbManager.getInstance().getUserDao().getUserByUid(Long.parseLong(uid));
        if (user != null) {
            record.setName(user.name);
            record.setTitle(user.title);
            record.setMobile(user.mobile);
            record.setIsLogin(true);
        } else if (record.getName() == null) {
            record.setName(uid);
            record.setIsLogin(true);
        }
    }

    public void delFrequentContacts(final String uid, final DataCallback<Void> callback) {
        // A refresh and a success callback are posted even when the session is null and nothing
        // was deleted.
        BackgroundExecutor.execute(() -> {
            DaoSession session = session();
            if (session != null) {
                session.getFrequentUserRecordDao().deleteByKey(uid);
            }
            HandlerHolder.getInstance().getHandler().post(this::refresh);
            ContactManager.post(callback, (Void) null);
        });
    }

    /** 特别关注（星标）：与常用联系人分开，按人记在当前用户的设置里。 */
    public Completable addFrequent(final String uid, final String markName) {
        // The prefix must match the one used by isEspecially and getEspeciallyList, or stored
        // flags would no longer be found.
        return Completable.fromAction(() -> PreferenceManager.getUserPreferences().putBoolean("especially_" + uid, true))
                .compose(RxSchedulers.applySchedulers());
    }

    public Completable removeFrequent(final String uid) {
        // The key is removed rather than set to false, because getEspeciallyList lists every key
        // with the prefix whatever its value.
        return Completable.fromAction(() -> PreferenceManager.getUserPreferences().remove("especially_" + uid))
                .compose(RxSchedulers.applySchedulers());
    }

    public boolean isEspecially(String uid) {
        return PreferenceManager.getUserPreferences().getBoolean("especially_" + uid, false);
    }

    /** 打了特别关注的人，姓名、职位和手机取自通讯录。 */
    public List<FrequentUserVo> getEspeciallyList() {
        List<FrequentUserVo> result = new ArrayList<>();
        // Order follows the map returned by getAll, not the time a star was set.
        for (String key : PreferenceManager.getUserPreferences().getAll().keySet()) {
            if (key.startsWith("especially_")) {
                FrequentUserVo vo = new FrequentUserVo(key.substring("especially_".length()));
                // A non-numeric uid skips the user lookup and falls through to the uid-as-name
                // branch.
                UserVo user = TextUtils.isDigitsOnly(vo.uid) ? DbManager.getInstance().getUserDao().getUserByUid(Long.parseLong(vo.uid)) : null;
                if (user != null) {
                    vo.setFromUserVo(user);
                } else {
                    vo.name = vo.uid;
                }
                result.add(vo);
            }
        }
        return result;
    }

    /** 按通讯录刷新常用联系人的姓名、职位和手机。 */
    public void syncFrequentContacts(boolean force) {
        // Each stored row is refilled from the user table, then all rows are written back in one
        // updateInTx call, and the shared list is refreshed on the main handler.
        BackgroundExecutor.execute(() -> {
            DaoSession session = session();
            if (session == null) {
                return;
            }
            List<FrequentUserRecord> records = session.getFrequentUserRecordDao().loadAll();
            for (FrequentUserRecord record : records) {
                fill(record, record.getUid());
            }
            session.getFrequentUserRecordDao().updateInTx(records);
            HandlerHolder.getInstance().getHandler().post(this::refresh);
        });
    }
}
