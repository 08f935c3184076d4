package com.belrebex.qoffice.biz.workbench.newcalendar;

import com.belrebex.component.ContextHolder;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * The text of a calendar event's reminder lead time (milliseconds before the start): "at start",
 * "N minutes before", "N hours before" or "N days before".
 */
public class RemindTextFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private RemindTextFormatter() {
    }

    public static String format(Long lead) {
        long time = lead == null ? 0 : lead;
        if (time <= 0) {
            return ContextHolder.getContext().getString(R.string.workb_remind_at_start);
        } else if (time % DAY == 0) {
            return ContextHolder.getContext().getString(R.string.workb_remind_days_before, time / DAY);
        } else if (time % HOUR == 0) {
            return ContextHolder.getContext().getString(R.string.workb_remind_hours_before, time / HOUR);
        } else {
            return ContextHolder.getContext().getString(R.string.workb_remind_minutes_before, time / MINUTE);
        }
    }

    /**
     * The lead times joined by "、"; none gives the "no reminder" text.
     */
    public static String format(List<Long> leads) {
        if (leads == null || leads.isEmpty()) {
            return ContextHolder.getContext().getString(R.string.calendar_not_remind);
        }
        StringBuilder text = new StringBuilder();
        for (Long lead : leads) {
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(format(lead));
        }
        return text.toString();
    }
}
