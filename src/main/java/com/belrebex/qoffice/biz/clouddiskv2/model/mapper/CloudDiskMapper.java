/*
 * Converts between cloud-disk protocol structures, database entities and view objects. The
 * concrete methods are written by hand and stamp each result with the organization id, share type
 * and, for files, share id passed in by the caller. The abstract methods are implemented field by
 * field in CloudDiskMapperImpl, and callers reach every method through the shared INSTANCE. The
 * hand-written list methods return a new empty list when CollectionUtils reports the input empty.
 * The implemented list methods instead return null for a null list.
 */
package com.belrebex.qoffice.biz.clouddiskv2.model.mapper;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.entity.CloudDiskFileEntity;
import com.belrebex.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgChatGroupInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupUser;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadBaseInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadInfo;
import com.belrebex.protocol.yunpansearch.FileInfo;
import com.belrebex.qoffice.biz.clouddiskv2.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskUploadVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.ShareGroupUserVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class CloudDiskMapper {
    /**
     * Mappers.getMapper loads the implementation named after this class plus the Impl suffix and
     * calls its no-argument constructor, so CloudDiskMapperImpl has to keep that name and
     * constructor. The field is a non-final static shared by every caller.
     */
    public static CloudDiskMapper INSTANCE = Mappers.getMapper(CloudDiskMapper.class);

    public CloudDiskMapper() {
    }

    /**
     * ShareGroupUserVo keeps uid as a String (toShareUserVo assigns one), so Long.valueOf parses
     * it: "42" becomes 42, while a non-numeric uid throws NumberFormatException. A null user
     * throws as soon as its fields are read.
     */
    public UserVo toUserVo(ShareGroupUserVo user) {
        UserVo userVo = new UserVo();
        userVo.uid = Long.valueOf(user.uid);
        userVo.name = user.name;
        return userVo;
    }

    /**
     * Keeps input order. When CollectionUtils reports the list empty, the result is a new empty
     * list rather than null.
     */
    public ArrayList<UserVo> toUserVos(ArrayList<ShareGroupUserVo> users) {
        ArrayList<UserVo> userVos = new ArrayList();
        if (CollectionUtils.isNotEmpty(users)) {
            Iterator iterator = users.iterator();

            while(iterator.hasNext()) {
                ShareGroupUserVo userVo = (ShareGroupUserVo)iterator.next();
                userVos.add(this.toUserVo(userVo));
            }
        }

        return userVos;
    }

    /**
     * Inverse of toUserVo: uid 42 becomes "42", so a numeric id survives the round trip unchanged.
     * Only uid and name are carried either way.
     */
    public ShareGroupUserVo toShareUserVo(UserVo user) {
        ShareGroupUserVo userVo = new ShareGroupUserVo();
        userVo.uid = String.valueOf(user.uid);
        userVo.name = user.name;
        return userVo;
    }

    /**
     * Same order and empty-input behaviour as toUserVos, in the opposite direction.
     */
    public ArrayList<ShareGroupUserVo> toShareUserVos(ArrayList<UserVo> users) {
        ArrayList<ShareGroupUserVo> userVos = new ArrayList();
        if (CollectionUtils.isNotEmpty(users)) {
            Iterator iterator = users.iterator();

            while(iterator.hasNext()) {
                UserVo user = (UserVo)iterator.next();
                userVos.add(this.toShareUserVo(user));
            }
        }

        return userVos;
    }

    /**
     * Returns null for a null group. orgId and sType come from the caller and are written next to
     * the group's own id, name, creator, optType and storage size.
     */
    public CloudDiskSpaceEntity ace2CloudDiskSpaceEntity(long orgId, int sType, CloudDiskOrgShareGroupInfo diskOrgShareGroupInfo) {
        if (diskOrgShareGroupInfo == null) {
            return null;
        } else {
            CloudDiskSpaceEntity entity = new CloudDiskSpaceEntity();
            entity.setOrgId(orgId);
            entity.setShareId(diskOrgShareGroupInfo.getId());
            entity.setName(diskOrgShareGroupInfo.getName());
            entity.setCreatorId(diskOrgShareGroupInfo.getCreatorId());
            entity.setCreatorName(diskOrgShareGroupInfo.getCreatorName());
            entity.setOptType(diskOrgShareGroupInfo.getOptType());
            entity.setStorageSize(diskOrgShareGroupInfo.getStorageSize());
            entity.setShareType(sType);
            return entity;
        }
    }

    /**
     * A null element in groups yields a null entry in the result, because the single-item mapper
     * returns null for it. The result size therefore equals the input size.
     */
    public ArrayList<CloudDiskSpaceEntity> ace2CloudDiskSpaceEntitys(long orgId, int sType, List<CloudDiskOrgShareGroupInfo> groups) {
        ArrayList<CloudDiskSpaceEntity> entities = new ArrayList();
        if (!CollectionUtils.isEmpty(groups)) {
            Iterator iterator = groups.iterator();

            while(iterator.hasNext()) {
                CloudDiskOrgShareGroupInfo group = (CloudDiskOrgShareGroupInfo)iterator.next();
                entities.add(this.ace2CloudDiskSpaceEntity(orgId, sType, group));
            }
        }

        return entities;
    }

    /**
     * Builds the same entity type as ace2CloudDiskSpaceEntity, but for chat-group spaces. There
     * are no creator fields; deptId and chatGroupId are filled instead, so the two kinds differ
     * only in sType and in which fields are set.
     */
    public CloudDiskSpaceEntity ace2CloudDiskGroupEntity(long orgId, int sType, CloudDiskOrgChatGroupInfo cloudDiskChatGroupInfo) {
        if (cloudDiskChatGroupInfo == null) {
            return null;
        } else {
            CloudDiskSpaceEntity entity = new CloudDiskSpaceEntity();
            entity.setOrgId(orgId);
            entity.setShareId(cloudDiskChatGroupInfo.getId());
            entity.setName(cloudDiskChatGroupInfo.getName());
            entity.setOptType(cloudDiskChatGroupInfo.getOptType());
            entity.setStorageSize(cloudDiskChatGroupInfo.getStorageSize());
            entity.setShareType(sType);
            entity.setDeptId(cloudDiskChatGroupInfo.getDeptId());
            entity.setChatGroupId(cloudDiskChatGroupInfo.getChatGroupId());
            return entity;
        }
    }

    /**
     * Null elements map to null entries, and order and size follow the input, as in
     * ace2CloudDiskSpaceEntitys.
     */
    public ArrayList<CloudDiskSpaceEntity> ace2CloudDiskGroupEntitys(long orgId, int sType, List<CloudDiskOrgChatGroupInfo> cloudDiskGroupInfoList) {
        ArrayList<CloudDiskSpaceEntity> entities = new ArrayList();
        if (!CollectionUtils.isEmpty(cloudDiskGroupInfoList)) {
            Iterator iterator = cloudDiskGroupInfoList.iterator();

            while(iterator.hasNext()) {
                CloudDiskOrgChatGroupInfo group = (CloudDiskOrgChatGroupInfo)iterator.next();
                entities.add(this.ace2CloudDiskGroupEntity(orgId, sType, group));
            }
        }

        return entities;
    }

    /**
     * Overloaded with the CloudDiskFileInfo version below, and Java chooses by the static argument
     * type, so a bare null argument would not compile. Directories take their parent from
     * getParentId, are marked isDir true and get no size, hash or MIME type.
     */
    public CloudDiskFileEntity ace2CloudDiskFileEntity(long orgId, int sType, long shareId, CloudDiskDirInfo diskDirInfo) {
        if (diskDirInfo == null) {
            return null;
        } else {
            CloudDiskFileEntity cloudDiskFileEntity = new CloudDiskFileEntity();
            cloudDiskFileEntity.setOrgId(orgId);
            cloudDiskFileEntity.setIsDir(true);
            cloudDiskFileEntity.setFileId(diskDirInfo.getId());
            cloudDiskFileEntity.setName(diskDirInfo.getName());
            cloudDiskFileEntity.setParentId(diskDirInfo.getParentId());
            cloudDiskFileEntity.setShareType(sType);
            cloudDiskFileEntity.setTime(diskDirInfo.getTime());
            cloudDiskFileEntity.setUid(diskDirInfo.getUid());
            cloudDiskFileEntity.setUserName(diskDirInfo.getUserName());
            cloudDiskFileEntity.setShareId(shareId);
            // What the server lists is already on the server: finished (the delete and the
            // selection screens look for FINISHED rows).
            cloudDiskFileEntity.setStatus(DiskFileState.FINISHED.value());
            return cloudDiskFileEntity;
        }
    }

    /**
     * Named apart from fileAce2CloudDiskFileEntitys because a List<CloudDiskDirInfo> parameter and
     * a List<CloudDiskFileInfo> parameter erase to the same List type and could not coexist as
     * overloads. Every entity gets the same shareId.
     */
    public ArrayList<CloudDiskFileEntity> dirAce2CloudDiskFileEntitys(long orgId, int sType, long shareId, List<CloudDiskDirInfo> diskDirInfoList) {
        ArrayList<CloudDiskFileEntity> entities = new ArrayList();
        if (!CollectionUtils.isEmpty(diskDirInfoList)) {
            Iterator iterator = diskDirInfoList.iterator();

            while(iterator.hasNext()) {
                CloudDiskDirInfo dir = (CloudDiskDirInfo)iterator.next();
                entities.add(this.ace2CloudDiskFileEntity(orgId, sType, shareId, dir));
            }
        }

        return entities;
    }

    /**
     * View-object form of a directory. Unlike the entity version, it sets no shareId and no
     * status.
     */
    public DiskFileInfoVo ace2CloudDiskFileVo(long orgId, int sType, CloudDiskDirInfo diskDirInfo) {
        if (diskDirInfo == null) {
            return null;
        } else {
            DiskFileInfoVo cloudDiskFileVo = new DiskFileInfoVo();
            cloudDiskFileVo.setOrgId(orgId);
            cloudDiskFileVo.isDir = true;
            cloudDiskFileVo.setFileId(diskDirInfo.getId());
            cloudDiskFileVo.setName(diskDirInfo.getName());
            cloudDiskFileVo.setParentDirId(diskDirInfo.getParentId());
            cloudDiskFileVo.setShareType(sType);
            cloudDiskFileVo.setTime(diskDirInfo.getTime());
            cloudDiskFileVo.setUid(diskDirInfo.getUid());
            cloudDiskFileVo.setUserName(diskDirInfo.getUserName());
            return cloudDiskFileVo;
        }
    }

    /**
     * Null elements map to null entries, and an empty input gives an empty list.
     */
    public ArrayList<DiskFileInfoVo> ace2CloudDiskFileVos(long orgId, int sType, List<CloudDiskDirInfo> diskDirInfoList) {
        ArrayList<DiskFileInfoVo> vos = new ArrayList();
        if (!CollectionUtils.isEmpty(diskDirInfoList)) {
            Iterator iterator = diskDirInfoList.iterator();

            while(iterator.hasNext()) {
                CloudDiskDirInfo dir = (CloudDiskDirInfo)iterator.next();
                vos.add(this.ace2CloudDiskFileVo(orgId, sType, dir));
            }
        }

        return vos;
    }

    /**
     * Files take their parent from getDirId rather than getParentId, store the server hash in md5
     * and the file size in total, and have isDir false.
     */
    public CloudDiskFileEntity ace2CloudDiskFileEntity(long orgId, int sType, long shareId, CloudDiskFileInfo diskFileInfo) {
        if (diskFileInfo == null) {
            return null;
        } else {
            CloudDiskFileEntity cloudDiskFileEntity = new CloudDiskFileEntity();
            cloudDiskFileEntity.setOrgId(orgId);
            cloudDiskFileEntity.setIsDir(false);
            cloudDiskFileEntity.setFileId(diskFileInfo.getId());
            cloudDiskFileEntity.setName(diskFileInfo.getName());
            cloudDiskFileEntity.setParentId(diskFileInfo.getDirId());
            cloudDiskFileEntity.setShareType(sType);
            cloudDiskFileEntity.setTime(diskFileInfo.getTime());
            cloudDiskFileEntity.setUid(diskFileInfo.getUid());
            cloudDiskFileEntity.setUserName(diskFileInfo.getUserName());
            cloudDiskFileEntity.setMd5(diskFileInfo.getHashval());
            cloudDiskFileEntity.setTotal(diskFileInfo.getFileSize());
            cloudDiskFileEntity.setMimeType(diskFileInfo.getMimeType());
            cloudDiskFileEntity.setShareId(shareId);
            // What the server lists is already on the server: finished (the delete and the
            // selection screens look for FINISHED rows).
            cloudDiskFileEntity.setStatus(DiskFileState.FINISHED.value());
            return cloudDiskFileEntity;
        }
    }

    /**
     * Produces the same entity type as dirAce2CloudDiskFileEntitys, told apart by isDir. Null
     * elements give null entries.
     */
    public ArrayList<CloudDiskFileEntity> fileAce2CloudDiskFileEntitys(long orgId, int sType, long shareId, List<CloudDiskFileInfo> diskFileInfoList) {
        ArrayList<CloudDiskFileEntity> entities = new ArrayList();
        if (!CollectionUtils.isEmpty(diskFileInfoList)) {
            Iterator iterator = diskFileInfoList.iterator();

            while(iterator.hasNext()) {
                CloudDiskFileInfo file = (CloudDiskFileInfo)iterator.next();
                entities.add(this.ace2CloudDiskFileEntity(orgId, sType, shareId, file));
            }
        }

        return entities;
    }

    /**
     * Implemented in CloudDiskMapperImpl. This single-user ace2Vo and the list ace2Vo below are
     * told apart only by parameter type.
     */
    public abstract ShareGroupUserVo ace2Vo(CloudDiskOrgShareGroupUser user);

    public abstract ArrayList<ShareGroupUserVo> ace2Vo(List<CloudDiskOrgShareGroupUser> list);

    public abstract CloudDiskSpaceVo entity2CloudDiskSpaceVo(CloudDiskSpaceEntity entity);

    public abstract ArrayList<CloudDiskSpaceVo> entity2CloudDiskSpaceVos(List<CloudDiskSpaceEntity> list);

    public abstract DiskFileInfoVo entity2CloudDiskFileInfo(CloudDiskFileEntity entity);

    public abstract List<DiskFileInfoVo> entity2CloudDiskFileInfos(List<CloudDiskFileEntity> list);

    public abstract CloudDiskUploadBaseInfo DiskUploadVo2Ace(DiskUploadVo vo);

    public abstract ArrayList<CloudDiskUploadBaseInfo> DiskUploadVo2Aces(List<DiskUploadVo> list);

    public abstract DiskUploadVo ace2DiskUploadVo(CloudDiskUploadInfo info);

    public abstract DiskFileInfoVo ace2DiskFileInfoVo(FileInfo info);

    public abstract ArrayList<DiskFileInfoVo> ace2DiskFileInfoVos(List<FileInfo> list);

    public abstract ArrayList<DiskUploadVo> ace2DiskUploadVos(List<CloudDiskUploadInfo> list);
}
