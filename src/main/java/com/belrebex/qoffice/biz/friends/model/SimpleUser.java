/*
 * Carries the result of a phone number search: the user id and name from the server, plus the
 * number that was searched, as filled in by FriendsDataManager.searchUserByMobile.
 */
package com.belrebex.qoffice.biz.friends.model;

import java.io.Serializable;

/**
 * A user found by phone number: id, name and the number.
 */
public class SimpleUser implements Serializable {

    private String uid;
    private String name;
    private String mobile;

    public SimpleUser() {
    }

    /**
     * The mobile is the number the caller searched with, not a value returned by the server.
     */
    public SimpleUser(String uid, String name, String mobile) {
        this.uid = uid;
        this.name = name;
        this.mobile = mobile;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
