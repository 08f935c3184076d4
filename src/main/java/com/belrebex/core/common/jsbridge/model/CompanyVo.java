package com.belrebex.core.common.jsbridge.model;

/**
 * An org picked for a page (selectcorp): sent to and from the page as JSON.
 */
public class CompanyVo {
    private long orgId;
    private String orgName;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
