/*
 * Converts holiday data between the database entity, the view object and the protocol detail type.
 * Each method copies the same four fields: id, name, time and description. Each returns null for
 * null input and otherwise builds a new object without writing to its source.
 */
package com.belrebex.qoffice.biz.workbench.model.holiday.mapper;

import com.belrebex.core.db.entity.HolidayEntity;
import com.belrebex.protocol.holiday.HolidayDetail;
import com.belrebex.qoffice.biz.workbench.model.holiday.HolidayVo;

public class HolidayMapperImpl extends HolidayMapper{
    @Override
    public HolidayVo db2Vo(HolidayEntity holidayEntity) {
        if ( holidayEntity == null ) {
            return null;
        }

        HolidayVo holidayVo = new HolidayVo();

        // Only these four fields are copied; any other field of the new object keeps its default.
        holidayVo.setHolidayId( holidayEntity.getHolidayId() );
        holidayVo.setHolidayName( holidayEntity.getHolidayName() );
        holidayVo.setHolidayTime( holidayEntity.getHolidayTime() );
        holidayVo.setHolidayDesc( holidayEntity.getHolidayDesc() );

        return holidayVo;
    }

    @Override
    public HolidayEntity vo2Db(HolidayVo HolidayVo) {
        if ( HolidayVo == null ) {
            return null;
        }

        HolidayEntity holidayEntity = new HolidayEntity();

        // Same four-field copy in the opposite direction, from view object to database entity.
        holidayEntity.setHolidayId( HolidayVo.getHolidayId() );
        holidayEntity.setHolidayName( HolidayVo.getHolidayName() );
        holidayEntity.setHolidayTime( HolidayVo.getHolidayTime() );
        holidayEntity.setHolidayDesc( HolidayVo.getHolidayDesc() );

        return holidayEntity;
    }

    @Override
    public HolidayDetail vo2Ace(HolidayVo HolidayVo) {
        if ( HolidayVo == null ) {
            return null;
        }

        HolidayDetail holidayDetail = new HolidayDetail();

        // Builds the protocol-side HolidayDetail from the view object using the same four fields.
        holidayDetail.setHolidayId( HolidayVo.getHolidayId() );
        holidayDetail.setHolidayName( HolidayVo.getHolidayName() );
        holidayDetail.setHolidayTime( HolidayVo.getHolidayTime() );
        holidayDetail.setHolidayDesc( HolidayVo.getHolidayDesc() );

        return holidayDetail;
    }

    @Override
    public HolidayVo ace2Vo(HolidayDetail HolidayDetail) {
        if ( HolidayDetail == null ) {
            return null;
        }

        HolidayVo holidayVo = new HolidayVo();

        // Reverse of vo2Ace, so converting one way and back keeps these four values.
        holidayVo.setHolidayId( HolidayDetail.getHolidayId() );
        holidayVo.setHolidayName( HolidayDetail.getHolidayName() );
        holidayVo.setHolidayTime( HolidayDetail.getHolidayTime() );
        holidayVo.setHolidayDesc( HolidayDetail.getHolidayDesc() );

        return holidayVo;
    }
}
