/*
 * Converts red packet data in both directions between the protocol classes and the client view
 * objects, and turns a UserBindAccountResponse into an AliInfoVO. Each method returns null for a
 * null input; otherwise it copies field by field into a new object. Nested values go through the
 * matching method: ace2Vo calls userAce2Vo, locationAce2Vo and the list helper, and the helper
 * calls subAce2Vo. A null anywhere below therefore stays null in the result. In this class, users,
 * locations and shares map both ways, while the detail and account mappings go one way only.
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

import java.util.ArrayList;
import java.util.List;

public class RedPacketMapperImpl extends RedPacketMapper {

    @Override
    public RedUserVO userAce2Vo(RedPacketUserInfo rpui) {
        // Null in gives null out, and the detail and share mappers pass that straight to
        // setFromUser and setUser.
        if ( rpui == null ) {
            return null;
        }

        RedUserVO redUserVO = new RedUserVO();

        // Copies uid, name and reply only; uid is what fromMe and belongMe later compare.
        redUserVO.setUid( rpui.getUid() );
        redUserVO.setName( rpui.getName() );
        redUserVO.setReply( rpui.getReply() );

        return redUserVO;
    }

    @Override
    public RedPacketUserInfo userVo2Ace(RedUserVO redUserVO) {
        if ( redUserVO == null ) {
            return null;
        }

        RedPacketUserInfo redPacketUserInfo = new RedPacketUserInfo();

        redPacketUserInfo.setUid( redUserVO.getUid() );
        redPacketUserInfo.setName( redUserVO.getName() );
        redPacketUserInfo.setReply( redUserVO.getReply() );

        return redPacketUserInfo;
    }

    @Override
    public RedPacketLocationVO locationAce2Vo(RedPacketLocation redPacketLocation) {
        if ( redPacketLocation == null ) {
            return null;
        }

        RedPacketLocationVO redPacketLocationVO = new RedPacketLocationVO();

        // Five fields are copied here, and locationVo2Ace copies the same five back, so a round
        // trip keeps longitude, latitude, address, range and poi.
        redPacketLocationVO.setLongitude( redPacketLocation.getLongitude() );
        redPacketLocationVO.setLatitude( redPacketLocation.getLatitude() );
        redPacketLocationVO.setAddress( redPacketLocation.getAddress() );
        redPacketLocationVO.setRange( redPacketLocation.getRange() );
        redPacketLocationVO.setPoi( redPacketLocation.getPoi() );

        return redPacketLocationVO;
    }

    @Override
    public RedPacketLocation locationVo2Ace(RedPacketLocationVO redPacketLocationVO) {
        if ( redPacketLocationVO == null ) {
            return null;
        }

        RedPacketLocation redPacketLocation = new RedPacketLocation();

        redPacketLocation.setLongitude( redPacketLocationVO.getLongitude() );
        redPacketLocation.setLatitude( redPacketLocationVO.getLatitude() );
        redPacketLocation.setAddress( redPacketLocationVO.getAddress() );
        redPacketLocation.setPoi( redPacketLocationVO.getPoi() );
        redPacketLocation.setRange( redPacketLocationVO.getRange() );

        return redPacketLocation;
    }

    @Override
    public SubRedPacketDetailVO subAce2Vo(SubRedPacketDetail subRedPacketDetail) {
        if ( subRedPacketDetail == null ) {
            return null;
        }

        SubRedPacketDetailVO sub = new SubRedPacketDetailVO();

        sub.setMoney(subRedPacketDetail.getMoney());
        // A share without a user maps to a VO with a null user, for which belongMe returns false.
        sub.setUser(userAce2Vo(subRedPacketDetail.getUser()));
        sub.setOpenTime( subRedPacketDetail.getOpenTime() );
        sub.setIsBest( subRedPacketDetail.getIsBest() );
        sub.setIsAddAccount( subRedPacketDetail.getIsAddAccount() );

        return sub;
    }

    @Override
    public SubRedPacketDetail subVo2Ace(SubRedPacketDetailVO subRedPacketDetailVO) {
        if ( subRedPacketDetailVO == null ) {
            return null;
        }

        SubRedPacketDetail subRedPacketDetail = new SubRedPacketDetail();

        subRedPacketDetail.setMoney( subRedPacketDetailVO.getMoney() );
        // Mirrors subAce2Vo: the nested user goes through userVo2Ace, so a null user stays null.
        subRedPacketDetail.setUser( userVo2Ace( subRedPacketDetailVO.getUser() ) );
        subRedPacketDetail.setOpenTime( subRedPacketDetailVO.getOpenTime() );
        subRedPacketDetail.setIsBest( subRedPacketDetailVO.getIsBest() );
        subRedPacketDetail.setIsAddAccount( subRedPacketDetailVO.getIsAddAccount() );

        return subRedPacketDetail;
    }

    @Override
    public RedPacketDetailVO ace2Vo(RedPacketDetail redPacketDetail) {
        if ( redPacketDetail == null ) {
            return null;
        }

        // id is not set here, so the VO's id is 0 after mapping; every other VO field is copied
        // from the protocol object.
        RedPacketDetailVO accountInfo = new RedPacketDetailVO();

        accountInfo.setType( redPacketDetail.getType() );
        accountInfo.setTotalMoney( redPacketDetail.getTotalMoney() );
        accountInfo.setContent( redPacketDetail.getContent() );
        accountInfo.setFromUser( userAce2Vo( redPacketDetail.getFromUser() ) );
        accountInfo.setStatus( redPacketDetail.getStatus() );
        accountInfo.setOrgId( redPacketDetail.getOrgId() );
        accountInfo.setGroupId( redPacketDetail.getGroupId() );
        accountInfo.setRplInfo( locationAce2Vo( redPacketDetail.getRplInfo() ) );
        // Goes through the helper below; a null protocol list gives a null VO list rather than an
        // empty one.
        accountInfo.setSubRedPackets( subRedPacketDetailArrayListToSubRedPacketDetailVOList(redPacketDetail.getSubRedPackets()) );
        accountInfo.setOpenMoney( redPacketDetail.getOpenMoney() );
        accountInfo.setTotalNum( redPacketDetail.getTotalNum() );
        accountInfo.setOpenNum( redPacketDetail.getOpenNum() );
        accountInfo.setSendTime( redPacketDetail.getSendTime() );
        accountInfo.setIsDup( redPacketDetail.getIsDup() );
        accountInfo.setDupTime( redPacketDetail.getDupTime() );

        return accountInfo;
    }

    @Override
    public AliInfoVO ace2Vo(UserBindAccountResponse userBindAccountResponse) {
        if ( userBindAccountResponse == null ) {
            return null;
        }

        AliInfoVO aliInfoVO = new AliInfoVO();
        aliInfoVO.setBuyerAccountId(userBindAccountResponse.getBuyerAccountId());
        aliInfoVO.setAvatar( userBindAccountResponse.getAvatar() );
        aliInfoVO.setNick( userBindAccountResponse.getNick() );
        aliInfoVO.setProvince( userBindAccountResponse.getProvince() );
        aliInfoVO.setCity( userBindAccountResponse.getCity() );
        aliInfoVO.setGender( userBindAccountResponse.getGender() );

        return aliInfoVO;
    }

    /**
     * Returns null for a null list; otherwise it returns a new ArrayList of the same size and
     * order. A null entry maps to a null entry, because subAce2Vo returns null for it.
     */
    protected List<SubRedPacketDetailVO> subRedPacketDetailArrayListToSubRedPacketDetailVOList(ArrayList<SubRedPacketDetail> arrayList) {
        if ( arrayList == null ) {
            return null;
        }

        List<SubRedPacketDetailVO> list = new ArrayList<SubRedPacketDetailVO>();
        for ( SubRedPacketDetail subRedPacketDetail : arrayList ) {
            list.add( subAce2Vo( subRedPacketDetail ) );
        }

        return list;
    }
}
