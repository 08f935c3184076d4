/*
 * Serializable holder for the cloud file reference that AttachmentVO's originalUrl carries as
 * JSON; all fields are plain strings with no checks.
 */
package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;

/**
 * 云盘文件引用：文件 id、所属人、企业、提取码与校验值
 */
public class CloudFileNew implements Serializable {
    private String nid;
    /**
     * uid and userId are separate fields, and nothing here keeps them in step; each is read and
     * written on its own.
     */
    private String uid;
    private String userId;
    private String orgId;
    private String code;
    /**
     * The md5 value is kept as text; nothing here computes or checks it.
     */
    private String md5;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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
}
