// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoBaseManager): owns the playing
// media player, handed on to the platform android.media.MediaPlayer, and reports its events to the
// listening view.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IjkLibLoader;

public class GSYVideoBaseManager implements GSYVideoViewBridge {

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected MediaPlayer mediaPlayer;
    protected Surface surface;
    protected boolean needMute;
    protected IjkLibLoader ijkLibLoader;
    private WeakReference<GSYMediaPlayerListener> listener;
    private WeakReference<GSYMediaPlayerListener> lastListener;
    private int playPosition = -22;
    private String playTag = "";

    /**
     * The loader is only stored and used nowhere here; the library passes it on so IjkPlayer can
     * load its native libraries.
     */
    protected void init(IjkLibLoader libLoader) {
        this.ijkLibLoader = libLoader;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    /**
     * Builds a platform MediaPlayer from just a URL, whereas the library's manager defaults to an
     * IjkPlayer-based player and its prepare also takes headers, looping, speed and cache
     * settings.
     */
    @Override
    public void prepare(Context context, String url) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(context.getApplicationContext(), Uri.parse(url));
            if (surface != null) {
                player.setSurface(surface);
            }
            applyMute();
            player.setOnPreparedListener(mp -> {
                if (mp == mediaPlayer && listener() != null) {
                    listener().onPrepared();
                }
            });
            player.setOnCompletionListener(mp -> {
                if (mp == mediaPlayer && listener() != null) {
                    listener().onAutoCompletion();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mp == mediaPlayer && listener() != null) {
                    listener().onError(what, extra);
                }
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            mainHandler.post(() -> {
                if (listener() != null) {
                    listener().onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.reset();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }
}
