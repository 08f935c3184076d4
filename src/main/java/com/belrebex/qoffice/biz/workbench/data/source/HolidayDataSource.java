/*
 * Serves a year's holidays by first emitting whatever the local holiday table holds and then what
 * the remote holiday service returns, storing each remote item in the table as it arrives. Both
 * sources are subscribed on the io scheduler.
 */
package com.belrebex.qoffice.biz.workbench.data.source;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.HolidayEntity;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.workbench.data.HolidayRepository;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.HolidayService;
import com.belrebex.qoffice.biz.workbench.model.holiday.HolidayVo;
import com.belrebex.qoffice.biz.workbench.model.holiday.mapper.HolidayMapper;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

public class HolidayDataSource implements HolidayRepository {

    @Override
    public Observable<HolidayVo> getHolidays(long year) {
        // concat subscribes to the remote sync only after the local query completes. Cached
        // holidays therefore always reach subscribers before fresh ones, and a local query that
        // never completes would hold the sync back.
        return Observable.concat(getLocalHolidays(year),
                syncHolidays(year));
    }

    private Observable<HolidayVo> getLocalHolidays(long year) {
        return DbManager.getInstance().getHolidayDao().queryHoliday(year)
                .filter((Predicate<HolidayEntity>) entity -> entity != null)
                .map(entity -> {
                    return HolidayMapper.INSTANCE.db2Vo(entity);
                })
                .subscribeOn(RxSchedulers.io());
    }

    // Fetches the holidays remotely and stores them locally
    private Observable<HolidayVo> syncHolidays(long year) {
        return HolidayService.getInstance().fetchHoliday(year)
                .doOnNext(holidayVo -> {
                    DbManager.getInstance().getHolidayDao().insertHoliday(HolidayMapper.INSTANCE.vo2Db(holidayVo));
                })
                .subscribeOn(RxSchedulers.io());
    }

}
