/*
 * Serializable record of one file or folder, with public fields plus bean accessors, carried
 * between screens and the data source. The identity fields name where the file lives. time and
 * total feed the row's bottom line, and uploadUrl with status drive the upload display in
 * FileRowsAdapter. getFileSavePath finds a copy on the device by checking the file system on every
 * call.
 */
package com.belrebex.qoffice.biz.clouddiskv2.model;

import android.text.TextUtils;

import com.belrebex.qoffice.biz.clouddiskv2.DiskFileUtils;

import java.io.File;
import java.io.Serializable;

/**
 * One file or folder of a cloud-disk space as the screens show it. shareType: 1 personal disk,
 * 2 org public space, 4 share group, 5 chat-group space. status is a DiskFileState value (uploads).
 */
public class DiskFileInfoVo implements Serializable {
    /**
     * orgId, shareType, shareId and fileId together name the file on the server; fileId 0 is a
     * space's root in the rows DiskIndexActivity builds.
     */
    public long orgId;
    public int shareType;
    public long shareId;
    public long fileId;
    public long parentDirId;
    public String name;
    public boolean isDir;
    /**
     * Together with name, locates the downloaded copy; an empty md5 means no downloaded copy is
     * looked for.
     */
    public String md5;
    /**
     * 0 means no time: FileRowsAdapter leaves the time blank and, for folders, hides the whole
     * bottom line.
     */
    public long time;
    /**
     * Size in bytes, shown formatted by FileSizeFormatter for files.
     */
    public long total;
    /**
     * Path of the original picked for upload; getFileSavePath prefers it while the file still
     * exists.
     */
    public String localPath;
    /**
     * Key of the running UploadTask in DiskFileManager; null means the row never looks for an
     * upload.
     */
    public String uploadUrl;
    public String downloadUrl;
    public String thumbUrl;
    public String uid;
    public String userName;
    public String mimeType;
    /**
     * Compared with DiskFileState values; FileListAdapter moves it to START, ERROR or FINISHED as
     * the upload reports.
     */
    public int status;
    public String checkCode;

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

    public long getParentDirId() {
        return parentDirId;
    }

    public void setParentDirId(long parentDirId) {
        this.parentDirId = parentDirId;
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

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    /**
     * Where the file is on this device: the uploaded original, else the downloaded copy; "" when
     * there is neither yet.
     */
    public String getFileSavePath() {
        // Checked first, even for folders. For example, if localPath is set but the file was
        // deleted, the lookup falls through to the md5 path.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            return localPath;
        }
        // Folders and files without an md5 have no downloaded copy to find.
        if (isDir || TextUtils.isEmpty(md5)) {
            return "";
        }
        // The path is built from name and md5 by DiskFileUtils, and "" is returned unless that
        // file exists now.
        String path = DiskFileUtils.getLocalPath(name, md5);
        return new File(path).exists() ? path : "";
    }
}
