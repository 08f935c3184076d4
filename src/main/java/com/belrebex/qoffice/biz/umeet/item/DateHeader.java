package com.belrebex.qoffice.biz.umeet.item;

import java.util.Date;

/**
 * The day heading above one day's calls in a record's history.
 */
public class DateHeader {
    private final Date date;

    public DateHeader(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
