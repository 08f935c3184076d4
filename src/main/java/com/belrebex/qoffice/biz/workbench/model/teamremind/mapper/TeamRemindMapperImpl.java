/*
 * Converts team reminders between four shapes: the database entity, TeamRemindVo, the outgoing
 * protocol type TeamRemindDetail and the incoming TeamRemindInfo. Each of the four overrides
 * returns null for a null source. Otherwise it builds a fresh target and copies fields one by one.
 * Reading a TeamRemindInfo goes through private helpers that walk its creator, detail and
 * frequency sub-objects. They fall back to null, 0, 0L or false when any link is missing, so a
 * partly filled message still yields a VO. Voice-wave lists are copied into new ArrayLists rather
 * than shared.
 */
package com.belrebex.qoffice.biz.workbench.model.teamremind.mapper;

import com.belrebex.core.db.entity.TeamRemindEntity;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.RFrequency;
import com.belrebex.protocol.teamremind.TeamRemindDetail;
import com.belrebex.protocol.teamremind.TeamRemindInfo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

import java.util.ArrayList;

/**
 * Implements the four conversion hooks of TeamRemindMapper and declares no fields of its own, so
 * each call works only on its argument.
 */
public class TeamRemindMapperImpl extends TeamRemindMapper {
  /**
   * Entity to VO. Fields whose entity getter is checked for null (remindId, voiceLength, the three
   * times, both types, fromSource, status and the per-person fields) are copied only when present;
   * otherwise the VO keeps whatever value its constructor gave it. Names, content, voice URL,
   * extra, push mail and the voice, timing and frequency fields are copied as they are, null
   * included.
   */
  @Override
  protected TeamRemindVo _db2Vo(TeamRemindEntity teamRemindEntity) {
    if ( teamRemindEntity == null ) {
      return null;
    }

    TeamRemindVo teamRemindVo = new TeamRemindVo();

    teamRemindVo.setPushMail( teamRemindEntity.getIsPushMail() );
    if ( teamRemindEntity.getRemindId() != null ) {
      teamRemindVo.setRemindId( teamRemindEntity.getRemindId() );
    }
    teamRemindVo.setCreatorName( teamRemindEntity.getCreatorName() );
    teamRemindVo.setCreatorUid( teamRemindEntity.getCreatorUid() );
    teamRemindVo.setContent( teamRemindEntity.getContent() );
    teamRemindVo.setVoiceUrl( teamRemindEntity.getVoiceUrl() );
    if ( teamRemindEntity.getVoiceLength() != null ) {
      teamRemindVo.setVoiceLength( teamRemindEntity.getVoiceLength() );
    }
    if ( teamRemindEntity.getRemindTime() != null ) {
      teamRemindVo.setRemindTime( teamRemindEntity.getRemindTime() );
    }
    if ( teamRemindEntity.getCreateTime() != null ) {
      teamRemindVo.setCreateTime( teamRemindEntity.getCreateTime() );
    }
    if ( teamRemindEntity.getRemindType() != null ) {
      teamRemindVo.setRemindType( teamRemindEntity.getRemindType() );
    }
    if ( teamRemindEntity.getType() != null ) {
      teamRemindVo.setType( teamRemindEntity.getType() );
    }
    if ( teamRemindEntity.getFromSource() != null ) {
      teamRemindVo.setFromSource( teamRemindEntity.getFromSource() );
    }
    teamRemindVo.setExtra( teamRemindEntity.getExtra() );
    if ( teamRemindEntity.getStatus() != null ) {
      teamRemindVo.setStatus( teamRemindEntity.getStatus() );
    }
    if ( teamRemindEntity.getPersonStatus() != null ) {
      teamRemindVo.setPersonStatus( teamRemindEntity.getPersonStatus() );
    }
    if ( teamRemindEntity.getPersonRemind() != null ) {
      teamRemindVo.setPersonRemind( teamRemindEntity.getPersonRemind() );
    }
    if ( teamRemindEntity.getPersonDelete() != null ) {
      teamRemindVo.setPersonDelete( teamRemindEntity.getPersonDelete() );
    }
    teamRemindVo.setIsVoiceRemind( teamRemindEntity.getIsVoiceRemind() );
    teamRemindVo.setIsTimingSend( teamRemindEntity.getIsTimingSend() );
    teamRemindVo.setSendTime( teamRemindEntity.getSendTime() );
    teamRemindVo.setFrequencyType( teamRemindEntity.getFrequencyType() );
    teamRemindVo.setFrequencyTime( teamRemindEntity.getFrequencyTime() );
    teamRemindVo.setDayInterval( teamRemindEntity.getDayInterval() );

    return teamRemindVo;
  }

