/*
 * Drives a bottom control bar for any player reached through MediaPlayerControl. setAnchorView
 * must run first, because show and hide return early while root is null. All timing runs on a
 * main-looper Handler: progressTask refreshes the bar every 500 ms while showing is true, and
 * hideTask hides the bar HIDE_DELAY after a play or a touch. The dragging flag, set while the seek
 * bar is held, blocks both hiding and progress refresh so the thumb isn't pulled away from the
 * finger.
 */
package com.belrebex.qoffice.biz.video.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrebex.sscy.R;

import java.util.Locale;

/**
 * 视频播放的控制条：进度条、已播和总时长、暂停/继续。显示时连同标题栏一起显示，3 秒不动自动隐藏；
 * 播完时显示出来并停在结尾。
 */
public class NativeMediaController {

    /**
     * 控制条所控制的播放器。
     */
    public interface MediaPlayerControl {
        void startPlayer();

        void pausePlayer();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        boolean canPause();
    }

    /**
     * Milliseconds the bar stays up without interaction during playback.
     */
    static final long HIDE_DELAY = 3000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayerControl player;
    private View topView;
    private View playStateView;
    private View root;
    private SeekBar seekBar;
    private TextView currentText;
    private TextView totalText;
    private TextView pauseButton;
    private boolean showing;
    private boolean dragging;

    /**
     * The tasks are single stored instances so that removeCallbacks cancels exactly the Runnable
     * that was posted.
     */
    private final Runnable hideTask = this::hide;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The task reschedules itself only while showing is true. hide also removes any
            // pending run, so the loop stops once the bar is hidden.
            if (showing) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public NativeMediaController(Activity activity) {
        this.activity = activity;
    }

    /**
     * 随控制条一起显示、隐藏的标题栏，以及播放结束后的重播按钮。
     */
    public void setViews(View topView, View playStateView) {
        this.topView = topView;
        this.playStateView = playStateView;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    /**
     * 把控制条放到 anchor 的底部。
     */
    public void setAnchorView(ViewGroup anchor) {
        // A repeat call detaches the previously inflated bar first, so only the new bar stays
        // attached.
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        // Inflated against the anchor but not attached. It is added below with full width and
        // bottom gravity.
        root = LayoutInflater.from(activity).inflate(R.layout.view_media_controller, anchor, false);
        seekBar = root.findViewById(R.id.sb_progress);
        currentText = root.findViewById(R.id.tv_current_time);
        totalText = root.findViewById(R.id.tv_total_time);
        pauseButton = root.findViewById(R.id.tv_pause);
        pauseButton.setOnClickListener(v -> togglePause());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek the player. Progress set in code arrives with fromUser
                // false and is ignored here.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    currentText.setText(format(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Cancels the pending auto-hide for the length of the drag. hide and
                // updateProgress also return early while dragging is true.
                dragging = true;
                handler.removeCallbacks(hideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                // Starts a fresh HIDE_DELAY countdown once the finger lifts.
                handler.postDelayed(hideTask, HIDE_DELAY);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        anchor.addView(root, params);
        // Starts hidden until show is called.
        root.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (root == null) {
            return;
        }
        showing = true;
        root.setVisibility(View.VISIBLE);
        if (topView != null) {
            topView.setVisibility(View.VISIBLE);
        }
        // Removing the task before posting keeps a single progress loop when show is called
        // repeatedly.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        handler.removeCallbacks(hideTask);
        // Auto-hide is scheduled only while the player is playing, so a paused bar stays up until
        // hide runs.
        if (player != null && player.isPlaying()) {
            handler.postDelayed(hideTask, HIDE_DELAY);
        }
    }

    public void hide() {
        // Refused while the seek bar is held; onStopTrackingTouch schedules a new hide when the
        // drag ends.
        if (root == null || dragging) {
            return;
        }
        showing = false;
        root.setVisibility(View.GONE);
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideTask);
    }

    /**
     * 播放结束：控制条停在结尾，显示重播按钮。
     */
    public void onComplete() {
        show();
        // show schedules an auto-hide if the player still reports playing, so it is removed here
        // to keep the bar up at the end.
        handler.removeCallbacks(hideTask);
        if (player != null && seekBar != null) {
            // Puts the thumb and the current time at the full duration.
            seekBar.setProgress(player.getDuration());
            currentText.setText(format(player.getDuration()));
        }
        if (pauseButton != null) {
            pauseButton.setText(R.string.video_play);
        }
        if (playStateView != null) {
            playStateView.setVisibility(View.VISIBLE);
        }
    }

    private void togglePause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            // If the player can't pause, the tap only refreshes the labels through updateProgress.
            if (player.canPause()) {
                player.pausePlayer();
                // A paused bar should stay visible, so the pending auto-hide is cancelled.
                handler.removeCallbacks(hideTask);
            }
        } else {
            player.startPlayer();
            if (playStateView != null) {
                // Resuming hides the replay view that onComplete showed.
                playStateView.setVisibility(View.GONE);
            }
            handler.postDelayed(hideTask, HIDE_DELAY);
        }
        updateProgress();
    }

    private void updateProgress() {
        if (player == null || seekBar == null || dragging) {
            return;
        }
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        // A negative duration is clamped to 0 for the max, and format also prints it as 00:00.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        currentText.setText(format(position));
        totalText.setText(format(duration));
        // The button label follows the player's current state, so it is correct after every toggle
        // and every refresh.
        pauseButton.setText(player.isPlaying() ? R.string.video_pause : R.string.video_play);
    }

    /**
     * Formats milliseconds as mm:ss, clamping negatives to 0 and truncating partial seconds.
     * Minutes are not capped: 3725000 ms is 3725 s, which gives "62:05".
     */
    static String format(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
