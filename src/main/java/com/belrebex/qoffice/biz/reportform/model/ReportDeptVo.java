/*
 * A department that has reports, with the report types that become its pager tabs in
 * FormTypeAdapter.
 */
package com.belrebex.qoffice.biz.reportform.model;

import java.util.List;

/**
 * 一个有报表的部门及它的报表类型。
 */
public class ReportDeptVo {

    private long deptId;
    private String deptName;
    /**
     * FormTypeAdapter treats a null type list as no pages.
     */
    private List<ReportTypeVo> typeList;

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

    public List<ReportTypeVo> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<ReportTypeVo> typeList) {
        this.typeList = typeList;
    }

}
