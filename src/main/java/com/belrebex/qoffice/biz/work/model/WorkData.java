/*
 * Describes one work-screen module: its id, display data, jump target, pending count, visibility
 * settings and card fields. clone gives each copy its own visibility settings, and equality
 * compares only the module id. The module travels between Android components as a Parcel, where
 * writeToParcel and the Parcel constructor walk all eighteen fields in one fixed order.
 */
package com.belrebex.qoffice.biz.work.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WorkData implements Parcelable, Serializable, Cloneable {

    /**
     * Known module ids, compared against dataId, which is also the only key used by equals.
     */
    public static final int DATA_ID_ANNO = 38;//企业公告
    public static final int DATA_ID_APPROVE_START = 41;//我要审批
    public static final int DATA_ID_APPROVE_HANDLE = 42; //待审批
    public static final int DATA_ID_PEDOMETER = 43; //计步器
    public static final int DATA_ID_INACTIVE = 44;    //未激活用户关联
    public static final int DATA_ID_WORK_CIRCLE = 46;    //工作圈


    private int dataId; //模块id
    private String name;//模块名字
    private String icon;//模块图标
    private int src;//模块来源
    private int sequence;//模块排序
    private int referTo;//模块跳转规则
    /**
     * Starts at Integer.MIN_VALUE rather than 0, so a count of 0 and an unset count stay distinct;
     * clone and the Parcel carry the value unchanged.
     */
    private int number = Integer.MIN_VALUE;//待处理数量，不显示或空
    private int viByAdmin;//类型 1:管理员可见,0用户可见
    private int targetType;//关联:目标值类型 0原生 1URL 2网页 3通讯录 4收藏
    private String target;//关联:目标值类型 URL 地址或包名
    /**
     * clone gives each copy its own VisibleVo here, and the Parcel writes it as a nested
     * Parcelable.
     */
    private VisibleVo visibleSetting;
    private int isVisibleModified;

    private String cardData;//卡片数据(接口名) 如:/task/mytaskscount/v1
    private int clicked;//用户是否点击过该卡片(0:未点击 1:已点击)
    private int deletable;//是否可删除(0:不可删除 1:可删除)
    private int showType;//显示类型(1:列表 2:图表)

    private String moreTarget;//查看更多(URL)
    private int moreTargetType;//"查看更多(type)":  1:URL(自动追加oid和eid) ,0原生页面(向应用发送跳转事件,应用自行跳转)

    public WorkData() {
    }

    /**
     * Sets only dataId; because equals looks at nothing else, such an instance equals any fully
     * filled WorkData with the same id.
     */
    public WorkData(int dataId) {
        this.dataId = dataId;
    }

    /**
     * Protected, which in Java also allows calls from the same package; ManagerTypeVo clones its
     * module lists through it.
     */
    @Override
    protected WorkData clone() {
        WorkData workData = null;
        try {
            // super.clone copies all fields and shares the immutable Strings; visibleSetting, the
            // only mutable reference, is then replaced by its own clone.
            workData = (WorkData) super.clone();
            if (visibleSetting != null) {
                workData.visibleSetting = visibleSetting.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return workData;
    }

    /**
     * True only when the field is exactly 1; the default 0 and any other value give false.
     */
    public boolean viByAdmin() {
        return viByAdmin == 1;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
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

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getReferTo() {
        return referTo;
    }

    public void setReferTo(int referTo) {
        this.referTo = referTo;
    }

    public int getViByAdmin() {
        return viByAdmin;
    }

    public void setViByAdmin(int viByAdmin) {
        this.viByAdmin = viByAdmin;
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


    public String getCardData() {
        return cardData;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public int getClicked() {
        return clicked;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public int getDeletable() {
        return deletable;
    }

    public void setDeletable(int deletable) {
        this.deletable = deletable;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getMoreTarget() {
        return moreTarget;
    }

    public void setMoreTarget(String moreTarget) {
        this.moreTarget = moreTarget;
    }

    public int getMoreTargetType() {
        return moreTargetType;
    }

    public void setMoreTargetType(int moreTargetType) {
        this.moreTargetType = moreTargetType;
    }

    /**
     * Modules are equal when dataId matches, so List.equals in ManagerTypeVo treats two modules
     * with one id as the same even when their names, counts or targets differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WorkData workData = (WorkData) o;

        return dataId == workData.dataId;
    }

    @Override
    public int hashCode() {
        return dataId ^ (dataId >>> 32);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back by position, so inserting, removing or
     * reordering a write without the matching read shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataId);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.src);
        dest.writeInt(this.sequence);
        dest.writeInt(this.referTo);
        dest.writeInt(this.number);
        dest.writeInt(this.viByAdmin);
        dest.writeInt(this.targetType);
        dest.writeString(this.target);
        // The nested VisibleVo is written through its own writeToParcel; the read side passes
        // VisibleVo's class loader so the Parcel can find its CREATOR.
        dest.writeParcelable(this.visibleSetting, flags);
        dest.writeInt(this.isVisibleModified);
        dest.writeString(this.cardData);
        dest.writeInt(this.clicked);
        dest.writeInt(this.deletable);
        dest.writeInt(this.showType);
        dest.writeString(this.moreTarget);
        dest.writeInt(this.moreTargetType);
    }

    /**
     * Mirrors writeToParcel: each read must match the write at the same position in both type and
     * order; for example, number is the seventh value read because it is the seventh written.
     */
    protected WorkData(Parcel in) {
        this.dataId = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.src = in.readInt();
        this.sequence = in.readInt();
        this.referTo = in.readInt();
        this.number = in.readInt();
        this.viByAdmin = in.readInt();
        this.targetType = in.readInt();
        this.target = in.readString();
        this.visibleSetting = in.readParcelable(VisibleVo.class.getClassLoader());
        this.isVisibleModified = in.readInt();
        this.cardData = in.readString();
        this.clicked = in.readInt();
        this.deletable = in.readInt();
        this.showType = in.readInt();
        this.moreTarget = in.readString();
        this.moreTargetType = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel and newArray to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<WorkData> CREATOR = new Parcelable.Creator<WorkData>() {
        @Override
        public WorkData createFromParcel(Parcel source) {
            return new WorkData(source);
        }

        @Override
        public WorkData[] newArray(int size) {
            return new WorkData[size];
        }
    };
}
