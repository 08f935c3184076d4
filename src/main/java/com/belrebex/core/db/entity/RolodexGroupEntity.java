/*
 * Holds one card group as a boxed id, a primitive groupId and a name, with getters and setters and
 * no logic.
 */
package com.belrebex.core.db.entity;

/**
 * 名片分组。
 */
public class RolodexGroupEntity {

    /**
     * Only id can be null. groupId reads 0 when unset, so the two signal "unset" differently.
     */
    private Long id;
    private long groupId;
    private String groupName;

    public RolodexGroupEntity() {
    }

    public RolodexGroupEntity(Long id, long groupId, String groupName) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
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
}
