/*
 * Holds a department of an organisation; identity is the pair of orgId and deptId, while deptName
 * is display data that equals and hashCode ignore.
 */
package com.belrebex.router.model;

public class DepartmentInfo {
    private long orgId;
    private long deptId;
    private String deptName;

    /**
     * Leaves both ids at 0 and deptName null.
     */
    public DepartmentInfo() {
    }

    public DepartmentInfo(long orgId, long deptId) {
        this.orgId = orgId;
        this.deptId = deptId;
    }

    public DepartmentInfo(long orgId, long deptId, String deptName) {
        this.orgId = orgId;
        this.deptId = deptId;
        this.deptName = deptName;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances with the same ids but different names are equal: (5, 7, "A") equals (5, 7,
        // "B").
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DepartmentInfo that = (DepartmentInfo) o;

        if (orgId != that.orgId) return false;
        return deptId == that.deptId;
    }

    @Override
    public int hashCode() {
        // Each long is folded to 32 bits by XOR of its high and low halves; orgId 1 and deptId 2
        // give 31 * 1 + 2 = 33.
        int result = (int) (orgId ^ (orgId >>> 32));
        result = 31 * result + (int) (deptId ^ (deptId >>> 32));
        return result;
    }
}
