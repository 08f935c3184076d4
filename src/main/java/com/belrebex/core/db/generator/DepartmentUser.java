/*
 * Holds one row of the DEPARTMENT_USER table as a plain mutable object. Each field mirrors one
 * column and is reached only through its getter and setter pair. DepartmentUserDao calls these
 * getters when binding an insert or update. It calls the full constructor or the setters when
 * rebuilding an object from a cursor.
 */
package com.belrebex.core.db.generator;

/**
 * 部门里的一个成员（同一人在多个部门各一行）。displayName 为该部门里显示的名字。它也是一个 User2，
 * 可以当作组织成员来用。
 */
public class DepartmentUser extends User2 {

    /**
     * Boxed Long so that null can mean the row was never inserted. The DAO then leaves the key
     * unbound, SQLite picks the next AUTOINCREMENT value, and updateKeyAfterInsert writes it back
     * here.
     */
    private Long id;
    /**
     * orgId, departmentId and uid together form a unique index in the table, so a second row with
     * the same three values cannot be inserted.
     */
    private long orgId;
    private long departmentId;
    private long uid;
    /**
     * Every String field may be null. A null is left unbound, stored as SQL NULL, and read back as
     * null.
     */
    private String name;
    private String displayName;
    private String pinyin;
    private String mobile;
    private String email;
    private String title;
    private String workPhone;
    /**
     * Stored as the integer 1 or 0. Any nonzero value read back becomes true.
     */
    private boolean isActive;
    private int sequence;

    /**
     * Leaves the primitives at zero or false and the references null, ready for the DAO to fill
     * through setters.
     */
    public DepartmentUser() {
    }

    /**
     * Parameters follow the column positions 0 to 12 used by the DAO. readEntity passes cursor
     * values by position, so reordering them here without changing the DAO swaps fields.
     */
    public DepartmentUser(Long id, long orgId, long departmentId, long uid, String name, String displayName, String pinyin, String mobile, String email, String title, String workPhone, boolean isActive, int sequence) {
        this.id = id;
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.uid = uid;
        this.name = name;
        this.displayName = displayName;
        this.pinyin = pinyin;
        this.mobile = mobile;
        this.email = email;
        this.title = title;
        this.workPhone = workPhone;
        this.isActive = isActive;
        this.sequence = sequence;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    /**
     * The DAO reads and writes the flag through this getIsActive and setIsActive pair.
     */
    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