  /**
   * VO to entity. Every field here is copied with no condition, so VO defaults such as 0, false or
   * null reach the entity unchanged. The flags push mail, personRemind and personDelete are read
   * through the is-style getters.
   */
  @Override
  protected TeamRemindEntity _vo2Db(TeamRemindVo teamRemindVo) {
    if ( teamRemindVo == null ) {
      return null;
    }

    TeamRemindEntity teamRemindEntity = new TeamRemindEntity();

    teamRemindEntity.setIsPushMail( teamRemindVo.isPushMail() );
    teamRemindEntity.setRemindId( teamRemindVo.getRemindId() );
    teamRemindEntity.setContent( teamRemindVo.getContent() );
    teamRemindEntity.setVoiceUrl( teamRemindVo.getVoiceUrl() );
    teamRemindEntity.setVoiceLength( teamRemindVo.getVoiceLength() );
    teamRemindEntity.setRemindTime( teamRemindVo.getRemindTime() );
    teamRemindEntity.setCreateTime( teamRemindVo.getCreateTime() );
    teamRemindEntity.setRemindType( teamRemindVo.getRemindType() );
    teamRemindEntity.setIsVoiceRemind( teamRemindVo.getIsVoiceRemind() );
    teamRemindEntity.setType( teamRemindVo.getType() );
    teamRemindEntity.setFromSource( teamRemindVo.getFromSource() );
    teamRemindEntity.setExtra( teamRemindVo.getExtra() );
    teamRemindEntity.setCreatorName( teamRemindVo.getCreatorName() );
    teamRemindEntity.setCreatorUid( teamRemindVo.getCreatorUid() );
    teamRemindEntity.setStatus( teamRemindVo.getStatus() );
    teamRemindEntity.setPersonStatus( teamRemindVo.getPersonStatus() );
    teamRemindEntity.setPersonRemind( teamRemindVo.isPersonRemind() );
    teamRemindEntity.setPersonDelete( teamRemindVo.isPersonDelete() );
    teamRemindEntity.setIsTimingSend( teamRemindVo.getIsTimingSend() );
    teamRemindEntity.setSendTime( teamRemindVo.getSendTime() );
    teamRemindEntity.setFrequencyType( teamRemindVo.getFrequencyType() );
    teamRemindEntity.setFrequencyTime( teamRemindVo.getFrequencyTime() );
    teamRemindEntity.setDayInterval( teamRemindVo.getDayInterval() );

    return teamRemindEntity;
  }

  /**
   * VO to the outgoing TeamRemindDetail. Only the reminder body is written: content, voice, times,
   * types, source, extra and the timing-send fields. Id, creator, status and frequency fields are
   * left at the detail's own defaults.
   */
  @Override
  protected TeamRemindDetail _vo2Ace(TeamRemindVo teamRemindVo) {
    if ( teamRemindVo == null ) {
      return null;
    }

    TeamRemindDetail teamRemindDetail = new TeamRemindDetail();

    teamRemindDetail.setIsPushMail( teamRemindVo.isPushMail() );
    teamRemindDetail.setContent( teamRemindVo.getContent() );
    teamRemindDetail.setVoiceUrl( teamRemindVo.getVoiceUrl() );
    teamRemindDetail.setVoiceLength( teamRemindVo.getVoiceLength() );
    teamRemindDetail.setRemindTime( teamRemindVo.getRemindTime() );
    teamRemindDetail.setCreateTime( teamRemindVo.getCreateTime() );
    teamRemindDetail.setRemindType( teamRemindVo.getRemindType() );
    teamRemindDetail.setType( teamRemindVo.getType() );
    teamRemindDetail.setFromSource( teamRemindVo.getFromSource() );
    teamRemindDetail.setExtra( teamRemindVo.getExtra() );
    // Copying into a new list means later edits to the VO's wave do not change the detail being
    // sent. With no wave, the detail keeps its default.
    if ( teamRemindVo.getVoiceWave() != null ) {
      teamRemindDetail.setVoiceWave( new ArrayList<Integer>( teamRemindVo.getVoiceWave() ) );
    }
    teamRemindDetail.setIsVoiceRemind( teamRemindVo.getIsVoiceRemind() );
    teamRemindDetail.setIsTimingSend( teamRemindVo.getIsTimingSend() );
    teamRemindDetail.setSendTime( teamRemindVo.getSendTime() );

    return teamRemindDetail;
  }

