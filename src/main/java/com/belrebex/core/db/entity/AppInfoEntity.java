/*
 * Describes one app or shortcut shown in an organization's app center or work page. It is a
 * mutable set of display, grouping, ordering and ownership fields, with a getter and setter for
 * each. The full constructor assigns every field in declaration order. A transient DaoSession can
 * be attached through __setDaoSession. No method derives one field from another, so related values
 * such as name and its pinyin strings must be kept consistent by whoever fills the object.
 */
package com.belrebex.core.db.entity;

import com.belrebex.core.db.generator.DaoSession;

/**
 * 应用中心或工作页的一个应用（或快捷方式）。appType 为应用分组，sequence 为排序。
 */
public class AppInfoEntity {

    /**
     * orgId, appId, type and shortCutId are the same four fields that AppClickEntity and
     * AppOrderEntity also carry.
     */
    private long orgId;
    private int targetType;
    private int appType;
    private String target;
    private String name;
    private String icon;
    private int parentId;
    private int sequence;
    private int type;
    private String appId;
    private int appSrc;
    private int rGet;
    private String desc;
    private int isNew;
    private int isHot;
    private long siteId;
    private long accountId;
    private long shortCutId;
    /**
     * pinYin and shortPinYin are stored as given, and nothing here computes them from name. After
     * a setName call they keep their old values until they are set too.
     */
    private String pinYin;
    private String shortPinYin;
    private int tokenType;
    /**
     * needUpdateApp is a primitive boolean, so it starts false under the no-argument constructor.
     * Its getter is getNeedUpdateApp, not isNeedUpdateApp.
     */
    private boolean needUpdateApp;
    private String bgColor;

    /**
     * Leaves every numeric field at 0, needUpdateApp false, and every String field null.
     */
    public AppInfoEntity() {
    }

    /**
     * All arguments are positional, and many neighbours share a type. Swapping isNew and isHot,
     * siteId and accountId, or pinYin and shortPinYin still compiles, so match the declaration
     * order exactly.
     */
    public AppInfoEntity(long orgId, int targetType, int appType, String target, String name, String icon, int parentId, int sequence, int type, String appId, int appSrc, int rGet, String desc, int isNew, int isHot, long siteId, long accountId, long shortCutId, String pinYin, String shortPinYin, int tokenType, boolean needUpdateApp, String bgColor) {
        this.orgId = orgId;
        this.targetType = targetType;
        this.appType = appType;
        this.target = target;
        this.name = name;
        this.icon = icon;
        this.parentId = parentId;
        this.sequence = sequence;
        this.type = type;
        this.appId = appId;
        this.appSrc = appSrc;
        this.rGet = rGet;
        this.desc = desc;
        this.isNew = isNew;
        this.isHot = isHot;
        this.siteId = siteId;
        this.accountId = accountId;
        this.shortCutId = shortCutId;
        this.pinYin = pinYin;
        this.shortPinYin = shortPinYin;
        this.tokenType = tokenType;
        this.needUpdateApp = needUpdateApp;
        this.bgColor = bgColor;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getAppSrc() {
        return appSrc;
    }

    public void setAppSrc(int appSrc) {
        this.appSrc = appSrc;
    }

    public int getRGet() {
        return rGet;
    }

    public void setRGet(int rGet) {
        this.rGet = rGet;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public long getShortCutId() {
        return shortCutId;
    }

    public void setShortCutId(long shortCutId) {
        this.shortCutId = shortCutId;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getShortPinYin() {
        return shortPinYin;
    }

    public void setShortPinYin(String shortPinYin) {
        this.shortPinYin = shortPinYin;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public boolean getNeedUpdateApp() {
        return needUpdateApp;
    }

    public void setNeedUpdateApp(boolean needUpdateApp) {
        this.needUpdateApp = needUpdateApp;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session is held only by this object. Being transient, it is skipped by Java
        // serialization, so a deserialized entity has a null session until this method is called
        // again.
        this.daoSession = daoSession;
    }
}
