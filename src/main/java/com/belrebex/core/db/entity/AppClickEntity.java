/*
 * Carries one per-day click count for an app or shortcut within an organization. It is a plain
 * holder of fields with a getter and setter for each and no logic of its own. The two constructors
 * differ only in whether the Long id is supplied.
 */
package com.belrebex.core.db.entity;

/**
 * 一次应用点击的按天计数。time 为日期串。
 */
public class AppClickEntity {

    /**
     * id is a boxed Long, so it can be null, unlike every other numeric field here, which defaults
     * to 0.
     */
    private Long id;
    private String appId;
    private long orgId;
    private int type;
    private long shortCutId;
    private String time;
    private int clickCount;

    public AppClickEntity() {
    }

    public AppClickEntity(Long id, String appId, long orgId, int type, long shortCutId, String time, int clickCount) {
        this.id = id;
        this.appId = appId;
        this.orgId = orgId;
        this.type = type;
        this.shortCutId = shortCutId;
        this.time = time;
        this.clickCount = clickCount;
    }

    /**
     * Use this constructor for a record that has no id yet; id stays null until setId is called.
     */
    public AppClickEntity(String appId, long orgId, int type, long shortCutId, String time, int clickCount) {
        this.appId = appId;
        this.orgId = orgId;
        this.type = type;
        this.shortCutId = shortCutId;
        this.time = time;
        this.clickCount = clickCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * The count is stored exactly as given, so any incrementing or range check is left to the
     * caller.
     */
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
