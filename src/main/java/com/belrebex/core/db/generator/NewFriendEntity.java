/*
 * Holds one friend request row as plain mutable fields with no validation or logic;
 * NewFriendEntityDao fills it from a cursor through the all-arguments constructor or the setters,
 * and reads it back through the getters when binding insert and update statements.
 */
package com.belrebex.core.db.generator;

/**
 * 好友申请。message 为申请附言，remark 为给对方的备注，status 为申请状态，read 表示已查看。
 */
public class NewFriendEntity {

    /**
     * Serves as the table's text primary key, and the DAO never fills it from the SQLite row id,
     * so the caller must set it before storing.
     */
    private String uid;
    private String name;
    private String remark;
    private String message;
    private int status;
    private long time;
    private boolean read;

    public NewFriendEntity() {
    }

    /**
     * Argument order matches the column order the DAO reads, with uid first and read last.
     */
    public NewFriendEntity(String uid, String name, String remark, String message, int status, long time, boolean read) {
        this.uid = uid;
        this.name = name;
        this.remark = remark;
        this.message = message;
        this.status = status;
        this.time = time;
        this.read = read;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
