/*
 * Data holder for one app or link entry, with a bean getter and setter for each stored field plus
 * three derived reads: getUniqueId, isNew and isHot. isNew and isHot turn the integer flags into
 * booleans, while getIsNew and getIsHot still return the raw integers. The pinyin unit list is set
 * from outside and is not part of the serialized state.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model;

import android.text.TextUtils;

import com.belrebex.component.util.pinyin.PinyinUnit;

import java.io.Serializable;
import java.util.List;

/**
 * 服务页 / 工作台上的一个应用或链接。appType 是它所在的分组（2 企业自定义、3 热门、4 营业厅、5 未开通）。
 */
public class AppInfoVo implements Serializable {

    private long orgId;
    private int targetType;
    private int appType;
    private String target;
    private String name;
    private String icon;
    private int parentId;
    private int sequence;
    private int type;
    /**
     * When this is empty or null, getUniqueId falls back to shortCutId.
     */
    private String appId;
    private int appSrc;
    private int rGet;
    private String desc;
    /**
     * Stored as an int, so isNew decides which value counts as set.
     */
    private int isNew;
    private int isHot;
    private long siteId;
    private long accountId;
    private long shortCutId;
    private int tokenType;
    private boolean needUpdateApp;
    private String bgColor;
    /**
     * Transient, so Java serialization and Gson both skip it; after deserializing it is null until
     * setPinyinUnits is called.
     */
    private transient List<PinyinUnit> pinyinUnits;

    /**
     * 红点等按应用记的状态用的键：有 appId 时是 appId，链接类（无 appId）用快捷方式 id。
     */
    public String getUniqueId() {
        // For example, appId "a1" returns "a1"; an empty appId with shortCutId 17 returns "17",
        // and with no shortcut id set it returns "0".
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        // String.valueOf never returns null here, so the key is never null, even when both ids are
        // unset.
        return String.valueOf(shortCutId);
    }

    public boolean isNew() {
        // Only exactly 1 counts; 0, 2 or any other value reads as false.
        return isNew == 1;
    }

    public boolean isHot() {
        // Same rule as isNew: only 1 means hot.
        return isHot == 1;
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

    public List<PinyinUnit> getPinyinUnits() {
        // May return null, unlike UserVo, which creates its list on first read.
        return pinyinUnits;
    }

    public void setPinyinUnits(List<PinyinUnit> pinyinUnits) {
        // Stores the given list as is, so later changes the caller makes to it show through here.
        this.pinyinUnits = pinyinUnits;
    }
}
