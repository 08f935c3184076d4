package com.belrebex.qoffice.biz.meetingroom.adapter;

import android.content.Context;

import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.view.TimeSelectAdapter;

import java.util.List;

/**
 * A room's bookings of the shown day, for its DayTimeSelectView. The list is the caller's and is
 * read live: change it, then call notifyDataChanged.
 */
public class BookRoomTimeAdapter extends TimeSelectAdapter {

    private final Context context;
    private final List<BookRoomVo> bookings;

    public BookRoomTimeAdapter(Context context, List<BookRoomVo> bookings) {
        this.context = context;
        this.bookings = bookings;
    }

    @Override
    public int getBookedCount() {
        return bookings.size();
    }

    @Override
    public long getBookedStart(int position) {
        return bookings.get(position).getBeginTime();
    }

    @Override
    public long getBookedEnd(int position) {
        return bookings.get(position).getEndTime();
    }
}
