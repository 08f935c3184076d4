/*
 * Caches cloud disk spaces and files in local database tables and reads them back for directory
 * listings, names, user rights and upload recovery. Without an open session the public methods do
 * nothing, or return an empty list, "", -1 or 0. Files are scoped by organization, space type and
 * space id through files(). Listing and whole-directory saves also filter by parent id. Uploads
 * share the file table: saveUploadFile writes a row in the waiting state, updateFileState moves it
 * on, and loadUploadFiles later passes rows still waiting or started to DiskFileManager. The
 * Completable and Observable methods do their work only when subscribed.
 */
package com.belrebex.core.db.manager;

import android.content.Context;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.CloudDiskFileEntity;
import com.belrebex.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.core.db.generator.CloudDiskFileEntityDao;
import com.belrebex.core.db.generator.CloudDiskSpaceEntityDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.clouddiskv2.DiskFileManager;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddiskv2.model.mapper.CloudDiskMapper;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * 云盘的本地缓存：空间（CloudDiskSpaceEntity）和文件、目录（CloudDiskFileEntity），按组织、空间类型
 * 和空间 id 区分；上传中的文件也记在文件表里（uploadUrl 不为空，status 为 DiskFileState 的值）。
 */
public class CloudDiskStore {

    /** Files that getFileList returns per page. */
    private static final int PAGE_SIZE = 100;

    private static DaoSession session() {
        return DbManager.getInstance().getDaoSession();
    }

