/*
 * Holds one collected item as plain fields, set either all at once through the seven-argument
 * constructor or one by one through setters. Nothing is checked, parsed or derived, so every
 * getter returns exactly what was last stored.
 */
package com.belrebex.core.db.entity;

/**
 * 一条收藏。
 */
public class CollectionEntity {

    /**
     * A String key rather than a boxed number, and the no-argument constructor leaves it null
     * until it is set.
     */
    private String uniqueId;
    private String uid;
    private int uidType;
    private String name;
    private String content;
    private int contentType;
    private long collectTime;

    public CollectionEntity() {
    }

    /**
     * Arguments are taken in field order. uidType and contentType are both int, so swapping them
     * compiles and goes unnoticed.
     */
    public CollectionEntity(String uniqueId, String uid, int uidType, String name, String content, int contentType, long collectTime) {
        this.uniqueId = uniqueId;
        this.uid = uid;
        this.uidType = uidType;
        this.name = name;
        this.content = content;
        this.contentType = contentType;
        this.collectTime = collectTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUidType() {
        return uidType;
    }

    public void setUidType(int uidType) {
        this.uidType = uidType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }
}
