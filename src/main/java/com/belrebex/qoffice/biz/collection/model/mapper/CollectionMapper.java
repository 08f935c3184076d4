/*
 * Converts a collection between CollectionVo, the local CollectionEntity and the protocol
 * CollectInfo. CollectionService chains ace2Vo into vo2Db to cache server items, and uses vo2Ace
 * and vo2Db when collecting.
 */
package com.belrebex.qoffice.biz.collection.model.mapper;

import com.belrebex.core.db.entity.CollectionEntity;
import com.belrebex.protocol.collect.CollectInfo;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 收藏在视图模型、数据库实体与协议结构之间的转换，实现见 CollectionMapperImpl
 */
@Mapper
public abstract class CollectionMapper {

    /**
     * Created once through MapStruct's Mappers.getMapper, which loads the implementation class.
     */
    public static CollectionMapper INSTANCE = Mappers.getMapper(CollectionMapper.class);

    public abstract CollectionVo db2Vo(CollectionEntity collectionEntity);

    public abstract CollectionEntity vo2Db(CollectionVo collectionVo);

    public abstract CollectionVo ace2Vo(CollectInfo collectInfo);

    public abstract CollectInfo vo2Ace(CollectionVo collectionVo);
}
