/*
 * Get/set bean forming a tree: each department can hold child departments in subDepartsList and
 * names its parent by id in superiorDepartmentId.
 */
package com.chinamobile.ysx.bean;

import java.util.List;

/**
 * A department of the address book. Status 0 deleted, 1 added, 2 changed.
 */
public class Department {
    private String departsId;
    private String departsName;
    private String superiorDepartmentId;
    /**
     * An int that defaults to 0, which under the codes above reads as deleted whenever status is
     * never set.
     */
    private int status;
    private String userNum;
    /**
     * Null until set, so code walking the tree must treat null as no children; the list is stored
     * as passed, not copied.
     */
    private List<Department> subDepartsList;

    public String getDepartsId() {
        return departsId;
    }

    public void setDepartsId(String departsId) {
        this.departsId = departsId;
    }

    public String getDepartsName() {
        return departsName;
    }

    public void setDepartsName(String departsName) {
        this.departsName = departsName;
    }

    public String getSuperiorDepartmentId() {
        return superiorDepartmentId;
    }

    public void setSuperiorDepartmentId(String superiorDepartmentId) {
        this.superiorDepartmentId = superiorDepartmentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public List<Department> getSubDepartsList() {
        return subDepartsList;
    }

    public void setSubDepartsList(List<Department> subDepartsList) {
        this.subDepartsList = subDepartsList;
    }
}