    /**
     * Base query for one space's files. Callers chain more where clauses, which greenDAO combines
     * with these three by AND.
     */
    private static QueryBuilder<CloudDiskFileEntity> files(DaoSession session, long orgId, int shareType,
            long shareId) {
        return session.getCloudDiskFileEntityDao().queryBuilder()
                .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                        CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                        CloudDiskFileEntityDao.Properties.ShareId.eq(shareId));
    }

    /**
     * unique() returns null when nothing matches and throws when several rows match. It therefore
     * relies on one row per file id within a space.
     */
    private static CloudDiskFileEntity file(DaoSession session, long orgId, int shareType, long shareId,
            long fileId) {
        return files(session, orgId, shareType, shareId)
                .where(CloudDiskFileEntityDao.Properties.FileId.eq(fileId)).unique();
    }

    /**
     * Like file(), this relies on at most one cached row per organization, type and space id.
     */
    private static CloudDiskSpaceEntity space(DaoSession session, long orgId, int shareType, long shareId) {
        return session.getCloudDiskSpaceEntityDao().queryBuilder()
                .where(CloudDiskSpaceEntityDao.Properties.OrgId.eq(orgId),
                        CloudDiskSpaceEntityDao.Properties.ShareType.eq(shareType),
                        CloudDiskSpaceEntityDao.Properties.ShareId.eq(shareId))
                .unique();
    }

    /** Makes files the whole cached content of the directory. */
    public void saveOrgFiles(long orgId, int shareType, long shareId, long parentDirId,
            List<CloudDiskFileEntity> files) {
        DaoSession session = session();
        if (session == null) {
            return;
        }
        // Delete and insert run in one transaction, so readers never see the directory half
        // replaced, and a failed insert also undoes the delete.
        session.runInTx(() -> {
            // Clearing the directory first drops files that are no longer in the new list. A null
            // or empty list leaves the directory with no cached content.
            files(session, orgId, shareType, shareId)
                    .where(CloudDiskFileEntityDao.Properties.ParentId.eq(parentDirId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            if (files != null && !files.isEmpty()) {
                session.getCloudDiskFileEntityDao().insertOrReplaceInTx(files);
            }
        });
    }

    /** Inserts the files or replaces the cached ones with the same ids. */
    public void saveFiles(List<CloudDiskFileEntity> files) {
        DaoSession session = session();
        // Unlike saveOrgFiles, nothing is deleted here, and cached rows that are not in the list
        // stay as they are.
        if (session != null && files != null && !files.isEmpty()) {
            session.getCloudDiskFileEntityDao().insertOrReplaceInTx(files);
        }
    }

    /** Makes spaces the whole cached list of spaces of this type in the organization. */
    public void saveSpaces(long orgId, int shareType, List<CloudDiskSpaceEntity> spaces) {
        DaoSession session = session();
        if (session == null) {
            return;
        }
        session.runInTx(() -> {
            // Removes every space of this type in the organization, whatever its space id, before
            // the new list is inserted.
            session.getCloudDiskSpaceEntityDao().queryBuilder()
                    .where(CloudDiskSpaceEntityDao.Properties.OrgId.eq(orgId),
                            CloudDiskSpaceEntityDao.Properties.ShareType.eq(shareType))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            if (spaces != null && !spaces.isEmpty()) {
                session.getCloudDiskSpaceEntityDao().insertOrReplaceInTx(spaces);
            }
        });
    }

    public void saveSpace(CloudDiskSpaceEntity space) {
        DaoSession session = session();
        if (session != null && space != null) {
            // Replaces the stored row with the same primary key, or adds the space when none
            // exists.
            session.getCloudDiskSpaceEntityDao().insertOrReplace(space);
        }
    }

    /** Sets the transfer state (a DiskFileState value) of a cached file. */
    public void updateFileState(long orgId, int shareType, long shareId, long fileId, int state) {
        DaoSession session = session();
        // A missing session or an uncached file makes the call do nothing.
        CloudDiskFileEntity file = session == null ? null : file(session, orgId, shareType, shareId, fileId);
        if (file != null) {
            file.setStatus(state);
            session.getCloudDiskFileEntityDao().update(file);
        }
    }

    public void updateState(long orgId, int shareType, long shareId, long fileId, int state) {
        updateFileState(orgId, shareType, shareId, fileId, state);
    }

    /** The transfer state of the file with this id in any space of the type, or -1 when not cached. */
    public int getFileStatus(long orgId, int shareType, long fileId) {
        DaoSession session = session();
        if (session == null) {
            return -1;
        }
        // The query filters by organization and type but not by space id. If the same file id is
        // cached in two spaces, the status comes from whichever row the database returns first.
        List<CloudDiskFileEntity> list = session.getCloudDiskFileEntityDao().queryBuilder()
                .where(CloudDiskFileEntityDao.Properties.OrgId.eq(orgId),
                        CloudDiskFileEntityDao.Properties.ShareType.eq(shareType),
                        CloudDiskFileEntityDao.Properties.FileId.eq(fileId))
                .limit(1).list();
        return list.isEmpty() ? -1 : list.get(0).getStatus();
    }

    /** Records a file waiting to be uploaded. */
    public Completable saveUploadFile(DiskFileInfoVo upload) {
        return Completable.fromAction(() -> {
            DaoSession session = session();
            if (session == null) {
                return;
            }
            // Reusing the cached row keeps its primary key, so insertOrReplace overwrites it
            // instead of adding a second row for the same file.
            CloudDiskFileEntity entity = file(session, upload.orgId, upload.shareType, upload.shareId, upload.fileId);
            if (entity == null) {
                entity = new CloudDiskFileEntity();
            }
            entity.orgId = upload.orgId;
            entity.shareType = upload.shareType;
            entity.shareId = upload.shareId;
            entity.fileId = upload.fileId;
            entity.parentId = upload.parentDirId;
            entity.name = upload.name;
            entity.isDir = upload.isDir;
            entity.md5 = upload.md5;
            entity.time = upload.time;
            entity.total = upload.total;
            entity.localPath = upload.localPath;
            entity.uploadUrl = upload.uploadUrl;
            // The state is reset to WAITING even if the row already held another state, so
            // loadUploadFiles will pick the file up again.
            entity.status = DiskFileState.WAITING.value();
            session.getCloudDiskFileEntityDao().insertOrReplace(entity);
        });
    }

    /** Hands the uploads that were waiting or running when the app stopped back to DiskFileManager. */
    public Completable loadUploadFiles() {
        return Completable.fromAction(() -> {
            DaoSession session = session();
            if (session == null) {
                return;
            }
            // A non-null uploadUrl marks upload rows. START covers uploads that were still running
            // when the process ended.
            List<CloudDiskFileEntity> pending = session.getCloudDiskFileEntityDao().queryBuilder()
                    .where(CloudDiskFileEntityDao.Properties.UploadUrl.isNotNull(),
                            CloudDiskFileEntityDao.Properties.Status.in(DiskFileState.WAITING.value(),
                                    DiskFileState.START.value()))
                    .list();
            if (!pending.isEmpty()) {
                DiskFileManager.getInstance().startUploadTasks(
                        new ArrayList<>(CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfos(pending)));
            }
        });
    }

    /** Emits one page of the cached content of the directory, directories first, then by name. */
    public Observable<List<DiskFileInfoVo>> getFileList(long orgId, int shareType, long shareId, long parentId,
            int page) {
        return Observable.fromCallable(() -> {
            DaoSession session = session();
            if (session == null) {
                return new ArrayList<DiskFileInfoVo>();
            }
            // Pages count from 0, so page 2 reads rows 200 to 299. Sorting isDir in descending
            // order puts true (directories) before false (files).
            List<CloudDiskFileEntity> list = files(session, orgId, shareType, shareId)
                    .where(CloudDiskFileEntityDao.Properties.ParentId.eq(parentId))
                    .orderDesc(CloudDiskFileEntityDao.Properties.IsDir)
                    .orderAsc(CloudDiskFileEntityDao.Properties.Name)
                    .offset(page * PAGE_SIZE).limit(PAGE_SIZE).list();
            return new ArrayList<>(CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfos(list));
        });
    }

    /**
     * The name of the directory, or of the space for its top directory (dirId 0); "" when neither
     * is cached.
     */
    public String getDirName(Context context, long orgId, int shareType, long shareId, long dirId) {
        DaoSession session = session();
        if (session == null) {
            return "";
        }
        // Directory id 0 has no file row, so the file lookup is skipped. A missing or unnamed
        // directory also falls back to the space name.
        if (dirId != 0) {
            CloudDiskFileEntity dir = file(session, orgId, shareType, shareId, dirId);
            if (dir != null && dir.name != null) {
                return dir.name;
            }
        }
        CloudDiskSpaceEntity space = space(session, orgId, shareType, shareId);
        return space == null || space.name == null ? "" : space.name;
    }

    /** The user's rights in the space (its optType), or 0 when the space is not cached. */
    public int getRoleType(long orgId, int shareType, long shareId) {
        DaoSession session = session();
        CloudDiskSpaceEntity space = session == null ? null : space(session, orgId, shareType, shareId);
        return space == null ? 0 : space.optType;
    }
}
