/*
 * Implements the cloud-disk data source by combining remote calls through a CloudDiskRepository
 * with a local file table behind a CloudDiskFileDao. Most queries go straight to the remote side.
 * Deletes, moves and renames run the remote call first and chain the matching local change with
 * andThen, so the local table changes only after the remote step completes without error. Space
 * lookups run a local query before the remote one, so callers see stored data first. Uploads turn
 * local paths into upload descriptors, have the remote side prepare them, then store one local
 * entity per returned item.
 */
package com.belrebex.qoffice.biz.clouddiskv2.repository;

import android.text.TextUtils;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.CloudDiskFileEntity;
import com.belrebex.core.exception.AceException;
import com.belrebex.qoffice.biz.clouddiskv2.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskIndexInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskUploadVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.ShareGroupUserVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.mapper.CloudDiskMapper;
import com.belrebex.sscy.R;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class CloudDiskRepository2 implements CloudDiskDataSource {

	private CloudDiskRepository remoteApi;
	private CloudDiskFileDao fileDao;

	/**
	 * Creates its own remote wrapper and takes the DAO from the DbManager singleton, so no
	 * dependencies are passed in.
	 */
	public CloudDiskRepository2() {
		this.remoteApi = new CloudDiskRepository();
		this.fileDao = DbManager.getInstance().getCloudDiskFileDao();
	}

	@Override
	public Observable<DiskIndexInfoVo> fetchIndexInfo(ArrayList<Long> orgIds) {
		return remoteApi.loadStorageInfo(orgIds);
	}

	@Override
	public Observable<List<DiskFileInfoVo>> listFiles(final long orgId, final int shareType, final long shareId, final long parentId, final int page) {
		// The remote list is not passed on. Once the remote call emits, the result becomes the
		// page read from fileDao for the same org, share type, share id and parent, so page only
		// affects the local query. A remote error skips the local read.
		return remoteApi.loadOrgFiles(orgId, shareType, shareId, parentId)
				.flatMap(new Function<List<DiskFileInfoVo>, ObservableSource<List<DiskFileInfoVo>>>() {
					@Override
					public ObservableSource<List<DiskFileInfoVo>> apply(List<DiskFileInfoVo> files) throws Exception {
						return fileDao.queryFileList(orgId, shareType, shareId, parentId, page);
					}
				});
	}

	@Override
	public Observable<CloudDiskSpaceVo> getSpaceInfo(long orgId) {
		// Emits in order: first the local record, then whatever the remote call emits. concat
		// subscribes to the remote call only after the local stream completes.
		return Observable.concat(fileDao.querySpaceList(orgId, 2)
				.map(new Function<List<CloudDiskSpaceVo>, CloudDiskSpaceVo>() {
					@Override
					public CloudDiskSpaceVo apply(List<CloudDiskSpaceVo> spaceVos) throws Exception {
						// When the local list has no entries, a blank CloudDiskSpaceVo is emitted
						// instead of an error, so an empty table still yields an item ahead of the
						// remote one.
						if (CollectionUtils.isNotEmpty(spaceVos)) {
							return spaceVos.get(0);
						}
						return new CloudDiskSpaceVo();
					}
				}), remoteApi.loadOrgPublicSpace(orgId));
	}

	@Override
	public Observable<List<CloudDiskSpaceVo>> listSpaces(long orgId) {
		// Uses the same local-then-remote order as getSpaceInfo, but the DAO list is passed on
		// unchanged, even when it is empty.
		return Observable.concat(fileDao.querySpaceList(orgId, 4), remoteApi.loadOrgShareGroups(orgId));
	}

	@Override
	public Observable<ArrayList<ShareGroupUserVo>> listShareGroupUsers(final long orgId, final long shareId) {
		return remoteApi.loadOrgShareMembers(orgId, shareId);
	}

	@Override
	public Observable<DiskFileInfoVo> getFileInfo(long orgId, int shareType, long shareId, long fileId, String path) {
		return remoteApi.addOrgDir2(orgId, shareType, shareId, fileId, path);
	}


	@Override
	public Observable<CloudDiskSpaceVo> getSpaceUsage(boolean isMine, long orgId, long shareId, final String name) {
		// When the flag is true, only addOrgShare2 runs and nothing local is written. Otherwise
		// the share is renamed remotely, then the stored share record is renamed, and the emitted
		// value comes from the DAO call.
		if (isMine) {
			return remoteApi.addOrgShare2(orgId, name);
		} else {
			return remoteApi.renameOrgShare(orgId, shareId, name)
					.andThen(DbManager.getInstance().getCloudDiskFileDao().renameShareRecord(orgId, shareId, name));
		}
	}

	@Override
	public Completable deleteFiles(final long orgId, final int shareType, final long shareId, final long parentDirId, final long trashDirId,
						   List<DiskFileInfoVo> fileInfos) {
		final ArrayList<Long> fileIds = new ArrayList<>();
		final ArrayList<Long> dirIds = new ArrayList<>();
		final ArrayList<Long> allIds = new ArrayList<>();
		// Directories and files go into separate id lists for the remote call. allIds keeps every
		// id, directories first, so the local records also move to trashDirId.
		splitFileIds(fileInfos, dirIds, fileIds);
		allIds.addAll(dirIds);
		allIds.addAll(fileIds);
		// If the remote move fails, andThen never subscribes to the local move and the table is
		// left as it was.
		return remoteApi.moveOrgData2(orgId, shareType, shareId, parentDirId,
				dirIds, fileIds, trashDirId)
				.andThen(fileDao.moveFileRecords(orgId, shareType, shareId, parentDirId, trashDirId, allIds));
	}

	@Override
	public Completable deleteFilesInfo(final long orgId, final int shareType, final long shareId, final long parentDirId,
							   List<DiskFileInfoVo> fileInfos) {
		final ArrayList<Long> fileIds = new ArrayList<>();
		final ArrayList<Long> dirIds = new ArrayList<>();
		final ArrayList<Long> allIds = new ArrayList<>();
        // Every selected item is removed locally, but the server gets only directories and
        // finished files. For example, one folder, one finished file and one waiting upload give
        // one dirId, one fileId and three allIds.
        if (CollectionUtils.isNotEmpty(fileInfos)) {
            for (DiskFileInfoVo fileInfo : fileInfos) {
				allIds.add(fileInfo.fileId);
                if (fileInfo.isDir) {
                    dirIds.add(fileInfo.fileId);
                } else {
                    // unfinished uploads are not sent to the server
                    if (fileInfo.status == DiskFileState.FINISHED.value()){
                        fileIds.add(fileInfo.fileId);
                    }
                }
            }
        }
		// The local delete runs only after the remote delete completes.
		return remoteApi.deleteOrgData(orgId, shareType, shareId, parentDirId, dirIds, fileIds)
                .andThen(fileDao.deleteFileRecords(orgId, shareType, shareId, allIds));
	}

	@Override
	public Observable<DiskFileInfoVo> loadFileDetail(final boolean isMine, final long orgId, final int shareType,
											final long shareId, final long fileId, final String newName) {
		// True calls renameOrgDir and false calls renameOrgFile. The same flag goes to
		// renameFileRecord as its last argument, so the local update follows the same branch.
		if (isMine) {
			return remoteApi.renameOrgDir(orgId, shareType, shareId, fileId, newName)
					.andThen(fileDao.renameFileRecord(orgId, shareType, shareId, fileId, newName, true));
		} else {
			return remoteApi.renameOrgFile(orgId, shareType, shareId, fileId, newName)
					.andThen(fileDao.renameFileRecord(orgId, shareType, shareId, fileId, newName, false));
		}
	}

	@Override
	public Completable removeShare(boolean isMine, long orgId, long shareId) {
		// True calls deleteOrgShare and false calls quitOrgShare; neither branch touches the local
		// table.
		if (isMine) {
			return remoteApi.deleteOrgShare(orgId, shareId);
		} else {
			return remoteApi.quitOrgShare(orgId, shareId);
		}
	}

	@Override
	public Completable moveFiles(long orgId, long shareId, int shareType, ArrayList<String> params) {
		// Passes the string list straight to setOrgShareMember2; no local record is changed.
		return remoteApi.setOrgShareMember2(orgId, shareId, shareType, params);
	}

	public Completable deleteFile(long orgId, int shareType, long shareId, long fileId, boolean isFile) {
		// Share type 1 uses the user-level call, which takes only the file id and flag. Any other
		// type uses the org call with the full share context.
		if (shareType == 1) {
			return remoteApi.endUploadUser(fileId, isFile);
		} else {
			return remoteApi.endUploadOrg(orgId, shareType, shareId, fileId, isFile);
		}
	}

	@Override
	public Observable<String> getDownloadUrl(long orgId, int shareType, long shareId, long parentId, long fileId) {
		// Share type 1 needs only the file id. Type 5 uses org and share id but not parentId.
		// Every other type uses org, type and parentId but not shareId.
		if (shareType == 1) {
			return remoteApi.getSelfDownUrl2(fileId);
		} else if (shareType == 5) {
			return remoteApi.getOrgGroupDownUrl2(orgId, shareId, fileId);
		} else {
			return remoteApi.getOrgDownUrl2(orgId, shareType, parentId, fileId);
		}
	}

	@Override
	public Observable<String> getFileLink(long orgId, int shareType, long shareId, long fileId) {
		// Type 1 uses the single-file call; every other type passes org and share context.
		if (shareType == 1) {
			return remoteApi.shareSelfFile2(fileId);
		} else {
			return remoteApi.shareOrgFile2(orgId, shareType, shareId, fileId);
		}
	}

	@Override
	public Observable<String> getShareLink(String urlPath, long orgId, long shareId, String uid) {
		// An empty uid ignores urlPath and requests by org and share id alone. Otherwise orgId 0
		// selects the per-user call and any other org id selects the org call, and both pass
		// urlPath and uid.
		if (TextUtils.isEmpty(uid)) {
			return remoteApi.getOtherYunpanDownUrl(orgId, shareId);
		} else {
			if (orgId == 0) {//个人网盘
				return remoteApi.getOtherUserDownUrl2(urlPath, shareId, uid);
			} else {
				return remoteApi.getOtherOrgDownUrl2(urlPath, orgId, shareId, uid);
			}
		}
	}

	@Override
	public Observable<List<DiskFileInfoVo>> searchFiles(String searchKey) {
		// Searches remotely only; results are not stored locally.
		return remoteApi.searchBigFiles(searchKey);
	}

	@Override
	public Observable<List<DiskFileInfoVo>> searchFilesInShare(long orgId, long shareId, int shareType, String search) {
		return remoteApi.searchSmallFiles(orgId, shareId, shareType, search);
	}

	@Override
	public Observable<Integer> getFileCount(long orgId, int shareType, long shareId) {
		// The integer comes straight from getOrgShareOptType2; nothing is counted locally.
		return remoteApi.getOrgShareOptType2(orgId, shareType, shareId);
	}

	/**
	 * Fills the two caller-owned lists in input order. An empty input leaves both empty, and
	 * deleteFiles still makes its remote call with them.
	 */
	private void splitFileIds(List<DiskFileInfoVo> fileInfos, ArrayList<Long> dirIds, ArrayList<Long> fileIds) {
		if (CollectionUtils.isNotEmpty(fileInfos)) {
			for (DiskFileInfoVo fileInfo : fileInfos) {
				if (fileInfo.isDir) {
					dirIds.add(fileInfo.fileId);
				} else {
					fileIds.add(fileInfo.fileId);
				}
			}
		}
	}

	/**
	 * Returns a raw Function for the flatMap in retryUpload. Share type 1 prepares one upload
	 * under parentId with no org context; other types add org, type and share id. Because the type
	 * is raw, the compiler does not check that upstream emits DiskUploadVo.
	 */
	private Function buildUploadMapper(final long orgId, final int shareType, final long shareId, final long parentId) {
		Function mapper;
		if (shareType == 1) {
			mapper = new Function<DiskUploadVo, ObservableSource<DiskUploadVo>>() {
				@Override
				public ObservableSource<DiskUploadVo> apply(DiskUploadVo diskUpload) throws Exception {
					return remoteApi.readyUploadUserSingle(parentId, diskUpload);
				}
			};
		} else {
			mapper = new Function<DiskUploadVo, ObservableSource<DiskUploadVo>>() {
				@Override
				public ObservableSource<DiskUploadVo> apply(DiskUploadVo diskUpload) throws Exception {
					return remoteApi.readyUploadOrgSingle(orgId, shareType, shareId, parentId, diskUpload);
				}
			};
		}
		return mapper;
	}

	private Function buildSaveEntryMapper(final long orgId, final int shareType, final long shareId,
								   final long fileId, final long dirId) {
		return new Function<DiskUploadVo, DiskFileInfoVo>() {
			@Override
			public DiskFileInfoVo apply(DiskUploadVo diskUpload) throws Exception {
				boolean edit = false;
				// The row is looked up by the old fileId passed in, so a retried upload finds its
				// existing row even though the server may return a different fileId.
				final CloudDiskFileEntity fileEntity = fileDao.queryFileEntity(orgId, shareType, shareId, fileId);
				CloudDiskFileEntity entity;
				if (fileEntity != null) {
					edit = true;
					entity = fileEntity;
				} else {
					entity = new CloudDiskFileEntity();
				}
				// The row takes the server's fileId, dirId as its parent and the current time,
				// replacing any earlier values.
				entity.isDir = false;
				entity.fileId = diskUpload.fileId;
				entity.total = diskUpload.fileSize;
				entity.localPath = diskUpload.localPath;
				entity.shareId = shareId;
				entity.md5 = diskUpload.getHashval();
				entity.shareType = shareType;
				entity.parentId = dirId;
				entity.name = diskUpload.name;
				entity.time = System.currentTimeMillis();
				// A non-empty upload URL leaves the row waiting for a transfer; a null or empty
				// one marks it finished at once.
				if (!TextUtils.isEmpty(diskUpload.uploadUrl)) {
					entity.status = DiskFileState.WAITING.value();
				} else {
					entity.status = DiskFileState.FINISHED.value();
				}
				entity.uploadUrl = diskUpload.uploadUrl;
				entity.mimeType = diskUpload.mimeType;
				entity.orgId = orgId;
				// Whether the row is updated or inserted depends only on the earlier lookup by the
				// old id.
				if (edit) {
					DbManager.getInstance().getCloudDiskFileDao().updateEntity(entity);
				} else {
					DbManager.getInstance().getCloudDiskFileDao().insertEntity(entity);
				}
				return CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfo(entity);
			}
		};
	}

	@Override
	public Observable<List<DiskFileInfoVo>> uploadLocalFiles(final long orgId, final int shareType, final long shareId,
                                                    final long parentId, final String[] files) {
		Function uploadMapper;
		// Batch form of buildUploadMapper: the whole list is prepared in one remote call.
		if (shareType == 1) {
			uploadMapper = new Function<List<DiskUploadVo>, ObservableSource<List<DiskUploadVo>>>() {
				@Override
				public ObservableSource<List<DiskUploadVo>> apply(List<DiskUploadVo> diskUploads) throws Exception {
					return remoteApi.readyUploadUser2(parentId, diskUploads);
				}
			};
		} else {
			uploadMapper = new Function<List<DiskUploadVo>, ObservableSource<List<DiskUploadVo>>>() {
				@Override
				public ObservableSource<List<DiskUploadVo>> apply(List<DiskUploadVo> diskUploads) throws Exception {
					return remoteApi.readyUploadOrg2(orgId, shareType, shareId, parentId, diskUploads);
				}
			};
		}

		// the whole array is emitted as a single item
		return Observable.<String[]>just(files)
				.map(new Function<String[], List<DiskUploadVo>>() {
					@Override
					public List<DiskUploadVo> apply(String[] filePaths) throws Exception {
						final List<DiskUploadVo> upLoadList = new ArrayList<>();
						// These checks run before any remote call. One missing or zero-length path
						// fails the whole batch with an error, so nothing is prepared or stored.
						for (String filePath : filePaths) {
							File file = new File(filePath);
							if (file != null && file.exists()) {
								if (file.length() == 0){
									throw new AceException(AppContext.getInstance().getBaseContext().getString(R.string.disk_upload_file_size_is_0));
								}
								DiskUploadVo upload = new DiskUploadVo(file);
								upLoadList.add(upload);
							} else {
								throw new FileNotFoundException(file.getName());
							}
						}
						return upLoadList;
					}
				})
				.flatMap(uploadMapper)
				.map(new Function<List<DiskUploadVo>, List<DiskFileInfoVo>>() {
					@Override
					public List<DiskFileInfoVo> apply(List<DiskUploadVo> diskUploads) throws Exception {
						// Uses the same field mapping and status rule as buildSaveEntryMapper, but
						// every item becomes a new row, written together in one insertEntities
						// call. Existing rows are not looked up.
						final List<CloudDiskFileEntity> entities = new ArrayList<>();
						for (DiskUploadVo upload : diskUploads) {
							CloudDiskFileEntity entity = new CloudDiskFileEntity();
							entity.isDir = false;
							entity.fileId = upload.fileId;
							entity.total = upload.fileSize;
							entity.localPath = upload.localPath;
							entity.shareId = shareId;
							entity.md5 = upload.getHashval();
							entity.shareType = shareType;
							entity.parentId = parentId;
							entity.name = upload.name;
							entity.time = System.currentTimeMillis();
							entity.uploadUrl = upload.uploadUrl;
							entity.mimeType = upload.mimeType;
							entity.orgId = orgId;
							if (!TextUtils.isEmpty(upload.uploadUrl)) {
								entity.status = DiskFileState.WAITING.value();
							} else {
								entity.status = DiskFileState.FINISHED.value();
							}
							entities.add(entity);
						}
						DbManager.getInstance().getCloudDiskFileDao().insertEntities(entities);
						return CloudDiskMapper.INSTANCE.entity2CloudDiskFileInfos(entities);
					}
				});
	}

	@Override
	public Observable<DiskFileInfoVo> retryUpload(final DiskFileInfoVo fileInfo) {
		// The emitted path is not read. The map uses fileInfo.localPath directly and reuses the
		// stored name and md5 for the new descriptor.
		return Observable.just(fileInfo.localPath)
				.map(new Function<String, DiskUploadVo>() {
					@Override
					public DiskUploadVo apply(String filePath) throws Exception {
						File file = new File(fileInfo.localPath);
						if (file != null && file.exists()) {
							return new DiskUploadVo(file, fileInfo.name, fileInfo.md5);
						}
						throw new FileNotFoundException("file not find");
					}
				})
				.flatMap(buildUploadMapper(fileInfo.orgId, fileInfo.shareType, fileInfo.shareId, fileInfo.parentDirId))
				.map(buildSaveEntryMapper(fileInfo.orgId, fileInfo.shareType, fileInfo.shareId, fileInfo.fileId, fileInfo.parentDirId));
	}
}
