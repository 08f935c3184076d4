/*
 * Holds one app-ordering entry with field-by-field value equality, so entries can be compared or
 * used as keys in hash-based collections.
 */
package com.belrebex.qoffice.biz.work.model;

public class AppOrderVo {
    private String appId;// 该应用ID :多个用户应用使用“,”
    private long orgId;
    private int type;// 1:用户应用，2:管理员应用
    private long shortCutId;// 应用对应的快捷方式id ，多个使用,

    public AppOrderVo() {
    }

    public AppOrderVo(String appId, long orgId, int type, long shortCutId) {
        this.appId = appId;
        this.orgId = orgId;
        this.type = type;
        this.shortCutId = shortCutId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getShortCutId() {
        return shortCutId;
    }

    public void setShortCutId(long shortCutId) {
        this.shortCutId = shortCutId;
    }

    /**
     * Two entries are equal only when all four fields match; appId is compared null-safely, so two
     * entries with a null appId can still be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppOrderVo that = (AppOrderVo) o;

        if (orgId != that.orgId) return false;
        if (type != that.type) return false;
        if (shortCutId != that.shortCutId) return false;
        return appId != null ? appId.equals(that.appId) : that.appId == null;
    }

    @Override
    public int hashCode() {
        int result = appId != null ? appId.hashCode() : 0;
        // Folds the 64-bit orgId into an int by XOR-ing its high and low 32 bits, so the term for
        // orgId 5 is 5, while 4294967297 (high half 1, low half 1) folds to 0 once the int cast
        // drops bit 32.
        result = 31 * result + (int) (orgId ^ (orgId >>> 32));
        result = 31 * result + type;
        result = 31 * result + (int) (shortCutId ^ (shortCutId >>> 32));
        return result;
    }
}
