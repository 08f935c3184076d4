/*
 * One phone-book record with a read-only contact id and sort key and a settable name and number.
 */
package com.belrebex.qoffice.biz.contacts.model;

import java.io.Serializable;

/**
 * 手机通讯录里的一个号码。
 */
public class Contacts implements Serializable {

    /**
     * Each record holds one number, so a contact with several numbers appears in several records
     * with the same contactId.
     */
    private long contactId;
    private String name;
    private String phoneNumber;
    private String sortKey;

    public Contacts() {
    }

    /**
     * The only way to set contactId and sortKey; the no-arg constructor leaves them 0 and null.
     */
    public Contacts(long contactId, String name, String phoneNumber, String sortKey) {
        this.contactId = contactId;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.sortKey = sortKey;
    }

    public long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSortKey() {
        return sortKey;
    }
}
