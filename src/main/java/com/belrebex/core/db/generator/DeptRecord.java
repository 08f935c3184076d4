/*
 * Holds one department row as a plain mutable bean that DeptRecordDao fills from a cursor and
 * reads back when it binds SQL parameters. The eleven-argument constructor takes the fields in the
 * same order as the table columns, and readEntity relies on that order. id is a boxed Long so that
 * null can mean the row has not been inserted yet. On insert SQLite assigns the id and the DAO
 * writes it back through setId. The other numeric fields are primitives and are 0 when unset.
 */
package com.belrebex.core.db.generator;

/**
 * 本组织的一个部门。parentIds 为从根到上级的部门 id，以逗号分隔。
 */
public class DeptRecord {

    /**
     * Null until the first insert. DeptRecordDao.hasKey treats a null id as having no key.
     */
    private Long id;
    /**
     * Together with departmentId this value is covered by a unique index, so a second stored
     * record with the same orgId and departmentId pair is rejected by SQLite.
     */
    private long orgId;
    private long departmentId;
    private String name;
    private String description;
    private long parentId;
    private int sequence;
    private String parentIds;
    private long userCounts;
    private String orgName;
    private long version;

    public DeptRecord() {
    }

    /**
     * Argument order matches column indices 0 to 10 of DEPT_RECORD. Several neighbouring
     * parameters are long, so swapping two of them still compiles but stores the values in the
     * wrong columns.
     */
    public DeptRecord(Long id, long orgId, long departmentId, String name, String description, long parentId, int sequence, String parentIds, long userCounts, String orgName, long version) {
        this.id = id;
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.name = name;
        this.description = description;
        this.parentId = parentId;
        this.sequence = sequence;
        this.parentIds = parentIds;
        this.userCounts = userCounts;
        this.orgName = orgName;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getParentIds() {
        return parentIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public long getUserCounts() {
        return userCounts;
    }

    public void setUserCounts(long userCounts) {
        this.userCounts = userCounts;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /** 同 getDepartmentId。 */
    public long getDeptId() {
        return departmentId;
    }
}
