/*
 * Draws a voice clip as a row of vertical bars whose heights come from levels 1 to 10. While
 * recording, addLevel appends to a list, and each redraw lays out every raw level. sampleLevels
 * then thins that list into an array that fits the view width, and setProgress marks how many of
 * those sampled bars are drawn in the active colour. The active flag picks which of the two
 * sources onDraw uses, and clearLevels resets the list, the flag and the progress. Bars start from
 * the left edge or the right edge depending on mode.
 */
package com.belrebex.core.widget.inputbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.base.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceView extends View {
    private Paint paint;
    private int maxBarHeight;
    private int activeColor;
    private int normalColor;
    private int barWidth;
    private int barGap;

    /**
     * Raw levels in arrival order, each between 1 and 10 as checked by addLevel.
     */
    private List<Integer> levels = new ArrayList<>();

    /**
     * Levels thinned by sampleLevels to fit the width; it stays null until sampleLevels runs on a
     * non-empty list, and while it is null the active branch of onDraw draws nothing.
     */
    private int[] sampledLevels;

    private boolean active;

    // 2 draws the bars from the left edge, 1 from the right edge
    private int mode = 2;

    /**
     * Last sampled bar drawn in the active colour; -1 means none, so the active-colour loop in
     * onDraw does not run.
     */
    private int playedIndex = -1;


    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceView);
        readAttributes(ta);
        ta.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(barWidth);
    }

    // indices refer to the attributes of R.styleable.VoiceView
    private void readAttributes(TypedArray ta) {
        // A missing max height falls back to 0, which onDraw replaces with the view height on the
        // first draw.
        maxBarHeight = ta.getDimensionPixelSize(2, 0);
        normalColor = ta.getColor(0, getResources().getColor(com.belrebex.sscy.R.color.c_gray4));
        activeColor = ta.getColor(3, getResources().getColor(com.belrebex.sscy.R.color.c_brand));
        barWidth = ta.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.voice_line_width));
        // The gap equals the bar width, so each bar takes 2 * barWidth pixels of row width.
        barGap = barWidth;
    }

    public void setMode(int mode) {
        if (mode == 1 || mode == 2) {
            this.mode = mode;
        }
    }

    /**
     * Keeps every fourth raw level: 10 levels give 10 / 4 = 2 entries, read from indices 0 and 4,
     * and fewer than 4 levels give an empty array.
     */
    public int[] getVoiceArray() {
        int[] intArray = new int[levels.size() / 4];
        for (int i = 0; i < intArray.length; i++) {
            int step = i * 4;
            if (step >= levels.size()) {
                step = levels.size() - 1;
            }
            intArray[i] = levels.get(step);
        }
        return intArray;
    }

    public void addLevel(int level) {
        // Out-of-range levels throw before the list is touched.
        if (level > 10 || level < 1) {
            throw new IllegalArgumentException("The level of voice must between the maxLevel, cur is 10 and 1");
        }
        synchronized (this) {
            levels.add(level);
            invalidate();
        }
    }

    public void clearLevels() {
        levels.clear();
        active = false;
        playedIndex = -1;
        invalidate();
    }

    public void sampleLevels() {
        int levelsSize = levels.size();

        if (levelsSize != 0) {
            active = true;
            // Width needed to show every raw level as its own bar.
            int totalCount = barWidth * levelsSize + barGap * levelsSize;
            //each bar represents indexStep data
            if (totalCount > getWidth()) {
                // Example: 300 levels with barWidth 2 need 1200 px; on a 400 px view indexStep is
                // 3, so 100 bars are kept, read from indices 0, 3, 6 and so on.
                float indexStep = totalCount * 1.0f / getWidth();
                int sampledSize = (int) Math.floor(levelsSize * 1.0 / indexStep);
                sampledLevels = new int[sampledSize];
                for (int i = 0; i < sampledSize; i++) {
                    int index = (int) Math.floor(i * indexStep);
                    if (index >= 0 && index < levelsSize) {
                        sampledLevels[i] = levels.get(index);
                    }
                }
            } else {
                // Everything fits, so every level is copied one to one.
                sampledLevels = new int[levelsSize];
                for (int k = 0; k < levelsSize; k++) {
                    sampledLevels[k] = levels.get(k);
                }
            }
        }
    }

    public void setProgress(int progress) {
        active = true;
        if (sampledLevels != null) {
            // progress is a percentage, and the integer math rounds down: with 100 sampled bars,
            // progress 50 gives 50 * 99 / 100 = 49.
            playedIndex = progress * (sampledLevels.length - 1) / 100;
        }
        this.invalidate();
    }


    public void stop() {
        active = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int levelSize = levels.size();

        if (levelSize == 0) {
            return;
        }

        int x = 0;

        // Takes the view height lazily when no max height attribute was given.
        if (maxBarHeight == 0) {
            maxBarHeight = getHeight();
        }

        // Draws all sampled bars in the normal colour, then paints bars 0 through playedIndex
        // again in the active colour.
        if (active) {
            if (sampledLevels != null) {
                paint.setColor(normalColor);
                for (int i = 0; i <= sampledLevels.length - 1; i++) {

                    if (mode == 2) {
                        x = barWidth * i + barGap * i;
                    } else {
                        // In mode 1, bar i sits i bar pitches to the left of the right edge.
                        x = getWidth() - (barWidth * i + barGap * i);
                    }

                    // Each level step is a tenth of maxBarHeight, and the bar is centred
                    // vertically: with height 100, max 100 and level 4, the bar runs from y 30 to
                    // y 70.
                    int y = (getHeight() - sampledLevels[i] * maxBarHeight / 10) / 2;
                    canvas.drawLine(x, y, x, y + sampledLevels[i] * maxBarHeight / 10, paint);
                }
                paint.setColor(activeColor);
                for (int i = 0; i <= playedIndex; i++) {
                    if (mode == 2) {
                        x = barWidth * i + barGap * i;
                    } else {
                        x = getWidth() - (barWidth * i + barGap * i);
                    }
                    int y = (getHeight() - sampledLevels[i] * maxBarHeight / 10) / 2;
                    canvas.drawLine(x, y, x, y + sampledLevels[i] * maxBarHeight / 10, paint);
                }
            }
        } else {
            paint.setColor(normalColor);
            // x grows as (levelSize - i) pitches, so the newest level (i = levelSize - 1) lands
            // one pitch from the starting edge and older levels move further away.
            for (int i = levelSize - 1; i >= 0; i--) {
                if (mode == 2) {
                    x = (levelSize - i) * barWidth + barGap * (levelSize - i);
                } else {
                    x = getWidth() - ((levelSize - i) * barWidth + barGap * (levelSize - i));
                }
                int y = (getHeight() - levels.get(i) * maxBarHeight / 10) / 2;
                canvas.drawLine(x, y, x, y + levels.get(i) * maxBarHeight / 10, paint);
            }
        }
    }

}
