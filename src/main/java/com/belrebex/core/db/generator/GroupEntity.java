/*
 * Holds one group's settings as a mutable bean keyed by the boxed Long cid. Its twenty fields are
 * set through the all-arguments constructor or through setters. The class has no persistence or
 * validation logic of its own: null cid and null strings stay null, and primitive fields are 0 or
 * false until set. members is kept as raw text and memberCount as a separate int, and nothing here
 * keeps the two consistent.
 */
package com.belrebex.core.db.generator;

/**
 * 一个群。members 为群成员（GroupUser）列表的 JSON。
 */
public class GroupEntity {

    /**
     * Boxed so that a group without an id can be represented by null, unlike the primitive long
     * fields below.
     */
    private Long cid;
    private String name;
    /**
     * Not tied to members in this class. Changing one through its setter leaves the other
     * unchanged.
     */
    private long memberVersion;
    private String groupToken;
    private boolean notification;
    /**
     * Stored and returned exactly as given. No parsing happens here, so malformed text only shows
     * up in the code that reads it.
     */
    private String members;
    private String pinyin;
    private String chatBackgroud;
    private String createId;
    /**
     * Not derived from members. Callers that change the member list must also update this count
     * themselves.
     */
    private int memberCount;
    private boolean securit;
    /**
     * Plain int with no range check, so setType accepts any value.
     */
    private int type;
    private String notice;
    /**
     * With orgId and departmentId as primitives, an unset value is 0 and cannot be told apart from
     * an explicit 0.
     */
    private long orgId;
    private long departmentId;
    /**
     * These permission flags are all false when the no-argument constructor is used.
     */
    private boolean backMask;
    private boolean joinAuth;
    private boolean joinOnlyAdmin;
    private boolean canSendBida;
    private boolean canUseAt;

    public GroupEntity() {
    }

    /**
     * Assigns all twenty fields in parameter order. Several neighbouring parameters share a type,
     * such as the five trailing booleans, so a caller that swaps two still compiles but stores the
     * flags under the wrong names.
     */
    public GroupEntity(Long cid, String name, long memberVersion, String groupToken, boolean notification, String members, String pinyin, String chatBackgroud, String createId, int memberCount, boolean securit, int type, String notice, long orgId, long departmentId, boolean backMask, boolean joinAuth, boolean joinOnlyAdmin, boolean canSendBida, boolean canUseAt) {
        this.cid = cid;
        this.name = name;
        this.memberVersion = memberVersion;
        this.groupToken = groupToken;
        this.notification = notification;
        this.members = members;
        this.pinyin = pinyin;
        this.chatBackgroud = chatBackgroud;
        this.createId = createId;
        this.memberCount = memberCount;
        this.securit = securit;
        this.type = type;
        this.notice = notice;
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.backMask = backMask;
        this.joinAuth = joinAuth;
        this.joinOnlyAdmin = joinOnlyAdmin;
        this.canSendBida = canSendBida;
        this.canUseAt = canUseAt;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMemberVersion() {
        return memberVersion;
    }

    public void setMemberVersion(long memberVersion) {
        this.memberVersion = memberVersion;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    public boolean getNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getChatBackgroud() {
        return chatBackgroud;
    }

    public void setChatBackgroud(String chatBackgroud) {
        this.chatBackgroud = chatBackgroud;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean getSecurit() {
        return securit;
    }

    public void setSecurit(boolean securit) {
        this.securit = securit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public boolean getBackMask() {
        return backMask;
    }

    public void setBackMask(boolean backMask) {
        this.backMask = backMask;
    }

    public boolean getJoinAuth() {
        return joinAuth;
    }

    public void setJoinAuth(boolean joinAuth) {
        this.joinAuth = joinAuth;
    }

    public boolean getJoinOnlyAdmin() {
        return joinOnlyAdmin;
    }

    public void setJoinOnlyAdmin(boolean joinOnlyAdmin) {
        this.joinOnlyAdmin = joinOnlyAdmin;
    }

    public boolean getCanSendBida() {
        return canSendBida;
    }

    public void setCanSendBida(boolean canSendBida) {
        this.canSendBida = canSendBida;
    }

    public boolean getCanUseAt() {
        return canUseAt;
    }

    public void setCanUseAt(boolean canUseAt) {
        this.canUseAt = canUseAt;
    }
}
