/*
 * Keeps the local greenDAO cache of cloud disk files and spaces that CloudDiskRepository2 reads
 * and changes. Every method fetches the current DaoSession through session() and checks it for
 * null before touching a table. File queries start from files(), which narrows rows to one org,
 * share type and share id, and each caller adds its own condition on top. The Observable and
 * Completable methods defer their work until subscription. queryFileEntity, updateEntity,
 * insertEntity and insertEntities run at once on the calling thread.
 */
package com.belrebex.qoffice.biz.clouddiskv2.repository;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.CloudDiskFileEntity;
import com.belrebex.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.core.db.generator.CloudDiskFileEntityDao;
import com.belrebex.core.db.generator.CloudDiskSpaceEntityDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.clouddiskv2.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.mapper.CloudDiskMapper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The local records CloudDiskRepository2 reads and changes: cached files and folders of a space
 * and the cached spaces of an org. The Observable and Completable forms run when subscribed, on
 * the subscribing thread; without an open database they read as empty and change nothing.
 */
public class CloudDiskFileDao {

    /** Files that queryFileList returns per page. */
    private static final int PAGE_SIZE = 100;

    public CloudDiskFileDao() {
    }

    /**
     * Looked up again on each call instead of being held in a field, so every method sees the
     * session DbManager has at that moment; callers must handle null.
     */
    private static DaoSession session() {
        return DbManager.getInstance().getDaoSession();
    }

