/*
 * Wraps blocking calls to the cloud disk, cloud center and search clients in RxJava Observables
 * and Completables, one per server operation, so callers choose the scheduler when they subscribe.
 * Each body first checks connectivity through the inherited isThereInternetConnection, then calls
 * a client that fills holder or list arguments and returns an int code. Zero means success; any
 * other value is passed to onError as an AceException. Listing and creation calls also write their
 * results through DbManager's cloud disk DAO before mapping entities to view objects with
 * CloudDiskMapper. Upload-preparation calls write server-assigned ids and URLs back into the
 * caller's DiskUploadVo objects, and the endUpload calls record each file's final state in the
 * database.
 */
package com.belrebex.qoffice.biz.clouddiskv2.repository;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.CloudDiskFileEntity;
import com.belrebex.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.clouddisk.CloudDiskClient;
import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupUser;
import com.belrebex.protocol.clouddiskstruct.CloudDiskStatInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadBaseInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadInfo;
import com.belrebex.protocol.yunpancenter.YunpanCenterClient;
import com.belrebex.protocol.yunpansearch.FileInfo;
import com.belrebex.protocol.yunpansearch.YunpanSearchClient;
import com.belrebex.protocol.yunpanstruct.YPFileInfo;
import com.belrebex.qoffice.biz.clouddiskv2.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskIndexInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskUploadVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.ShareGroupUserVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.mapper.CloudDiskMapper;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Extends NetworkChecker to reach isThereInternetConnection. It declares no fields, so each call
 * keeps all of its state in locals created inside its own subscription.
 */
public class CloudDiskRepository extends NetworkChecker {

