/*
 * Carries one message record: ids, text, sender and receiver, type, status and priority codes,
 * send time, attachment and extra text, plus seven Boolean state flags. Every stored field is a
 * boxed type, so each can be null as well as hold a value. The eighteen-argument constructor sets
 * all stored fields in declaration order, and the no-argument form leaves them null. setDaoSession
 * attaches a session and caches its SingleMessageDao.
 */
package com.belrebex.core.db.generator;

public class SingleMessage {


    /**
     * Boxed Long: null is a state distinct from 0, and callers must check it before unboxing.
     */
    private Long messageId;

    private Long senderId;
    private String content;
    private String sender;
    private String receiver;
    /**
     * Integer code; this class gives its values no meaning and stores whatever is passed.
     */
    private Integer msgType;
    private String attachment;
    /**
     * Kept as a Long number, not text as in RolodexInfo's time field.
     */
    private Long sendTime;
    private String extra;
    /**
     * Like msgType and priority, an unchecked Integer code that may be null.
     */
    private Integer status;
    private Integer priority;
    /**
     * First of seven Boolean flags; each has three states, null is neither true nor false, and if
     * (getRead()) throws on an unset flag.
     */
    private Boolean read;
    private Boolean deleted;
    private Boolean starred;
    private Boolean revoked;
    private Boolean pinned;
    private Boolean encrypted;
    private Boolean urgent;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SingleMessageDao singleMessageDao;

    /**
     * Argument order matches field order; two adjacent Booleans or Integers passed in swapped
     * positions still compile but land in each other's fields.
     */
    public SingleMessage(Long messageId, Long senderId, String content, String sender, String receiver,
            Integer msgType, String attachment, Long sendTime, String extra, Integer status,
            Integer priority, Boolean read, Boolean deleted, Boolean starred, Boolean revoked, Boolean pinned,
            Boolean encrypted, Boolean urgent) {
        this.messageId = messageId;
        this.senderId = senderId;
        this.content = content;
        this.sender = sender;
        this.receiver = receiver;
        this.msgType = msgType;
        this.attachment = attachment;
        this.sendTime = sendTime;
        this.extra = extra;
        this.status = status;
        this.priority = priority;
        this.read = read;
        this.deleted = deleted;
        this.starred = starred;
        this.revoked = revoked;
        this.pinned = pinned;
        this.encrypted = encrypted;
        this.urgent = urgent;
    }

    public SingleMessage() {
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Boolean getStarred() {
        return starred;
    }

    public void setStarred(Boolean starred) {
        this.starred = starred;
    }

    public Boolean getRevoked() {
        return revoked;
    }

    public void setRevoked(Boolean revoked) {
        this.revoked = revoked;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public Boolean getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(Boolean encrypted) {
        this.encrypted = encrypted;
    }

    public Boolean getUrgent() {
        return urgent;
    }

    public void setUrgent(Boolean urgent) {
        this.urgent = urgent;
    }

    /** called by internal mechanisms, do not call yourself. */
      public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears singleMessageDao, so the two references stay in step.
        singleMessageDao = daoSession != null ? daoSession.getSingleMessageDao() : null;
      }

}
