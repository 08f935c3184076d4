package com.belrebex.qoffice.biz.workbench.data;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.belrebex.component.ContextHolder;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.exception.AceException;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The phone's own calendar (type 999 items of the agenda). Reading needs READ_CALENDAR; without it
 * the lists are empty. Each occurrence in the range becomes one item whose bid is the event id.
 */
public class ScheduleListRepository {

    public static final int TYPE_SYSTEM_CALENDAR = 999;

    private static final String[] PROJECTION = {
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.DTSTART,
            CalendarContract.Instances.DTEND,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.DESCRIPTION,
    };

    private static ScheduleListRepository instance;

    public static synchronized ScheduleListRepository getInstance() {
        if (instance == null) {
            instance = new ScheduleListRepository();
        }
        return instance;
    }

    private ScheduleListRepository() {
    }

    /**
     * The phone calendar's occurrences between the two times, read one at a time off the main thread.
     */
    public Observable<List<WorkbenchDetailVo>> getSchedules(long startTime, long endTime) {
        // one read at a time, so the cached and the server's lists merged with them come back in turn
        return Observable.fromCallable(() -> query(startTime, endTime)).subscribeOn(Schedulers.single());
    }

    /**
     * Same as getSchedules, read on the subscribing thread.
     */
    public Observable<List<WorkbenchDetailVo>> fetchScheduleList(long startTime, long endTime) {
        return Observable.fromCallable(() -> query(startTime, endTime));
    }

    /**
     * Deletes the event from the phone calendar (needs WRITE_CALENDAR).
     */
    public Completable delete(long eventId) {
        return Completable.fromAction(() -> {
            Context context = ContextHolder.getContext();
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            int rows;
            try {
                rows = context.getContentResolver().delete(uri, null, null);
            } catch (SecurityException e) {
                rows = 0;
            }
            if (rows <= 0) {
                throw new AceException(1003);
            }
        }).subscribeOn(Schedulers.io());
    }

    List<WorkbenchDetailVo> query(long startTime, long endTime) {
        List<WorkbenchDetailVo> list = new ArrayList<>();
        Context context = ContextHolder.getContext();
        if (context == null || !CommonUtils.hasPermission(context, Manifest.permission.READ_CALENDAR)) {
            return list;
        }
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, startTime);
        ContentUris.appendId(builder, endTime);
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(builder.build(), PROJECTION, null, null,
                CalendarContract.Instances.BEGIN + " ASC")) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                WorkbenchDetailVo vo = new WorkbenchDetailVo();
                vo.setWorkbenchType(TYPE_SYSTEM_CALENDAR);
                vo.setBid(cursor.getLong(0));
                vo.setTitle(cursor.getString(1));
                vo.setStartTime(cursor.getLong(2));
                vo.setEndTime(cursor.getLong(3));
                vo.setRemindTime(cursor.getLong(2));
                vo.setAllDay(cursor.getInt(4) != 0);
                vo.setEventStartTime(cursor.getLong(5));
                vo.setEventEndTime(cursor.isNull(6) ? cursor.getLong(3) : cursor.getLong(6));
                vo.setExtra(cursor.getString(7));
                vo.setExtendedData(cursor.getString(8));
                vo.setReadStatus(1);
                list.add(vo);
            }
        } catch (SecurityException e) {
            // permission withdrawn meanwhile: nothing to show
        }
        return list;
    }
}
