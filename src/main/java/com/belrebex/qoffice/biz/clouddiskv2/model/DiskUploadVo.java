/*
 * Holds the metadata of one file to upload: absolute path, byte length, MIME type, MD5 hash and
 * display name. The two File constructors read the file directly. The empty constructor plus
 * setters serve the mapper, which fills fileId and uploadUrl from a CloudDiskUploadInfo without
 * touching the disk.
 */
package com.belrebex.qoffice.biz.clouddiskv2.model;

import android.text.TextUtils;
import android.util.Log;

import com.belrebex.qoffice.biz.clouddiskv2.DiskFileUtils;

import java.io.File;

public class DiskUploadVo {
    public long fileId;
    public long fileSize;
    public String name;
    public String mimeType;
    public String hashval;
    public String uploadUrl;
    public String localPath;

    public DiskUploadVo() {
    }

    public DiskUploadVo(File file) {
        this.localPath = file.getAbsolutePath();
        this.fileSize = file.length();
        // Times the MD5 pass, which reads the whole file, and logs the elapsed milliseconds
        // together with the hash.
        long current = System.currentTimeMillis();
        this.hashval = DiskFileUtils.getFileMd5(file);
        Log.d("Upload ready", "getFileMD5 耗时" + (System.currentTimeMillis() - current) + " hashval " + this.hashval);
        this.mimeType = DiskFileUtils.getMimeType(file);
        this.name = this.processName(file.getName());
    }

    /**
     * Unlike the one-argument constructor, a non-empty hash skips the MD5 pass and a non-empty
     * name is used as is, without processName shortening. Empty values fall back to hashing the
     * file and to the file's own name.
     */
    public DiskUploadVo(File file, String name, String hashval) {
        this.localPath = file.getAbsolutePath();
        this.fileSize = file.length();
        this.mimeType = DiskFileUtils.getMimeType(file);
        if (!TextUtils.isEmpty(hashval)) {
            this.hashval = hashval;
        } else {
            this.hashval = DiskFileUtils.getFileMd5(file);
        }

        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        } else {
            this.name = file.getName();
        }

    }

    // Shortens the base name to 100 characters when it is longer, keeping the extension
    private String processName(String filename) {
        if (!TextUtils.isEmpty(filename) && filename.length() > 0) {
            String fileN = filename.toLowerCase();
            int index = fileN.lastIndexOf(46);
            // Example: a 120-character base name plus ".PDF" has its last dot at index 120, which
            // is above 100, so the result is the first 100 lowercased characters plus ".pdf". With
            // a dot at index 100 or less, or no dot at all, the original name comes back
            // unchanged, case included.
            if (index != -1 && index != 0 && index > 100) {
                String subffix = fileN.substring(index + 1);
                filename = fileN.substring(0, 100) + "." + subffix;
            }
        }

        return filename;
    }

    public long getFileId() {
        return this.fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getHashval() {
        return this.hashval;
    }

    public void setHashval(String hashval) {
        this.hashval = hashval;
    }

    public String getUploadUrl() {
        return this.uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
