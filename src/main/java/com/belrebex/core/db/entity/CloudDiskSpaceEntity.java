/*
 * Holds one cloud disk space for an organization, identified by orgId, shareType and shareId. It
 * also carries the space name, optType, storageSize, creator id and name, and chatGroupId and
 * deptId values. Fields are public and also reachable through getters and setters. Nothing
 * validates them or links them to other objects.
 */
package com.belrebex.core.db.entity;

/**
 * 云盘空间（共享空间、群空间等）。
 */
public class CloudDiskSpaceEntity {

    /**
     * id is a boxed Long and is null until assigned. It is a separate field from shareId.
     */
    public Long id;
    public long orgId;
    /**
     * orgId, shareType and shareId also appear on CloudDiskFileEntity, where they place a file
     * within a space.
     */
    public int shareType;
    public long shareId;
    public String name;
    public int optType;
    public long storageSize;
    public String creatorId;
    public String creatorName;
    /**
     * chatGroupId and deptId are primitive longs, so an unset one reads as 0 rather than null.
     */
    public long chatGroupId;
    public long deptId;

    public CloudDiskSpaceEntity() {
    }

    /**
     * This constructor takes eleven positional arguments. creatorId and creatorName are adjacent
     * Strings, and chatGroupId and deptId are adjacent longs, so follow the declaration order.
     */
    public CloudDiskSpaceEntity(Long id, long orgId, int shareType, long shareId, String name, int optType, long storageSize, String creatorId, String creatorName, long chatGroupId, long deptId) {
        this.id = id;
        this.orgId = orgId;
        this.shareType = shareType;
        this.shareId = shareId;
        this.name = name;
        this.optType = optType;
        this.storageSize = storageSize;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.chatGroupId = chatGroupId;
        this.deptId = deptId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
