/*
 * Get/set bean for one address-book member, with every field text except status. It carries two
 * pairs of company and department ids, companyId and departsId plus belongCompanyId and
 * belongDepartmentId, each set independently. Copies of the company and department names sit next
 * to their ids.
 */
package com.chinamobile.ysx.bean;

/**
 * A member of the address book. Status 0 deleted, 1 added, 2 changed.
 */
public class Employee {
    private String employeeId;
    private String companyId;
    private String companyName;
    private String departsId;
    private String departsName;
    private String employeeName;
    /**
     * Stored as text with no format check.
     */
    private String employeeMobile;
    /**
     * Set separately from companyId; nothing in this class keeps the two in step.
     */
    private String belongCompanyId;
    private String belongDepartmentId;
    private String headPath;
    /**
     * Defaults to 0, which under the codes above means deleted, so a member whose status is never
     * set reads as deleted.
     */
    private int status;
    /**
     * Kept as a free-form string; no parsing or checks happen here.
     */
    private String authority;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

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

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeMobile() {
        return employeeMobile;
    }

    public void setEmployeeMobile(String employeeMobile) {
        this.employeeMobile = employeeMobile;
    }

    public String getBelongCompanyId() {
        return belongCompanyId;
    }

    public void setBelongCompanyId(String belongCompanyId) {
        this.belongCompanyId = belongCompanyId;
    }

    public String getBelongDepartmentId() {
        return belongDepartmentId;
    }

    public void setBelongDepartmentId(String belongDepartmentId) {
        this.belongDepartmentId = belongDepartmentId;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
