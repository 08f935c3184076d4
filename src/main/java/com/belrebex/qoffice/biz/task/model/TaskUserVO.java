/*
 * Serializable holder for a person on a task; for equals and hashCode, its identity is the uid
 * alone.
 */
package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;

/**
 * 任务的负责人、创建人或参与人。按 uid 判等
 */
public class TaskUserVO implements Serializable {
    private String uid;
    private String name;
    private boolean remind;
    private boolean read;

    public TaskUserVO() {
    }

    public TaskUserVO(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskUserVO that = (TaskUserVO) o;
        // name, remind and read are ignored, so two objects with the same uid are equal, and two
        // objects with a null uid are equal as well.
        return uid != null ? uid.equals(that.uid) : that.uid == null;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals; changing the uid of an object already used in a HashSet or as
        // a HashMap key makes it unfindable.
        return uid != null ? uid.hashCode() : 0;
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

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
