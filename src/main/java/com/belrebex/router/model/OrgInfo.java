/*
 * Read-only holder: only the three-argument constructor sets fields, so an instance from the empty
 * constructor reports id 0 and a null name and avatar.
 */
package com.belrebex.router.model;

/**
 * The signed-in user's current org as other modules see it.
 */
public class OrgInfo {
    private long orgId;
    private String orgName;
    private String orgAvatar;

    public OrgInfo() {
    }

    public OrgInfo(long orgId, String orgName, String orgAvatar) {
        this.orgId = orgId;
        this.orgName = orgName;
        this.orgAvatar = orgAvatar;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgAvatar() {
        return orgAvatar;
    }
}
