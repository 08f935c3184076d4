/*
 * Holds one row of the CHAT_RECORD table as a plain mutable object. ChatRecordDao builds it from a
 * cursor through the full constructor, or refills an existing instance through the setters, and
 * reads it back through the getters when binding statements. It has no logic of its own: cid is
 * the primary key, text fields may be null, and every primitive field maps to a NOT NULL column.
 */
package com.belrebex.core.db.generator;

/**
 * 会话列表中的一个会话。cid 带一位会话类型前缀（见 ConversationImpl.toRecord）。
 */
public class ChatRecord {

    /**
     * Primary key of the row, supplied by the caller rather than generated by the database. While
     * it is null, ChatRecordDao.hasKey reports the record as having no key.
     */
    private String cid;
    /**
     * Stored as a NOT NULL INTEGER. An object made with the no-argument constructor therefore
     * writes 0 here unless it is set first.
     */
    private int type;
    private String name;
    /**
     * Booleans such as this one are written as 1 or 0. On reading, any nonzero stored value turns
     * back into true.
     */
    private boolean notify;
    private long topTime;
    private int loadedCount;
    private String members;
    private String lastMessage;
    private String chatBackground;
    private boolean flagged;
    private String groupToken;
    private boolean hasAtMe;
    private int statusFlags;
    /**
     * Nullable like the other String fields. A null here is written as SQL NULL and read back as
     * null, not as an empty string.
     */
    private String draft;
    private boolean secret;
    private boolean hidden;
    private int groupKind;
    /**
     * Both message-id bounds are primitive longs in NOT NULL columns, so "unset" is
     * indistinguishable from 0 once stored.
     */
    private long maxMessageId;
    private long minMessageId;

    /**
     * Leaves every field at its Java default (null, 0 or false). The setters must fill it before
     * it is persisted.
     */
    public ChatRecord() {
    }

    /**
     * Parameter order matches column order 0 to 18 in ChatRecordDao.readEntity. Several neighbours
     * share a type, for example the booleans secret and hidden. Swapping two of them would still
     * compile, but it would silently put values in the wrong fields.
     */
    public ChatRecord(String cid, int type, String name, boolean notify, long topTime, int loadedCount, String members, String lastMessage, String chatBackground, boolean flagged, String groupToken, boolean hasAtMe, int statusFlags, String draft, boolean secret, boolean hidden, int groupKind, long maxMessageId, long minMessageId) {
        this.cid = cid;
        this.type = type;
        this.name = name;
        this.notify = notify;
        this.topTime = topTime;
        this.loadedCount = loadedCount;
        this.members = members;
        this.lastMessage = lastMessage;
        this.chatBackground = chatBackground;
        this.flagged = flagged;
        this.groupToken = groupToken;
        this.hasAtMe = hasAtMe;
        this.statusFlags = statusFlags;
        this.draft = draft;
        this.secret = secret;
        this.hidden = hidden;
        this.groupKind = groupKind;
        this.maxMessageId = maxMessageId;
        this.minMessageId = minMessageId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boolean getters use the get prefix rather than is. ChatRecordDao calls them by these names,
     * so renaming one breaks the DAO.
     */
    public boolean getNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getChatBackground() {
        return chatBackground;
    }

    public void setChatBackground(String chatBackground) {
        this.chatBackground = chatBackground;
    }

    public boolean getFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    public boolean getHasAtMe() {
        return hasAtMe;
    }

    public void setHasAtMe(boolean hasAtMe) {
        this.hasAtMe = hasAtMe;
    }

    public int getStatusFlags() {
        return statusFlags;
    }

    public void setStatusFlags(int statusFlags) {
        this.statusFlags = statusFlags;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public boolean getSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getGroupKind() {
        return groupKind;
    }

    public void setGroupKind(int groupKind) {
        this.groupKind = groupKind;
    }

    public long getMaxMessageId() {
        return maxMessageId;
    }

    public void setMaxMessageId(long maxMessageId) {
        this.maxMessageId = maxMessageId;
    }

    public long getMinMessageId() {
        return minMessageId;
    }

    public void setMinMessageId(long minMessageId) {
        this.minMessageId = minMessageId;
    }
}
