/*
 * Field-by-field copies behind MemoMapper, used through its INSTANCE. Each of the four conversions
 * returns null for a null source and otherwise builds a new target. The protocol-to-VO copy reads
 * the nested attachment and frequency through private helpers that turn any missing link into null
 * or 0. Nested data going the other way, and the voice band JSON, are left to the public methods
 * in MemoMapper.
 */
package com.belrebex.qoffice.biz.workbench.model.memo.mapper;

import com.belrebex.core.db.entity.MemoEntity;
import com.belrebex.protocol.remindstruct.PersonalRemind;
import com.belrebex.protocol.remindstruct.RAttachment;
import com.belrebex.protocol.remindstruct.RFrequency;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

import java.util.ArrayList;

public class MemoMapperImpl extends MemoMapper {

    @Override
    public MemoVO _dbToVO(MemoEntity memoEntity) {
        if ( memoEntity == null ) {
            return null;
        }

        MemoVO memoVO = new MemoVO();

        // The entity's id and remind time are checked for null before they reach the VO's
        // primitive long setters, where a null would fail on unboxing. When either is null, the VO
        // keeps 0.
        if ( memoEntity.getMemoId() != null ) {
            memoVO.setMemoId( memoEntity.getMemoId() );
        }
        memoVO.setRemindType( memoEntity.getRemindType() );
        if ( memoEntity.getRemindTime() != null ) {
            memoVO.setRemindTime( memoEntity.getRemindTime() );
        }
        memoVO.setFromSource( memoEntity.getFromSource() );
        memoVO.setContent( memoEntity.getContent() );
        memoVO.setVoiceUrl( memoEntity.getVoiceUrl() );
        memoVO.setDuration( memoEntity.getDuration() );
        memoVO.setExtra( memoEntity.getExtra() );
        memoVO.setFrequencyType( memoEntity.getFrequencyType() );
        // This value is not what the VO later reports: getFrequencyTime rebuilds the string from
        // type, remind time and day interval.
        memoVO.setFrequencyTime( memoEntity.getFrequencyTime() );
        memoVO.setIsVoiceRemind( memoEntity.getIsVoiceRemind() );
        memoVO.setDayInterval( memoEntity.getDayInterval() );

        return memoVO;
    }

    @Override
    public MemoEntity _voTodb(MemoVO memoVO) {
        if ( memoVO == null ) {
            return null;
        }

        MemoEntity memoEntity = new MemoEntity();

        memoEntity.setMemoId( memoVO.getMemoId() );
        // Null is skipped, so the entity keeps whatever remind type a new MemoEntity has.
        if ( memoVO.getRemindType() != null ) {
            memoEntity.setRemindType( memoVO.getRemindType() );
        }
        memoEntity.setIsVoiceRemind( memoVO.getIsVoiceRemind() );
        memoEntity.setRemindTime( memoVO.getRemindTime() );
        memoEntity.setFromSource( memoVO.getFromSource() );
        memoEntity.setContent( memoVO.getContent() );
        memoEntity.setVoiceUrl( memoVO.getVoiceUrl() );
        memoEntity.setDuration( memoVO.getDuration() );
        memoEntity.setExtra( memoVO.getExtra() );
        memoEntity.setFrequencyType( memoVO.getFrequencyType() );
        // Stores the rebuilt frequency string, not the one last passed to the VO's setter.
        memoEntity.setFrequencyTime( memoVO.getFrequencyTime() );
        memoEntity.setDayInterval( memoVO.getDayInterval() );

        return memoEntity;
    }

