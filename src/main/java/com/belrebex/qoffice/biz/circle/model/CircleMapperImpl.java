/*
 * Supplies the plain field-by-field copies that CircleMapper declares abstract. Each method
 * returns null when its argument is null. None of them reads account state or the database;
 * type-specific payloads are handled by the base class.
 */
package com.belrebex.qoffice.biz.circle.model;

import com.belrebex.protocol.workcirclestruct.WQTypeInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.ArrayList;
import java.util.List;

public class CircleMapperImpl extends CircleMapper {

    @Override
    public MessageVO msgAe2Vo(WorkCircleNewMessage entity) {
        if ( entity == null ) {
            return null;
        }

        MessageVO messageVO = new MessageVO();

        messageVO.setType( entity.getType() );
        messageVO.setTime( entity.getTime() );
        messageVO.setUid( entity.getUid() );
        messageVO.setName( entity.getName() );
        messageVO.setText( entity.getText() );
        messageVO.setExistType( entity.getExistType() );

        return messageVO;
    }

    @Override
    protected FeedVO _feedAe2Vo(WorkCircleContent entity) {
        if ( entity == null ) {
            return null;
        }

        FeedVO feedVO = new FeedVO();

        feedVO.setTypeName( entity.getTypeName() );
        feedVO.setUserName( entity.getName() );
        feedVO.setUserId( entity.getUid() );
        feedVO.setFeedId( entity.getId() );
        feedVO.setCreateTime( entity.getTime() );
        feedVO.setFeedType( entity.getType() );

        return feedVO;
    }

    @Override
    public HobbyTagVO hobbyAce2Vo(WQTypeInfo entity) {
        if ( entity == null ) {
            return null;
        }

        HobbyTagVO hobbyTagVO = new HobbyTagVO();

        hobbyTagVO.setIndex( entity.getIndex() );
        hobbyTagVO.setName( entity.getName() );

        return hobbyTagVO;
    }

    @Override
    public List<HobbyTagVO> hobbyAce2Vo(List<WQTypeInfo> arr) {
        if ( arr == null ) {
            return null;
        }

        List<HobbyTagVO> list = new ArrayList<HobbyTagVO>();
        for ( WQTypeInfo wQTypeInfo : arr ) {
            list.add( hobbyAce2Vo( wQTypeInfo ) );
        }

        return list;
    }
}
