/*
 * Supplies the field-by-field copies behind CloudDiskMapper's abstract methods; Mappers.getMapper
 * finds this class by name and calls its empty constructor to build INSTANCE. Each single-object
 * method returns null for null input and otherwise fills a fresh object through setters. Each list
 * method returns null for a null list. Otherwise it returns a new ArrayList of the same size and
 * order, in which null elements stay null because the single-object method is reused.
 */
package com.belrebex.qoffice.biz.clouddiskv2.model.mapper;

import com.belrebex.core.db.entity.CloudDiskFileEntity;
import com.belrebex.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupUser;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadBaseInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadInfo;
import com.belrebex.protocol.yunpansearch.FileInfo;
import com.belrebex.qoffice.biz.clouddiskv2.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskUploadVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.ShareGroupUserVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudDiskMapperImpl extends CloudDiskMapper {
    public CloudDiskMapperImpl() {
    }

    @Override
    public ShareGroupUserVo ace2Vo(CloudDiskOrgShareGroupUser cloudDiskOrgShareGroupUser) {
        if (cloudDiskOrgShareGroupUser == null) {
            return null;
        } else {
            ShareGroupUserVo shareGroupUserVo = new ShareGroupUserVo();
            shareGroupUserVo.setUid(cloudDiskOrgShareGroupUser.getUid());
            shareGroupUserVo.setName(cloudDiskOrgShareGroupUser.getName());
            shareGroupUserVo.setType(cloudDiskOrgShareGroupUser.getType());
            return shareGroupUserVo;
        }
    }

    @Override
    public ArrayList<ShareGroupUserVo> ace2Vo(List<CloudDiskOrgShareGroupUser> list) {
        if (list == null) {
            return null;
        } else {
            ArrayList<ShareGroupUserVo> arrayList = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CloudDiskOrgShareGroupUser cloudDiskOrgShareGroupUser = (CloudDiskOrgShareGroupUser)iterator.next();
                arrayList.add(this.ace2Vo(cloudDiskOrgShareGroupUser));
            }

            return arrayList;
        }
    }

    @Override
    public CloudDiskSpaceVo entity2CloudDiskSpaceVo(CloudDiskSpaceEntity cloudDiskSpaceEntity) {
        if (cloudDiskSpaceEntity == null) {
            return null;
        } else {
            CloudDiskSpaceVo cloudDiskSpaceVo = new CloudDiskSpaceVo();
            cloudDiskSpaceVo.setShareId(cloudDiskSpaceEntity.getShareId());
            cloudDiskSpaceVo.setOrgId(cloudDiskSpaceEntity.getOrgId());
            cloudDiskSpaceVo.setChatGroupId(cloudDiskSpaceEntity.getChatGroupId());
            cloudDiskSpaceVo.setDeptId(cloudDiskSpaceEntity.getDeptId());
            cloudDiskSpaceVo.setShareType(cloudDiskSpaceEntity.getShareType());
            cloudDiskSpaceVo.setName(cloudDiskSpaceEntity.getName());
            cloudDiskSpaceVo.setCreatorId(cloudDiskSpaceEntity.getCreatorId());
            cloudDiskSpaceVo.setCreatorName(cloudDiskSpaceEntity.getCreatorName());
            cloudDiskSpaceVo.setOptType(cloudDiskSpaceEntity.getOptType());
            cloudDiskSpaceVo.setStorageSize(cloudDiskSpaceEntity.getStorageSize());
            return cloudDiskSpaceVo;
        }
    }

    @Override
    public ArrayList<CloudDiskSpaceVo> entity2CloudDiskSpaceVos(List<CloudDiskSpaceEntity> list) {
        if (list == null) {
            return null;
        } else {
            ArrayList<CloudDiskSpaceVo> arrayList = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CloudDiskSpaceEntity cloudDiskSpaceEntity = (CloudDiskSpaceEntity)iterator.next();
                arrayList.add(this.entity2CloudDiskSpaceVo(cloudDiskSpaceEntity));
            }

            return arrayList;
        }
    }

    @Override
    public DiskFileInfoVo entity2CloudDiskFileInfo(CloudDiskFileEntity cloudDiskFileEntity) {
        if (cloudDiskFileEntity == null) {
            return null;
        } else {
            DiskFileInfoVo diskFileInfoVo = new DiskFileInfoVo();
            diskFileInfoVo.setParentDirId(cloudDiskFileEntity.getParentId());
            diskFileInfoVo.setName(cloudDiskFileEntity.getName());
            diskFileInfoVo.setFileId(cloudDiskFileEntity.getFileId());
            diskFileInfoVo.setShareId(cloudDiskFileEntity.getShareId());
            diskFileInfoVo.setOrgId(cloudDiskFileEntity.getOrgId());
            diskFileInfoVo.setShareType(cloudDiskFileEntity.getShareType());
            diskFileInfoVo.setTotal(cloudDiskFileEntity.getTotal());
            diskFileInfoVo.setTime(cloudDiskFileEntity.getTime());
            diskFileInfoVo.setThumbUrl(cloudDiskFileEntity.getThumbUrl());
            diskFileInfoVo.setDownloadUrl(cloudDiskFileEntity.getDownloadUrl());
            diskFileInfoVo.setIsDir(cloudDiskFileEntity.getIsDir());
            diskFileInfoVo.setMd5(cloudDiskFileEntity.getMd5());
            diskFileInfoVo.setUid(cloudDiskFileEntity.getUid());
            diskFileInfoVo.setUserName(cloudDiskFileEntity.getUserName());
            diskFileInfoVo.setLocalPath(cloudDiskFileEntity.getLocalPath());
            diskFileInfoVo.setMimeType(cloudDiskFileEntity.getMimeType());
            diskFileInfoVo.setUploadUrl(cloudDiskFileEntity.getUploadUrl());
            diskFileInfoVo.setStatus(cloudDiskFileEntity.getStatus());
            return diskFileInfoVo;
        }
    }

    @Override
    public List<DiskFileInfoVo> entity2CloudDiskFileInfos(List<CloudDiskFileEntity> list) {
        if (list == null) {
            return null;
        } else {
            ArrayList<DiskFileInfoVo> arrayList = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CloudDiskFileEntity cloudDiskFileEntity = (CloudDiskFileEntity)iterator.next();
                arrayList.add(this.entity2CloudDiskFileInfo(cloudDiskFileEntity));
            }

            return arrayList;
        }
    }

    @Override
    public CloudDiskUploadBaseInfo DiskUploadVo2Ace(DiskUploadVo diskUploadVo) {
        if (diskUploadVo == null) {
            return null;
        } else {
            CloudDiskUploadBaseInfo cloudDiskUploadBaseInfo = new CloudDiskUploadBaseInfo();
            cloudDiskUploadBaseInfo.setName(diskUploadVo.getName());
            cloudDiskUploadBaseInfo.setMimeType(diskUploadVo.getMimeType());
            cloudDiskUploadBaseInfo.setHashval(diskUploadVo.getHashval());
            cloudDiskUploadBaseInfo.setFileSize(diskUploadVo.getFileSize());
            return cloudDiskUploadBaseInfo;
        }
    }

    @Override
    public ArrayList<CloudDiskUploadBaseInfo> DiskUploadVo2Aces(List<DiskUploadVo> list) {
        if (list == null) {
            return null;
        } else {
            ArrayList<CloudDiskUploadBaseInfo> arrayList = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                DiskUploadVo diskUploadVo = (DiskUploadVo)iterator.next();
                arrayList.add(this.DiskUploadVo2Ace(diskUploadVo));
            }

            return arrayList;
        }
    }

    @Override
    public DiskUploadVo ace2DiskUploadVo(CloudDiskUploadInfo cloudDiskUploadInfo) {
        if (cloudDiskUploadInfo == null) {
            return null;
        } else {
            DiskUploadVo diskUploadVo = new DiskUploadVo();
            diskUploadVo.setFileId(cloudDiskUploadInfo.getFileId());
            diskUploadVo.setFileSize(cloudDiskUploadInfo.getFileSize());
            diskUploadVo.setName(cloudDiskUploadInfo.getName());
            diskUploadVo.setMimeType(cloudDiskUploadInfo.getMimeType());
            diskUploadVo.setHashval(cloudDiskUploadInfo.getHashval());
            diskUploadVo.setUploadUrl(cloudDiskUploadInfo.getUploadUrl());
            return diskUploadVo;
        }
    }

    @Override
    public DiskFileInfoVo ace2DiskFileInfoVo(FileInfo fileInfo) {
        if (fileInfo == null) {
            return null;
        } else {
            DiskFileInfoVo diskFileInfoVo = new DiskFileInfoVo();
            diskFileInfoVo.setTotal(fileInfo.getFileSize());
            diskFileInfoVo.setTime(fileInfo.getGmtTime());
            diskFileInfoVo.setFileId(fileInfo.getId());
            diskFileInfoVo.setMd5(fileInfo.getFileKey());
            diskFileInfoVo.setName(fileInfo.getName());
            diskFileInfoVo.setShareId(fileInfo.getShareId());
            diskFileInfoVo.setOrgId(fileInfo.getOrgId());
            diskFileInfoVo.setShareType(fileInfo.getShareType());
            return diskFileInfoVo;
        }
    }

    @Override
    public ArrayList<DiskFileInfoVo> ace2DiskFileInfoVos(List<FileInfo> list) {
        if (list == null) {
            return null;
        } else {
            ArrayList<DiskFileInfoVo> arrayList = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                FileInfo fileInfo = (FileInfo)iterator.next();
                arrayList.add(this.ace2DiskFileInfoVo(fileInfo));
            }

            return arrayList;
        }
    }

    @Override
    public ArrayList<DiskUploadVo> ace2DiskUploadVos(List<CloudDiskUploadInfo> list) {
        if (list == null) {
            return null;
        } else {
            ArrayList<DiskUploadVo> arrayList = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CloudDiskUploadInfo cloudDiskUploadInfo = (CloudDiskUploadInfo)iterator.next();
                arrayList.add(this.ace2DiskUploadVo(cloudDiskUploadInfo));
            }

            return arrayList;
        }
    }
}
