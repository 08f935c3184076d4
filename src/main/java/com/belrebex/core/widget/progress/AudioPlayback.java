/*
 * One process-wide MediaPlayer shared by the voice views, held in static fields together with the
 * Callback that currently owns it. play first stops any current playback, which notifies its owner
 * through onStopped. It then prepares the new source asynchronously and calls onStarted once
 * playback begins. Completion, errors and setup failures all end in stop. Views check ownership
 * with isPlaying before stopping.
 */
package com.belrebex.core.widget.progress;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音条共用的播放器：同一时间只放一段，开始新的一段会先停掉上一段并通知它。
 */
final class AudioPlayback {

    interface Callback {
        void onStarted(int durationMillis);

        void onStopped();
    }

    private static MediaPlayer player;
    /**
     * Owner of the current playback; null when idle.
     */
    private static Callback current;

    private AudioPlayback() {
    }

    static boolean isPlaying(Callback callback) {
        // Compares by identity, so each view sees only its own playback.
        return current == callback && player != null;
    }

    static int getPosition() {
        try {
            return player == null ? 0 : player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    static void play(String url, Callback callback) {
        stop();
        current = callback;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            mp.start();
            // Skips the notification if another play call has taken ownership in the meantime.
            if (current == callback) {
                callback.onStarted(mp.getDuration());
            }
        });
        player.setOnCompletionListener(mp -> stop());
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    static void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // 尚未准备好时 stop 会抛出，直接释放即可
            }
            player.release();
            player = null;
        }
        // The owner is cleared before onStopped runs, so isPlaying already returns false inside
        // that callback.
        Callback stopped = current;
        current = null;
        if (stopped != null) {
            stopped.onStopped();
        }
    }
}
