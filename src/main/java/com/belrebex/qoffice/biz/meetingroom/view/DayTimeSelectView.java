/*
 * Draws a 24-column day strip from a TimeSelectAdapter and turns taps into hour picks. setAdapter
 * must be called first: drawing returns early and touches are ignored until an adapter is set.
 * setAdapter also gives the adapter a back reference, which its clearSelection and
 * notifyDataChanged use to reach this view. onMeasure, onDraw, xOf and the tap math share one
 * geometry, in which column h starts at marginLeft + h*(itemWidth+paddingHorizontal). The pick
 * lives in selectStart and selectEnd, and equal values mean nothing is picked.
 */
package com.belrebex.qoffice.biz.meetingroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One day as 24 hour columns, to pick a free span: booked spans are drawn grey, the pick blue,
 * past hours pale. Tapping a free hour picks it; tapping the free hour next to the pick extends it;
 * tapping a booked span reports it. Wider than the screen: it sits in a horizontal scroll view.
 */
public class DayTimeSelectView extends View {

    /**
     * One hour in milliseconds, the same unit onDraw compares against System.currentTimeMillis.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final int HOURS = 24;

    /**
     * Pixel sizes are fixed at construction from the screen density; at density 2 that gives
     * itemWidth 112, a gap of 4 and a margin of 32.
     */
    private final int itemWidth;
    private final int paddingHorizontal;
    private final int marginLeft;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TimeSelectAdapter adapter;
    private boolean selectable = true;
    /**
     * Both are 0 when nothing is picked, and onDraw fills the pick only when the end exceeds the
     * start.
     */
    private long selectStart;
    private long selectEnd;

    public DayTimeSelectView(Context context) {
        this(context, null);
    }

    public DayTimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemWidth = (int) (56 * density);
        paddingHorizontal = (int) (2 * density);
        marginLeft = (int) (16 * density);
        paint.setTextSize(12 * density);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getPADDING_HORIZONTAL() {
        return paddingHorizontal;
    }

    public int getMARGIN_LEFT() {
        return marginLeft;
    }

    public void setAdapter(TimeSelectAdapter adapter) {
        this.adapter = adapter;
        // Without this back reference, the adapter's clearSelection and notifyDataChanged would do
        // nothing.
        adapter.attach(this);
        invalidate();
    }

    /** false: taps no longer pick (the room cannot be booked). */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        if (!selectable) {
            // Clearing here does not notify the listener.
            clearSelection();
        }
    }

    void clearSelection() {
        selectStart = 0;
        selectEnd = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width ignores the measure spec: the margin on both sides plus 24 columns and gaps. At
        // density 2 that is 64 + 24*116 = 2848 px.
        int width = marginLeft * 2 + HOURS * (itemWidth + paddingHorizontal);
        // Defaults to 96dp, but resolveSize lets an exact or at-most parent spec override it.
        int height = resolveSize((int) (96 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private long hourStart(int hour) {
        // Hours count from the adapter's start time; hour * HOUR is computed as a long, so it
        // cannot overflow an int.
        return adapter.getStartTime() + hour * HOUR;
    }

    private float xOf(long time) {
        // Linear mapping, so a span starting at 9:30 begins halfway into column 9; at density 2
        // that is 32 + 9.5*116 = 1134 px.
        return marginLeft + (time - adapter.getStartTime()) / (float) HOUR * (itemWidth + paddingHorizontal);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        // The top 30% is kept free for the hour labels drawn above the cells.
        float top = getHeight() * 0.3f;
        float bottom = getHeight() - paddingHorizontal;
        long now = System.currentTimeMillis();
        for (int h = 0; h < HOURS; h++) {
            float left = marginLeft + h * (itemWidth + paddingHorizontal);
            // A column turns pale only once its end has passed, so the current hour still looks
            // open.
            paint.setColor(hourStart(h + 1) <= now ? 0xFFF2F2F2 : 0xFFE6F0FD);
            canvas.drawRect(left, top, left + itemWidth, bottom, paint);
            paint.setColor(0xFF666666);
            canvas.drawText(h + ":00", left, top - paddingHorizontal * 2, paint);
        }
        paint.setColor(0xFFBBBBBB);
        // Bookings are painted over the hour cells, and the pick is painted last so it sits on
        // top.
        for (int i = 0; i < adapter.getBookedCount(); i++) {
            canvas.drawRect(xOf(adapter.getBookedStart(i)), top, xOf(adapter.getBookedEnd(i)), bottom, paint);
        }
        if (selectEnd > selectStart) {
            paint.setColor(0xFF2D7BEB);
            canvas.drawRect(xOf(selectStart), top, xOf(selectEnd), bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The cast truncates toward zero, so a tap up to one column width left of column 0
            // still gives hour 0, and a tap in the gap after a column counts as that column.
            int hour = (int) ((event.getX() - marginLeft) / (itemWidth + paddingHorizontal));
            if (hour >= 0 && hour < HOURS) {
                onHourTapped(hour);
            }
            performClick();
        }
        // Returning true for every action, including ACTION_DOWN, keeps this view receiving the
        // gesture up to ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Taps on hour (0-23) of the day, as onTouchEvent reports them. */
    public void onHourTapped(int hour) {
        long start = hourStart(hour);
        long end = start + HOUR;
        TimeSelectAdapter.OnTimeSelectListener listener = adapter.getOnTimeSelectListener();
        // findBooked catches only spans that cover the hour's start. The loop then catches spans
        // that begin inside the hour, so a 10:30 to 11:00 booking blocks a tap on hour 10.
        int booked = adapter.findBooked(start);
        for (int i = 0; booked < 0 && i < adapter.getBookedCount(); i++) {
            if (adapter.getBookedStart(i) < end && adapter.getBookedEnd(i) > start) {
                booked = i;
            }
        }
        // A booked tap is reported even when picking is turned off.
        if (booked >= 0) {
            if (listener != null) {
                listener.onBookedItemClick(this, booked);
            }
            return;
        }
        if (!selectable) {
            return;
        }
        if (listener != null) {
            // Reports the tapped hour, not the pick that results from it.
            listener.onTimeChanging(this, start, end);
        }
        // The free hour right after the pick extends its end, and the one right before extends its
        // start. Any other hour, including one inside the pick, starts a new one-hour pick. For
        // example, from 9–10, tapping 10 gives 9–11, then tapping 8 gives 8–11, and tapping 14
        // gives 14–15.
        if (selectEnd > selectStart && start == selectEnd) {
            selectEnd = end;
        } else if (selectEnd > selectStart && end == selectStart) {
            selectStart = start;
        } else {
            selectStart = start;
            selectEnd = end;
        }
        invalidate();
        if (listener != null) {
            // Receives the whole pick after the redraw request.
            listener.onTimeSelected(this, selectStart, selectEnd);
        }
    }
}
