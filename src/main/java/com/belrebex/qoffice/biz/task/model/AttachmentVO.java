/*
 * Serializable data holder for one attachment, with plain getters and setters and no checks on any
 * value.
 */
package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;

/**
 * 附件：文件名、类型、大小、缩略图与原图地址(云盘文件时原图地址为 CloudFileNew 的 JSON)
 */
public class AttachmentVO implements Serializable {
    /**
     * CommentVO holds a list of these, so this class and every field type must stay serializable
     * for a CommentVO to serialize.
     */
    private int source;
    private long fileSize;
    private String name;
    private String fileType;
    private String smallUrl;
    private String originalUrl;
    private String localPath;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    /**
     * The text is stored as given; turning the JSON of a cloud file into a CloudFileNew is up to
     * the caller.
     */
    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    /** 本地文件路径（上传前选中的文件） */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