    @Override
    public MemoVO _aceToVO(PersonalRemind personalRemind) {
        if ( personalRemind == null ) {
            return null;
        }

        // memoId and dayInterval are not set here, so both start at 0. For the custom type,
        // aceToVO in MemoMapper fills in dayInterval.
        MemoVO memoVO = new MemoVO();

        memoVO.setVoiceUrl( remindAttachmentUrl( personalRemind ) );
        memoVO.setDuration( remindAttachmentDuration( personalRemind ) );
        memoVO.setFrequencyType( remindRfrequencyType( personalRemind ) );
        memoVO.setFrequencyTime( remindRfrequencyRemindTime( personalRemind ) );
        // The voice band is copied into a new ArrayList, so the VO does not share the attachment's
        // list. The helper runs twice, once for the check and once for the copy.
        if ( remindAttachmentVoiceBand( personalRemind ) != null ) {
            memoVO.setVoiceBand( new ArrayList<Integer>( remindAttachmentVoiceBand( personalRemind ) ) );
        }
        memoVO.setRemindType( personalRemind.getRemindType() );
        memoVO.setRemindTime( personalRemind.getRemindTime() );
        memoVO.setFromSource( personalRemind.getFromSource() );
        memoVO.setContent( personalRemind.getContent() );
        memoVO.setExtra( personalRemind.getExtra() );
        memoVO.setIsVoiceRemind( personalRemind.getIsVoiceRemind() );

        return memoVO;
    }

    @Override
    public PersonalRemind _voToAce(MemoVO memoVO) {
        if ( memoVO == null ) {
            return null;
        }

        PersonalRemind personalRemind = new PersonalRemind();

        // Attachment and frequency are not set here; MemoMapper.voToAce adds them after this
        // returns.
        if ( memoVO.getRemindType() != null ) {
            personalRemind.setRemindType( memoVO.getRemindType() );
        }
        personalRemind.setRemindTime( memoVO.getRemindTime() );
        personalRemind.setContent( memoVO.getContent() );
        personalRemind.setFromSource( memoVO.getFromSource() );
        personalRemind.setExtra( memoVO.getExtra() );
        personalRemind.setIsVoiceRemind( memoVO.getIsVoiceRemind() );

        return personalRemind;
    }

    /**
     * Walks from the remind to its attachment, returning null as soon as a link is missing.
     */
    private String remindAttachmentUrl(PersonalRemind personalRemind) {

        if ( personalRemind == null ) {
            return null;
        }
        RAttachment attachment = personalRemind.getAttachment();
        if ( attachment == null ) {
            return null;
        }
        String url = attachment.getUrl();
        if ( url == null ) {
            return null;
        }
        return url;
    }

    /**
     * Returns 0 when there is no remind or no attachment, so a memo without voice gets duration 0.
     */
    private int remindAttachmentDuration(PersonalRemind personalRemind) {

        if ( personalRemind == null ) {
            return 0;
        }
        RAttachment attachment = personalRemind.getAttachment();
        if ( attachment == null ) {
            return 0;
        }
        int duration = attachment.getDuration();
        return duration;
    }

    /**
     * A missing frequency yields 0, the value of FREQUENCY_TYPE_ONCE, so such a remind reads as
     * one-time.
     */
    private int remindRfrequencyType(PersonalRemind personalRemind) {

        if ( personalRemind == null ) {
            return 0;
        }
        RFrequency rfrequency = personalRemind.getRfrequency();
        if ( rfrequency == null ) {
            return 0;
        }
        int type = rfrequency.getType();
        return type;
    }

    private String remindRfrequencyRemindTime(PersonalRemind personalRemind) {

        if ( personalRemind == null ) {
            return null;
        }
        RFrequency rfrequency = personalRemind.getRfrequency();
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
     * Returns the attachment's own list; _aceToVO copies it before storing.
     */
    private ArrayList<Integer> remindAttachmentVoiceBand(PersonalRemind personalRemind) {

        if ( personalRemind == null ) {
            return null;
        }
        RAttachment attachment = personalRemind.getAttachment();
        if ( attachment == null ) {
            return null;
        }
        ArrayList<Integer> voiceBand = attachment.getVoiceBand();
        if ( voiceBand == null ) {
            return null;
        }
        return voiceBand;
    }


}
