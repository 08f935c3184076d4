/*
 * Reads and writes the team board's remarks through greenDAO, fetching the TeamRemarkEntityDao
 * afresh from DbManager on each call, so a session opened or closed in between is picked up.
 * Queries run lazily inside Observable.fromCallable, filter by team and an inclusive show-time
 * range, and map entities to TeamRemarkVo. Writes and deletes run at once on the calling thread.
 */
package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.TeamRemarkEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.TeamRemarkEntityDao;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Local copy of the team board's remarks (table TEAM_REMARK_ENTITY), keyed by remark id. Without an
 * open database, writes do nothing and queries emit an empty list.
 */
public class TeamRemarkDao {

    /**
     * Returns null when DbManager has no session, and every caller checks for that before touching
     * the table.
     */
    private TeamRemarkEntityDao dao() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? null : session.getTeamRemarkEntityDao();
    }

    /**
     * The team's remarks shown between the two times (inclusive).
     */
    public Observable<List<TeamRemarkVo>> queryRemarks(long startTime, long endTime, long teamId) {
        // Nothing is read until subscription, and each subscription runs the query again against
        // the current session.
        return Observable.fromCallable(() -> {
            TeamRemarkEntityDao dao = dao();
            if (dao == null) {
                return new ArrayList<TeamRemarkVo>();
            }
            // Rows come back with the earliest show time first, and the mapped list keeps that
            // order.
            return WorkbenchMapper.INSTANCE.remarkEntitiesToVos(dao.queryBuilder()
                    .where(TeamRemarkEntityDao.Properties.TeamId.eq(teamId),
                            TeamRemarkEntityDao.Properties.ShowTime.between(startTime, endTime))
                    .orderAsc(TeamRemarkEntityDao.Properties.ShowTime)
                    .list());
        });
    }

    public void insert(TeamRemarkEntity entity) {
        TeamRemarkEntityDao dao = dao();
        if (dao != null && entity != null) {
            // insertOrReplace overwrites a stored row with the same primary key instead of failing
            // on the duplicate.
            dao.insertOrReplace(entity);
        }
    }

    public void insert(List<TeamRemarkEntity> entities) {
        TeamRemarkEntityDao dao = dao();
        if (dao != null && entities != null && !entities.isEmpty()) {
            // The whole batch is written in one transaction; a null or empty list writes nothing.
            dao.insertOrReplaceInTx(entities);
        }
    }

    public void update(TeamRemarkEntity entity) {
        // Behaves exactly as insert, since insertOrReplace covers both new and existing rows.
        insert(entity);
    }

    /**
     * Removes the team's remarks shown between the two times (inclusive).
     */
    public void delete(long startTime, long endTime, long teamId) {
        TeamRemarkEntityDao dao = dao();
        if (dao != null) {
            // The delete runs as SQL without detaching entities already loaded into the session,
            // so objects read earlier keep their in-memory state.
            dao.queryBuilder()
                    .where(TeamRemarkEntityDao.Properties.TeamId.eq(teamId),
                            TeamRemarkEntityDao.Properties.ShowTime.between(startTime, endTime))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Removes one remark of the team.
     */
    public void delete(long teamId, long remarkId) {
        TeamRemarkEntityDao dao = dao();
        if (dao != null) {
            // Both the team id and the remark id must match, so the same remark id under another
            // team is left alone.
            dao.queryBuilder()
                    .where(TeamRemarkEntityDao.Properties.TeamId.eq(teamId),
                            TeamRemarkEntityDao.Properties.RemarkId.eq(remarkId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }
}
