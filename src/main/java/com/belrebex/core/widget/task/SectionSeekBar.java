/*
 * Wraps a 0..100 seek bar so that values reported to Listener are rounded to the nearest multiple
 * of SECTION. While dragging, the thumb moves freely and only the reported value is snapped. On
 * release the bar itself is set to the snapped value and both callbacks fire. setProgressPercent
 * lets code move the bar and, if asked, fire the same two callbacks.
 */
package com.belrebex.core.widget.task;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 进度条（0~100%），拖动时按 10% 一档吸附。拖动中回调 onProgressChanged，松手回调 onProgressSelected。
 */
public class SectionSeekBar extends AppCompatSeekBar {

    public interface Listener {
        void onProgressChanged(int progress);

        void onProgressSelected(int progress);
    }

    static final int SECTION = 10;

    private Listener listener;

    public SectionSeekBar(Context context) {
        this(context, null);
    }

    public SectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded; the setProgress calls in this class arrive with
                // fromUser false, so they are not reported twice.
                if (fromUser && listener != null) {
                    listener.onProgressChanged(snap(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int snapped = snap(getProgress());
                // Moves the thumb onto the step before the callbacks run.
                setProgress(snapped);
                if (listener != null) {
                    listener.onProgressChanged(snapped);
                    listener.onProgressSelected(snapped);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * percent 为 0~1 的小数；notify 为 true 时同时回调监听。
     */
    public void setProgressPercent(float percent, boolean notify) {
        // Clamps to 0..1 first; for example 0.456 becomes 46, then snaps to 50.
        int progress = snap(Math.round(Math.max(0f, Math.min(1f, percent)) * 100));
        setProgress(progress);
        if (notify && listener != null) {
            listener.onProgressChanged(progress);
            listener.onProgressSelected(progress);
        }
    }

    /**
     * 吸附到最近的一档，如 44 得 40、45 得 50。
     */
    static int snap(int progress) {
        int clamped = Math.max(0, Math.min(100, progress));
        // Math.round rounds halves up, so 97 gives 9.7, then 10, then 100.
        return Math.round(clamped / (float) SECTION) * SECTION;
    }
}
