/*
 * Draws one month page of a calendar grid on the inherited canvas, seven cells to a row, and turns
 * taps into date selections. Cells are numbered from 1, so cell n sits at column (n - 1) % 7 and
 * row (n - 1) / 7, and the first of the month lands in cell firstDayOffset + 1. drawContent walks
 * the cells from calendarData.firstDayMillis one day at a time, drawing each date with a festival,
 * event-data or lunar label, then adds event dots from monthData. Taps on dates outside the data's
 * range go to the page listener instead of selecting. setCal and setCellHeight must be called
 * before measuring or selecting, since both read their values.
 */
package com.belrebex.core.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.date.LunarCalendar;
import com.belrebex.qoffice.biz.workbench.model.MonthData;
import com.belrebex.sscy.R;

import java.util.Calendar;
import java.util.Map;

public class CalendarMonthView extends CalendarBaseView {

    /**
     * Static, so every instance shares one value; each constructor reloads it from resources
     * through initView.
     */
    private static int mutedTextColor  ;  // 静音色

    /**
     * Width of the festival label measured for the cell being drawn, used to centre that label in
     * its column.
     */
    private float festivalTextWidth;
    /**
     * Receives taps on out-of-range cells; while null such taps do nothing.
     */
    private PageChangeListener pageChangeListener;

