/*
 * Holds one note about a person, tied to an orgId and a uid, as four plain fields with no logic.
 */
package com.belrebex.core.db.entity;

/**
 * 给某人写的备注。orgId 为 0 表示非同事。
 */
public class RemarkEntity {

    private Long id;
    /**
     * A primitive long, so an entity built with the no-argument constructor already has orgId 0
     * and falls into that case until it is set.
     */
    private long orgId;
    private String uid;
    private String remarkStr;

    public RemarkEntity() {
    }

    public RemarkEntity(Long id, long orgId, String uid, String remarkStr) {
        this.id = id;
        this.orgId = orgId;
        this.uid = uid;
        this.remarkStr = remarkStr;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRemarkStr() {
        return remarkStr;
    }

    public void setRemarkStr(String remarkStr) {
        this.remarkStr = remarkStr;
    }
}
