package com.belrebex.qoffice.biz.workbench.personalnote;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

import java.util.Calendar;
import java.util.Locale;

/**
 * The frequency text a repeating memo sends to the server with its frequency type: the clock time
 * "HH:mm", preceded by the day of the week (1 = Monday .. 7) for a weekly memo, the day of the month
 * for a monthly one, "MM-dd" for a yearly one and the day interval for a custom one, joined by "-".
 * A memo that does not repeat has an empty text.
 */
public class FrequencyTimeUtils {

    private FrequencyTimeUtils() {
    }

    public static String buildFrequencyTime(int frequencyType, long remindTime, int dayInterval) {
        if (frequencyType == MemoVO.FREQUENCY_TYPE_ONCE || remindTime <= 0) {
            return "";
        }
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(remindTime);
        String clock = String.format(Locale.US, "%02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        switch (frequencyType) {
            case MemoVO.FREQUENCY_TYPE_EVERYWEEK:
                int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                return (weekDay == 0 ? 7 : weekDay) + "-" + clock;
            case MemoVO.FREQUENCY_TYPE_EVERYMONTH:
                return calendar.get(Calendar.DAY_OF_MONTH) + "-" + clock;
            case MemoVO.FREQUENCY_TYPE_EVERYYEAR:
                return String.format(Locale.US, "%02d-%02d-", calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH)) + clock;
            case MemoVO.FREQUENCY_TYPE_CUSTOM:
                return dayInterval + "-" + clock;
            default:
                return clock;
        }
    }
}
