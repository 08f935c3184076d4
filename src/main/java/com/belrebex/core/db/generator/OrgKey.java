/*
 * Holds one organisation key row as plain mutable fields that OrgKeyDao reads and writes; within
 * the table, each orgId and keyId pair can appear at most once.
 */
package com.belrebex.core.db.generator;

/**
 * 组织的消息加密密钥（Base64 URL_SAFE）。
 */
public class OrgKey {

    /**
     * Stays null until the first insert, when OrgKeyDao sets it from the row id.
     */
    private Long id;
    private long orgId;
    private int keyId;
    private String key;

    public OrgKey() {
    }

    public OrgKey(Long id, long orgId, int keyId, String key) {
        this.id = id;
        this.orgId = orgId;
        this.keyId = keyId;
        this.key = key;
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

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
