package com.belrebex.qoffice.biz.workbench.model.holiday.mapper;

import com.belrebex.core.db.entity.HolidayEntity;
import com.belrebex.protocol.holiday.HolidayDetail;
import com.belrebex.qoffice.biz.workbench.model.holiday.HolidayVo;

import org.mapstruct.factory.Mappers;

/**
 * Converts a year's holidays between the entity, the view object and the protocol struct.
 */
public abstract class HolidayMapper {

    /**
     * MapStruct resolves this to HolidayMapperImpl in the same package.
     */
    public static HolidayMapper INSTANCE = Mappers.getMapper(HolidayMapper.class);

    public abstract HolidayVo db2Vo(HolidayEntity holidayEntity);

    public abstract HolidayEntity vo2Db(HolidayVo holidayVo);

    public abstract HolidayDetail vo2Ace(HolidayVo holidayVo);

    public abstract HolidayVo ace2Vo(HolidayDetail holidayDetail);
}