    public void setPageChangeListener(PageChangeListener pageChangeListener){
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * cellWidth is recomputed from the view width on each drawContent; cellHeight comes only from
     * setCellHeight and stays 0 until then, which makes onMeasure report a height of 0.
     */
    private float cellWidth, cellHeight;
    private MonthCalendarData calendarData;
    private MonthData   monthData;
    /**
     * Keys are Calendar.MONTH * 100 + day of month with the zero-based month, so 1 October is 901;
     * consulted before monthData and the lunar text.
     */
    private Map<Integer, String> festivalMap;

    public CalendarMonthView(Context context) {
        super(context);
        initView();
    }

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Empties the held objects in place, so a map passed to setFestivals is emptied for its owner
     * too; no redraw is requested.
     */
    public void clearData(){
        if (monthData != null){
            monthData.clear();
        }
        if (festivalMap != null){
            festivalMap.clear();
        }
    }

    private void initView() {
        mutedTextColor = getResources().getColor(R.color.c_gray4);
        Paint.FontMetricsInt fontMetricsInt = festivalPaint.getFontMetricsInt();
        // Half the festival font's top-to-bottom span; the date is drawn this far above a row's
        // text line and the label three quarters of it below.
        textHalfHeight = (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        // Left alignment fits the drawing code, which passes each label's computed left edge
        // rather than its centre.
        festivalPaint.setTextAlign(Paint.Align.LEFT);
    }

    public MonthCalendarData getCal() {
        return calendarData;
    }

    public void setCal(MonthCalendarData calendarData) {
        this.calendarData = calendarData;
    }

    public void setCellHeight(float cellHeight) {
        this.cellHeight = cellHeight;
    }

    public void setSelectedDayByCal(Calendar cal){
        selectedDays.clear();
        // Assumes cal lies in calendarData's month: with offset 3, the 5th of the month selects
        // cell 8. The listener is told before the redraw is requested.
        selectedDays.add(calendarData.firstDayOffset + cal.get(Calendar.DAY_OF_MONTH));
        if (selectListener!= null) selectListener.onDateSelected(cal);
        invalidate();
    }

    /**
     * 重置所选日期
     */

    public void resetSelection() {
        selectedDays.clear();
        // Selects the first of the month, whatever was selected before.
        selectedDays.add(calendarData.firstDayOffset + 1);
        invalidate();
        Calendar cal = DateUtils.now();
        // Reports year, month and day 1 of calendarData; the time of day comes from
        // DateUtils.now().
        cal.set(calendarData.year, calendarData.month, 1);

        if (selectListener!= null) selectListener.onDateSelected(cal);
    }

    @Override
    protected void onDaySelected(int day) {
        if (calendarData == null || selectListener == null) {
            return;
        }
        Calendar cal = DateUtils.now();
        // Cell day is firstDayMillis plus day - 1 days, so cell 1 is the first date shown, which
        // falls before the 1st when the offset is non-zero.
        cal.setTimeInMillis(calendarData.firstDayMillis);
        cal.add(Calendar.DATE, day - 1);

        // Dates outside rangeStart to rangeEnd are not selectable: the tap goes to the page
        // listener with 1 for cells 1 to 6 and 2 for later cells, plus the tapped date, and the
        // selection stays as it was.
        if(!DateUtils.isInRange(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE), calendarData.rangeStart, calendarData.rangeEnd)){
             if (pageChangeListener != null){
                 if (day <= 6){
                     pageChangeListener.onPageSelected2(1, cal);
                 }else{
                     pageChangeListener.onPageSelected2(2 , cal);
                 }
             }
        }else{
            // In range, the single selected cell is replaced, redrawn, then reported.
            selectedDays.clear();
            selectedDays.add(day);
            invalidate();
            selectListener.onDateSelected(cal);
        }
    }

    @Override
    protected void onDayLongPressed(int day) {
        //do nothing
    }


    @Override
    protected int getPositionAt(float x, float y) {
        // Returns the 1-based cell under the point: with cellWidth 100 and cellHeight 80, x 250
        // and y 170 give row 2 and column (int) 3.5 = 3, so 2 * 7 + 3 = 17.
        return (int) (y / cellHeight) * 7 + (int) (x / cellWidth + 1);
    }

    @Override
    protected void drawContent() {
        if (calendarData == null) {
            return;
        }

        // Set here because the width is known only after layout; getPositionAt and drawEventMark
        // read the same value.
        cellWidth = getWidth() / 7.0f;
        Calendar cal = DateUtils.now();
        cal.setTimeInMillis(calendarData.firstDayMillis);
        // cal moves on one day per cell, so each cell shows its own date across month ends.
        for (int i = 1; i <= calendarData.dayCount; i++) {
            drawDay((i - 1) % 7, (i - 1) / 7, cal, i);
            cal.add(Calendar.DATE, 1);
        }
        if (monthData == null || monthData.getHasEventDay() == null ){
            return ;
        }
        // Event days are days of the month, shifted by firstDayOffset into cell numbers; each dot
        // uses type 1 and eventColor.
        for (Integer day : monthData.getHasEventDay()) {
             drawEventMark(day + calendarData.firstDayOffset, 1, eventColor);
        }
    }

    private void drawDay(int column, int row, Calendar cal, int day) {
        // Normal text colour only for weekdays inside the range; weekends and out-of-range dates
        // get the muted colour.
        if (DateUtils.isInRange(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE), calendarData.rangeStart, calendarData.rangeEnd)
                && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            dateTextPaint.setColor(textColor);
            festivalPaint.setColor(textColor);
        } else {
            dateTextPaint.setColor(mutedTextColor);
            festivalPaint.setColor(mutedTextColor);
        }
        String date = cal.get(Calendar.DAY_OF_MONTH) + "";
        String festival = "";
        // Label lookup falls through festivalMap, then monthData for in-range dates, then the
        // lunar text, each later step taken only while the label is still empty or null.
        if (festivalMap != null) {
            festival = festivalMap.get(cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DATE));
        }
        if (TextUtils.isEmpty(festival) && DateUtils.isInRange(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE), calendarData.rangeStart, calendarData.rangeEnd) && monthData != null ) {
            festival = monthData.getFestival(cal.get(Calendar.DATE));
        }
        if (TextUtils.isEmpty(festival)) {
            festival = LunarCalendar.getInstance().getLunarText(cal.getTimeInMillis());
        }

        dateTextWidth = dateTextPaint.measureText(date);
        festivalTextWidth = festivalPaint.measureText(festival);
        Paint.FontMetricsInt fontMetricsInt = dateTextPaint.getFontMetricsInt();
        // roundw is the top of the cell's row; drawY adds half the date font height and two gaps
        // below it.
        float roundw = cellHeight * row + topPadding;

        float drawY = roundw + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 + gap * 2;
        // Left edges that centre the date and the label in the column, truncated to whole pixels.
        float drawX = (int) (column * cellWidth + (cellWidth - dateTextWidth) / 2);
        float festivalWidth = (int) (column * cellWidth + (cellWidth - festivalTextWidth) / 2);

        // Stored in fields because drawSelectedDay reads them instead of taking arguments, so they
        // must be set before either call below.
        circleCenterX = drawX + dateTextWidth / 2;
        circleCenterY = roundw + topPadding - gap / 2 ;

        // Today's cell gets the grey circle first; if also selected, the selected circle is drawn
        // over it, otherwise the plain text below is skipped because the highlight already drew
        // it.
        if (calendarData.month == today.get(Calendar.MONTH)
                && day == today.get(Calendar.DAY_OF_MONTH) + calendarData.firstDayOffset
                && calendarData.year == today.get(Calendar.YEAR)) {
            highlightX = drawX;
            highlightY = drawY;
            highlightFestivalX = festivalWidth;
            drawHighlightFestival(festival);
        }
        if (selectedDays.contains(day)) {
            drawSelectedDay(drawX, drawY, cal.get(Calendar.DAY_OF_MONTH), festivalWidth, false, festival);
        } else if (day != today.get(Calendar.DAY_OF_MONTH) + calendarData.firstDayOffset
                || calendarData.month != today.get(Calendar.MONTH)
                || calendarData.year != today.get(Calendar.YEAR)) {
            canvas.drawText(date, drawX, drawY - cellHeight / 7 - textHalfHeight, dateTextPaint);
            canvas.drawText(festival, festivalWidth, drawY - cellHeight / 7 + textHalfHeight * 0.75f , festivalPaint);
        }
    }

    /**
     * Width of the date text last measured in drawDay; drawEventMark reuses it to centre dots.
     */
    private float dateTextWidth;

    private float highlightFestivalX;

    /**
     * Today's drawing position, copied in drawDay just before drawHighlightFestival reads it.
     */
    private float highlightX;
    private float highlightY;

    /**
     * Prints today's day of month from the today calendar, at the stored position.
     */
    private void drawHighlightFestival(String festival) {
        int day = today.get(Calendar.DAY_OF_MONTH);
        drawSelectedDay(highlightX, highlightY, day, highlightFestivalX, true, festival);
    }
    private float circleCenterX, circleCenterY;

      protected void drawSelectedDay(float dotX, float dotY, int day, float festivalWidth, boolean highlight,
                                   String festival) {

        //今天的日期用浅灰色背景，选中的日期用选中色
        if(highlight){
            circlePaint.setColor(Color.parseColor("#ebebeb"));
            dateTextPaint.setColor(textColor);
            festivalPaint.setColor(textColor);
        } else {
            circlePaint.setColor(selectedCircleColor);
            dateTextPaint.setColor(selectedTextColor);
            festivalPaint.setColor(selectedTextColor);
        }

        // The circle uses circleCenterX and circleCenterY from drawDay, not dotX and dotY, and is
        // raised by cellHeight / 7 like the text so both stay aligned.
        canvas.drawCircle(circleCenterX, circleCenterY - cellHeight / 7, circleDiameter/2, circlePaint);
        String date = day + "";
        canvas.drawText(date + "", dotX, dotY - cellHeight / 7 -textHalfHeight , dateTextPaint);
        canvas.drawText(festival, festivalWidth, dotY - cellHeight/7 + textHalfHeight * 0.75f  , festivalPaint);
    }

    private void drawEventMark(int i, int typeEvent, int eventColor) {
        // Same 1-based cell to column and row mapping as drawContent; type 2 would use the
        // selected circle colour instead of the passed colour.
        int column = (i - 1) % 7;
        int row = (i - 1) / 7;
        float drawX = (int) (column * cellWidth + (cellWidth - dateTextWidth) / 2);
        float widthDiff = dateTextWidth / 2;

        // The dot's y is the row top plus two top paddings and 2 dp, before drawDot's own offset.
        float drawY = row * cellHeight + topPadding + topPadding + CommonUtils.dpToPx(2);
        if (typeEvent == 2) {
            drawDot(drawX + widthDiff, drawY, selectedCircleColor);
        } else {
            drawDot(drawX + widthDiff, drawY, eventColor);
        }
    }

    @Override
    protected void drawDot(float x, float y, int color) {
        dotPaint.setColor(color);
        // Moves the dot below y by four thirds of dotOffset plus one gap.
        canvas.drawCircle(x, dotOffset * 4.0f / 3.0f + y + gap, dotRadius, dotPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is rowCount rows of cellHeight; the width is the spec size whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (calendarData.rowCount * cellHeight));
    }

    public void setMonthData(MonthData monthData){
        // Keeps the passed object itself and redraws with it.
        this.monthData = monthData;
        invalidate();
    }

    public  void setFestivals(Map<Integer, String> festivalMap){
        this.festivalMap = festivalMap;
        invalidate();
    }

    public interface PageChangeListener{

        /**
         * position is 1 for taps in cells 1 to 6 and 2 for later cells; cal is the tapped date.
         */
        public void onPageSelected2(int position, Calendar cal);
    }
}
