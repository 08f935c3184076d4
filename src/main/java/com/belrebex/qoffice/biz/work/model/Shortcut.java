/*
 * One app entry on the work page, carrying where it leads, how it looks, and its badges and
 * visibility settings. Identity rests on just two fields: equals and hashCode compare shortCutId
 * and appId, and getUniqueId picks one of them as a badge key. clone returns a copy whose
 * VisibleVo is cloned as well, so the copy's visibility can be edited without touching the
 * original. writeToParcel and the Parcel constructor must list the fields in the same order,
 * because a Parcel is read back by position.
 */
package com.belrebex.qoffice.biz.work.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 工作页的一个应用入口(快捷方式)
 */
public class Shortcut implements Parcelable, Serializable, Cloneable {
    private int type;//应用类型
    private int targetType;//跳转类型 1:原生 2/6:网页 3:第三方应用 4/5:跳转协议
    private String target;//跳转目标
    private String name;
    private String icon;
    private int parentId;
    private int sequence;
    private String appId;//应用id
    private int appSrc;
    private int rGet;
    /**
     * Used together with appId by equals, hashCode and getUniqueId.
     */
    private long shortCutId;
    private String desc;
    private int isNew;//1:新应用
    private int isHot;//1:热门应用
    private long siteId;
    private long accountId;
    /**
     * The only field that clone copies deeply.
     */
    private VisibleVo visibleSetting;
    private int isVisibleModified;
    private int tokenType;
    private long gId;
    private boolean needUpdateApp;//需要升级客户端才能打开
    private String bgColor;//大图标背景色(不含#)

    public Shortcut() {
    }

    /**
     * 角标(新/热)按应用记录，没有应用id时按快捷方式id
     */
    public String getUniqueId() {
        // Example: appId "x1" gives "x1"; appId null or "" with shortCutId 42 gives "42".
        return TextUtils.isEmpty(appId) ? String.valueOf(shortCutId) : appId;
    }

    @Override
    public Shortcut clone() {
        Shortcut shortcut = null;
        try {
            // super.clone copies every field as is; strings and numbers can be shared, so only the
            // VisibleVo reference needs its own copy.
            shortcut = (Shortcut) super.clone();
            // A null visibleSetting stays null in the copy.
            if (visibleSetting != null) {
                shortcut.visibleSetting = visibleSetting.clone();
            }
        } catch (CloneNotSupportedException e) {
            // Since Shortcut implements Cloneable, Object.clone does not throw
            // CloneNotSupportedException here.
            e.printStackTrace();
        }
        return shortcut;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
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

    public long getShortCutId() {
        return shortCutId;
    }

    public void setShortCutId(long shortCutId) {
        this.shortCutId = shortCutId;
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

    public VisibleVo getVisibleSetting() {
        return visibleSetting;
    }

    public void setVisibleSetting(VisibleVo visibleSetting) {
        this.visibleSetting = visibleSetting;
    }

    public int getIsVisibleModified() {
        return isVisibleModified;
    }

    public void setIsVisibleModified(int isVisibleModified) {
        this.isVisibleModified = isVisibleModified;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public long getGId() {
        return gId;
    }

    public void setGId(long gId) {
        this.gId = gId;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Shortcut.
        if (o == null || getClass() != o.getClass()) return false;
        Shortcut that = (Shortcut) o;
        // All other fields are ignored: two shortcuts with the same shortCutId and appId are equal
        // even if their name or icon differ, and List.remove and contains rely on this.
        if (shortCutId != that.shortCutId) return false;
        // Two null appIds count as equal.
        return appId != null ? appId.equals(that.appId) : that.appId == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal shortcuts always hash alike.
        int result = appId != null ? appId.hashCode() : 0;
        // Folds the long into an int by XORing its high and low halves. Example: appId null and
        // shortCutId 5 give 31 * 0 + 5 = 5.
        result = 31 * result + (int) (shortCutId ^ (shortCutId >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field;
        // a new field must be added at the same spot in both.
        dest.writeInt(this.type);
        dest.writeInt(this.targetType);
        dest.writeString(this.target);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.parentId);
        dest.writeInt(this.sequence);
        dest.writeString(this.appId);
        dest.writeInt(this.appSrc);
        dest.writeInt(this.rGet);
        dest.writeLong(this.shortCutId);
        dest.writeString(this.desc);
        dest.writeInt(this.isNew);
        dest.writeInt(this.isHot);
        dest.writeLong(this.siteId);
        dest.writeLong(this.accountId);
        // Written with writeParcelable, so a null visibleSetting is allowed and is read back as
        // null.
        dest.writeParcelable(this.visibleSetting, flags);
        dest.writeInt(this.isVisibleModified);
        dest.writeInt(this.tokenType);
        dest.writeLong(this.gId);
        // The flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.needUpdateApp ? (byte) 1 : (byte) 0);
        dest.writeString(this.bgColor);
    }

    protected Shortcut(Parcel in) {
        this.type = in.readInt();
        this.targetType = in.readInt();
        this.target = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.parentId = in.readInt();
        this.sequence = in.readInt();
        this.appId = in.readString();
        this.appSrc = in.readInt();
        this.rGet = in.readInt();
        this.shortCutId = in.readLong();
        this.desc = in.readString();
        this.isNew = in.readInt();
        this.isHot = in.readInt();
        this.siteId = in.readLong();
        this.accountId = in.readLong();
        // Passes VisibleVo's class loader so that readParcelable can find its CREATOR.
        this.visibleSetting = in.readParcelable(VisibleVo.class.getClassLoader());
        this.isVisibleModified = in.readInt();
        this.tokenType = in.readInt();
        this.gId = in.readLong();
        // Any nonzero byte reads as true.
        this.needUpdateApp = in.readByte() != 0;
        this.bgColor = in.readString();
    }

    /**
     * Required by Parcelable; it builds each instance through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Shortcut> CREATOR = new Parcelable.Creator<Shortcut>() {
        @Override
        public Shortcut createFromParcel(Parcel source) {
            return new Shortcut(source);
        }

        @Override
        public Shortcut[] newArray(int size) {
            return new Shortcut[size];
        }
    };
}
