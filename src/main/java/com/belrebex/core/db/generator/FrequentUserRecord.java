/*
 * Holds one frequently used contact as a mutable bean keyed by the string uid, which
 * FrequentUserRecordDao stores in FREQUENT_USER_RECORD. The six-argument constructor follows the
 * column order the DAO reads.
 */
package com.belrebex.core.db.generator;

/**
 * 常用联系人。
 */
public class FrequentUserRecord {

    /**
     * Primary key of the table, so at most one stored row exists per uid. The DAO never generates
     * this value, so it must be set before insert.
     */
    private String uid;
    private String name;
    private String title;
    /**
     * Stored in a NOT NULL integer column. As a primitive it is 0 when never set.
     */
    private long modifyTime;
    private String mobile;
    /**
     * Persisted as 1 for true and 0 for false in IS_LOGIN.
     */
    private boolean isLogin;

    public FrequentUserRecord() {
    }

    public FrequentUserRecord(String uid, String name, String title, long modifyTime, String mobile, boolean isLogin) {
        this.uid = uid;
        this.name = name;
        this.title = title;
        this.modifyTime = modifyTime;
        this.mobile = mobile;
        this.isLogin = isLogin;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
