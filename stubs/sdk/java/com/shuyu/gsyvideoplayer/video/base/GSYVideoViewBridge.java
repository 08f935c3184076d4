// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge): the player
// manager as the view sees it.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {
    GSYMediaPlayerListener listener();

    GSYMediaPlayerListener lastListener();

    void setListener(GSYMediaPlayerListener listener);

    void setLastListener(GSYMediaPlayerListener lastListener);

    void prepare(Context context, String url);

    void start();

    void pause();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void setDisplay(Surface surface);

    void releaseMediaPlayer();

    MediaPlayer getMediaPlayer();

    void setNeedMute(boolean needMute);

    int getPlayPosition();

    void setPlayPosition(int playPosition);

    String getPlayTag();

    void setPlayTag(String playTag);
}
