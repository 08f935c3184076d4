/*
 * Mutable holder for one CONTACT_ENTITY row, with every column as a nullable field, a no-argument
 * constructor and an all-fields constructor used by ContactEntityDao.readEntity.
 */
package com.belrebex.core.db.generator;

/**
 * 手机通讯录联系人。
 */
public class ContactEntity {

    /**
     * Null until the row is inserted; ContactEntityDao then writes the assigned row id here.
     */
    private Long id;
    private String uid;
    private String name;
    private String phone;
    private String organization;

    public ContactEntity() {
    }

    /**
     * Parameter order matches the table's column order.
     */
    public ContactEntity(Long id, String uid, String name, String phone, String organization) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.phone = phone;
        this.organization = organization;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
