/*
 * Converts memos among three forms: the database entity, the view object and the remind protocol
 * object. Each public method first runs the plain field copy from its abstract underscore method.
 * It then patches what a field copy can't handle: the voice band stored as JSON text, the protocol
 * object's nested attachment and frequency, and the custom day interval.
 */
package com.belrebex.qoffice.biz.workbench.model.memo.mapper;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.db.entity.MemoEntity;
import com.belrebex.protocol.remindstruct.PersonalRemind;
import com.belrebex.protocol.remindstruct.RAttachment;
import com.belrebex.protocol.remindstruct.RFrequency;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class MemoMapper {
    /**
     * Mappers.getMapper loads the implementing class, MemoMapperImpl, once when this class is
     * initialized.
     */
    public static MemoMapper INSTANCE = Mappers.getMapper(MemoMapper.class);

    public MemoVO dbToVO(MemoEntity memoEntity) {
        MemoVO memoVO =_dbToVO(memoEntity);
        // The database keeps the voice band as a JSON string, and the anonymous TypeToken subclass
        // carries the List<Integer> type so the text can be read back as a list. memoEntity must
        // not be null here.
        memoVO.setVoiceBand(CommonUtils.fromJsonType(memoEntity.getVoiceBand(), new TypeToken<List<Integer>>() {
        }));
        return memoVO;
    }

    public MemoEntity voTodb(MemoVO memoVO) {
        MemoEntity memoEntity = _voTodb(memoVO);
        memoEntity.setVoiceBand(CommonUtils.toJson2(memoVO.getVoiceBand()));
        return memoEntity;
    }

    public MemoVO aceToVO(PersonalRemind personalRemind) {
        MemoVO memoVO = _aceToVO(personalRemind);
        if (memoVO.getFrequencyType()==MemoVO.FREQUENCY_TYPE_CUSTOM){
            try {
                // The remind's custom frequency string carries the day interval before the first
                // '-', so "3-..." gives 3. It is read from the remind, as the VO's getter rebuilds
                // the string from the interval. If parsing fails, the interval keeps its default of 0.
                int dayInterval = Integer.valueOf(personalRemind.getRfrequency().getRemindTime().split("-")[0]);
                memoVO.setDayInterval(dayInterval);
            } catch (Exception e) {
            }
        }

        return memoVO;
    }

    public PersonalRemind voToAce(MemoVO memoVO){
        PersonalRemind personalRemind = _voToAce(memoVO);
        // 需要对ace做特殊处理
        if (!TextUtils.isEmpty(memoVO.getVoiceUrl())){
            RAttachment attachment = new RAttachment();
            attachment.setUrl(memoVO.getVoiceUrl());
            attachment.setDuration(memoVO.getDuration());
            attachment.setVoiceBand((ArrayList<Integer>)memoVO.getVoiceBand());
            personalRemind.setAttachment(attachment);
        }
        // The frequency is always attached. Its time string comes from getFrequencyTime, so it is
        // rebuilt from type, remindTime and dayInterval.
        RFrequency rFrequency= new RFrequency();
        rFrequency.setType(memoVO.getFrequencyType());
        rFrequency.setRemindTime(memoVO.getFrequencyTime());
        personalRemind.setRfrequency(rFrequency);
        return personalRemind;
    }

    public abstract MemoVO _aceToVO(PersonalRemind personalRemind);
    public abstract PersonalRemind _voToAce(MemoVO memoVO);
    public abstract MemoVO _dbToVO(MemoEntity memoEntity);
    public abstract MemoEntity _voTodb(MemoVO memoVO);
}
