/*
 * Draws a one-week calendar strip: a row of seven dates with festival or lunar labels, and, when
 * rowCount is 4, three item rows below it in a dashed grid where cells show counts. Cells are
 * indexed row * 7 + column, so 0 to 6 are dates and 7 to 27 are items; eventMap and festivalMap
 * are keyed by column. Taps on dates select the date and notify the select listener, while taps on
 * items select the column, record the cell in selectedIndex and notify the item listener with the
 * row's type and count. setCal must come before drawing or selection calls, which read
 * weekCalendarData.
 */
package com.belrebex.core.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belrebex.component.util.ColorUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.date.LunarCalendar;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchEvent;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarWeekView extends CalendarBaseView {

    private float scrollOffset;
    private Paint gridPaint;
    private Paint dashedLinePaint;
    private Paint dashedBorderPaint;
    private Paint fillPaint;

    /**
     * Grid index of the selected item cell, or 0 when a date or nothing is selected.
     */
    private int selectedIndex;

    private Paint rowBackgroundPaint;
    private int selectedBackgroundColor = getResources().getColor(R.color.c_gray1);
    private int dimmedColor = ColorUtils.getAlphaColor(0.3f, R.color.c_gray2);
    private int weekTextColor = getResources().getColor(R.color.c_gray2);
    private int tipsBackgroundColor = getResources().getColor(R.color.c_gray3);
    private int tipsTextColor = getResources().getColor(com.belrebex.base.R.color.c_tips);
    private int rowBackgroundColor = getResources().getColor(R.color.c_gray1);
        private int dashColor = ColorUtils.getAlphaColor(0.5f,R.color.c_gray3) ;
    /**
     * 4 means the date row plus three item rows; any other value skips the grid, counts and item
     * backgrounds.
     */
    private int rowCount = 4;
    /**
     * Forces drawContent to recompute the column width and font heights.
     */
    private boolean layoutDirty = true;
    /**
     * Grid index of the item cell given the tips background; 0 means none.
     */
    private int tipsSelected;
    /**
     * Today's column, refreshed per drawn column: -1 when today's month is shown but this week
     * lacks the day, 0 when another month is shown.
     */
    private int todayIndex = -1;

    private boolean forbidClick = false;

    /**
     * Static colours are shared by all instances and reloaded in each initPaints.
     */
    private static int weekendColor  ;

    private float dateTextHalfHeight;

    private ItemClickListener itemClickListener;
    private static int countColor;

    public CalendarWeekView(Context context) {
        super(context);
        initPaints();
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private WeekCalendarData weekCalendarData;

    public void setCal(WeekCalendarData weekCalendarData) {
        this.weekCalendarData = weekCalendarData;
        // Unless clicks are forbidden, loading a week moves the selection to today's column
        // without notifying listeners or redrawing.
        if (!forbidClick) {
            selectToday();
        }
    }

    public WeekCalendarData getCal() {
        return weekCalendarData;
    }

    private void selectToday() {
        int index = getTodayIndex();
        selectedDays.clear();
        selectedDays.add(index);
        todayIndex = index;
    }

    private int getTodayIndex() {
        // Holds today's day of month, looked up in dayList: for today's month and year the result
        // is its position or -1, otherwise 0, the first column.
        int todayIndex = today.get(Calendar.DAY_OF_MONTH);
        return weekCalendarData.month == today.get(Calendar.MONTH)
                &&
                weekCalendarData.year == today.get(Calendar.YEAR)?
                weekCalendarData.dayList.indexOf(todayIndex):0;
    }

    //日期行的高度和下方每一行的高度
    private float itemTop, itemHeight;
    /**
     * In the four-row layout drawGrid overwrites both values from dimensions on every draw, so
     * these hold only until the first draw.
     */
    public void setItemGeometry(float top, float height) {
        itemTop = top;
        itemHeight = height;
    }

    private void initPaints() {
        countColor = getResources().getColor(R.color.c_dark);
        scrollOffset = 0.0f;
        gridPaint = new Paint(basePaint);
        gridPaint.setColor(Color.parseColor("#cecece"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);

        dashedLinePaint = new Paint(gridPaint);
        dashedLinePaint.setColor(dashColor);
        // 5 px dash then 5 px gap, starting with phase 1.
        dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        dashedBorderPaint = new Paint(basePaint);
        dashedBorderPaint.setColor(Color.parseColor("#cecece"));
        dashedBorderPaint.setStyle(Paint.Style.STROKE);
        dashedBorderPaint.setStrokeWidth(1);
        dashedBorderPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        fillPaint = new Paint(gridPaint);
        fillPaint.setColor(selectedBackgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);

        // Copied before dateTextPaint is switched to CENTER below, so that change does not reach
        // countPaint; drawCount centres numbers by measuring them.
        countPaint = new Paint(dateTextPaint);
        countPaint.setColor(countColor);
        countPaint.setTextSize(getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_item_text_size));

        // Starts empty so drawContent can iterate before setEvents replaces it.
        eventMap = new HashMap<Integer, WorkbenchEvent>();

        rowBackgroundPaint = new Paint();
        rowBackgroundPaint.setColor(rowBackgroundColor);

        rowBackgroundPaint.setStyle(Paint.Style.FILL);

        dateTextPaint.setTextAlign(Paint.Align.CENTER);
        weekendColor = getResources().getColor(R.color.c_gray4) ;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        /**
         * type is 0, 1 or 2 for item rows 1, 2 and 3; count is 0, the first total, or the first
         * two totals added; index is the tapped grid index.
         */
        void onItemClick(Calendar cal, int type, int count, int index, WeekCalendarData weekCalendarData);

        void onLongPress();
    }

    @Override
    protected void onDaySelected(int index) {

        if (forbidClick) {
            return;
        }
        // Cleared before the checks, so a tap with no week loaded, or on an item row without an
        // item listener, leaves nothing selected.
        selectedDays.clear();

        if (weekCalendarData == null) {
            return;
        }
        // The date comes from the column: index 16 is column 2, two days after the week's first
        // day.
        int col = index % 7;
        Calendar cal = getCalendarAt(index);
        // Date row: select that column and drop any item selection.
        if (index <= 6) {
            selectedDays.add(index);
            selectedIndex = 0;
            invalidate();
            if (selectListener!= null) selectListener.onDateSelected(cal);
        } else if (itemClickListener != null) {
            // Item row: the date circle moves to the column and selectedIndex keeps the exact cell
            // for its background.
            selectedDays.add(col);
            selectedIndex = index;
            invalidate();
            WorkbenchEvent event = eventMap.get(col);
            // Totals come from the column's event; with no event the count stays 0.
            int[] total = null;
            if (event != null)
                total = eventMap.get(col).getTotalCount();
            int count = 0;
            // index / 7 is the row; each row reports its own event id and type.
            switch (index / 7) {
                case 1:
                    EventReporter.onEvent(EventIds.CLICK_WEEK_ROW_1);
                    itemClickListener.onItemClick(cal, 0, 0, index, weekCalendarData);
                    break;
                case 2:
                    if (total != null) {
                        count = total[0];
                    }
                    EventReporter.onEvent(EventIds.CLICK_WEEK_ROW_2);
                    itemClickListener.onItemClick(cal, 1, count, index, weekCalendarData);
                    break;
                case 3:
                    if (total != null) {
                        // Row 3 adds the first two totals, e.g. totals 2 and 3 give 5.
                        count = total[0] + total[1];
                    }
                    EventReporter.onEvent(EventIds.CLICK_WEEK_ROW_3);
                    itemClickListener.onItemClick(cal, 2, count, index, weekCalendarData);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDayLongPressed(int day) {
        if (forbidClick) {
            return;
        }
        // Only item rows react; the listener is called before a 50 ms vibration.
        if (weekCalendarData == null || itemClickListener == null || day <= 6) {
            return;
        }
        itemClickListener.onLongPress();
        Vibrator vib = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null)
            vib.vibrate(50);
    }

    private Calendar getCalendarAt(int index) {
        Calendar cal = DateUtils.now();
        // Year, month and first listed day; add then lets Calendar roll over month ends, so first
        // day 30 of a 30-day month plus 2 gives the 2nd of the next month.
        cal.set(weekCalendarData.year, weekCalendarData.month, weekCalendarData.dayList.get(0));
        cal.add(Calendar.DATE, index%7);
        return cal;
    }

    /**
     * Empties both maps in place, so maps handed to the setters are emptied for their owners too;
     * no redraw is requested.
     */
    public void clearData(){
        if (eventMap != null){
            eventMap.clear();
        }
        if (festivalMap != null){
            festivalMap.clear();
        }
    }

    @Override
    protected int getPositionAt(float x, float y) {
        // With itemTop 60, itemHeight 50, itemWidth 100 and scrollOffset 0, the point (150, 130)
        // is column 1 and row 70 / 50 + 1 = 2, giving 15; any y up to itemTop is the date row.
        int col = (int) ((x + scrollOffset * 1.8) / itemWidth);
        int row = y <= itemTop ? 0 : (int) ((y - itemTop) / itemHeight) + 1;
        return row * 7 + col;
    }

    public void resetSelection() {
        selectedDays.clear();
        // Selects the first column and reports the week's first day, ignoring where today falls.
        selectedDays.add(0);
        selectedIndex = 0;

        Calendar cal = DateUtils.now();
        cal.set(weekCalendarData.year, weekCalendarData.month, weekCalendarData.dayList.get(0));
        if( selectListener != null )selectListener.onDateSelected(cal);
        invalidate();
    }

    public void refreshSelection() {
        selectToday();
        selectedIndex = 0;
        Calendar cal = DateUtils.now();
        // selectToday leaves exactly one entry, today's index, or -1 when this week of today's
        // month does not hold today: then the week's first day is selected, as resetSelection does.
        int dayIndex = selectedDays.iterator().next();
        if (dayIndex < 0) {
            resetSelection();
            return;
        }
        // dayIndex indexes dayList, which gives the day of month to report.
        cal.set(weekCalendarData.year, weekCalendarData.month, weekCalendarData.dayList.get(dayIndex));
        if( selectListener != null )selectListener.onDateSelected(cal);
        invalidate();
    }

    public void setSelectedDayByCal(Calendar cal) {
        selectedDays.clear();
        int calDay =cal.get(Calendar.DAY_OF_MONTH);
        // A day missing from dayList yields -1, which matches no column, so nothing is drawn as
        // selected while the listener is still told.
        selectedDays.add(weekCalendarData.dayList.indexOf(calDay));
        if( selectListener != null )selectListener.onDateSelected(cal);
        invalidate();
    }

    private float itemWidth;

    @Override
    protected void drawContent() {
        drawBackground();
        drawGrid();
        // Width and font heights are computed once, and again after setRows changes the row count.
        if (itemWidth == 0 || layoutDirty) {
            itemWidth = getWidth() * 1.0f / 7;
            Paint.FontMetricsInt fontMetricsInt = dateTextPaint.getFontMetricsInt();
            dateTextHalfHeight = (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            fontMetricsInt = festivalPaint.getFontMetricsInt();
            textHalfHeight = (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            layoutDirty = false;
        }
        // Half a date line below the top padding plus one gap; textBaselineY takes that gap back
        // off.
        float drawY = dateTextHalfHeight + topPadding + gap;

        for (int i = 0; i < weekCalendarData.dayList.size(); i++) {
            // The measured width is subtracted and half of it added back, so this is the column
            // centre minus scrollOffset, where the CENTER-aligned paints draw.
            textCenterX = i * itemWidth + (itemWidth - dateTextPaint.measureText(weekCalendarData.dayList.get(i) + "")) / 2
                    - scrollOffset + dateTextPaint.measureText(weekCalendarData.dayList.get(i) + "") / 2;
            textBaselineY = drawY - gap;
            todayIndex = getTodayIndex();
            String festival = "";
            // Label for column i: festivalMap first, then the column's event festival, then the
            // lunar text for that date.
            if (festivalMap != null && festivalMap.get(i) != null) {
                festival = festivalMap.get(i);
            }
            if (TextUtils.isEmpty(festival) && eventMap != null && eventMap.get(i) != null) {
                festival = eventMap.get(i).getFestival();
            }
            if (TextUtils.isEmpty(festival)) {
                festival = LunarCalendar.getInstance().getLunarText(getCalendarAt(i).getTimeInMillis());
            }
            // Today gets the grey circle only while not selected; a selected today is drawn in the
            // selected style.
            if (i == todayIndex && !selectedDays.contains(todayIndex)) {
                dateTextPaint.setColor(textColor);
                festivalPaint.setColor(textColor);
                drawItem(i, true, festival);
            } else {
                if (selectedDays.contains(i)) {
                    //选中
                    dateTextPaint.setColor(selectedTextColor);
                    festivalPaint.setColor(selectedTextColor);
                    drawItem(i, false, festival);
                } else {
                    if (isWeekend(getCalendarAt(i))) {
                        dateTextPaint.setColor(weekendColor);
                        festivalPaint.setColor(weekendColor);
                    } else {
                        dateTextPaint.setColor(textColor);
                        festivalPaint.setColor(textColor);
                    }
                        String date = weekCalendarData.dayList.get(i) + "";
                        canvas.drawText(date, textCenterX, textBaselineY - textHalfHeight, dateTextPaint);
                        canvas.drawText(festival, textCenterX, textBaselineY + textHalfHeight * 0.75f, festivalPaint);
                }

            }

        }
        // Tips and selected item backgrounds are drawn before the counts; drawItemBackground then
        // skips count backgrounds on these two cells, so their colours stay.
        if (tipsSelected != 0) {
            drawItemBackground(tipsSelected, tipsBackgroundColor);
        }
        if (tipsSelected != selectedIndex && selectedIndex != 0) {
            drawItemBackground(selectedIndex, weekTextColor);
        }

        // Each entry is a column whose three no-reject counts go to the item rows below it, e.g.
        // column 2 fills cells 9, 16 and 23; a non-zero sum adds a dot under the date.
        for (Map.Entry<Integer, WorkbenchEvent> entry : eventMap.entrySet()) {
            WorkbenchEvent event = entry.getValue();
            int[] poi = event.getNoRejectCount();
            boolean[] unread = event.getHasUnread();
            int count = 0;
            for (int i = 0; i < 3; i++) {
                if (poi[i] != 0) {
                    drawCount(entry.getKey() + 7 * (i + 1), poi[i], unread[i]);
                }
                count += poi[i];
            }
            if (count != 0) {
                drawEventMark(entry.getKey(), 1, eventColor);
            }
        }
    }

    private void drawBackground() {
        // Fills from itemTop downward over rowCount item heights, beneath the grid drawn next.
        canvas.drawRect(0, itemTop,
                getWidth(), itemTop + itemHeight * rowCount, rowBackgroundPaint);
    }

    private boolean isWeekend(Calendar cal) {
        return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    private float textCenterX, textBaselineY;

    /**
     * day is a column index; the circle and text use textCenterX and textBaselineY set by
     * drawContent's loop for that column, so it is only correct when called from there.
     */
    public void drawItem(int day, boolean highlight, String festival) {
        //今天的日期用浅灰色背景，选中的日期用选中色
        if (highlight) {
          circlePaint.setColor(getContext().getResources().getColor(R.color.c_gray2));
        } else {
            circlePaint.setColor(selectedCircleColor);
        }

        canvas.drawCircle(textCenterX, textBaselineY - dotRadius - dotOffset / 2.0f, circleDiameter / 2.0f, circlePaint);
        String date = weekCalendarData.dayList.get(day) + "";
        canvas.drawText(date, textCenterX, textBaselineY - textHalfHeight, dateTextPaint);
        canvas.drawText(festival, textCenterX, textBaselineY + textHalfHeight * 0.75f, festivalPaint);
    }

    public void setTipsSelected(int tipsSelected) {
        // 0 clears the tips cell.
        this.tipsSelected = tipsSelected;
        invalidate();
    }

    private void drawEventMark(int i, int typeEvent, int eventColor) {
        // Dot at the column centre; its height depends only on fonts, padding and gap.
        float drawY = dateTextHalfHeight + 2 * topPadding - gap / 2;
        float drawX = i * itemWidth + (itemWidth ) / 2
                - scrollOffset;
        if (typeEvent == 2) {
            drawDot(drawX, drawY, selectedCircleColor);
        } else {
            drawDot(drawX, drawY, eventColor);
        }
    }

    @Override
    protected void drawDot(float x, float y, int color) {
        dotPaint.setColor(color);
        canvas.drawCircle(x, y + dotOffset, dotRadius, dotPaint);
    }

    private Map<Integer, WorkbenchEvent> eventMap;
    private Paint countPaint;

    /**
     * day is a grid index; row 0, or a layout other than four rows, draws nothing. The background
     * is the tips colour when unread, else the dimmed colour.
     */
    private void drawCount(int day, int count, boolean unread) {
        if (rowCount == 4) {
            int row = day / 7;
            if (row == 0)
                return;
            int col = day % 7;
            countPaint.setColor(countColor);
            float drawX = (col * itemWidth + itemWidth / 2) - countPaint.measureText(count + "") / 2;
            // Row 1 is the first item row: row - 1 item heights below itemTop, half a row down,
            // lifted by 2.25 gaps.
            float drawY = itemTop + topPadding + itemHeight * (row - 1) + itemHeight / 2 - 2.25f * gap;
            if (unread) {
                drawItemBackground(day, tipsTextColor);
            } else {
                drawItemBackground(day, dimmedColor);
            }
            canvas.drawText(count + "", drawX, drawY, countPaint);
        }
    }

    private void drawGrid() {
        if (rowCount == 4) {
            // Reloaded from dimensions on every four-row draw, replacing setItemGeometry's values.
            itemTop = getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_date_height);
            itemHeight = getResources().getDimension(com.belrebex.base.R.dimen.calendar_week_item_height);

            // Two horizontal lines between item rows 1-2 and 2-3, each one pixel above the
            // boundary.
            for (int i = 1; i < rowCount - 1; i++) {
                float offsetY = itemTop + itemHeight * i - 1;
                //横向的虚线
                Path path = new Path();
                path.moveTo(0, offsetY);
                path.lineTo(getWidth(), offsetY);
                canvas.drawPath(path, dashedLinePaint);
            }
            // Six vertical lines between the seven columns, spanning only the three item rows.
            for (int i = 1; i < 7; i++) {
                Path path = new Path();
                path.moveTo(getWidth() * 1f / 7 * i, itemTop);
                path.lineTo(getWidth() * 1f / 7 * i, itemTop + itemHeight * 3);
                canvas.drawPath(path, dashedLinePaint);
            }

        }
    }

    private void drawItemBackground(int day, int color) {
        if (rowCount == 4) {
            // Count backgrounds requested for the selected or tips cell return here.
            if ((color == dimmedColor || color == tipsTextColor)
                    && (day == selectedIndex || day == tipsSelected)) {
                return;
            }
            int row = day / 7;
            if (row == 0)
                return;
            int col = day % 7;
            float top, bottom;
            float left, right;
            fillPaint.setColor(color);
            top = itemTop + (row - 1) * itemHeight;
            // Columns are a seventh of the width, left edge one pixel in: width 700 and column 2
            // give 201 to 300. Row 1 also starts one pixel lower.
            left = col * (getWidth() * 1f / 7) + 1;
            right = (col + 1) * (getWidth() * 1f / 7);
            bottom = itemTop  + row * itemHeight;

            if (row == 1) {
                canvas.drawRect(left, top + 1, right, bottom, fillPaint);
            } else {
                canvas.drawRect(left, top, right, bottom, fillPaint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        if (rowCount == 4) {
            // Date row plus three item rows, or only the date row otherwise; both are 0 until
            // setItemGeometry or a four-row draw sets them.
            height = (int) (itemTop + 3 * itemHeight);
        } else {
            height = (int) itemTop;
        }

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY takes the parent's size, AT_MOST caps the desired height, UNSPECIFIED keeps it.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(widthSpecSize, height);
    }



    public void setEvents(Map<Integer, WorkbenchEvent> eventMap) {
        // Keys are columns 0 to 6; drawContent iterates this map, so it must not be null.
        this.eventMap = eventMap;
        invalidate();
    }

    private Map<Integer, String> festivalMap;

    public void setFestivals(Map<Integer, String> festivalMap) {
        this.festivalMap = festivalMap;
        invalidate();
    }

    public void setRows(int rows) {
        // Only a real change marks the layout dirty and redraws.
        if (rows != rowCount) {
            rowCount = rows;
            layoutDirty = true;
            invalidate();
        }
    }

    public void setItemCurrentSelected(int currentIndex) {
        // No redraw is requested; the cell shows on the next draw.
        this.selectedIndex = currentIndex;
    }

    public void setForbidClick(boolean pick) {
        // While true, taps, long presses and setCal's move to today are ignored.
        forbidClick = pick;
    }
}
