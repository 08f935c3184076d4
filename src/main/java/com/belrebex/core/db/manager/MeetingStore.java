package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.MeetingEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.MeetingEntityDao;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;
import com.google.gson.Gson;

import io.reactivex.Observable;

/**
 * 会议邀请的本地缓存，键为会议 id。
 */
public class MeetingStore {

    private static MeetingEntityDao dao() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? null : session.getMeetingEntityDao();
    }

    /** Inserts the meeting or replaces the stored one. */
    public void insertMeeting(MeetingEntity entity) {
        MeetingEntityDao dao = dao();
        if (dao != null && entity != null) {
            dao.insertOrReplace(entity);
        }
    }

    /** Stores the meeting, keeping the stored minutes, which the meeting itself does not carry. */
    public void updateMeeting(MeetingEntity entity) {
        MeetingEntityDao dao = dao();
        if (dao == null || entity == null) {
            return;
        }
        MeetingEntity stored = dao.load(entity.getMeetingId());
        if (stored != null && entity.getMinutes() == null) {
            entity.setMinutes(stored.getMinutes());
        }
        dao.insertOrReplace(entity);
    }

    public void deleteMeeting(long meetingId) {
        MeetingEntityDao dao = dao();
        if (dao != null) {
            dao.deleteByKey(meetingId);
        }
    }

    public MeetingEntity getMeeting(long meetingId) {
        MeetingEntityDao dao = dao();
        return dao == null ? null : dao.load(meetingId);
    }

    /** Emits the stored meeting, or completes without an item when there is none. */
    public Observable<MeetingEntity> queryMeeting(long meetingId) {
        return Observable.create(emitter -> {
            MeetingEntity entity = getMeeting(meetingId);
            if (entity != null) {
                emitter.onNext(entity);
            }
            emitter.onComplete();
        });
    }

    /** Copies only the sign-in columns of entity into the stored meeting. */
    public void updateSignMembers(MeetingEntity entity) {
        MeetingEntityDao dao = dao();
        MeetingEntity stored = dao == null || entity == null ? null : dao.load(entity.getMeetingId());
        if (stored == null) {
            return;
        }
        stored.setIsSign(entity.getIsSign());
        stored.setSignType(entity.getSignType());
        stored.setSignModel(entity.getSignModel());
        stored.setSignCode(entity.getSignCode());
        stored.setSigns(entity.getSigns());
        stored.setBigSignUped(entity.getBigSignUped());
        dao.update(stored);
    }

    /** Stores the minutes with the meeting; nothing happens when the meeting is not stored. */
    public void updateMinutes(long meetingId, MeetingMinutesVo minutes) {
        MeetingEntity stored = getMeeting(meetingId);
        if (stored != null) {
            stored.setMinutes(minutes == null ? null : new Gson().toJson(minutes));
            dao().update(stored);
        }
    }
}
