package com.belrebex.qoffice.biz.schedule;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.protocol.remindstruct.ContentDetail;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * When a schedule entry shows up in a date range. The first day uses the reminder time
 * (else the start), an entry spanning days appears again at midnight of each later day up to its
 * end day, and only times inside the range count.
 */
public class ScheduleRemindUtilsTest {
    private static final long HOUR = 3600_000L;
    private final long day0 = DateUtils.getDayStart(System.currentTimeMillis());

    private static ContentDetail entry(long remind, long start, long end) {
        ContentDetail detail = new ContentDetail();
        detail.setRemindTime(remind);
        detail.setStartTime(start);
        detail.setEndTime(end);
        return detail;
    }

    @Test
    public void oneDayEntryUsesReminderTime() {
        ContentDetail detail = entry(day0 + 9 * HOUR, day0 + 10 * HOUR, day0 + 11 * HOUR);
        assertEquals(Collections.singletonList(day0 + 9 * HOUR),
                ScheduleRemindUtils.getRemindTimes(day0, DateUtils.getDayEnd(day0), detail));
    }

    @Test
    public void entryWithoutReminderUsesStartAndRepeatsEachDayUntilItsEnd() {
        ContentDetail detail = entry(0, day0 + 10 * HOUR, day0 + 2 * DateUtils.DAY_MILLIS + 8 * HOUR);
        long day1 = day0 + DateUtils.DAY_MILLIS;
        long day2 = day1 + DateUtils.DAY_MILLIS;
        assertEquals(Arrays.asList(day0 + 10 * HOUR, day1, day2),
                ScheduleRemindUtils.getRemindTimes(day0, DateUtils.getDayEnd(day0 + 5 * DateUtils.DAY_MILLIS), detail));
        // only the days inside the range
        assertEquals(Collections.singletonList(day1),
                ScheduleRemindUtils.getRemindTimes(day1, DateUtils.getDayEnd(day1), detail));
    }

    @Test
    public void nothingInRangeOrNoEntryGivesEmptyList() {
        ContentDetail detail = entry(day0 + 9 * HOUR, 0, day0 + 10 * HOUR);
        long tomorrow = day0 + DateUtils.DAY_MILLIS;
        assertEquals(0, ScheduleRemindUtils.getRemindTimes(tomorrow, DateUtils.getDayEnd(tomorrow), detail).size());
        assertEquals(0, ScheduleRemindUtils.getRemindTimes(day0, tomorrow, null).size());
    }
}
