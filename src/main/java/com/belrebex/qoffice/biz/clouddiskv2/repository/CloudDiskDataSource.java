package com.belrebex.qoffice.biz.clouddiskv2.repository;

import com.belrebex.qoffice.biz.clouddiskv2.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskIndexInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.ShareGroupUserVo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The cloud disk as the screens use it: server calls (CloudDisk, YunpanSearch, YunpanCenter)
 * together with the local records they keep. CloudDiskRepository2 is the implementation.
 */
public interface CloudDiskDataSource {

    /** Storage used/total of the user's disk and of each org. */
    Observable<DiskIndexInfoVo> fetchIndexInfo(ArrayList<Long> orgIds);

    /** The content of a folder, read from the server and then served from the local records. */
    Observable<List<DiskFileInfoVo>> listFiles(long orgId, int shareType, long shareId, long parentId, int page);

    /** The org's public space: the cached one, then the server's. */
    Observable<CloudDiskSpaceVo> getSpaceInfo(long orgId);

    /** The org's share groups: the cached ones, then the server's. */
    Observable<List<CloudDiskSpaceVo>> listSpaces(long orgId);

    Observable<ArrayList<ShareGroupUserVo>> listShareGroupUsers(long orgId, long shareId);

    /** Creates the folder path under fileId. */
    Observable<DiskFileInfoVo> getFileInfo(long orgId, int shareType, long shareId, long fileId, String path);

    /** isMine: creates a share group named name; otherwise renames share group shareId. */
    Observable<CloudDiskSpaceVo> getSpaceUsage(boolean isMine, long orgId, long shareId, String name);

    /** Moves the files and folders from parentDirId into trashDirId. */
    Completable deleteFiles(long orgId, int shareType, long shareId, long parentDirId, long trashDirId,
                            List<DiskFileInfoVo> fileInfos);

    Completable deleteFilesInfo(long orgId, int shareType, long shareId, long parentDirId, List<DiskFileInfoVo> fileInfos);

    /** Renames a folder (isMine) or a file. */
    Observable<DiskFileInfoVo> loadFileDetail(boolean isMine, long orgId, int shareType, long shareId, long fileId,
                                              String newName);

    /** Deletes the share group (isMine, its creator) or leaves it. */
    Completable removeShare(boolean isMine, long orgId, long shareId);

    /** Sets the members of a share group. */
    Completable moveFiles(long orgId, long shareId, int shareType, ArrayList<String> params);

    Observable<String> getDownloadUrl(long orgId, int shareType, long shareId, long parentId, long fileId);

    /** The share code of a file, sent with it into a chat. */
    Observable<String> getFileLink(long orgId, int shareType, long shareId, long fileId);

    /** The download URL of a file shared in a chat, by its sender, org, id and share code. */
    Observable<String> getShareLink(String urlPath, long orgId, long shareId, String uid);

    Observable<List<DiskFileInfoVo>> searchFiles(String searchKey);

    Observable<List<DiskFileInfoVo>> searchFilesInShare(long orgId, long shareId, int shareType, String search);

    /** The user's rights in the space. */
    Observable<Integer> getFileCount(long orgId, int shareType, long shareId);

    Observable<List<DiskFileInfoVo>> uploadLocalFiles(long orgId, int shareType, long shareId, long parentId, String[] files);

    Observable<DiskFileInfoVo> retryUpload(DiskFileInfoVo fileInfo);
}
