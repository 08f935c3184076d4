/*
 * Plain get/set bean for one enterprise, with all four fields strings and null until set.
 */
package com.chinamobile.ysx.bean;

/**
 * An enterprise of the meeting-cloud address book.
 */
public class Company {
    private String companyId;
    private String companyName;
    /**
     * departmentNum and userNum are held as text and never parsed here, so a caller needing
     * numbers must convert them and handle null.
     */
    private String departmentNum;
    private String userNum;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartmentNum() {
        return departmentNum;
    }

    public void setDepartmentNum(String departmentNum) {
        this.departmentNum = departmentNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }
}
