/*
 * A voice recording bar with a play/stop button, a wave drawing, the length and an optional delete
 * button, all playing through the shared AudioPlayback. setRecordData and its two aliases stop
 * this bar's playback, store the path and clamp the wave levels for VoiceWaveView. After playback
 * starts, onStarted keeps the duration and starts a task that repeats every 100 ms, pushing the
 * play position to the wave as a percentage. onStopped cancels that task and tells the wave to
 * stop. Delete, new data and detaching each stop this bar's playback first.
 */
package com.belrebex.core.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.core.widget.inputbar.VoiceWaveView;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 录音条：播放 / 停止按钮、波形（播放时按进度着色）、时长，和可隐藏的删除按钮。
 */
public class RecordProgressView extends LinearLayout implements AudioPlayback.Callback {

    public interface IDeleteClickListener {
        void onDeleteClick();
    }

    /**
     * Milliseconds between progress updates.
     */
    private static final long PROGRESS_INTERVAL = 100;

    private final TextView playTv;
    private final VoiceWaveView waveView;
    private final TextView durationTv;
    private final TextView deleteTv;
    private String mRecordPath;
    private IDeleteClickListener deleteClickListener;
    /**
     * Set by onStarted from the player. It is 0 before the first start, and the task checks for
     * that before dividing.
     */
    private int durationMillis;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once this bar no longer owns playback.
            if (AudioPlayback.isPlaying(RecordProgressView.this) && durationMillis > 0) {
                // For example, position 4500 ms of 9000 ms gives 50; the cap keeps a position read
                // past the reported duration at 100.
                waveView.setProgress(Math.min(100, AudioPlayback.getPosition() * 100 / durationMillis));
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        playTv = new TextView(context);
        playTv.setText("▶");
        playTv.setTextSize(16);
        playTv.setTextColor(getResources().getColor(R.color.c_brand));
        playTv.setPadding(pad, pad, pad, pad);
        addView(playTv);
        waveView = new VoiceWaveView(context);
        addView(waveView, new LayoutParams((int) (80 * density), (int) (24 * density)));
        durationTv = new TextView(context);
        durationTv.setTextSize(13);
        durationTv.setTextColor(getResources().getColor(R.color.c_gray4));
        durationTv.setPadding(pad, 0, pad, 0);
        addView(durationTv);
        deleteTv = new TextView(context);
        deleteTv.setText("×");
        deleteTv.setTextSize(18);
        deleteTv.setTextColor(getResources().getColor(R.color.c_gray4));
        deleteTv.setPadding(pad, 0, pad, 0);
        deleteTv.setOnClickListener(v -> {
            // Playback ends before the delete listener runs.
            stopPlay();
            if (deleteClickListener != null) {
                deleteClickListener.onDeleteClick();
            }
        });
        addView(deleteTv);
        playTv.setOnClickListener(v -> {
            if (AudioPlayback.isPlaying(this)) {
                stopPlay();
            } else if (mRecordPath != null) {
                AudioPlayback.play(mRecordPath, this);
            }
        });
    }

    /**
     * path 为录音地址（网络或本地），length 为秒数，wave 为各段音量（1~10）。
     */
    public void setRecordData(String path, long length, List<Integer> wave) {
        // Stops the old clip before the path changes, so a new recording is never shown while the
        // old one plays.
        stopPlay();
        this.mRecordPath = path;
        durationTv.setText(length + "\"");
        int[] levels = null;
        if (wave != null) {
            levels = new int[wave.size()];
            for (int i = 0; i < levels.length; i++) {
                Integer level = wave.get(i);
                // Null entries become 1 and the rest are clamped to 1..10; for example, [0, 5, 14,
                // null] becomes [1, 5, 10, 1].
                levels[i] = level == null ? 1 : Math.max(1, Math.min(10, level));
            }
        }
        // The second argument is the length clamped to 1..60 seconds, so 0 gives 1 and 90 gives
        // 60; a null wave passes null levels.
        waveView.setLevels(levels, (int) Math.max(1, Math.min(length, 60)));
    }

    /**
     * Same behavior as setRecordData, under another name.
     */
    public void setRecordInfo(String path, long length, List<Integer> wave) {
        setRecordData(path, length, wave);
    }

    public void setVoiceData(String path, long length, List<Integer> wave) {
        setRecordData(path, length, wave);
    }

    public String getmRecordPath() {
        return mRecordPath;
    }

    public void stopPlay() {
        if (AudioPlayback.isPlaying(this)) {
            AudioPlayback.stop();
        }
    }

    public void setDeleteClickListener(IDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setDeleteViewVisible(boolean visible) {
        deleteTv.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onStarted(int durationMillis) {
        this.durationMillis = durationMillis;
        playTv.setText("■");
        // Removing the task before posting keeps just one progress task queued if onStarted
        // arrives twice.
        removeCallbacks(progressTask);
        post(progressTask);
    }

    @Override
    public void onStopped() {
        playTv.setText("▶");
        removeCallbacks(progressTask);
        waveView.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached bar stops only playback it owns.
        stopPlay();
        super.onDetachedFromWindow();
    }
}
