/*
 * Serializable holder for an older-style cloud file reference: fid, uid, name and size, with plain
 * accessors.
 */
package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;

/**
 * 旧格式的云盘文件引用
 */
public class CloudFile implements Serializable {
    private String fid;
    private String uid;
    private String name;
    /**
     * Stored as a long, so values beyond the int range fit.
     */
    private long size;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
