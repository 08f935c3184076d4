/*
 * Saves, loads and deletes conversation rows in the ChatRecord table, converting through
 * ConversationImpl.toRecord and fromRecord. saveConversation, storeConversation and insertOrUpdate
 * all pass to save, so any change to how one conversation is stored belongs there. Deletion builds
 * the row key the same way toRecord does.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.ChatRecord;
import com.belrebex.core.db.generator.ChatRecordDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表的存取。每个会话一行 ChatRecord，键为类型前缀加 cid（见 ConversationImpl.toRecord）。
 * 没有打开的数据库时，写操作什么也不做，读操作返回空表。
 */
public class ConversationStore {

    /** Inserts the conversation or replaces its stored row. */
    public void save(ConversationImpl conversation) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null && conversation != null) {
            // insertOrReplace overwrites the row with the same key, so saving a conversation twice
            // leaves one row.
            session.getChatRecordDao().insertOrReplace(conversation.toRecord());
        }
    }

    public void saveConversation(ConversationImpl conversation) {
        save(conversation);
    }

    public void storeConversation(ConversationImpl conversation) {
        save(conversation);
    }

    public void insertOrUpdate(ConversationImpl conversation) {
        save(conversation);
    }

    /** Inserts or replaces records built with ConversationImpl.toRecord, in one transaction. */
    public void saveAll(List<ChatRecord> records) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null && records != null && !records.isEmpty()) {
            session.getChatRecordDao().insertOrReplaceInTx(records);
        }
    }

    public List<ConversationImpl> loadAll() {
        List<ConversationImpl> result = new ArrayList<>();
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null) {
            return result;
        }
        // Each row gets a new ConversationImpl filled by fromRecord. The list follows whatever
        // order loadAll returns.
        for (ChatRecord record : session.getChatRecordDao().loadAll()) {
            ConversationImpl conversation = new ConversationImpl();
            conversation.fromRecord(record);
            result.add(conversation);
        }
        return result;
    }

    /** Deletes the row of the conversation with this type and cid. */
    public void remove(int type, String cid) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null) {
            // The key is built by string concatenation: type 2 and cid "abc" match Cid "2abc". It
            // must match the key that toRecord writes.
            session.getChatRecordDao().queryBuilder()
                    .where(ChatRecordDao.Properties.Cid.eq(type + cid))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void clearAll() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null) {
            session.getChatRecordDao().deleteAll();
        }
    }
}
