/*
 * Copies collection records field by field between the view object, the database entity and the
 * protocol CollectInfo, and returns null for null input. Converting to the entity or CollectInfo
 * goes through getContent, which may first serialize a typed payload into JSON. Converting from
 * them sets only content and the scalar fields, so typed payloads are parsed later, on demand, by
 * the CollectionVo getters.
 */
package com.belrebex.qoffice.biz.collection.model.mapper;

import com.belrebex.core.db.entity.CollectionEntity;
import com.belrebex.protocol.collect.CollectInfo;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;

public class CollectionMapperImpl extends CollectionMapper {

    public CollectionMapperImpl() {

    }

    @Override
    public CollectionVo db2Vo(CollectionEntity collectionEntity) {
        if (collectionEntity == null) return null;
        CollectionVo vo = new CollectionVo();
        vo.setUid(collectionEntity.getUid());
        vo.setName(collectionEntity.getName());
        vo.setUniqueId(collectionEntity.getUniqueId());
        vo.setCollectTime(collectionEntity.getCollectTime());
        vo.setContentType(collectionEntity.getContentType());
        vo.setUidType(collectionEntity.getUidType());
        // Only the raw JSON is stored; entity fields stay null until a getter such as getPictureVo
        // parses content on first access.
        vo.setContent(collectionEntity.getContent());

        return vo;
    }

    @Override
    public CollectionEntity vo2Db(CollectionVo collectionVo) {
        if (collectionVo == null) return null;
        CollectionEntity entity = new CollectionEntity();
        entity.setUniqueId(collectionVo.getUniqueId());
        entity.setUid(collectionVo.getUid());
        entity.setName(collectionVo.getName());
        entity.setCollectTime(collectionVo.getCollectTime());
        entity.setContentType(collectionVo.getContentType());
        // getContent reads contentType from the view object, and can cache freshly built JSON back
        // into it as a side effect.
        entity.setContent(collectionVo.getContent());
        entity.setUidType(collectionVo.getUidType());
        return entity;
    }

    @Override
    public CollectionVo ace2Vo(CollectInfo collectInfo) {
        if (collectInfo == null) return null;
        CollectionVo vo = new CollectionVo();
        vo.setUid(collectInfo.getUid());
        vo.setName(collectInfo.getName());
        vo.setUniqueId(collectInfo.getUniqueId());
        vo.setCollectTime(collectInfo.getCollectTime());
        vo.setContentType(collectInfo.getContentType());
        vo.setUidType(collectInfo.getUidType());
        vo.setContent(collectInfo.getContent());
        return vo;
    }

    @Override
    public CollectInfo vo2Ace(CollectionVo collectionVo) {
        if (collectionVo == null) return null;
        CollectInfo info = new CollectInfo();
        info.setUid(collectionVo.getUid());
        info.setName(collectionVo.getName());
        info.setUniqueId(collectionVo.getUniqueId());
        info.setCollectTime(collectionVo.getCollectTime());
        info.setContentType(collectionVo.getContentType());
        // Same side effect as in vo2Db: the view object's content may be filled in during this
        // call.
        info.setContent(collectionVo.getContent());
        info.setUidType(collectionVo.getUidType());
        return info;
    }
}
