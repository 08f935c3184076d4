/*
 * Declares conversions between the protocol's CallUser and UserCallRecord structs and the app's
 * PhoneMemberVo and PhoneRecordVo. Members convert both ways, singly or as lists; records convert
 * only from vo to struct.
 */
package com.belrebex.qoffice.biz.umeet.model.mapper;

import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.UserCallRecord;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import java.util.List;

/**
 * Converts call members and records between the server structs and the vos.
 */
public abstract class PhoneMapper {

    /**
     * Shared instance through which callers reach the conversions, as in
     * PhoneMapper.INSTANCE.memberListVo2Ace.
     */
    public static final PhoneMapper INSTANCE = new PhoneMapperImpl();

    public abstract PhoneMemberVo memberAce2Vo(CallUser callUser);

    public abstract List<PhoneMemberVo> memberListAce2Vo(List<CallUser> list);

    public abstract CallUser memberVo2Ace(PhoneMemberVo phoneMemberVo);

    public abstract List<CallUser> memberListVo2Ace(List<PhoneMemberVo> list);

    public abstract UserCallRecord recordVo2Ace(PhoneRecordVo phoneRecordVo);
}
