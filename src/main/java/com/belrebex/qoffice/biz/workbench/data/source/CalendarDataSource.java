/*
 * Wraps each ScheduleShareSrvClient call in an Rx source that first asks NetworkChecker for a
 * connection, then makes the blocking call and turns its result code into completion or an
 * AceException. Calls that only report success go through the shared call helper, which can also
 * update the caller's CalendarVo after success. Creation and lookup build their own Observable
 * because they emit a value. The CalendarVo passed in is changed in place, so callers read the
 * updated fields from their own object.
 */
package com.belrebex.qoffice.biz.workbench.data.source;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.schedulesharesrv.ScheduleShareInfo;
import com.belrebex.protocol.schedulesharesrv.ScheduleShareSrvClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.mapper.CalendarMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Calendar events through ScheduleShareSrvClient. Each call runs when subscribed, on the io
 * scheduler; a non-zero result code becomes an AceException.
 */
public class CalendarDataSource extends NetworkChecker implements CalendarRepository {

    /**
     * A blocking client call that returns its result code.
     */
    private interface Call {
        int run();
    }

    /**
     * onSuccess runs only on code 0 and before onComplete, so a failed call leaves the vo
     * unchanged; pass null when nothing changes locally.
     */
    private Completable call(Call call, Runnable onSuccess) {
        return Completable.create(emitter -> {
            // The client call is made only when this check passes; what the emitter receives
            // otherwise is up to NetworkChecker.
            if (isThereInternetConnection(emitter)) {
                int code = call.run();
                if (code == 0) {
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        }).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Long> createCalendar(CalendarVo calendar) {
        return Observable.<Long>create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                // Creation time and creator are filled in on the vo before it is converted, so the
                // packed calendar and the time argument carry the same values.
                calendar.setCreateTime(System.currentTimeMillis());
                calendar.setCreatorUid(AccountManager.getInstance().getUserId());
                calendar.setCreatorName(AccountManager.getInstance().getUserName());
                IdHolder id = new IdHolder();
                int code = ScheduleShareSrvClient.get().createScheduleShare(AccountManager.getInstance().getUserName(),
                        calendar.getCreateTime(), 0, CalendarMapper.INSTANCE.vo2Ace(calendar), id);
                if (code == 0) {
                    // The server's new id is both stored on the vo and emitted, and the stream
                    // completes after that one value.
                    calendar.setCalendarId(id.getValue());
                    emitter.onNext(id.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        }).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable editCalendar(CalendarVo calendar) {
        return call(() -> ScheduleShareSrvClient.get().modScheduleSharedetail(calendar.getCalendarId(),
                CalendarMapper.INSTANCE.vo2Ace(calendar), false), null);
    }

    @Override
    public Observable<CalendarVo> getCalendar(long calendarId) {
        return Observable.<CalendarVo>create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ScheduleShareInfo info = new ScheduleShareInfo();
                int code = ScheduleShareSrvClient.get().getScheduleSharedetail(calendarId, info);
                if (code == 0) {
                    CalendarVo vo = CalendarMapper.INSTANCE.ace2Vo(info);
                    // The mapped vo is given the id it was fetched by.
                    vo.setCalendarId(calendarId);
                    emitter.onNext(vo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        }).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable updateCalendar(CalendarVo calendar) {
        // On success the vo's status becomes CALENDAR_STATUS_CANCEL, matching the cancel call that
        // was sent.
        return call(() -> ScheduleShareSrvClient.get().cancelScheduleShare(calendar.getCalendarId()),
                () -> calendar.setStatus(CalendarVo.CALENDAR_STATUS_CANCEL));
    }

    @Override
    public Completable deleteCalendar(long calendarId) {
        return call(() -> ScheduleShareSrvClient.get().delScheduleShare(calendarId), null);
    }

    @Override
    public Completable subscribeCalendar(CalendarVo calendar) {
        // personRemind follows the server call: it is true after the warning is opened here and
        // false after it is closed below.
        return call(() -> ScheduleShareSrvClient.get().openScheduleShareWarn(calendar.getCalendarId()),
                () -> calendar.setPersonRemind(true));
    }

    @Override
    public Completable unsubscribeCalendar(CalendarVo calendar) {
        return call(() -> ScheduleShareSrvClient.get().closeScheduleShareWarn(calendar.getCalendarId()),
                () -> calendar.setPersonRemind(false));
    }

    @Override
    public Completable setCalendarStatus(CalendarVo calendar) {
        // A null personal mark is sent as an empty string. The local mark time is the device clock
        // at success, not a time from the server.
        return call(() -> ScheduleShareSrvClient.get().writeRemark(calendar.getCalendarId(),
                calendar.getPersonMark() != null ? calendar.getPersonMark() : ""),
                () -> calendar.setPersonMarkTime(System.currentTimeMillis()));
    }
}