  /**
   * Incoming TeamRemindInfo to VO. Creator name and uid come from info.creator, frequency type and
   * time from info.detail.rfrequency, status from info itself, and the rest from info.detail.
   * Example: an info whose detail is null gives null content, voice URL, extra and frequencyTime.
   * It gives 0 for voiceLength, type, the times, fromSource, remindType and frequencyType, and
   * false for the three flags. Status is still copied.
   */
  @Override
  protected TeamRemindVo _ace2Vo(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return null;
    }

    TeamRemindVo teamRemindVo = new TeamRemindVo();

    teamRemindVo.setCreatorName( infoCreatorName(teamRemindInfo) );
    teamRemindVo.setVoiceLength( infoDetailVoiceLength(teamRemindInfo) );
    // The helper runs twice, once to test and once to copy. The new ArrayList keeps the VO from
    // sharing the message's list.
    if ( infoDetailVoiceWave(teamRemindInfo) != null ) {
      teamRemindVo.setVoiceWave( new ArrayList<Integer>( infoDetailVoiceWave(teamRemindInfo) ) );
    }
    // frequencyTime takes the frequency's remindTime string, which is separate from the detail's
    // numeric remindTime mapped to remindTime below.
    teamRemindVo.setFrequencyTime( infoDetailRfrequencyRemindTime(teamRemindInfo) );
    teamRemindVo.setType( infoDetailType(teamRemindInfo) );
    teamRemindVo.setContent( infoDetailContent(teamRemindInfo) );
    teamRemindVo.setRemindTime( infoDetailRemindTime(teamRemindInfo) );
    teamRemindVo.setExtra( infoDetailExtra(teamRemindInfo) );
    teamRemindVo.setIsTimingSend( infoDetailIsTimingSend(teamRemindInfo) );
    teamRemindVo.setPushMail( infoDetailIsPushMail(teamRemindInfo) );
    teamRemindVo.setIsVoiceRemind( infoDetailIsVoiceRemind(teamRemindInfo) );
    teamRemindVo.setSendTime( infoDetailSendTime(teamRemindInfo) );
    teamRemindVo.setVoiceUrl( infoDetailVoiceUrl(teamRemindInfo) );
    teamRemindVo.setCreatorUid( infoCreatorUid(teamRemindInfo) );
    teamRemindVo.setCreateTime( infoDetailCreateTime(teamRemindInfo) );
    teamRemindVo.setFrequencyType( infoDetailRfrequencyType(teamRemindInfo) );
    teamRemindVo.setFromSource( infoDetailFromSource(teamRemindInfo) );
    teamRemindVo.setRemindType( infoDetailRemindType(teamRemindInfo) );
    // Status is read from the info directly with no helper, because teamRemindInfo was already
    // checked for null at the top.
    teamRemindVo.setStatus( teamRemindInfo.getStatus() );

