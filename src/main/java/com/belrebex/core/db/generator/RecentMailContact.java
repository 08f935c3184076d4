/*
 * Mutable bean for one row of RECENT_MAIL_CONTACT, keyed by address. RecentMailContactDao fills it
 * through the three-argument constructor in column order: address, personal, time.
 */
package com.belrebex.core.db.generator;

/**
 * 最近的邮件联系人。
 */
public class RecentMailContact {

    private String address;
    private String personal;
    /**
     * Primitive, stored in a NOT NULL column, and 0 when unset.
     */
    private long time;

    public RecentMailContact() {
    }

    public RecentMailContact(String address, String personal, long time) {
        this.address = address;
        this.personal = personal;
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPersonal() {
        return personal;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
