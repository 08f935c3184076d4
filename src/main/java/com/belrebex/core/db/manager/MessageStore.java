package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.Collections;
import java.util.List;

/**
 * 不区分单聊群聊的消息存取：按 id 查找时两张表都查，保存时按会话是不是已知的群决定写哪张表。
 * 按会话 cid 读写的方法用于单聊（系统会话也是单聊）。
 */
public class MessageStore {

    private final SingleMessageStore singles;
    private final GroupMessageStore groups;

    public MessageStore(SingleMessageStore singles, GroupMessageStore groups) {
        this.singles = singles;
        this.groups = groups;
    }

    public MessageVo findMessage(long messageId) {
        MessageVo vo = singles.findById(messageId);
        return vo != null ? vo : groups.findById(messageId);
    }

    public MessageVo findMessageById(long messageId) {
        return findMessage(messageId);
    }

    public MessageVo getMessage(long messageId) {
        return findMessage(messageId);
    }

    /** Saves into the group table when the message is stored there or its cid is a stored group. */
    public void saveMessage(MessageVo vo) {
        if (vo == null) {
            return;
        }
        if (groups.contains(vo.messageId) || isGroup(vo.cid)) {
            groups.save(vo);
        } else {
            singles.save(vo);
        }
    }

    public void storeMessage(MessageVo vo) {
        saveMessage(vo);
    }

    /** Stores single-chat messages fetched from the server; see ChatMessageStore.fillMessages. */
    public List<MessageVo> saveMessages(List<MessageVo> messages, boolean keepLocal) {
        return singles.fillMessages(messages, keepLocal);
    }

    /** The newest limit messages of one single chat, newest first. */
    public List<MessageVo> loadMessages(String cid, int limit) {
        return singles.loadMessages(Collections.singletonList(cid), limit);
    }

    /** The newest limit messages of these single chats together, newest first. */
    public List<MessageVo> loadMessages(List<String> cids, int limit) {
        return singles.loadMessages(cids, limit);
    }

    public void deleteByCid(String cid) {
        singles.deleteByCid(cid);
    }

    public void clearAll() {
        singles.clearAll();
    }

    private static boolean isGroup(String cid) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null || cid == null) {
            return false;
        }
        try {
            return session.getGroupEntityDao().load(Long.parseLong(cid)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