    /**
     * Fetches the user's storage stats and one stats entry per requested org in a single request.
     * getAllStorageInfo fills userInfo and orgInfos in place, and the TreeMap keeps the org
     * entries sorted by ascending id. Nothing here is cached, unlike the listing methods below.
     */
    public Observable<DiskIndexInfoVo> loadStorageInfo(ArrayList<Long> orgIds) {
        // Observable.create defers the work, so nothing runs until subscription and every new
        // subscriber repeats the server call.
        return Observable.create((ObservableOnSubscribe<DiskIndexInfoVo>) emitter -> {
            // When this returns false the body does no further work. What the emitter is told in
            // that case is decided by isThereInternetConnection.
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                CloudDiskStatInfo userInfo = new CloudDiskStatInfo();
                TreeMap<Long, CloudDiskStatInfo> orgInfos = new TreeMap<Long, CloudDiskStatInfo> ();
                // The code is assigned inside the condition so the else branch can wrap the same
                // value in AceException. Zero is the only value treated as success.
                if ((error = CloudDiskClient.get().getAllStorageInfo(orgIds, userInfo, orgInfos)) == 0) {
                    DiskIndexInfoVo diskIndexInfoVo =new DiskIndexInfoVo (userInfo,orgInfos);
                    emitter.onNext(diskIndexInfoVo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });
    }

    /**
     * Lists one folder level of an org space. The server returns subfolders and files as separate
     * lists; both are mapped to CloudDiskFileEntity with the same orgId, optType and shareId,
     * saved together for parentDirId, and then mapped to view objects. Because dirs are added
     * first, the emitted list puts every directory before every file.
     */
    public Observable<List<DiskFileInfoVo>> loadOrgFiles(long orgId, int optType, long shareId, long parentDirId) {
        return Observable.create((ObservableOnSubscribe<List<DiskFileInfoVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                List<CloudDiskFileEntity> diskFileEntitys = new ArrayList<>();
                ArrayList<CloudDiskDirInfo> dirs = new ArrayList<>();
                ArrayList<CloudDiskFileInfo> files = new ArrayList<>();
                int error = 0;
                // optType is narrowed to a byte for the protocol, so only values from -128 to 127
                // pass through unchanged. For example, 300 would arrive as 44.
                if ((error = CloudDiskClient.get().getOrgData(orgId, (byte) optType, shareId, parentDirId, dirs, files)) == 0) {
                    diskFileEntitys.addAll(CloudDiskMapper.INSTANCE.dirAce2CloudDiskFileEntitys(orgId, optType, shareId, dirs));
                    diskFileEntitys.addAll(CloudDiskMapper.INSTANCE.fileAce2CloudDiskFileEntitys(orgId, optType, shareId, files));
                    // The cache is written before onNext, so a subscriber that reads the DAO while
                    // handling the result already sees this listing.
                    DbManager.getInstance().getCloudDiskDao().saveOrgFiles(orgId, optType, shareId, parentDirId, diskFileEntitys);

                    // The view objects come from the same entity list that was just saved, so the
                    // emitted result and the cached rows match.
                    List<DiskFileInfoVo> diskFileInfoVos = CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfos(diskFileEntitys);
                    emitter.onNext(diskFileInfoVos);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });
    }

    /**
     * Fetches every share group of an org, stores the groups as spaces under the literal type 4,
     * and emits the mapped list. The same 4 goes both to the mapper and to saveSpaces.
     * addOrgShare2 also writes shareType 4, so locally created and server-listed groups share one
     * key.
     */
    public Observable<List<CloudDiskSpaceVo>> loadOrgShareGroups(long orgId) {
        return Observable.create((ObservableOnSubscribe<List<CloudDiskSpaceVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<CloudDiskOrgShareGroupInfo> orgShareGroups = new ArrayList<>();
                int error = 0;
                if ((error = CloudDiskClient.get().getOrgShareData(orgId, orgShareGroups)) == 0) {
                    ArrayList<CloudDiskSpaceEntity> collaborationGroupSpaces = CloudDiskMapper.INSTANCE.ace2CloudDiskSpaceEntitys(orgId,
                            4, orgShareGroups);
                    // An empty server reply still calls saveSpaces with an empty list. What that
                    // does to rows already stored for this org and type is up to the DAO.
                    DbManager.getInstance().getCloudDiskDao().saveSpaces(orgId, 4, collaborationGroupSpaces);
                    List<CloudDiskSpaceVo> collaborationGroupSpaceVos = CloudDiskMapper.INSTANCE.entity2CloudDiskSpaceVos(collaborationGroupSpaces);
                    emitter.onNext(collaborationGroupSpaceVos);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });
    }

    /**
     * Builds the org's single public space from the server's storage limit and permission value.
     * It caches the space as shareType 2 with shareId 0 and emits it as one view object.
     */
    public Observable<CloudDiskSpaceVo> loadOrgPublicSpace(long orgId) {
        return Observable.create((ObservableOnSubscribe<CloudDiskSpaceVo>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                // IdHolder and IntRef are out-parameters filled by the client. Their values are
                // read only after a zero return.
                IdHolder maxStorage = new IdHolder();
                IntRef optType = new IntRef();
                int error = 0;
                if ((error=CloudDiskClient.get().getOrgPublicData(orgId, maxStorage, optType)) == 0) {
                    CloudDiskSpaceEntity item = new CloudDiskSpaceEntity();
                    item.setOptType(optType.getValue());
                    item.setOrgId(orgId);
                    item.setShareType(2);
                    item.setShareId(0L);
                    // The display name is a fixed string literal, not a server value, so the
                    // public space of every org gets the same name.
                    item.name = "\u516c\u5171\u533a";
                    item.storageSize = maxStorage.getValue();
                    ArrayList<CloudDiskSpaceEntity> collaborationGroupSpaces = new ArrayList<>();
                    collaborationGroupSpaces.add(item);
                    // The single public entry is saved through saveSpaces with the literal 2 that
                    // matches its shareType. Its name and shareType are fixed here, while
                    // optType and storageSize come from the server.
                    DbManager.getInstance().getCloudDiskDao().saveSpaces(orgId, 2, collaborationGroupSpaces);
                    // The emitted object is mapped from the entity that was just saved, so it
                    // carries the fixed name and shareId 0 as well.
                    emitter.onNext(CloudDiskMapper.INSTANCE.entity2CloudDiskSpaceVo(item));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * Removes the current user from a share group on the server only. Cached space rows are left
     * as they are, and the Completable carries no value.
     */
    public Completable quitOrgShare(long orgId, long shareId) {
        return Completable.create(emitter->{
            if (isThereInternetConnection(emitter)) {
                int returnCode ;
                // returnCode needs no initial value, because the condition assigns it before
                // either branch reads it.
                if ((returnCode = CloudDiskClient.get().quitOrgShareMember(orgId, shareId)) == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(returnCode));
                }
            }
        });
    }

    /**
     * Deletes a whole share group on the server. Like quitOrgShare, it completes with no value and
     * leaves the cached spaces untouched.
     */
    public Completable deleteOrgShare(long orgId, long shareId) {
        return Completable.create(emitter->{
            if (isThereInternetConnection(emitter)) {
                int returnCode ;
                if ((returnCode = CloudDiskClient.get().delOrgShare(orgId, shareId)) == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(returnCode));
                }
            }
        });
    }

    /**
     * Sends a membership change for a share group. type and ids are passed through unchanged, so
     * their meaning is set by the client protocol, and an empty ids list is still sent.
     */
    public Completable setOrgShareMember2(long orgId, long shareId, int type, ArrayList<String> ids) {
        return Completable.create(emitter->{
            if (isThereInternetConnection(emitter)) {
                int returnCode ;
                if ((returnCode = CloudDiskClient.get().setOrgShareMember(orgId, shareId, type, ids)) == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(returnCode));
                }
            }
        });
    }

    /**
     * Renames a file on the server only. The cached entity keeps its old name until a later
     * listing is saved.
     */
    public Completable renameOrgFile(long orgId, int optType, long parent, long fileId, String newName) {
        return Completable.create(emitter->{
            if (isThereInternetConnection(emitter)) {
                int returnCode ;
                if ((returnCode = CloudDiskClient.get().modifyOrgFileName(orgId, (byte) optType, parent, fileId, newName)) == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(returnCode));
                }
            }
        });
    }

    /**
     * Same shape as renameOrgFile but calls modifyOrgDirName. The caller chooses between the two
     * by whether the item is a directory, since each one calls a different client method.
     */
    public Completable renameOrgDir(long orgId, int optType, long parent, long fileId, String newName) {
        return Completable.create(emitter->{
            if (isThereInternetConnection(emitter)) {
                int returnCode ;
                if ((returnCode = CloudDiskClient.get().modifyOrgDirName(orgId, (byte) optType, parent, fileId, newName)) == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(returnCode));
                }
            }
        });
    }

    /**
     * Renames a share group on the server. No cached space row is changed.
     */
    public Completable renameOrgShare(long orgId, long shareId, String newName) {
        return Completable.create(emitter->{
            if (isThereInternetConnection(emitter)) {
                int returnCode ;
                if ((returnCode = CloudDiskClient.get().modifyOrgShareName(orgId, shareId, newName)) == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(returnCode));
                }
            }
        });
    }

    /**
     * Moves a mixed selection in one request. Files and directories travel in separate id lists,
     * and parent, targetId and newParent are handed to moveOrgData in that order. Nothing local is
     * updated, so cached rows keep their old parentId.
     */
    public Completable moveOrgData2(long orgId, int optType, long parent, long targetId, ArrayList<Long> fileIds, ArrayList<Long> dirIds, long newParent) {
        return Completable.create(emitter->{
            if (isThereInternetConnection(emitter)) {
                int returnCode ;
                if ((returnCode = CloudDiskClient.get().moveOrgData(orgId, (byte) optType, parent, targetId, fileIds, dirIds, newParent)) == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(returnCode));
                }
            }
        });
    }

    /**
     * Deletes files and directories in one request. Note the argument order: newParent comes
     * before the id lists here, whereas moveOrgData2 takes it last. Mixing the two up would send a
     * folder id where a list is expected and would not compile, but swapping parent and newParent
     * would compile silently.
     */
    public Completable deleteOrgData(long orgId, int optType, long parent, long newParent, ArrayList<Long> fileIds, ArrayList<Long> dirIds) {
        return Completable.create(emitter->{
            if (isThereInternetConnection(emitter)) {
                int returnCode ;
                if ((returnCode = CloudDiskClient.get().delOrgData(orgId, (byte) optType, parent, newParent, fileIds, dirIds)) == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(returnCode));
                }
            }
        });
    }

