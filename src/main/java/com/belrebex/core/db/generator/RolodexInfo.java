/*
 * Holds one contact card as a plain data object: identity, contact details, company and org
 * fields, display flags, grouping and timing values, each reached through a getter and setter
 * pair. The full constructor fills twenty fields in one call, while groupId, groupIds and time are
 * set only through their setters. getCardId derives a text id from rolodexId. setDaoSession
 * attaches a session and caches the matching dao from it, and both of those references are
 * transient, so Java serialization skips them.
 */
package com.belrebex.core.db.generator;

public class RolodexInfo {

    /**
     * Boxed Long, so null and 0 are different states, and getCardId reports them differently, as
     * null and "0".
     */
    private Long rolodexId;
    private String name;
    private String phone;
    private String email;
    private Long orgId;
    private String company;
    private String title;
    private String department;
    private String remark;
    private String address;
    /**
     * Boxed Integer: null means no order was set, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer sortOrder;
    private String mobile;
    private String fax;
    private String website;
    private String avatar;
    private String note;
    /**
     * Boxed Boolean with three states, true, false and null when unset; a test such as if
     * (getStarred()) throws NullPointerException on null.
     */
    private Boolean starred;
    private String gender;
    /**
     * Exposed as getCreateTime and setCreateTime, not under the field's own underscore name.
     */
    private Long create_time;
    private String source;
    /** The card's group, and every group id it belongs to written as "|id|id|". */
    private Long groupId;
    private String groupIds;
    /** The card's time as text, read with DateUtils.toMillis. */
    private String time;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RolodexInfoDao rolodexInfoDao;

    /**
     * Takes its twenty arguments in field order and stores each as given, with no checks; groupId,
     * groupIds and time are not among them and stay null.
     */
    public RolodexInfo(Long rolodexId, String name, String phone, String email,
            Long orgId, String company, String title, String department, String remark, String address,
                       Integer sortOrder, String mobile, String fax, String website, String avatar,
                       String note, Boolean starred, String gender, Long create_time, String source) {
        this.rolodexId = rolodexId;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.orgId = orgId;
        this.company = company;
        this.title = title;
        this.department = department;
        this.remark = remark;
        this.address = address;
        this.sortOrder = sortOrder;
        this.mobile = mobile;
        this.fax = fax;
        this.website = website;
        this.avatar = avatar;
        this.note = note;
        this.starred = starred;
        this.gender = gender;
        this.create_time = create_time;
        this.source = source;
    }

    /**
     * Leaves every field null, to be filled through setters.
     */
    public RolodexInfo() {
    }

    public Long getRolodexId() {
        return rolodexId;
    }

    public void setRolodexId(Long rolodexId) {
        this.rolodexId = rolodexId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean getStarred() {
        return starred;
    }

    public void setStarred(Boolean starred) {
        this.starred = starred;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Long getCreateTime() {
        return create_time;
    }

    public void setCreateTime(Long createTime) {
        this.create_time = createTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The rolodexId as text; null before the card has an id. */
    public String getCardId() {
        // For example, rolodexId 42 gives "42", and 0 gives "0", not null.
        return rolodexId == null ? null : String.valueOf(rolodexId);
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDaoSession(DaoSession daoSession) {
        // Passing null clears the session here and the cached dao on the next line, so the two
        // references stay in step.
        this.daoSession = daoSession;
        // The dao is read from the session at this point, so any session passed in must already be
        // able to supply it.
        rolodexInfoDao = daoSession != null ? daoSession.getRolodexInfoDao() : null;
    }

}
