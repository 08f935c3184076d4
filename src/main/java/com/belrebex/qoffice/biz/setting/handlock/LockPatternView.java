/*
 * Turns a touch gesture into an ordered list of grid cells and draws it. onTouchEvent hit-tests
 * each sampled point with hitCell, and addCell records new cells in both pattern and the selected
 * grid. onDraw paints the lines and dots from those two structures. A gesture runs DOWN (reset and
 * start), MOVE (collect cells), UP (report a copy); CANCEL resets. Between gestures the owner
 * reacts through the listener and may call setDisplayMode, clearPattern or disableInput.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3×3 的手势密码盘：手指依次划过的点组成图案，抬起时通过 OnPatternListener 交出。
 * 同一个点在一个图案里只算一次；图案可以用 patternToString / stringToPattern 存成文本。
 */
public class LockPatternView extends View {

    /**
     * 盘上的一个点。每个位置只有一个实例，所以图案可以直接用 equals 比较。
     */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Indexes outside 0–2 throw ArrayIndexOutOfBoundsException rather than returning null.
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    /**
     * Grid mirror of pattern. It gives addCell a constant-time duplicate check and onDraw the
     * per-dot highlight. The two must be cleared together, as clearPattern does.
     */
    private final boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * Set by enableInput and disableInput. While false, touches are not consumed and the drawn
     * pattern stays as it is.
     */
    private boolean inputEnabled = true;
    private boolean inProgress;
    /**
     * -1 marks that no finger is down; onDraw skips the tail line while touchX is negative.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 图案转成点的序号串，点按行编号 0–8，如左上、正中、右下为 "048"。
     */
    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Cell cell : pattern) {
            // Row-major index, e.g. cell (2,1) gives 2*3+1 = 7.
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }

    /**
     * patternToString 的逆过程；空串得到空图案，非数字字符被跳过。
     */
    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<>();
        if (string == null) {
            return result;
        }
        for (int i = 0; i < string.length(); i++) {
            // Character arithmetic: '7' gives 7, which decodes to row 7/3 = 2, column 7%3 = 1. '9'
            // and non-digits fall outside 0–8 and are dropped. Repeated digits are kept, unlike in
            // a drawn pattern.
            int index = string.charAt(i) - '0';
            if (index >= 0 && index < 9) {
                result.add(Cell.of(index / 3, index % 3));
            }
        }
        return result;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        // Clearing also resets the colour, so a Wrong display ends with the next gesture.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    private float cellSize() {
        // Uses the smaller padded side so cells stay square. A 300×300 view with no padding gives
        // cellSize 100 and centres at 50, 150 and 250.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /**
     * 触点落在某个点的半径（格宽的 1/3）之内时返回该点。
     */
    private Cell hitCell(float x, float y) {
        float size = cellSize();
        // Before layout, width and height are 0, so size is 0 and no cell is hit.
        if (size <= 0) {
            return null;
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                // Squared distances avoid a square root. With cellSize 100, a touch at (60,140) is
                // 10 and -10 away from cell (1,0)'s centre (50,150). Since 200 ≤ 33.3² ≈ 1111,
                // that cell is returned.
                if (dx * dx + dy * dy <= (size / 3) * (size / 3)) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Null (a touch between dots) and already selected cells are ignored, so each cell appears
        // at most once. Cells lying between two hits are not filled in.
        if (cell == null || selected[cell.getRow()][cell.getColumn()]) {
            return;
        }
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (listener != null) {
            // The listener gets an unmodifiable snapshot, so it cannot change the view's list and
            // does not see later additions.
            listener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<>(pattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture discards the old pattern before start is reported. Listeners
                // therefore see cleared, then start, then the first cell if the finger lands on
                // one.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCell(hitCell(event.getX(), event.getY()));
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched historical samples are hit-tested in order, so a fast swipe still
                // records the cells it passed between frames.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(hitCell(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(hitCell(event.getX(), event.getY()));
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                addCell(hitCell(event.getX(), event.getY()));
                inProgress = false;
                touchX = touchY = -1;
                invalidate();
                // A tap that hits no cell reports nothing. A finished pattern stays drawn until
                // clearPattern runs or the next DOWN arrives.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                // Cancel drops the partial pattern without calling onPatternDetected.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        // The view is a square of the smaller side. When height is unconstrained, e.g. inside a
        // vertical ScrollView, the height size may be 0, so the width is used instead.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Wrong paints lines and selected dots red, Correct paints them blue; unselected dots stay
        // grey in both modes.
        int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xE6, 0x43, 0x40) : Color.rgb(0x2D, 0x7B, 0xEB);
        float size = cellSize();
        linePaint.setColor(color);
        // All sizes scale with cellSize. At 100 the stroke is about 8.3, selected dots have radius
        // 16.7 and plain dots radius 10.
        linePaint.setStrokeWidth(size / 12);
        // Lines are drawn first so the dots cover their ends.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), linePaint);
        }
        // The rubber-band line from the last cell to the finger shows only mid-gesture.
        if (inProgress && !pattern.isEmpty() && touchX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(selected[row][column] ? color : Color.rgb(0xC8, 0xCD, 0xD4));
                canvas.drawCircle(centerX(column), centerY(row), selected[row][column] ? size / 6 : size / 10, dotPaint);
            }
        }
    }
}
