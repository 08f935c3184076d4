/*
 * A chat voice bubble showing a play glyph and a duration label. A click toggles playback: if
 * AudioPlayback says this view owns playback, it stops; otherwise it plays the stored url with
 * this view as callback, which also stops any other bubble. onStarted and onStopped swap the glyph
 * between play and stop. Detaching from the window stops playback this view owns.
 */
package com.belrebex.core.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.sscy.R;

/**
 * 语音消息条：播放图标加时长（如 12"），点一下播放，再点停止。
 */
public class ChatPlayView extends LinearLayout implements AudioPlayback.Callback {

    private final TextView iconTv;
    private final TextView durationTv;
    private String url;

    public ChatPlayView(Context context) {
        this(context, null);
    }

    public ChatPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10 dp in pixels; for example, density 2 gives 20, so the padding becomes 20/10/40/10 px.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad * 2, pad / 2);
        iconTv = new TextView(context);
        iconTv.setTextSize(16);
        iconTv.setTextColor(getResources().getColor(R.color.c_brand));
        iconTv.setText("▶");
        addView(iconTv);
        durationTv = new TextView(context);
        durationTv.setTextSize(14);
        durationTv.setTextColor(getResources().getColor(R.color.c_dark));
        durationTv.setPadding(pad, 0, 0, 0);
        addView(durationTv);
        setOnClickListener(v -> {
            if (AudioPlayback.isPlaying(this)) {
                AudioPlayback.stop();
            } else if (url != null) {
                AudioPlayback.play(url, this);
            }
        });
    }

    /**
     * duration 为秒数。
     */
    public void setAudio(String url, long duration) {
        this.url = url;
        // Only the label uses this value, for example 12 shows 12"; playback does not read it.
        durationTv.setText(duration + "\"");
    }

    public void setRecordBackground(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    @Override
    public void onStarted(int durationMillis) {
        iconTv.setText("■");
    }

    @Override
    public void onStopped() {
        iconTv.setText("▶");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops only its own playback, so a removed bubble leaves another bubble's audio running.
        if (AudioPlayback.isPlaying(this)) {
            AudioPlayback.stop();
        }
        super.onDetachedFromWindow();
    }
}
