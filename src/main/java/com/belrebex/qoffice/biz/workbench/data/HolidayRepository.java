package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.qoffice.biz.workbench.model.holiday.HolidayVo;

import io.reactivex.Observable;

/**
 * The holidays of a year: the cached copy first, then the server's.
 */
public interface HolidayRepository {

    Observable<HolidayVo> getHolidays(long year);
}
