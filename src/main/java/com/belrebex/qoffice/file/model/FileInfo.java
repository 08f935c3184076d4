/*
 * Plain data holder with one private field and one getter/setter pair per value, and no other
 * logic. Nothing is validated, derived or defaulted here, so an unset string reads back as null
 * and an unset size reads back as 0.
 */
package com.belrebex.qoffice.file.model;

/**
 * 网页（JS 桥）与客户端之间传递的文件描述，按 JSON 读写：nid 是云盘文件 id，url 是上传后的地址。
 */
public class FileInfo {

    private String fileName;
    /**
     * Kept as a long, so sizes past the int range fit. It reads 0 until it is set.
     */
    private long fileSize;
    private String fileType;
    private String url;
    private String nid;
    private String fileId;
    private String orgId;
    private String userId;
    /**
     * Carried as given: this class neither computes nor compares any digest.
     */
    private String md5;
    private String code;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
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

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
