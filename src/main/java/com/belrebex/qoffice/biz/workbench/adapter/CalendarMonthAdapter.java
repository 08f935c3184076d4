/*
 * Builds one CalendarMonthView per month in the list and keeps, by page position, the month data,
 * duty names and selected day handed in from outside. Pages currently built by the pager live in
 * views, while the three cache arrays outlive destroyItem, so a page rebuilt after scrolling away
 * gets its data and selection back in instantiateItem. Each setter writes the cache first and then
 * updates the live page if there is one, so it may be called before or after that page exists.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.widget.calendar.CalendarBaseView;
import com.belrebex.core.widget.calendar.CalendarMonthView;
import com.belrebex.core.widget.calendar.MonthCalendarData;
import com.belrebex.qoffice.biz.workbench.model.MonthData;
import com.belrebex.sscy.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * One month per page of the month view. The days with items and the duty names given for a page
 * are kept and shown again when the page is rebuilt.
 */
public class CalendarMonthAdapter extends PagerAdapter {

    private final Context context;
    private final List<MonthCalendarData> months;
    private final CalendarBaseView.OnDateSelectedListener dateListener;
    private final CalendarMonthView.PageChangeListener pageListener;
    /**
     * Pixel height of one calendar row, read once from the dimension resource; a page's height is
     * this times the month's row count.
     */
    private final float cellHeight;

    /**
     * Only the pages the pager has built right now, keyed by position; filled in instantiateItem
     * and emptied in destroyItem.
     */
    private final SparseArray<CalendarMonthView> views = new SparseArray<>();
    /**
     * This and the next two arrays are kept per position across page rebuilds; no entry is removed
     * here.
     */
    private final SparseArray<MonthData> monthData = new SparseArray<>();
    private final SparseArray<Map<Integer, String>> festivals = new SparseArray<>();
    private final SparseArray<Calendar> selections = new SparseArray<>();

    public CalendarMonthAdapter(Context context, List<MonthCalendarData> months,
                                CalendarBaseView.OnDateSelectedListener dateListener,
                                CalendarMonthView.PageChangeListener pageListener) {
        this.context = context;
        this.months = months;
        this.dateListener = dateListener;
        this.pageListener = pageListener;
        cellHeight = context.getResources().getDimension(R.dimen.workb_calendar_month_cell_height);
    }

    /** Height in pixels of the month at position. */
    public int getContentHeight(int position) {
        // Out-of-range positions fall back to six rows, e.g. 6 × 48 px = 288 px for a 48 px cell,
        // while a five-row month at a valid position gives 5 × 48 = 240 px; the cast drops any
        // fraction.
        if (position < 0 || position >= months.size()) {
            return (int) (6 * cellHeight);
        }
        return (int) (months.get(position).rowCount * cellHeight);
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CalendarMonthView view = new CalendarMonthView(context);
        view.setCellHeight(cellHeight);
        view.setCal(months.get(position));
        view.setOnDateSelectedListener(dateListener);
        view.setPageChangeListener(pageListener);
        // Cached data and duty names are put on the view before it joins the container.
        MonthData data = monthData.get(position);
        if (data != null) {
            view.setMonthData(data);
        }
        Map<Integer, String> festival = festivals.get(position);
        if (festival != null) {
            view.setFestivals(festival);
        }
        // The layout height comes from getContentHeight, so each page is as tall as its own row
        // count.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContentHeight(position)));
        views.put(position, view);
        // The stored day is applied last, once the view is in the container and registered in
        // views.
        Calendar selected = selections.get(position);
        if (selected != null) {
            view.setSelectedDayByCal(selected);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Only the live view entry goes; cached data, duty names and selection stay for the next
        // instantiateItem.
        views.remove(position);
    }

    /** Selects the given day on the page. */
    public void updatePage(int position, Calendar calendar) {
        // Stored first, so a page built later restores this day.
        selections.put(position, calendar);
        CalendarMonthView view = views.get(position);
        if (view != null) {
            view.setSelectedDayByCal(calendar);
        } else if (dateListener != null) {
            dateListener.onDateSelected(calendar);
        }
    }

    /**
     * The page became current after a swipe: today is selected in the current month, the first
     * day in any other.
     */
    public void setCurrentPosition(int position) {
        // A page that is not built is left alone.
        CalendarMonthView view = views.get(position);
        if (view == null) {
            return;
        }
        MonthCalendarData data = months.get(position);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so this matches only if data.month uses the same
        // numbering.
        if (today.get(Calendar.YEAR) == data.year && today.get(Calendar.MONTH) == data.month) {
            view.setSelectedDayByCal(today);
        } else {
            view.resetSelection();
        }
    }

    public void setMonthData(MonthData data, int position) {
        // Cached for rebuilds, then pushed to the live page and redrawn with invalidate.
        monthData.put(position, data);
        CalendarMonthView view = views.get(position);
        if (view != null) {
            view.setMonthData(data);
            view.invalidate();
        }
    }

    public void setFestivals(Map<Integer, String> festival, int position) {
        // Same pattern as setMonthData: cache by position, then update and redraw the live page if
        // any.
        festivals.put(position, festival);
        CalendarMonthView view = views.get(position);
        if (view != null) {
            view.setFestivals(festival);
            view.invalidate();
        }
    }
}
