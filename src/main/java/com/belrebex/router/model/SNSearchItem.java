/*
 * Holds one contact search result, whose type is one of the TYPE_ constants. Equality and hashing
 * go by phone number only, so one contact found through two sources becomes a single entry in a
 * hash set or map, whatever its name or type. Items whose phone is null never equal another item
 * and hash by identity.
 */
package com.belrebex.router.model;

import com.belrebex.component.util.pinyin.PinyinUnit;

import java.util.List;

/**
 * 通讯录，手机通讯录搜索条目
 */
public class SNSearchItem {


    /**
     * 搜索用户
     */
    public static final int TYPE_USER = 1;

    /**
     * 搜索用户(属于手机通讯录)
     */
    public static final int TYPE_MOBILE = 2;

    /**
     * 外部联系人
     */
    public static final int TYPE_ROLODEX = 3;

    /**
     * 搜索联系人(属于好友)
     */
    public static final int TYPE_FRIEND = 4;

    /**
     * 行业用户
     */
    public static final int TYPE_SHARE_USER = 5;
    /**
     * Left at 0 by the no-argument and two-argument constructors, a value none of the TYPE_
     * constants uses.
     */
    private int type;

    /**
     * Null unless the six-argument constructor or setUid sets it.
     */
    private String uid;
    /**
     * The empty-string defaults apply only to the no-argument constructor; the others assign what
     * they are given, null included.
     */
    private String name = "";
    private String phone = "";
    private String deptInfo = "";

    /**
     * The list reference is stored as passed and returned as is, so changes by the caller show
     * through.
     */
    private List<PinyinUnit> namePinyinUnits;

    public SNSearchItem() {

    }

    public SNSearchItem(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public SNSearchItem(String name, String phone, int type, String deptInfo, List<PinyinUnit> namePinyinUnits) {
        this.name = name;
        this.phone = phone;
        this.type = type;
        this.deptInfo = deptInfo;
        this.namePinyinUnits = namePinyinUnits;
    }

    public SNSearchItem(String uid, String name, String phone, int type, String deptInfo, List<PinyinUnit> namePinyinUnits) {
        this.uid = uid;
        this.name = name;
        this.phone = phone;
        this.type = type;
        this.deptInfo = deptInfo;
        this.namePinyinUnits = namePinyinUnits;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal phones give equal hash codes; a null phone falls back to the
        // identity hash.
        return phone != null ? phone.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // ("Li", "100") equals ("Wang", "100") even with different types, and equals returns false
        // for any other class or null.
        if (obj instanceof SNSearchItem) {
            SNSearchItem other = (SNSearchItem) obj;
            if (phone != null) {
                return phone.equals(other.getPhone());
            }
        }
        return false;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeptInfo() {
        return deptInfo;
    }

    public void setDeptInfo(String deptInfo) {
        this.deptInfo = deptInfo;
    }

    public List<PinyinUnit> getNamePinyinUnits() {
        return namePinyinUnits;
    }

    public void setNamePinyinUnits(List<PinyinUnit> namePinyinUnits) {
        this.namePinyinUnits = namePinyinUnits;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Shows only name and phone; uid, type and deptInfo are left out.
        return "SNSearchItem{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
