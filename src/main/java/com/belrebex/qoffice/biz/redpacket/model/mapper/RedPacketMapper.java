/*
 * Converts red-packet data between the protocol structs and the view objects, in both directions,
 * through an implementation that MapStruct generates from these abstract methods. Callers reach it
 * through the shared INSTANCE.
 */
package com.belrebex.qoffice.biz.redpacket.model.mapper;

import com.belrebex.protocol.euic.UserBindAccountResponse;
import com.belrebex.protocol.redpacketstruct.RedPacketDetail;
import com.belrebex.protocol.redpacketstruct.RedPacketLocation;
import com.belrebex.protocol.redpacketstruct.RedPacketUserInfo;
import com.belrebex.protocol.redpacketstruct.SubRedPacketDetail;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketLocationVO;
import com.belrebex.qoffice.biz.redpacket.model.RedUserVO;
import com.belrebex.qoffice.biz.redpacket.model.SubRedPacketDetailVO;

import org.mapstruct.factory.Mappers;

/**
 * Mappers.getMapper loads RedPacketMapperImpl.
 */
public abstract class RedPacketMapper {

    /**
     * Mappers.getMapper finds the generated class by this class's name plus the Impl suffix, so
     * renaming this class also renames the class it loads.
     */
    public static RedPacketMapper INSTANCE = Mappers.getMapper(RedPacketMapper.class);

    public abstract RedUserVO userAce2Vo(RedPacketUserInfo rpui);

    public abstract RedPacketUserInfo userVo2Ace(RedUserVO redUserVO);

    public abstract RedPacketLocationVO locationAce2Vo(RedPacketLocation redPacketLocation);

    public abstract RedPacketLocation locationVo2Ace(RedPacketLocationVO redPacketLocationVO);

    public abstract SubRedPacketDetailVO subAce2Vo(SubRedPacketDetail subRedPacketDetail);

    public abstract SubRedPacketDetail subVo2Ace(SubRedPacketDetailVO subRedPacketDetailVO);

    /**
     * Overloaded with the method below; the argument's type picks which conversion runs.
     */
    public abstract RedPacketDetailVO ace2Vo(RedPacketDetail redPacketDetail);

    public abstract AliInfoVO ace2Vo(UserBindAccountResponse userBindAccountResponse);
}