    return teamRemindVo;
  }

  /**
   * Walks info → creator → name and returns null at the first missing link.
   */
  private String infoCreatorName(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return null;
    }
    CreateUser creator = teamRemindInfo.getCreator();
    if ( creator == null ) {
      return null;
    }
    String name = creator.getName();
    if ( name == null ) {
      return null;
    }
    return name;
  }

  /**
   * Returns 0 when info or detail is missing, otherwise the detail's value as is. The other int,
   * long and boolean helpers below use the same guard with a 0, 0L or false fallback.
   */
  private int infoDetailVoiceLength(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return 0;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return 0;
    }
    int voiceLength = detail.getVoiceLength();
    return voiceLength;
  }

  /**
   * Returns the detail's own list instance, not a copy; _ace2Vo makes the copy.
   */
  private ArrayList<Integer> infoDetailVoiceWave(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return null;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return null;
    }
    ArrayList<Integer> voiceWave = detail.getVoiceWave();
    if ( voiceWave == null ) {
      return null;
    }
    return voiceWave;
  }

  /**
   * Walks info → detail → rfrequency → remindTime and returns null at the first missing link.
   */
  private String infoDetailRfrequencyRemindTime(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return null;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return null;
    }
    RFrequency rfrequency = detail.getRfrequency();
    if ( rfrequency == null ) {
      return null;
    }
    String remindTime = rfrequency.getRemindTime();
    if ( remindTime == null ) {
      return null;
    }
    return remindTime;
  }

  /**
   * This is the detail's type, distinct from the frequency type read by infoDetailRfrequencyType.
   */
  private int infoDetailType(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return 0;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return 0;
    }
    int type = detail.getType();
    return type;
  }

  private String infoDetailContent(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return null;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return null;
    }
    String content = detail.getContent();
    if ( content == null ) {
      return null;
    }
    return content;
  }

  /**
   * Falls back to 0L, so a missing detail and a zero timestamp look the same to the caller.
   */
  private long infoDetailRemindTime(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return 0L;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return 0L;
    }
    long remindTime = detail.getRemindTime();
    return remindTime;
  }

  private String infoDetailExtra(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return null;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return null;
    }
    String extra = detail.getExtra();
    if ( extra == null ) {
      return null;
    }
    return extra;
  }

  /**
   * Falls back to false; the push-mail and voice-remind helpers below do the same.
   */
  private boolean infoDetailIsTimingSend(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return false;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return false;
    }
    boolean isTimingSend = detail.getIsTimingSend();
    return isTimingSend;
  }

  private boolean infoDetailIsPushMail(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return false;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return false;
    }
    boolean isPushMail = detail.getIsPushMail();
    return isPushMail;
  }

  private boolean infoDetailIsVoiceRemind(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return false;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return false;
    }
    boolean isVoiceRemind = detail.getIsVoiceRemind();
    return isVoiceRemind;
  }

  /**
   * Send time, 0L when info or detail is missing.
   */
  private long infoDetailSendTime(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return 0L;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return 0L;
    }
    long sendTime = detail.getSendTime();
    return sendTime;
  }

  private String infoDetailVoiceUrl(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return null;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return null;
    }
    String voiceUrl = detail.getVoiceUrl();
    if ( voiceUrl == null ) {
      return null;
    }
    return voiceUrl;
  }

  /**
   * Walks info → creator → uid, in the same way as infoCreatorName.
   */
  private String infoCreatorUid(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return null;
    }
    CreateUser creator = teamRemindInfo.getCreator();
    if ( creator == null ) {
      return null;
    }
    String uid = creator.getUid();
    if ( uid == null ) {
      return null;
    }
    return uid;
  }

  /**
   * Creation time, 0L when info or detail is missing.
   */
  private long infoDetailCreateTime(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return 0L;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return 0L;
    }
    long createTime = detail.getCreateTime();
    return createTime;
  }

  /**
   * Needs a third guard for rfrequency and returns 0 if any of info, detail or rfrequency is
   * missing.
   */
  private int infoDetailRfrequencyType(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return 0;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return 0;
    }
    RFrequency rfrequency = detail.getRfrequency();
    if ( rfrequency == null ) {
      return 0;
    }
    int type = rfrequency.getType();
    return type;
  }

  /**
   * Source code of the reminder, 0 when info or detail is missing.
   */
  private int infoDetailFromSource(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return 0;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return 0;
    }
    int fromSource = detail.getFromSource();
    return fromSource;
  }

  /**
   * Reminder type, 0 when info or detail is missing.
   */
  private int infoDetailRemindType(TeamRemindInfo teamRemindInfo) {
    if ( teamRemindInfo == null ) {
      return 0;
    }
    TeamRemindDetail detail = teamRemindInfo.getDetail();
    if ( detail == null ) {
      return 0;
    }
    int remindType = detail.getRemindType();
    return remindType;
  }
}
