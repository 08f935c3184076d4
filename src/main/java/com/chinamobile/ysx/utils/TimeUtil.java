package com.chinamobile.ysx.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times in meeting messages are "yyyy-MM-dd HH:mm:ss" in the device's time zone.
 */
public class TimeUtil {

    /** Messages older than this are stale notifications and are dropped. */
    private static final long IM_NOTIFY_MAX_AGE = 60 * 1000L;

    /** Milliseconds since the epoch, or 0 when the text is not such a time. */
    public static long formatTime(String time) {
        if (StringUtil.isEmptyOrNull(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** True when a message sent at sendTime (millis) is recent enough to act on. */
    public static boolean isHuanxinImNotify(long sendTime) {
        return sendTime > 0 && System.currentTimeMillis() - sendTime <= IM_NOTIFY_MAX_AGE;
    }
}
