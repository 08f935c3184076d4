package com.lorvatec.monitor.util;

import java.util.Date;

/**
 * Time helpers of the monitor.
 */
public class TimeUtil2 {

    /**
     * The moment days days before date, in milliseconds (records are stamped in milliseconds).
     */
    public static long getOffsetTime(Date date, int days) {
        return date.getTime() - days * 24L * 60L * 60L * 1000L;
    }
}
