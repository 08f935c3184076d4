/*
 * Converts between the call-protocol user and record types and the app's phone view objects by
 * copying fields one at a time. The list methods build a new ArrayList by passing each element
 * through the matching single-item converter. A null element therefore becomes a null entry rather
 * than being skipped, and a null list returns null rather than an empty list. recordVo2Ace
 * converts its member list through the helper at the bottom, which reuses memberVo2Ace.
 */
package com.belrebex.qoffice.biz.umeet.model.mapper;

import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.UserCallRecord;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import java.util.ArrayList;
import java.util.List;

public class PhoneMapperImpl extends PhoneMapper {

  @Override
  public PhoneMemberVo memberAce2Vo(CallUser callUser) {
    if (callUser == null) {
      return null;
    }

    PhoneMemberVo phoneMemberVo = new PhoneMemberVo();

    // Name maps to username, phone to mobile and userId to uid; memberVo2Ace applies the same
    // three pairs in reverse.
    phoneMemberVo.setName(callUser.getUsername());
    phoneMemberVo.setPhone(callUser.getMobile());
    phoneMemberVo.setUserId(callUser.getUid());

    return phoneMemberVo;
  }

  @Override
  public List<PhoneMemberVo> memberListAce2Vo(List<CallUser> list) {
    if (list == null) {
      return null;
    }

    // Keeps input order and size, so index i of the result always comes from index i of the input.
    List<PhoneMemberVo> list1 = new ArrayList<PhoneMemberVo>();
    for (CallUser callUser : list) {
      list1.add(memberAce2Vo(callUser));
    }

    return list1;
  }

  @Override
  public CallUser memberVo2Ace(PhoneMemberVo phoneMemberVo) {
    if (phoneMemberVo == null) {
      return null;
    }

    CallUser callUser = new CallUser();

    callUser.setMobile(phoneMemberVo.getPhone());
    callUser.setUid(phoneMemberVo.getUserId());
    callUser.setUsername(phoneMemberVo.getName());

    return callUser;
  }

  @Override
  public List<CallUser> memberListVo2Ace(List<PhoneMemberVo> list) {
    if (list == null) {
      return null;
    }

    List<CallUser> list1 = new ArrayList<CallUser>();
    for (PhoneMemberVo phoneMemberVo : list) {
      list1.add(memberVo2Ace(phoneMemberVo));
    }

    return list1;
  }

  @Override
  public UserCallRecord recordVo2Ace(PhoneRecordVo phoneRecordVo) {
    if (phoneRecordVo == null) {
      return null;
    }

    UserCallRecord userCallRecord = new UserCallRecord();

    // createId becomes the promoter uid, meetId the meeting id and type the call type; duration
    // and seqId copy across under the same names.
    userCallRecord.setPromoterUid(phoneRecordVo.getCreateId());
    userCallRecord.setMeetingId(phoneRecordVo.getMeetId());
    userCallRecord.setCallType(phoneRecordVo.getType());
    userCallRecord.setMeetingUser(phoneMemberVoArrayListToCallUserArrayList(phoneRecordVo.getUmeetMembers()));
    userCallRecord.setDuration(phoneRecordVo.getDuration());
    userCallRecord.setSeqId(phoneRecordVo.getSeqId());

    return userCallRecord;
  }

  /**
   * Takes and returns the concrete ArrayList type used by the record's member getter and setter;
   * null input gives null, and empty input gives an empty list.
   */
  protected ArrayList<CallUser> phoneMemberVoArrayListToCallUserArrayList(ArrayList<PhoneMemberVo> arrayList) {
    if (arrayList == null) {
      return null;
    }

    ArrayList<CallUser> arrayList1 = new ArrayList<CallUser>();
    for (PhoneMemberVo phoneMemberVo : arrayList) {
      arrayList1.add(memberVo2Ace(phoneMemberVo));
    }

    return arrayList1;
  }
}
