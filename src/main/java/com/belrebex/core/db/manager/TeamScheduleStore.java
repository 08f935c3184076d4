/*
 * Caches team schedules in the local database and reads one back as a TeamScheduleVo. Every
 * operation gets the DAO through dao(), which yields null while no DaoSession exists, and then
 * skips its work. update performs the same insert-or-replace as insert, and deleteById and remove
 * both forward to delete.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.TeamScheduleEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.TeamScheduleEntityDao;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

import io.reactivex.Observable;

/**
 * 团队日程的本地缓存，键为日程 id。
 */
public class TeamScheduleStore {

    /**
     * Fetched on each call; returns null when there is no session, so each caller checks before
     * use.
     */
    private static TeamScheduleEntityDao dao() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? null : session.getTeamScheduleEntityDao();
    }

    /** Inserts the schedule or replaces the stored one. */
    public void insert(TeamScheduleEntity entity) {
        TeamScheduleEntityDao dao = dao();
        if (dao != null && entity != null) {
            dao.insertOrReplace(entity);
        }
    }

    public void update(TeamScheduleEntity entity) {
        insert(entity);
    }

    /**
     * Removes the row keyed by scheduleId; without a session nothing happens and no error is
     * raised.
     */
    public void delete(long scheduleId) {
        TeamScheduleEntityDao dao = dao();
        if (dao != null) {
            dao.deleteByKey(scheduleId);
        }
    }

    public void deleteById(long scheduleId) {
        delete(scheduleId);
    }

    public void remove(long scheduleId) {
        delete(scheduleId);
    }

    /** Emits the stored schedule, or completes without an item when there is none. */
    public Observable<TeamScheduleVo> querySchedule(long scheduleId) {
        // The read runs only when subscribed, on the subscribing thread unless a scheduler is
        // applied. A missing session and a missing row both end as a completion with no item, so
        // subscribers must handle an empty result.
        return Observable.create(emitter -> {
            TeamScheduleEntityDao dao = dao();
            TeamScheduleEntity entity = dao == null ? null : dao.load(scheduleId);
            if (entity != null) {
                emitter.onNext(toVo(entity));
            }
            emitter.onComplete();
        });
    }

    /**
     * Copies every field one-to-one; the entity's isAllIn becomes the vo's allIn.
     */
    private static TeamScheduleVo toVo(TeamScheduleEntity entity) {
        TeamScheduleVo vo = new TeamScheduleVo();
        vo.setScheduleId(entity.getScheduleId());
        vo.setTeamId(entity.getTeamId());
        vo.setContent(entity.getContent());
        vo.setAddress(entity.getAddress());
        vo.setRemark(entity.getRemark());
        vo.setDepartment(entity.getDepartment());
        vo.setTimeType(entity.getTimeType());
        vo.setBeginTime(entity.getBeginTime());
        vo.setEndTime(entity.getEndTime());
        vo.setRemindType(entity.getRemindType());
        vo.setRemindMin(entity.getRemindMin());
        vo.setCreateTime(entity.getCreateTime());
        vo.setUpdateTime(entity.getUpdateTime());
        vo.setCreatorUid(entity.getCreatorUid());
        vo.setCreatorName(entity.getCreatorName());
        vo.setLastEditorUid(entity.getLastEditorUid());
        vo.setLastEditorName(entity.getLastEditorName());
        vo.setAllIn(entity.getIsAllIn());
        return vo;
    }
}
