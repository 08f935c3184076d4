/*
 * Describes a file attached to a chat message that Gson maps to JSON and that Android passes
 * between components as a Parcelable. Eight fields are @Expose and filePath is not, so a Gson that
 * requires @Expose leaves the path out of JSON while the Parcel still carries it. fileSize is the
 * only long; every other field is a string, and all of them are written and read in one fixed
 * order.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A file message: a local file to upload or a cloud-disk file.
 */
public class DiskVo implements Parcelable {

    @Expose
    private String fileId;
    @Expose
    private String fileName;
    private String filePath;
    /**
     * fileSize is a long, so sizes above Integer.MAX_VALUE, about 2 GB, fit without overflow.
     */
    @Expose
    private long fileSize;
    @Expose
    private String downloadUrl;
    @Expose
    private String code;
    @Expose
    private String md5;
    /**
     * orgId is a String here, unlike the long orgId in AppMsgVo and EncVo, so callers must convert
     * the value when moving it between these models.
     */
    @Expose
    private String orgId;
    @Expose
    private String userId;

    /**
     * An empty instance has null strings and fileSize 0.
     */
    public DiskVo() {
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public DiskVo(Parcel in) {
        fileId = in.readString();
        fileName = in.readString();
        // filePath is read between fileName and fileSize, as writeToParcel writes it, so a round
        // trip keeps the path even when Gson would drop it.
        filePath = in.readString();
        fileSize = in.readLong();
        downloadUrl = in.readString();
        code = in.readString();
        md5 = in.readString();
        orgId = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeString(downloadUrl);
        dest.writeString(code);
        dest.writeString(md5);
        dest.writeString(orgId);
        dest.writeString(userId);
    }

    /**
     * createFromParcel delegates to the reading constructor, and newArray returns an array of null
     * slots of the requested size.
     */
    public static final Creator<DiskVo> CREATOR = new Creator<DiskVo>() {
        @Override
        public DiskVo createFromParcel(Parcel source) {
            return new DiskVo(source);
        }

        @Override
        public DiskVo[] newArray(int size) {
            return new DiskVo[size];
        }
    };
}
