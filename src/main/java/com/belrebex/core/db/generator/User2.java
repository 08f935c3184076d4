/*
 * Holds one row of the USER2 table as a plain mutable bean with no logic beyond field access.
 * User2Dao builds it from a cursor through the all-arguments constructor or the setters, and reads
 * it back through the getters when binding statements. Any field added here also needs a column, a
 * binding and a cursor read in the same position in the DAO.
 */
package com.belrebex.core.db.generator;

/**
 * 组织内的一个成员（每个组织一行）。
 */
public class User2 {

    /**
     * Stays null until the row is inserted, and User2Dao then writes the SQLite row id here. A
     * null value is left unbound, so the database assigns the id.
     */
    private Long id;
    /**
     * Must be unique together with orgId, because User2Dao puts a unique index on the pair.
     */
    private long uid;
    private long orgId;
    private long departmentId;
    private String name;
    private String pinyin;
    private String mobile;
    private String email;
    private String title;
    private String workPhone;
    /**
     * User2Dao reaches this through getIsActive and setIsActive and stores it as 1 or 0.
     */
    private boolean isActive;

    public User2() {
    }

    /**
     * Parameter order matches the cursor order in User2Dao.readEntity. Swapping two long or two
     * String parameters still compiles but moves values into the wrong fields.
     */
    public User2(Long id, long uid, long orgId, long departmentId, String name, String pinyin, String mobile, String email, String title, String workPhone, boolean isActive) {
        this.id = id;
        this.uid = uid;
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.name = name;
        this.pinyin = pinyin;
        this.mobile = mobile;
        this.email = email;
        this.title = title;
        this.workPhone = workPhone;
        this.isActive = isActive;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}
