/*
 * Computes the reminder moments of one workbench entry inside [min, max]: a first moment, then
 * each following day start through the entry's last day, dropping moments before min.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.protocol.remindstruct.ContentDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台条目在一段时间内的提醒时刻
 */
public class ScheduleRemindUtils {

    private ScheduleRemindUtils() {
    }

    /**
     * 返回 [min, max] 内该条目出现的时刻，按时间先后。第一天用提醒时间(没有时用开始时间)，
     * 跨天的条目在之后每天的零点各出现一次，直到结束时间所在的那天(结束在零点的不算那天)。没有落在范围内的时刻时返回空列表
     */
    public static List<Long> getRemindTimes(long min, long max, ContentDetail detail) {
        List<Long> times = new ArrayList<>();
        if (detail == null) {
            return times;
        }
        long first = detail.getRemindTime() > 0 ? detail.getRemindTime() : detail.getStartTime();
        // An end at D+2 00:00 gives last D+1 23:59:59.999, so a first of D 10:00 yields D 10:00
        // and D+1 00:00; the max with first keeps at least the first day when the end is at or
        // before it.
        long last = Math.max(detail.getEndTime() - 1, first);
        long lastDay = DateUtils.getDayStart(last);
        long time = first;
        while (time <= max && DateUtils.getDayStart(time) <= lastDay) {
            if (time >= min) {
                times.add(time);
            }
            time = DateUtils.getDayStart(time) + DateUtils.DAY_MILLIS;
        }
        return times;
    }
}
