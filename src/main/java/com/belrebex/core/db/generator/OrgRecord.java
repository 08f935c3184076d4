/*
 * Holds one organisation membership row as plain mutable fields, read and written by OrgRecordDao
 * with orgId as the key.
 */
package com.belrebex.core.db.generator;

/**
 * 本人所在的组织（isShare 为共享通讯录的组织）。email 为本人在该组织的邮箱，version 为通讯录已同步到的版本（0 表示还没同步过）。
 */
public class OrgRecord {

    /**
     * Used as the row id of ORG_RECORD, so a null value on insert lets SQLite choose one, and the
     * DAO then copies it back here.
     */
    private Long orgId;
    private String orgName;
    private String email;
    /**
     * Stored as 1 or 0 in a NOT NULL column.
     */
    private boolean isShare;
    private long version;

    public OrgRecord() {
    }

    public OrgRecord(Long orgId, String orgName, String email, boolean isShare, long version) {
        this.orgId = orgId;
        this.orgName = orgName;
        this.email = email;
        this.isShare = isShare;
        this.version = version;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
