/*
 * Holds one cloud disk file or folder: its organization and space fields, parent, name, md5, MIME
 * type, time, total, owner uid and name, status, local path, and upload, download and thumbnail
 * URLs. Every field is public and also has a getter and setter. Code may change an entry either
 * way, and neither path runs any check.
 */
package com.belrebex.core.db.entity;

/**
 * 云盘的一个文件或目录，按组织、空间类型、空间 id 区分。status 为 DiskFileState 的值。
 */
public class CloudDiskFileEntity {

    /**
     * id is a boxed Long and is null until assigned. It is a separate field from the primitive
     * fileId, which defaults to 0.
     */
    public Long id;
    public long orgId;
    public int shareType;
    public long shareId;
    public long fileId;
    /**
     * parentId is a plain long, so the folder tree exists only as values. Nothing here resolves it
     * to another entry or checks that the parent exists.
     */
    public long parentId;
    public String name;
    /**
     * isDir does not limit which fields may be set. A directory entry still stores md5, mimeType
     * and the URLs exactly as given.
     */
    public boolean isDir;
    public String md5;
    public String mimeType;
    public long time;
    public long total;
    public String uid;
    public String userName;
    /**
     * The setter accepts any int and does not check it against the allowed values.
     */
    public int status;
    /**
     * localPath and the three URL fields are plain Strings. They stay null under the no-argument
     * constructor until set.
     */
    public String localPath;
    public String uploadUrl;
    public String downloadUrl;
    public String thumbUrl;

    public CloudDiskFileEntity() {
    }

    /**
     * This constructor takes nineteen positional arguments. md5 and mimeType are adjacent Strings,
     * as are localPath and the three URLs, so a swapped pair compiles; follow the declaration
     * order.
     */
    public CloudDiskFileEntity(Long id, long orgId, int shareType, long shareId, long fileId, long parentId, String name, boolean isDir, String md5, String mimeType, long time, long total, String uid, String userName, int status, String localPath, String uploadUrl, String downloadUrl, String thumbUrl) {
        this.id = id;
        this.orgId = orgId;
        this.shareType = shareType;
        this.shareId = shareId;
        this.fileId = fileId;
        this.parentId = parentId;
        this.name = name;
        this.isDir = isDir;
        this.md5 = md5;
        this.mimeType = mimeType;
        this.time = time;
        this.total = total;
        this.uid = uid;
        this.userName = userName;
        this.status = status;
        this.localPath = localPath;
        this.uploadUrl = uploadUrl;
        this.downloadUrl = downloadUrl;
        this.thumbUrl = thumbUrl;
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

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsDir() {
        return isDir;
    }

    public void setIsDir(boolean isDir) {
        this.isDir = isDir;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
