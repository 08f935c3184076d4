package com.belrebex.qoffice.biz.meetingroom.view;

import android.view.View;

/**
 * What a DayTimeSelectView shows for one day: the day's time range and the booked spans in it.
 * The view reports picks and taps on booked spans to the OnTimeSelectListener.
 */
public abstract class TimeSelectAdapter {

    public interface OnTimeSelectListener {
        /** A free span was picked (start inclusive, end exclusive). */
        void onTimeSelected(View view, long startTime, long endTime);

        /** The pick is about to change. */
        void onTimeChanging(View view, long startTime, long endTime);

        /** The booked span at position was tapped. */
        void onBookedItemClick(View view, int position);
    }

    private long startTime;
    private long endTime;
    private OnTimeSelectListener listener;
    private DayTimeSelectView view;

    public abstract int getBookedCount();

    public abstract long getBookedStart(int position);

    public abstract long getBookedEnd(int position);

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        clearSelection();
        notifyDataChanged();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    OnTimeSelectListener getOnTimeSelectListener() {
        return listener;
    }

    void attach(DayTimeSelectView view) {
        this.view = view;
    }

    /** Redraws the view after the bookings changed. */
    public void notifyDataChanged() {
        if (view != null) {
            view.invalidate();
        }
    }

    public void clearSelection() {
        if (view != null) {
            view.clearSelection();
        }
    }

    /** The booked span covering time, or -1. */
    int findBooked(long time) {
        for (int i = 0; i < getBookedCount(); i++) {
            if (time >= getBookedStart(i) && time < getBookedEnd(i)) {
                return i;
            }
        }
        return -1;
    }
}
