/*
 * Plain holder for one row of the detail list. key and type are fixed at construction, while
 * value, datatype, clickType, the department fields and vo can change later.
 */
package com.belrebex.qoffice.biz.persondetail.model;

import com.belrebex.qoffice.biz.contacts.model.UserVo;

/**
 * 个人详情列表的一行。type：0 信息行，1 备注行，2 分隔行。datatype 决定右侧的图标（电话、短信、
 * 邮箱、部门……），clickType 决定点击的动作（-1 不可点）。部门行带部门 id 和名称。
 */
public class SinRecycleElem {

    private String key;
    private String value;
    private int type;
    private int datatype;
    private int clickType;
    /**
     * Stays 0 unless setDepartmentId is called, so rows built only through the constructor carry
     * no department.
     */
    private long departmentId;
    private String departmentName;
    /** 这一行属于的那条同事记录（虚拟号行用）。 */
    public UserVo vo;

    /**
     * Leaves the department fields and vo unset; department rows must have them set afterwards.
     */
    public SinRecycleElem(String key, String value, int type, int datatype, int clickType) {
        this.key = key;
        this.value = value;
        this.type = type;
        this.datatype = datatype;
        this.clickType = clickType;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
