/*
 * Describes who may see an item: a type from the TYPE_ constants plus lists of department ids and
 * user ids. It can be cloned, compared by value and passed between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.belrebex.qoffice.biz.work.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VisibleVo implements Parcelable, Serializable, Cloneable {
    public static final int TYPE_USER = 1;
    public static final int TYPE_DEPT = 2;
    public static final int TYPE_USER_AND_DEPT = 3;
    public static final int TYPE_ORG = 4;

    private int type;
    /**
     * Both lists are transient, so Java serialization leaves them out and they come back null;
     * only the Parcel path carries them.
     */
    private transient List<Long> deptIds;
    private transient List<String> uids;

    @Override
    public VisibleVo clone() {
        VisibleVo visibleVo = null;
        try {
            // super.clone copies type and the list references, which are then swapped for copies;
            // because Long and String are immutable, a shallow list copy is enough to make the
            // clone's lists independent.
            visibleVo = (VisibleVo) super.clone();
            if (deptIds != null) {
                // Non-null lists are copied into a new ArrayList, even when empty.
                // Null lists stay null.
                visibleVo.deptIds = new ArrayList<Long>(deptIds);
            }

            if (uids != null) {
                visibleVo.uids = new ArrayList<String>(uids);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return visibleVo;
    }

    /**
     * Equal when type and both lists match by List.equals, so element order matters: uids [a, b]
     * and [b, a] differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VisibleVo visibleVo = (VisibleVo) o;
        return type == visibleVo.type && (deptIds != null ? deptIds.equals(visibleVo.deptIds) : visibleVo.deptIds == null) && (uids != null ? uids.equals(visibleVo.uids) : visibleVo.uids == null);
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (deptIds != null ? deptIds.hashCode() : 0);
        result = 31 * result + (uids != null ? uids.hashCode() : 0);
        return result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Long> getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(List<Long> deptIds) {
        this.deptIds = deptIds;
    }

    public List<String> getUids() {
        return uids;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    /**
     * True for types 1 to 3; TYPE_ORG and the default 0 give false.
     */
    public boolean partVisible() {//是否部分可见
        return type == TYPE_USER ||
                type == TYPE_DEPT ||
                type == TYPE_USER_AND_DEPT;
    }


    public VisibleVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type, then deptIds, then uids, and the Parcel constructor reads them back in that
        // order, so a new field must be added to both methods at the same position.
        dest.writeInt(this.type);
        dest.writeList(this.deptIds);
        dest.writeStringList(this.uids);
    }

    protected VisibleVo(Parcel in) {
        this.type = in.readInt();
        // deptIds starts as a new empty list that readList fills, so it is non-null after
        // unparceling.
        this.deptIds = new ArrayList<Long>();
        in.readList(this.deptIds, Long.class.getClassLoader());
        this.uids = in.createStringArrayList();
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel and newArray to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<VisibleVo> CREATOR = new Parcelable.Creator<VisibleVo>() {
        @Override
        public VisibleVo createFromParcel(Parcel source) {
            return new VisibleVo(source);
        }

        @Override
        public VisibleVo[] newArray(int size) {
            return new VisibleVo[size];
        }
    };
}
