/*
 * Plain serializable holder for one disk space, with public fields and matching bean accessors.
 * DiskIndexActivity reads shareType to keep share groups, creatorId to choose between delete and
 * leave, and optType with storageSize to decide whether an org has a public space.
 */
package com.belrebex.qoffice.biz.clouddiskv2.model;

import java.io.Serializable;

/**
 * A space of an org's disk: the public space (shareType 2), a share group (4) or a chat-group
 * space (5). optType is what the user may do in it; storageSize its quota.
 */
public class CloudDiskSpaceVo implements Serializable {
    /**
     * Identifies the space; group rows carry it as DiskFileInfoVo.shareId, and long presses match
     * on it.
     */
    public long shareId;
    public long orgId;
    public long chatGroupId;
    public long deptId;
    public int shareType;
    public String name;
    /**
     * Compared as a string with the current user's id to decide whether the user created the
     * space.
     */
    public String creatorId;
    public String creatorName;
    public int optType;
    /**
     * When this and optType are both 0, DiskIndexActivity shows no public-space row.
     */
    public long storageSize;

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(long chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public long getStorageSize() {
        return storageSize;
    }

    public void setStorageSize(long storageSize) {
        this.storageSize = storageSize;
    }
}