    /**
     * Base query for one space; greenDAO ANDs these three equalities with any where() a caller
     * adds later, so every file query stays inside this org, share type and share id.
     */
    private static QueryBuilder<CloudDiskFileEntity> files(DaoSession session, long orgId, int shareType, long shareId) {
        return session.getCloudDiskFileEntityDao().queryBuilder()
                .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                        CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                        CloudDiskFileEntityDao.Properties.ShareId.eq(shareId));
    }

    /** One page of the folder's content, folders first, then by name. */
    public Observable<List<DiskFileInfoVo>> queryFileList(final long orgId, final int shareType, final long shareId,
                                                          final long parentId, final int page) {
        // fromCallable runs the query only when subscribed, and again on each new subscription, so
        // a resubscribe sees fresh rows.
        return Observable.fromCallable(() -> {
            DaoSession session = session();
            if (session == null) {
                // A missing session yields an empty page through onNext rather than an error, so
                // the caller cannot tell it from an empty folder.
                return new ArrayList<DiskFileInfoVo>();
            }
            // Descending IsDir puts rows with isDir true before the others, and Name orders each
            // group. The zero-based page gives offset page * 100: page 0 reads rows 0 to 99, and
            // page 2 reads rows 200 to 299.
            List<CloudDiskFileEntity> list = files(session, orgId, shareType, shareId)
                    .where(CloudDiskFileEntityDao.Properties.ParentId.eq(parentId))
                    .orderDesc(CloudDiskFileEntityDao.Properties.IsDir)
                    .orderAsc(CloudDiskFileEntityDao.Properties.Name)
                    .offset(page * PAGE_SIZE).limit(PAGE_SIZE).list();
            return CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfos(list);
        });
    }

    /** The cached spaces of this type in the org. */
    public Observable<List<CloudDiskSpaceVo>> querySpaceList(final long orgId, final int shareType) {
        // Nothing in the query sets an order, so the list comes back in the order the database
        // returns it.
        return Observable.fromCallable(() -> {
            DaoSession session = session();
            if (session == null) {
                return new ArrayList<CloudDiskSpaceVo>();
            }
            List<CloudDiskSpaceEntity> list = session.getCloudDiskSpaceEntityDao().queryBuilder()
                    .where(CloudDiskSpaceEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskSpaceEntityDao.Properties.ShareType.eq(shareType))
                    .list();
            return (List<CloudDiskSpaceVo>) CloudDiskMapper.INSTANCE.entity2CloudDiskSpaceVos(list);
        });
    }

    /** Renames the cached share group and emits it (an empty one when it is not cached). */
    public Observable<CloudDiskSpaceVo> renameShareRecord(final long orgId, final long shareId, final String name) {
        // Matches on org id and share id only, not on share type; limit(1) keeps unique() to at
        // most one row when several match.
        return Observable.fromCallable(() -> {
            DaoSession session = session();
            CloudDiskSpaceEntity space = null;
            if (session != null) {
                space = session.getCloudDiskSpaceEntityDao().queryBuilder()
                        .where(CloudDiskSpaceEntityDao.Properties.OrgId.eq(orgId),
                                CloudDiskSpaceEntityDao.Properties.ShareId.eq(shareId))
                        .limit(1).unique();
                if (space != null) {
                    space.setName(name);
                    // Only the name changes in the row; the row's other columns are written back
                    // as they were loaded.
                    session.getCloudDiskSpaceEntityDao().update(space);
                }
            }
            // Also reached when there is no session; the fallback carries only orgId, shareId and
            // name, and every other field keeps its default.
            if (space == null) {
                CloudDiskSpaceVo vo = new CloudDiskSpaceVo();
                vo.orgId = orgId;
                vo.shareId = shareId;
                vo.name = name;
                return vo;
            }
            return CloudDiskMapper.INSTANCE.entity2CloudDiskSpaceVo(space);
        });
    }

    /** Moves the cached rows with these file ids from parentId into newParentId. */
    public Completable moveFileRecords(final long orgId, final int shareType, final long shareId, final long parentId,
                                       final long newParentId, final List<Long> fileIds) {
        // Only rows whose current parent is parentId move; an id found under another parent is
        // left where it is.
        return Completable.fromAction(() -> {
            DaoSession session = session();
            // A null or empty id list returns before any query is built, so no IN condition with
            // no values is sent.
            if (session == null || fileIds == null || fileIds.isEmpty()) {
                return;
            }
            List<CloudDiskFileEntity> list = files(session, orgId, shareType, shareId)
                    .where(CloudDiskFileEntityDao.Properties.ParentId.eq(parentId),
                            CloudDiskFileEntityDao.Properties.FileId.in(fileIds))
                    .list();
            for (CloudDiskFileEntity entity : list) {
                // Changes only the loaded objects; the rows change when updateInTx writes the
                // whole list in one transaction.
                entity.parentId = newParentId;
            }
            session.getCloudDiskFileEntityDao().updateInTx(list);
        });
    }

    /** Deletes the cached rows with these file ids. */
    public Completable deleteFileRecords(final long orgId, final int shareType, final long shareId, final List<Long> fileIds) {
        // Removes the matching rows within this space; ids not in the cache are ignored.
        return Completable.fromAction(() -> {
            DaoSession session = session();
            if (session == null || fileIds == null || fileIds.isEmpty()) {
                return;
            }
            // The SQL delete leaves entity objects already loaded into the session's identity
            // scope in place, so earlier instances of these rows can still be in memory.
            files(session, orgId, shareType, shareId)
                    .where(CloudDiskFileEntityDao.Properties.FileId.in(fileIds))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        });
    }

    /**
     * Renames the cached folder (isDir true) or file and emits it; a row that is not cached is
     * emitted as built from the arguments.
     */
    public Observable<DiskFileInfoVo> renameFileRecord(final long orgId, final int shareType, final long shareId,
                                                       final long fileId, final String newName, final boolean isDir) {
        // For a row that is not cached, the built entity is mapped but never inserted. For a
        // cached row the stored isDir is kept and the isDir argument is ignored.
        return Observable.fromCallable(() -> {
            DaoSession session = session();
            // queryFileEntity fetches its own session; the ternary only skips it when this first
            // lookup found none.
            CloudDiskFileEntity entity = session == null ? null : queryFileEntity(orgId, shareType, shareId, fileId);
            if (entity == null) {
                entity = new CloudDiskFileEntity();
                entity.orgId = orgId;
                entity.shareType = shareType;
                entity.shareId = shareId;
                entity.fileId = fileId;
                entity.isDir = isDir;
                entity.name = newName;
            } else {
                entity.name = newName;
                // entity is non-null here only when session was non-null above, so session cannot
                // be null on this path.
                session.getCloudDiskFileEntityDao().update(entity);
            }
            return CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfo(entity);
        });
    }

    /** The cached row of the file, or null. */
    public CloudDiskFileEntity queryFileEntity(long orgId, int shareType, long shareId, long fileId) {
        // Synchronous and never wrapped in an Observable; limit(1) makes unique() return the first
        // match or null, never an error for duplicates.
        DaoSession session = session();
        if (session == null) {
            return null;
        }
        return files(session, orgId, shareType, shareId)
                .where(CloudDiskFileEntityDao.Properties.FileId.eq(fileId))
                .limit(1).unique();
    }

    /**
     * Runs on the calling thread and does nothing without a session.
     */
    public void updateEntity(CloudDiskFileEntity entity) {
        DaoSession session = session();
        if (session != null) {
            session.getCloudDiskFileEntityDao().update(entity);
        }
    }

    /**
     * A plain insert, not insertOrReplace; runs on the calling thread and is skipped without a
     * session.
     */
    public void insertEntity(CloudDiskFileEntity entity) {
        DaoSession session = session();
        if (session != null) {
            session.getCloudDiskFileEntityDao().insert(entity);
        }
    }

    /**
     * Writes all rows in one transaction; a null or empty list and a missing session are skipped.
     */
    public void insertEntities(List<CloudDiskFileEntity> entities) {
        DaoSession session = session();
        if (session != null && entities != null && !entities.isEmpty()) {
            session.getCloudDiskFileEntityDao().insertInTx(entities);
        }
    }
}
