/*
 * Builds one CalendarWeekView per week and keeps, by position, the event counts and duty names
 * given for each week, so a rebuilt page shows them again. viewType decides whether pages draw
 * four rows (the date plus three count rows) or only the date row; changing it resizes the live
 * pages, and getContentHeight gives the matching pager height. currentPosition records the page
 * last refreshed, updated, swiped to or picked through setSelectedItem. selectDay acts on that
 * page only, so one of those calls must have run first.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.widget.calendar.CalendarBaseView;
import com.belrebex.core.widget.calendar.CalendarWeekView;
import com.belrebex.core.widget.calendar.WeekCalendarData;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchEvent;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * One week per page of the day view: the date row and three rows counting the items of the
 * morning, the afternoon and the evening. Counts and duty names given for a page are kept and
 * shown again when the page is rebuilt.
 */
public class CalendarWeekAdapter extends PagerAdapter {

    private final Context context;
    private final List<WeekCalendarData> weeks;
    private final CalendarBaseView.OnDateSelectedListener dateListener;
    private final CalendarWeekView.ItemClickListener itemListener;

    private final SparseArray<CalendarWeekView> views = new SparseArray<>();
    /**
     * Per-position caches filled by setWeekData and setRoster; no entry is removed here.
     */
    private final SparseArray<Map<Integer, WorkbenchEvent>> weekData = new SparseArray<>();
    private final SparseArray<Map<Integer, String>> rosters = new SparseArray<>();

    /**
     * Starts at 1, so new pages show the count rows until setViewType changes it.
     */
    private int viewType = 1;
    /**
     * -1 means no page chosen yet; views.get(-1) finds nothing, so selectDay does nothing then.
     */
    private int currentPosition = -1;
    private final float dateHeight;
    private final float itemHeight;

    public CalendarWeekAdapter(Context context, List<WeekCalendarData> weeks,
                               CalendarBaseView.OnDateSelectedListener dateListener,
                               CalendarWeekView.ItemClickListener itemListener) {
        this.context = context;
        this.weeks = weeks;
        this.dateListener = dateListener;
        this.itemListener = itemListener;
        dateHeight = context.getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_date_height);
        itemHeight = context.getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_item_height);
    }

    /** 1 shows the three count rows, any other type only the date row. */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        // Only live pages are changed here; pages built later take rows() in instantiateItem.
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).setRows(rows());
            // The row count changes the view's height, so it has to be measured again.
            views.valueAt(i).requestLayout();
        }
    }

    private int rows() {
        // Four rows are the date row plus the three count rows; any other type keeps just the date
        // row.
        return viewType == 1 ? 4 : 1;
    }

    /** Height in pixels of one page. */
    public int getContentHeight() {
        // For example, with a 40 px date row and 30 px count rows, type 1 gives 40 + 3 × 30 = 130
        // px and any other type 40 px.
        return (int) (viewType == 1 ? dateHeight + 3 * itemHeight : dateHeight);
    }

    @Override
    public int getCount() {
        return weeks.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CalendarWeekView view = new CalendarWeekView(context);
        // Geometry and row count come from the adapter's current values, so a page built after
        // setViewType matches the live ones.
        view.setItemGeometry(dateHeight, itemHeight);
        view.setRows(rows());
        view.setCal(weeks.get(position));
        view.setOnDateSelectedListener(dateListener);
        view.setOnItemClickListener(itemListener);
        Map<Integer, WorkbenchEvent> events = weekData.get(position);
        if (events != null) {
            view.setEvents(events);
        }
        Map<Integer, String> roster = rosters.get(position);
        if (roster != null) {
            view.setFestivals(roster);
        }
        container.addView(view);
        views.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        views.remove(position);
    }

    /** Selects today on the page (the "today" button). */
    public void refreshPosition(int position) {
        currentPosition = position;
        CalendarWeekView view = views.get(position);
        if (view != null) {
            // Marks item 0 and then lets the view redo its selection; for a page not built yet
            // only the position is recorded.
            view.setItemCurrentSelected(0);
            view.refreshSelection();
        }
    }

    /** Selects the given day on the page. */
    public void updatePage(int position, Calendar calendar, boolean notify) {
        // The position is recorded even when the page is not built, so a later selectDay targets
        // it once it exists.
        currentPosition = position;
        CalendarWeekView view = views.get(position);
        if (view != null) {
            view.setSelectedDayByCal(calendar);
        } else if (notify && dateListener != null) {
            dateListener.onDateSelected(calendar);
        }
    }

    /**
     * The page became current after a swipe: today is selected when it is in that week,
     * otherwise the week's first day.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        CalendarWeekView view = views.get(position);
        if (view == null) {
            return;
        }
        WeekCalendarData week = weeks.get(position);
        long today = System.currentTimeMillis();
        // The week covers startTime up to, but not including, startTime + 7 × 24 × 3600 × 1000 =
        // 604,800,000 ms; a moment exactly at the end falls outside.
        if (today >= week.startTime && today < week.startTime + 7 * 24L * 3600 * 1000) {
            view.refreshSelection();
        } else {
            view.resetSelection();
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Marks the count cell the user tapped on the page of that week. */
    public void setSelectedItem(WeekCalendarData week) {
        // Only the page position changes, found with equals; a week not in the list gives -1,
        // after which selectDay does nothing.
        currentPosition = weeks.indexOf(week);
    }

    public void selectDay(int index) {
        // Acts on the page at currentPosition; if that page is not built, nothing changes.
        CalendarWeekView view = views.get(currentPosition);
        if (view != null) {
            view.setItemCurrentSelected(index);
            view.invalidate();
        }
    }

    public void setWeekData(Map<Integer, WorkbenchEvent> events, int position) {
        // Stored for rebuilds, then handed to the live page if there is one.
        weekData.put(position, events);
        CalendarWeekView view = views.get(position);
        if (view != null) {
            view.setEvents(events);
        }
    }

    public void setRoster(Map<Integer, String> roster, int position) {
        // Duty names go through the view's setFestivals, cached by position like the counts.
        rosters.put(position, roster);
        CalendarWeekView view = views.get(position);
        if (view != null) {
            view.setFestivals(roster);
        }
    }
}
