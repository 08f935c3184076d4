/*
 * Binds ChatMessageStore to the group message table by passing in its column properties and its
 * DAO. It also converts between MessageVo and GroupMessageEntity.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.GroupMessageEntityDao;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import org.greenrobot.greendao.AbstractDao;

/**
 * 群聊消息表。
 */
public class GroupMessageStore extends ChatMessageStore<GroupMessageEntity> {

    public GroupMessageStore() {
        super(GroupMessageEntityDao.Properties.MessageId, GroupMessageEntityDao.Properties.Content,
                GroupMessageEntityDao.Properties.SenderId, GroupMessageEntityDao.Properties.MsgType,
                GroupMessageEntityDao.Properties.SendTime);
    }

    @Override
    protected AbstractDao<GroupMessageEntity, Long> dao(DaoSession session) {
        return session.getGroupMessageEntityDao();
    }

    @Override
    protected GroupMessageEntity toEntity(MessageVo vo) {
        return vo.getGroupFromDb();
    }

    @Override
    protected MessageVo toVo(GroupMessageEntity entity) {
        // A null msgType is treated as 0 when choosing which MessageVo to create. setGroupFromDb
        // then fills it from the entity.
        MessageVo vo = MessageVo.getMessageVo(entity.getMsgType() == null ? 0 : entity.getMsgType());
        vo.setGroupFromDb(entity);
        return vo;
    }
}
