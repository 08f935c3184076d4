/*
 * One conversation matched by message search, where mids, messages and times run in parallel with
 * one entry per hit. The search list shows count when it is above one, and lastMessage otherwise.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.protocol.groupstruct.GroupUser;

import java.util.List;

/**
 * 消息搜索里一个会话的命中：会话、命中条数和每条命中的消息 id、内容、时间。
 */
public class MessageVO {

    public String cid;
    public String name;
    public String lastMessage;
    public long sendTime;
    public int count;
    public List<String> mids;
    public List<String> messages;
    public List<Long> times;
    /** 群聊的成员；单聊为 null。 */
    public List<GroupUser> members;
}
