package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种聊天消息表（单聊或群聊）的存取。行键为 messageId；CONTENT 列存会话 cid，SENDER_ID 列存 seqId，
 * 其余列与 MessageVo 的对应见 MessageVo.setSingleFromDb。没有打开的数据库时，写操作什么也不做，
 * 查询返回空表，findById 返回 null。
 *
 * @param <E> the entity of the table
 */
public abstract class ChatMessageStore<E> {

    /** Rows that queryBefore returns at most. */
    private static final int PAGE_SIZE = 20;

    private final Property messageId;
    private final Property cid;
    private final Property seqId;
    private final Property msgType;
    private final Property sendTime;

    protected ChatMessageStore(Property messageId, Property cid, Property seqId, Property msgType,
            Property sendTime) {
        this.messageId = messageId;
        this.cid = cid;
        this.seqId = seqId;
        this.msgType = msgType;
        this.sendTime = sendTime;
    }

    protected abstract AbstractDao<E, Long> dao(DaoSession session);

    protected abstract E toEntity(MessageVo vo);

    protected abstract MessageVo toVo(E entity);

    private AbstractDao<E, Long> dao() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? null : dao(session);
    }

    private List<MessageVo> toVos(List<E> entities) {
        List<MessageVo> result = new ArrayList<>();
        for (E entity : entities) {
            result.add(toVo(entity));
        }
        return result;
    }

    private List<MessageVo> list(QueryBuilder<E> builder) {
        return builder == null ? new ArrayList<>() : toVos(builder.list());
    }

    private QueryBuilder<E> inChat(String chatId) {
        AbstractDao<E, Long> dao = dao();
        return dao == null || chatId == null ? null : dao.queryBuilder().where(cid.eq(chatId));
    }

    /** The messages of this msgType in the chat, oldest first. */
    public List<MessageVo> queryMessages(String chatId, int type) {
        QueryBuilder<E> builder = inChat(chatId);
        if (builder != null) {
            builder.where(msgType.eq(type)).orderAsc(sendTime);
        }
        return list(builder);
    }

    /**
     * At most a page of the messages before the one with the given seqId, newest first, in the chat's order
     * (sendTime, then seqId, as MessageVo sorts them and queryRecent reads them): a seqId is the sender's own id,
     * so its order may differ from the send times'. Without that message, those whose seqId is below it.
     */
    public List<MessageVo> queryBefore(String chatId, long beforeSeqId) {
        QueryBuilder<E> builder = inChat(chatId);
        if (builder != null) {
            List<MessageVo> from = list(inChat(chatId).where(seqId.eq(beforeSeqId)).limit(1));
            if (from.isEmpty()) {
                builder.where(seqId.lt(beforeSeqId));
            } else {
                long time = from.get(0).sendTime;
                builder.whereOr(sendTime.lt(time), builder.and(sendTime.eq(time), seqId.lt(beforeSeqId)));
            }
            builder.orderDesc(sendTime, seqId).limit(PAGE_SIZE);
        }
        return list(builder);
    }

    /** The newest count messages, newest first (sendTime, then seqId). */
    public List<MessageVo> queryRecent(String chatId, int count) {
        QueryBuilder<E> builder = inChat(chatId);
        if (builder != null) {
            builder.orderDesc(sendTime, seqId).limit(count);
        }
        return list(builder);
    }

    /** Messages sent from from (inclusive) up to to (exclusive), oldest first. */
    public List<MessageVo> queryBetween(String chatId, long from, long to) {
        QueryBuilder<E> builder = inChat(chatId);
        if (builder != null) {
            builder.where(sendTime.ge(from), sendTime.lt(to)).orderAsc(sendTime);
        }
        return list(builder);
    }

    /** Messages sent after the given time, oldest first. */
    public List<MessageVo> queryAfter(String chatId, long time) {
        QueryBuilder<E> builder = inChat(chatId);
        if (builder != null) {
            builder.where(sendTime.gt(time)).orderAsc(sendTime);
        }
        return list(builder);
    }

    /**
     * Stores messages fetched from the server and returns them as they now stand in the table.
     * With keepLocal, a message already stored keeps its stored copy (and that copy is returned);
     * otherwise every message overwrites its row.
     */
    public List<MessageVo> fillMessages(List<MessageVo> messages, boolean keepLocal) {
        List<MessageVo> result = new ArrayList<>();
        AbstractDao<E, Long> dao = dao();
        if (dao == null || messages == null) {
            return result;
        }
        List<E> toSave = new ArrayList<>();
        for (MessageVo vo : messages) {
            E stored = keepLocal ? dao.load(vo.messageId) : null;
            if (stored != null) {
                result.add(toVo(stored));
            } else {
                toSave.add(toEntity(vo));
                result.add(vo);
            }
        }
        if (!toSave.isEmpty()) {
            dao.insertOrReplaceInTx(toSave);
        }
        return result;
    }

    public MessageVo findById(long id) {
        AbstractDao<E, Long> dao = dao();
        E entity = dao == null ? null : dao.load(id);
        return entity == null ? null : toVo(entity);
    }

    public void save(MessageVo vo) {
        AbstractDao<E, Long> dao = dao();
        if (dao != null && vo != null) {
            dao.insertOrReplace(toEntity(vo));
        }
    }

    public void saveAll(List<MessageVo> messages) {
        AbstractDao<E, Long> dao = dao();
        if (dao == null || messages == null || messages.isEmpty()) {
            return;
        }
        List<E> entities = new ArrayList<>();
        for (MessageVo vo : messages) {
            entities.add(toEntity(vo));
        }
        dao.insertOrReplaceInTx(entities);
    }

    /** Replaces the row stored under oldId (a local id given before sending) with vo. */
    public void update(long oldId, MessageVo vo) {
        AbstractDao<E, Long> dao = dao();
        if (dao == null || vo == null) {
            return;
        }
        dao.getSession().runInTx(() -> {
            dao.deleteByKey(oldId);
            dao.insertOrReplace(toEntity(vo));
        });
    }

    public void delete(long id) {
        AbstractDao<E, Long> dao = dao();
        if (dao != null) {
            dao.deleteByKey(id);
        }
    }

    public void deleteAll(List<Long> ids) {
        AbstractDao<E, Long> dao = dao();
        if (dao != null && ids != null && !ids.isEmpty()) {
            dao.deleteByKeyInTx(ids);
        }
    }

    /** Deletes every message of the chat. */
    public void deleteByCid(String chatId) {
        QueryBuilder<E> builder = inChat(chatId);
        if (builder != null) {
            builder.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void clearAll() {
        AbstractDao<E, Long> dao = dao();
        if (dao != null) {
            dao.deleteAll();
        }
    }

    /** The newest limit messages of the given chats, newest first. */
    List<MessageVo> loadMessages(List<String> chatIds, int limit) {
        AbstractDao<E, Long> dao = dao();
        if (dao == null || chatIds == null || chatIds.isEmpty()) {
            return new ArrayList<>();
        }
        return toVos(dao.queryBuilder().where(cid.in(chatIds)).orderDesc(sendTime).limit(limit).list());
    }

    boolean contains(long id) {
        AbstractDao<E, Long> dao = dao();
        return dao != null && dao.load(id) != null;
    }
}
