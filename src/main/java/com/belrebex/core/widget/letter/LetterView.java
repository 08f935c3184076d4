/*
 * Vertical letter index bar drawn beside a list. It draws the section titles of a
 * ContactSectionIndexer as a column centred vertically, and marks the selected title with a filled
 * circle. bindListView makes it the list's scroll listener and forwards every callback to the
 * caller's listener. When scrolling stops, it selects the section of the first visible item.
 * Touching or dragging over a row selects that row and reports its letter, and lifting or
 * cancelling the touch reports the end. Style attributes are read lazily on the first draw that
 * has sections.
 */
package com.belrebex.core.widget.letter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belrebex.sscy.R;

import java.util.List;

public class LetterView extends View implements AbsListView.OnScrollListener {
    private final Paint textPaint = new Paint();
    private final Paint circlePaint = new Paint();
    private final Paint hintPaint = new Paint();

    private TouchingLetterListener changeListener;
    private TouchingLetterFinishListener finishListener;
    /**
     * Raw type, so section titles come back as Object and are cast where they are reported.
     */
    private ContactSectionIndexer indexer;
    private float letterWidth;
    private float rowHeight; // 每行字母的高度
    private float contentHeight; //总体的高度，字母的数量*rowHeight
    private float topOffset;  // 字母开始绘制点的position.y,绘制位置在总体绘高度的中间，所以当顶部和底部有留白时，需要去除
    private int firstVisibleItem; //最顶上可见的item
    private int selectedIndex = 0; //被选中字母的索引

    private int textColor;
    private int selectedColor;
    private int hintColor;
    private int alpha;
    private int trackColor;
    private float topPadding;
    private float sidePadding;

    private AbsListView.OnScrollListener scrollListener;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    public void setLetterIndex(ContactSectionIndexer indexer) {
        this.indexer = indexer;
    }

    public void bindListView(ListView listView, AbsListView.OnScrollListener onScrollListener) {
        // Replaces any scroll listener already on the list; the given listener still receives
        // every callback through this view.
        listView.setOnScrollListener(this);
        this.scrollListener = onScrollListener;
    }


    /*
     * 更新字母
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // Updates the selection only once scrolling is idle and sections exist.
        if (indexer == null || indexer.getSessions() == null || indexer.getSessions().size() == 0 || scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        // At the top of the list, the first section is selected directly.
        if (firstVisibleItem == 0) {
            selectedIndex = 0;
        } else {
            int section = indexer.getSectionForPosition(firstVisibleItem);
            // Out-of-range positions give -1, which keeps the previous selection.
            if (section >= 0)
                selectedIndex = section;
        }
        invalidate();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (indexer == null || indexer.getSessions() == null || indexer.getSessions().size() == 0) {
            return;
        }

        // A textColor of 0 means the attributes are not read yet; a theme colour of exactly 0
        // makes them reread on every draw.
        if (textColor == 0) {
            readAttributes();
        }

        List<String> letters = indexer.getSessions();
        contentHeight = letters.size() * rowHeight;
        // Centres the column: with height 600, 20 letters and rowHeight 20, contentHeight is 400
        // and topOffset is 100.
        topOffset = ((float)getHeight() - contentHeight) / 2 ;
        // The column starts two letter widths in from the right edge.
        float columnLeft = getWidth() - letterWidth * 2;

        textPaint.setColor(textColor);
        textPaint.setAlpha(255);
        int count = indexer.getSessions().size();
        for (int i = 0; i < count; i++) {
            String letter = letters.get(i);
            float xPos = (letterWidth - textPaint.measureText(letter)) / 2 + columnLeft;
            if (i == selectedIndex) {
                textPaint.setColor(selectedColor);
                // The circle has radius letterWidth and its centre sits half the glyph height
                // below the row top.
                canvas.drawCircle(columnLeft + letterWidth - textPaint.measureText("A")/2, topOffset + rowHeight * i - (textPaint.ascent() - textPaint.descent()) / 2, letterWidth, circlePaint);
            }else {
                textPaint.setColor(textColor);
            }
            // Ascent is negative, so subtracting it puts the baseline one ascent below the row
            // top.
            canvas.drawText(letter, xPos, topOffset + rowHeight * i - textPaint.ascent(), textPaint);
        }
    }

    // indices refer to the attributes of indexBarTheme
    private void readAttributes() {
        Context context = new ContextThemeWrapper(getContext(),  R.style.mainListViewStyle);
        TypedArray a = context.obtainStyledAttributes(null, com.belrebex.uban.R.styleable.indexBarTheme, com.belrebex.base.R.attr.indexBarStyle, 0);
        letterWidth = a.getDimension(9, 0f);
        textPaint.setStrokeWidth(letterWidth);
        textPaint.setTextSize(a.getDimension(1, 0));
        textColor = a.getColor(0, 0);

        circlePaint.setColor(a.getColor(8, context.getResources().getColor(R.color.c_brand)));
        selectedColor = a.getColor(10, context.getResources().getColor(R.color.c_white));

        hintPaint.setTextSize(a.getDimension(7, 0));
        hintColor = a.getColor(3, 0);

        alpha = (int) (a.getFloat(2, 0) * 255);
        trackColor = a.getColor(6, 0);
        sidePadding = a.getDimension(5, 0f);
        topPadding = a.getDimension(4, 0f);
        a.recycle();
        // Each row is twice the letter width tall, so rows and circles share the same scale.
        rowHeight = letterWidth * 2;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (indexer == null || indexer.getSessions() == null || indexer.getSessions().size() == 0) {
            return super.dispatchTouchEvent(event);
        }
        int count = indexer.getSessions().size();
        int action = event.getAction();
        // Row under the finger: with topOffset 100 and rowHeight 20, y 145 gives row 2.
        final int row = (int) ((event.getY() - topOffset) / rowHeight);
        final int oldSelectedIndex = selectedIndex;
        final TouchingLetterListener changeListener = this.changeListener;
        final TouchingLetterFinishListener finishListener = this.finishListener;

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (finishListener != null) {
                    finishListener.onTouchingLetteFinish();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Notifies only when the row changes and a change listener is set; without a
                // listener, the selection does not move either.
                if (oldSelectedIndex != row && changeListener != null) {
                    if (row >= 0 && row < count) {
                        changeListener.onTouchingLetterChanged((String) indexer.getSessions().get(row));
                        selectedIndex = row;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelectedIndex != row && changeListener != null) {
                    if (row >= 0 && row < count) {
                        changeListener.onTouchingLetterChanged((String) indexer.getSessions().get(row));
                        selectedIndex = row;
                        invalidate();
                    }
                }
                break;
        }


        // Consumes every event once sections exist, so the View's own touch handling is skipped.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(
            TouchingLetterListener onTouchingLetterChangedListener) {
        this.changeListener = onTouchingLetterChangedListener;
    }

    public void setOnTouchingLetterFinishListener(
            TouchingLetterFinishListener onTouchingLetterFinishListener) {
        this.finishListener = onTouchingLetterFinishListener;
    }

    public interface TouchingLetterListener {
        void onTouchingLetterChanged(String s);
    }

    public interface TouchingLetterFinishListener {
        void onTouchingLetteFinish();
    }
}
