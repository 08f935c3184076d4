/*
 * Describes one request to join a group as plain mutable fields: the group's id and name, two uid
 * and name pairs, two timestamps, and status and type codes. Values pass through unchanged, and no
 * method here changes status or sets optTime by itself.
 */
package com.belrebex.core.db.entity;

/**
 * 入群申请。
 */
public class JoinGroupEntity {

    /**
     * The only boxed field, so it alone can be null. groupId next to it is a primitive long that
     * defaults to 0.
     */
    private Long id;
    private long groupId;
    private String groupName;
    private String uid;
    private String name;
    private String srcUid;
    private String srcName;
    /**
     * Both times are primitive longs, and no unit or ordering is enforced here. optTime stays 0
     * after the no-argument constructor until it is set.
     */
    private long createTime;
    private long optTime;
    private int status;
    private int type;

    public JoinGroupEntity() {
    }

    /**
     * Eleven arguments in field order. The String pairs and the two long times can each be swapped
     * silently, so callers must follow this order exactly.
     */
    public JoinGroupEntity(Long id, long groupId, String groupName, String uid, String name, String srcUid, String srcName, long createTime, long optTime, int status, int type) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.uid = uid;
        this.name = name;
        this.srcUid = srcUid;
        this.srcName = srcName;
        this.createTime = createTime;
        this.optTime = optTime;
        this.status = status;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public String getSrcUid() {
        return srcUid;
    }

    public void setSrcUid(String srcUid) {
        this.srcUid = srcUid;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getOptTime() {
        return optTime;
    }

    public void setOptTime(long optTime) {
        this.optTime = optTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
