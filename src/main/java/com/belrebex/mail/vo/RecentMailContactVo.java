/*
 * Holds one recent mail contact in memory and turns it into the RecentMailContact database entity
 * with the same three values.
 */
package com.belrebex.mail.vo;

import com.belrebex.core.db.generator.RecentMailContact;

/**
 * Someone mail was recently exchanged with: address, display name and when.
 */
public class RecentMailContactVo {
    private String address;
    private String personal;
    private long time;

    public RecentMailContactVo(String address, String personal, long time) {
        this.address = address;
        this.personal = personal;
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public String getPersonal() {
        return personal;
    }

    public long getTime() {
        return time;
    }

    /**
     * Builds a new entity on each call, passing address, personal name and time in that order.
     */
    public RecentMailContact getRecentMailContactFromDb() {
        return new RecentMailContact(address, personal, time);
    }
}
