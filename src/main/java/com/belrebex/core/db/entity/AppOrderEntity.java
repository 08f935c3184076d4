/*
 * Records the display position of one app or shortcut in an organization's work page. Entries are
 * keyed by the appId, orgId, type and shortCutId fields, and each also carries a transient
 * DaoSession set through __setDaoSession.
 */
package com.belrebex.core.db.entity;

import com.belrebex.core.db.generator.DaoSession;

/**
 * 工作页应用的排序。
 */
public class AppOrderEntity {

    private String appId;
    private long orgId;
    private int type;
    private long shortCutId;
    /**
     * order is a plain int with no checks for duplicates or gaps. Keeping positions distinct
     * within one orgId is left to the code that writes them.
     */
    private int order;

    public AppOrderEntity() {
    }

    public AppOrderEntity(String appId, long orgId, int type, long shortCutId, int order) {
        this.appId = appId;
        this.orgId = orgId;
        this.type = type;
        this.shortCutId = shortCutId;
        this.order = order;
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Being transient, the session is dropped by Java serialization and must be set again
        // afterwards.
        this.daoSession = daoSession;
    }
}
