/*
 * Value object for a person in the circle, identified only by userId. Because of this, sets and
 * list lookups treat two instances with the same id as one person, whatever their names. It
 * implements Serializable and keeps a no-arg constructor.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.io.Serializable;

/**
 * 工作圈里出现的一个人（点赞人、提到的人、消息发送人）。两个 SimpleUser 以 userId 判断相同。
 */
public class SimpleUser implements Serializable {
    private String userId;
    private String name;

    public SimpleUser() {
    }

    public SimpleUser(String userId) {
        this.userId = userId;
    }

    public SimpleUser(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SimpleUser)) {
            return false;
        }
        String other = ((SimpleUser) o).userId;
        // Null-safe comparison: two users with null ids are equal, and a null id never equals a
        // non-null one.
        return userId == null ? other == null : userId.equals(other);
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals, so only userId is hashed; a null id hashes to 0.
        return userId == null ? 0 : userId.hashCode();
    }

    /**
     * 点赞人名单按名字拼接。
     */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
