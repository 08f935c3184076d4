/*
 * Fetches one holiday's details from the holiday protocol client and hands them to callers as an
 * Observable, through a lazily created shared instance. The request runs only when a subscriber
 * subscribes, and only after the inherited connection check passes.
 */
package com.belrebex.qoffice.biz.workbench.meetinvite.remote;

import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.holiday.HolidayDetail;
import com.belrebex.protocol.holiday.HolidayInfoClient;
import com.belrebex.qoffice.biz.workbench.model.holiday.HolidayVo;
import com.belrebex.qoffice.biz.workbench.model.holiday.mapper.HolidayMapper;

import io.reactivex.Observable;

public class HolidayService extends NetworkChecker {
    private static HolidayService instance;

    private HolidayService() {
        super();
    }

    public static HolidayService getInstance() {
        if (instance == null) {
            instance = new HolidayService();
        }
        return instance;
    }

    public Observable<HolidayVo> fetchHoliday(long id) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                HolidayDetail holiday = new HolidayDetail();
                // The client fills the empty HolidayDetail in place and returns a status code.
                // Only 0 leads to a mapped HolidayVo; any other code becomes an AceException
                // carrying that code.
                int result = HolidayInfoClient.get().getHolidayDetail(id, holiday);
                if (result == 0) {
                    emitter.onNext(HolidayMapper.INSTANCE.ace2Vo(holiday));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }

            }

        });
    }
}
