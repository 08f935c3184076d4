/*
 * A 0..100 seek bar that is its own change listener and forwards to one SeekBarListener. Moves
 * made by the user go to onProgressChanging while dragging, and the final value goes to
 * onProgressChangeEnd on release.
 */
package com.belrebex.pedometer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Goal slider over 0..100. Dragging reports onProgressChanging, releasing onProgressChangeEnd;
 * setProgressPercent moves the thumb without reporting.
 */
public class PedometerSectionSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface SeekBarListener {
        void onProgressChanging(int progress);

        void onProgressChangeEnd(int progress);
    }

    private SeekBarListener listener;

    public PedometerSectionSeekBar(Context context) {
        this(context, null);
    }

    public PedometerSectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        // Setting another OnSeekBarChangeListener on this view would replace this one and stop the
        // SeekBarListener calls.
        setOnSeekBarChangeListener(this);
    }

    public void setListener(SeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * percent is 0..1; values outside are clamped.
     */
    public void setProgressPercent(float percent, boolean animate) {
        float p = Math.max(0f, Math.min(1f, percent));
        // For example, 0.755 becomes 76 and 1.2 is clamped to 1 and becomes 100.
        setProgress(Math.round(p * 100));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress called from code arrives with fromUser false, so setProgressPercent does not
        // report to the listener.
        if (fromUser && listener != null) {
            listener.onProgressChanging(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // Reports on release even when the value did not change.
            listener.onProgressChangeEnd(seekBar.getProgress());
        }
    }
}
