/*
 * One report type, shown as a pager tab; its name titles the tab, and its id goes out as the
 * query's report type when that tab's rows load.
 */
package com.belrebex.qoffice.biz.reportform.model;

/**
 * 报表类型（页签）。
 */
public class ReportTypeVo {

    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