    /**
     * Creates a share group and, on success, builds its cache row locally instead of reloading.
     * The server supplies only the new shareId. optType 1, shareType 4, and the creator's name and
     * id from AccountManager are filled in here, so the row sits beside the groups stored by
     * loadOrgShareGroups.
     */
    public Observable<CloudDiskSpaceVo> addOrgShare2(long orgId, String shareName) {
        return Observable.create((ObservableOnSubscribe<CloudDiskSpaceVo>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                IdHolder shareId = new IdHolder();
                int error = 0;
                if ((error=CloudDiskClient.get().addOrgShare(orgId, shareName, shareId)) == 0) {
                    CloudDiskSpaceEntity item = new CloudDiskSpaceEntity();
                    item.orgId = orgId;
                    item.shareId = shareId.getValue();
                    item.name = shareName;
                    item.optType = 1;
                    item.shareType = 4;
                    item.creatorName = AccountManager.getInstance().getUserName();
                    item.creatorId = AccountManager.getInstance().getUserId();
                    // saveSpace stores this single row, whereas saveSpaces takes the whole list
                    // for an org and type.
                    DbManager.getInstance().getCloudDiskDao().saveSpace(item);
                    emitter.onNext(CloudDiskMapper.INSTANCE.entity2CloudDiskSpaceVo(item));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * Creates a folder and caches it as a directory entity. The stored name comes from the
     * server's fileName holder rather than the requested name, so whatever name the server settled
     * on is what callers see.
     */
    public Observable<DiskFileInfoVo> addOrgDir2(long orgId, int optType, long shareId, long parentId, String name) {
        return Observable.create((ObservableOnSubscribe<DiskFileInfoVo>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                IdHolder fileId = new IdHolder();
                StringHolder fileName = new StringHolder();
                int error = 0;
                // optType is narrowed to a byte here as in the other org calls.
                if ((error=CloudDiskClient.get().addOrgDir(orgId, (byte) optType, shareId, parentId, name, fileId, fileName)) == 0) {
                    List<CloudDiskFileEntity> items = new ArrayList<>();
                    CloudDiskFileEntity item = new CloudDiskFileEntity();
                    item.isDir = true;
                    item.fileId = fileId.getValue();
                    item.shareId = shareId;
                    // shareType is filled from the optType argument, so rows made here are keyed
                    // by the same value that was sent to addOrgDir.
                    item.shareType = optType;
                    item.parentId = parentId;
                    item.name = fileName.getValue();
                    item.orgId = orgId;
                    // time is the local clock in milliseconds at creation, because the server
                    // reply read here carries only the id and the name.
                    item.time = System.currentTimeMillis();
                    items.add(item);
                    // saveFiles receives a one-element list holding the new directory.
                    DbManager.getInstance().getCloudDiskDao().saveFiles(items);
                    DiskFileInfoVo fileVo = CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfo(item);
                    emitter.onNext(fileVo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * Prepares uploads into the user's own folder parentId. Each DiskUploadVo is mapped to a base
     * info; the server replies with upload info entries, and applyUploadInfo matches them back by
     * hashval. The list object passed in is the one emitted, now mutated, so the caller's own
     * references also see each fileId and uploadUrl.
     */
    public Observable<List<DiskUploadVo>> readyUploadUser2(long parentId, List<DiskUploadVo> disks) {
        return Observable.create((ObservableOnSubscribe<List<DiskUploadVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                ArrayList<CloudDiskUploadInfo> uploadInfoMap = new ArrayList<>();
                ArrayList<CloudDiskUploadBaseInfo> aces = CloudDiskMapper.INSTANCE.DiskUploadVo2Aces(disks);
                // Only the prepare step happens here; the transfer itself and the endUploadUser
                // report are separate steps for the caller.
                if ((error=CloudDiskClient.get().readyUploadUser(parentId, aces, uploadInfoMap)) == 0) {
                    applyUploadInfo(disks, uploadInfoMap);
                    emitter.onNext(disks);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }
    /**
     * Single-file form of readyUploadUser2. The item is wrapped in a one-element list for the same
     * call, and the original object is emitted after applyUploadInfo fills it. If no reply entry
     * carries its hashval, it is emitted with those fields unchanged.
     */
    public Observable<DiskUploadVo> readyUploadUserSingle(long parentId, DiskUploadVo diskUploadVo) {
        return Observable.create((ObservableOnSubscribe<DiskUploadVo>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                ArrayList<CloudDiskUploadInfo> uploadInfoMap = new ArrayList<>();
                List<DiskUploadVo> disks = new ArrayList<> ();
                disks.add(diskUploadVo);
                ArrayList<CloudDiskUploadBaseInfo> aces = CloudDiskMapper.INSTANCE.DiskUploadVo2Aces(disks);
                if ((error=CloudDiskClient.get().readyUploadUser(parentId, aces, uploadInfoMap)) == 0) {
                    applyUploadInfo(disks, uploadInfoMap);
                    emitter.onNext(diskUploadVo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }


    /**
     * Org-space form of readyUploadUser2. It adds orgId, optType narrowed to a byte, and shareId
     * to the request, and it likewise emits the caller's own list after filling it in place.
     */
    public Observable<List<DiskUploadVo>> readyUploadOrg2(long orgId, int optType, long shareId, long parentId, List<DiskUploadVo> disks){
        return Observable.create((ObservableOnSubscribe<List<DiskUploadVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                ArrayList<CloudDiskUploadInfo> uploadInfoMap = new ArrayList<>();
                ArrayList<CloudDiskUploadBaseInfo> aces = CloudDiskMapper.INSTANCE.DiskUploadVo2Aces(disks);
                if ((error=CloudDiskClient.get().readyUploadOrg(orgId, (byte) optType, shareId, parentId, aces, uploadInfoMap)) == 0) {
                    applyUploadInfo(disks, uploadInfoMap);
                    emitter.onNext(disks);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * Single-file org form. It wraps disk2 in a one-element list and emits disk2 itself once the
     * reply has been applied.
     */
    public Observable<DiskUploadVo> readyUploadOrgSingle(long orgId, int optType, long shareId, long parentId, DiskUploadVo disk2) {
        return Observable.create((ObservableOnSubscribe<DiskUploadVo>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                ArrayList<CloudDiskUploadInfo> uploadInfoMap = new ArrayList<>();
                List<DiskUploadVo> disks = new ArrayList<> ();
                disks.add(disk2);
                ArrayList<CloudDiskUploadBaseInfo> aces = CloudDiskMapper.INSTANCE.DiskUploadVo2Aces(disks);
                if ((error=CloudDiskClient.get().readyUploadOrg(orgId, (byte) optType, shareId, parentId, aces, uploadInfoMap)) == 0) {
                    applyUploadInfo(disks, uploadInfoMap);
                    emitter.onNext(disk2);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * 将fileId和url 分别填入disk中
     */
    private void applyUploadInfo(List<DiskUploadVo> disks, ArrayList<CloudDiskUploadInfo> uploadInfoMap) {
        // Matches by hash rather than by position, so the order of the reply does not matter.
        // Every pair is compared, giving reply count times disk count checks; for example, 3 disks
        // and 3 replies make 9 equals calls. When two disks share a hashval, both get the same
        // fileId and uploadUrl. When two replies share one, the later reply wins.
        for (CloudDiskUploadInfo info : uploadInfoMap) {
            for (DiskUploadVo disk : disks) {
                // equals is called on the disk's hashval, so each disk needs a non-null hashval
                // before this runs.
                if (disk.hashval.equals(info.getHashval())) {
                    disk.fileId = info.getFileId();
                    disk.uploadUrl = info.getUploadUrl();
                }
            }
        }
    }

    /**
     * Reports the end of a personal upload and records the outcome in the cache. The user's own
     * files are addressed in updateFileState with org 0, optType 1 and share 0. A server error
     * still marks the file ERROR before onError, so the row shows ERROR whether the upload failed
     * or the report was rejected.
     */
    public Completable endUploadUser(long fileId, boolean isSuc) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                if ((error=CloudDiskClient.get().uploadUserEnd(fileId, isSuc)) == 0) {
                    // isSuc true maps to FINISHED and false to ERROR, even though the server
                    // accepted the report in both cases.
                    DbManager.getInstance().getCloudDiskDao().updateFileState(0, 1, 0, fileId, isSuc ?
                            DiskFileState.FINISHED.value() : DiskFileState.ERROR.value());
                    emitter.onComplete();
                } else {
                    DbManager.getInstance().getCloudDiskDao().updateFileState(0, 1, 0, fileId,DiskFileState.ERROR.value());
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * Org form of endUploadUser. The same orgId, optType and shareId are used both for the server
     * call and for the row updated in the cache.
     */
    public Completable endUploadOrg(long orgId, int optType, long shareId, long fileId, boolean isSuc) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                if ((error=CloudDiskClient.get().uploadOrgEnd(orgId, (byte) optType, shareId, fileId, isSuc)) == 0) {
                    DbManager.getInstance().getCloudDiskDao().updateFileState(orgId, optType, shareId, fileId, isSuc ?
                            DiskFileState.FINISHED.value() : DiskFileState.ERROR.value());
                    emitter.onComplete();
                } else {
                    // On a rejected report the row is still marked ERROR before the error is
                    // emitted.
                    DbManager.getInstance().getCloudDiskDao().updateFileState(orgId,optType,shareId,fileId,DiskFileState.ERROR.value());
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * Lists a share group's members and maps them straight to ShareGroupUserVo. Unlike
     * loadOrgShareGroups, nothing is written to the cache.
     */
    public Observable<ArrayList<ShareGroupUserVo>> loadOrgShareMembers(long orgId, long shareId) {
        return Observable.create((ObservableOnSubscribe<ArrayList<ShareGroupUserVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                ArrayList<CloudDiskOrgShareGroupUser> users = new ArrayList<>();
                if ((error=CloudDiskClient.get().getOrgShareInfo(orgId, shareId, users)) == 0) {
                    emitter.onNext(CloudDiskMapper.INSTANCE.ace2Vo(users));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * Each URL method from here on follows one pattern: the client fills a StringHolder, and its
     * value is emitted once with no caching, so every subscription asks the server again. This one
     * addresses a file in the user's own space by fileId alone.
     */
    public Observable<String> getSelfDownUrl2(long fileId) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                StringHolder url  = new StringHolder();
                if ((error=CloudDiskClient.get().getSelfDownUrl(fileId, url)) == 0) {
                    emitter.onNext(url.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * Org counterpart, needing the same orgId, optType and shareId keys that were used when the
     * file was listed.
     */
    public Observable<String> getOrgDownUrl2(long orgId, int optType, long shareId, long fileId){
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                StringHolder url  = new StringHolder();
                if ((error=CloudDiskClient.get().getOrgDownUrl(orgId, (byte) optType, shareId, fileId, url)) == 0) {
                    emitter.onNext(url.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }
    /**
     * Addresses the file by orgId and userId instead of an optType and shareId pair.
     */
    public Observable<String> getOrgGroupDownUrl2(long orgId, long userId, long fileId){
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                StringHolder url  = new StringHolder();
                if ((error=CloudDiskClient.get().getOrgGroupDownUrl(orgId, userId, fileId, url)) == 0) {
                    emitter.onNext(url.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * Emits the link string that the server returns for sharing one of the user's own files.
     */
    public Observable<String> shareSelfFile2(long fileId){
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                StringHolder url  = new StringHolder();
                if ((error=CloudDiskClient.get().shareSelfFile (fileId, url)) == 0) {
                    emitter.onNext(url.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * Org counterpart of shareSelfFile2. It narrows optType to a byte like the other org calls.
     */
    public Observable<String> shareOrgFile2(long orgId, int optType, long shareId, long fileId){
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                StringHolder url  = new StringHolder();
                if ((error=CloudDiskClient.get().shareOrgFile (orgId, (byte) optType, shareId, fileId, url)) == 0) {
                    emitter.onNext(url.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * userId is a String here, unlike the long ids elsewhere, and transId is passed to the client
     * unchanged.
     */
    public Observable<String> getOtherUserDownUrl2(String userId, long fileId, String transId){
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                StringHolder url  = new StringHolder();
                if ((error=CloudDiskClient.get().getOtherUserDownUrl( userId, fileId, transId, url)) == 0) {
                    emitter.onNext(url.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }
    /**
     *获取他人云盘下载链接
     * @param userId     发送者，用户id
     * @param fileId     分享文件id
     * */
    public Observable<String> getOtherYunpanDownUrl(long userId, long fileId) {
        // Goes through the cloud center client rather than CloudDiskClient. The org is not a
        // parameter; it is read from AccountManager at subscription time, so switching orgs
        // between building the Observable and subscribing to it changes the request.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                long orgId = AccountManager.getInstance().getCurrentOrgId();
                // ypFileInfo is filled by the call, but only the URL is emitted.
                YPFileInfo ypFileInfo = new YPFileInfo();
                StringHolder url  = new StringHolder();
                if ((error=YunpanCenterClient.get().getDownUrlFromOther(orgId,userId,fileId,ypFileInfo,url)) == 0) {
                    emitter.onNext(url.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }


    /**
     * Like getOtherUserDownUrl2, but also names the org that holds the file.
     */
    public Observable<String> getOtherOrgDownUrl2(String userId,long orgId,  long fileId, String transId){
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                StringHolder url  = new StringHolder();
                if ((error=CloudDiskClient.get().getOtherOrgDownUrl( userId, orgId,fileId, transId, url)) == 0) {
                    emitter.onNext(url.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }

    /**
     * 根据文件名在当前用户的所有企业中搜索文件
     * */
    public Observable<List<DiskFileInfoVo>> searchBigFiles(String keywords) {
        // Searches every org of the current user in one call and maps the hits to DiskFileInfoVo.
        // Results are not cached.
        return Observable.create((ObservableOnSubscribe<List<DiskFileInfoVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                // The cast needs getOrgIds to return an ArrayList of Long, because bigSearch
                // takes an ArrayList. Org ids are read at subscription time.
                ArrayList<Long> orgIds = (ArrayList) AccountManager.getInstance().getOrgIds();
                ArrayList<FileInfo> fileInfos = new ArrayList<>();
                // The literal 50 is passed to bigSearch as is; searchSmallFiles passes the same
                // value.
                if ((error=YunpanSearchClient.get().bigSearch(orgIds,keywords,50,fileInfos)) == 0) {
                    emitter.onNext(CloudDiskMapper.INSTANCE.ace2DiskFileInfoVos(fileInfos));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });
    }

    /**
     * 根据文件名在指定企业中搜索文件
     * */
    public Observable<List<DiskFileInfoVo>> searchSmallFiles(long orgId,long parent,int optType,String keywords) {
        // Searches within one org under parent. optType is passed as an int here rather than
        // narrowed to a byte as in the CloudDiskClient calls, and results are not cached.
        return Observable.create((ObservableOnSubscribe<List<DiskFileInfoVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;

                ArrayList<FileInfo> fileInfos = new ArrayList<>();
                if ((error=YunpanSearchClient.get().smallSearch(orgId,parent,optType,keywords,
                        50,fileInfos)) == 0) {
                    emitter.onNext(CloudDiskMapper.INSTANCE.ace2DiskFileInfoVos(fileInfos));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });
    }

    /**
     * 获取共享权限
     * */
    public Observable<Integer> getOrgShareOptType2(long orgId, int optType, long shareId) {
        // Emits the int that getOrgShareOptType writes to the holder named maxSize. The value is
        // not stored locally, so each subscription queries the server again.
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int error = 0;
                IntRef maxSize = new IntRef();
                if ((error=CloudDiskClient.get().getOrgShareOptType(orgId, (byte) optType,shareId,maxSize)) == 0) {
                    emitter.onNext(maxSize.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(error));
                }
            }
        });

    }
}
