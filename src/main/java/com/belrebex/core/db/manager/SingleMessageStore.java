/*
 * Converts single-chat messages between the SingleMessage table and MessageVo for the shared
 * ChatMessageStore logic. The constructor hands the base class the message id, content, sender,
 * type and send-time columns; dao picks the table from a session, and toEntity and toVo convert
 * each way.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.core.db.generator.SingleMessageDao;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import org.greenrobot.greendao.AbstractDao;

/**
 * 单聊消息表。
 */
public class SingleMessageStore extends ChatMessageStore<SingleMessage> {

    public SingleMessageStore() {
        super(SingleMessageDao.Properties.MessageId, SingleMessageDao.Properties.Content,
                SingleMessageDao.Properties.SenderId, SingleMessageDao.Properties.MsgType,
                SingleMessageDao.Properties.SendTime);
    }

    @Override
    protected AbstractDao<SingleMessage, Long> dao(DaoSession session) {
        return session.getSingleMessageDao();
    }

    @Override
    protected SingleMessage toEntity(MessageVo vo) {
        return vo.getSingleFromDb();
    }

    @Override
    protected MessageVo toVo(SingleMessage entity) {
        // A row with no stored type is read as type 0, so getMessageVo always receives an int
        // before the entity is copied in.
        MessageVo vo = MessageVo.getMessageVo(entity.getMsgType() == null ? 0 : entity.getMsgType());
        vo.setSingleFromDb(entity);
        return vo;
    }
}
