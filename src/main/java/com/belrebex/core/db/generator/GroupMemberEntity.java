/*
 * Plain data holder for one row of GROUP_MEMBER_ENTITY: GroupMemberEntityDao builds it through the
 * seven-argument constructor when loading, reads it through the getters when binding and calls
 * setId after an insert. The parameter order of that constructor must stay aligned with the DAO's
 * cursor offsets.
 */
package com.belrebex.core.db.generator;

/**
 * 群成员。
 */
public class GroupMemberEntity {

    /**
     * Boxed so that an entity not yet inserted has a null id; the DAO then lets SQLite assign one.
     */
    private Long id;
    private long cid;
    private String uid;
    private String name;
    private String pinyin;
    private boolean active;
    private boolean gag;

    public GroupMemberEntity() {
    }

    public GroupMemberEntity(Long id, long cid, String uid, String name, String pinyin, boolean active, boolean gag) {
        this.id = id;
        this.cid = cid;
        this.uid = uid;
        this.name = name;
        this.pinyin = pinyin;
        this.active = active;
        this.gag = gag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isGag() {
        return gag;
    }

    public void setGag(boolean gag) {
        this.gag = gag;
    }
}
