/*
 * Plays one video full-screen with MediaPlayer on a SurfaceView, steered by a
 * NativeMediaController through the MediaPlayerControl methods here. The source is the given local
 * path if that file exists, else a cached copy named by the md5 of the URL, else the URL is
 * downloaded into the video directory first. prepareVideo needs both a surface and a path, and is
 * called when each becomes available, so whichever arrives second starts the player. onPause and
 * onSaveInstanceState keep the position, and onPrepared restores it paused.
 */
package com.belrebex.qoffice.biz.video.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.video.ui.view.NativeMediaController;
import com.belrebex.sscy.R;

import java.io.File;

/**
 * 全屏播放本地或下载的视频
 */
public class VedioPlayActivity extends AppBaseActivity implements MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback, NativeMediaController.MediaPlayerControl  {

    @BindView(R.id.video_surface)
    SurfaceView videoSurface;

    @BindView(R.id.video_surface_container)
    ViewGroup mContainer;

    @BindView(R.id.play_state)
    View mPlayState;

    @BindView(R.id.vedio_image)
    SimpleDraweeView mPictureView;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    /**
     * Set in surfaceCreated; prepareVideo does nothing until it is non-null.
     */
    private SurfaceHolder     surfaceHolder;
    protected NativeMediaController controller;
    protected MediaPlayer     player;
    protected String          videoPath;
    /**
     * When true, the next prepare seeks to savedPosition and stays paused; set by onPause or by
     * restoring saved state.
     */
    private boolean           wasPaused;
    /**
     * Playback position in milliseconds, saved in onPause and persisted under videoPosition.
     */
    private int               savedPosition;

    public final static void start(Context context, VedioVo vedioVo) {
        Intent intent = new Intent(context, VedioPlayActivity.class);
        // VedioVo travels as a Parcelable extra under the data key, read back in onCreate.
        intent.putExtra("data", vedioVo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A restored instance reopens paused at its saved position rather than restarting from
        // zero.
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("videoPosition", 0);
            wasPaused = true;
        }

        videoSurface.getHolder().addCallback(this);

        controller = new NativeMediaController(this);
        initBack();
        controller.setViews(findViewById(com.hpplay.link.R.id.top), mPlayState);

        VedioVo vedioVo = (VedioVo) getIntent().getParcelableExtra("data");
        if (vedioVo == null) {
            finish();
            return;
        }
        String path = vedioVo.getVedioPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            videoPath = path;
            prepareVideo();
            return;
        }
        if (!TextUtils.isEmpty(vedioVo.getVedioUrl()) && vedioVo.getVedioUrl()
                .startsWith("http")) {
            // The cache file is named by the md5 of the raw URL, so a later open of the same URL
            // finds the download and skips the network.
            String localPath =
                    FileUtils.getVideoDir(this) + File.separator + EncryptUtils.md5(vedioVo
                            .getVedioUrl());
            if (new File(localPath).exists()) {
                videoPath = localPath;
                prepareVideo();
            } else {
                if (!TextUtils.isEmpty(vedioVo.getPictureUrl())) {
                    mPictureView.setVisibility(View.VISIBLE);
                    mPictureView.setImageURI(AppUtils.appendAuthParams(vedioVo.getPictureUrl()));
                }
                mProgressBar.setVisibility(View.VISIBLE);

                // 下载到本地缓存目录后再播放
                String url = AppUtils.appendAuthParams(vedioVo.getVedioUrl());
                AppContext.getInstance().getFileManager().download(url, FileUtils.getVideoDir(this), new
                        SafeDataCallback(this) {

                    @Override
                    protected void onDataSuccess(Object data) {
                        // The callback delivers the downloaded file path as an Object, cast to
                        // String here.
                        onDownloaded((String) data);
                    }

                    protected void onDownloaded(String filePath) {
                        File file = new File(filePath);
                        if (file != null && file.exists()) {
                            videoPath = file.getAbsolutePath();
                            prepareVideo();
                            mPictureView.setVisibility(View.GONE);
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToast(VedioPlayActivity.this,
                                    getString(com.belrebex.base.R.string.disk_download_error));
                            VedioPlayActivity.this.finish();
                        }
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        super.onException(errorCode, errorMsg);
                        mPictureView.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            finish();
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_vedio_play;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each finger lift toggles the controller; returning false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return false;
    }

    @OnClick(R.id.play_state)
    void play() {
        // Hides the play overlay shown on completion and resumes the player.
        mPlayState.setVisibility(View.GONE);
        if (player != null) {
            player.start();
        }
        if (controller != null && controller.isShowing()) {
            controller.hide();
        }
    }

    // SurfaceHolder.Callback methods
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Once the surface exists, any path already known can be played.
        surfaceHolder = holder;
        prepareVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    // NativeMediaController.MediaPlayerControl methods
    @Override
    public void startPlayer() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public int getDuration() {
        if (player != null) {
            // Like the other control methods, this falls back to a default (0 or false) when no
            // player exists, before prepare or after release.
            return player.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public void seekTo(int pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    // OnPreparedListener methods
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The controller is attached only once a prepared player can answer duration and position
        // queries.
        controller.setMediaPlayer(this);
        controller.setAnchorView(mContainer);
        player.start();
        // The player is started before seeking so a frame is shown, then paused at the saved
        // position with controls visible.
        if (wasPaused) {
            wasPaused = false;
            seekTo(savedPosition);
            player.pause();
            controller.show();
        }
    }

    protected void prepareVideo() {
        if (surfaceHolder != null && !TextUtils.isEmpty(videoPath)) {
            try {
                // Any earlier player is released first, so repeated calls from surfaceCreated and
                // the download callback do not leave one running.
                releasePlayer();
                player = new MediaPlayer();
                player.setDataSource(this, Uri.parse(videoPath));
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDisplay(surfaceHolder);
                // prepareAsync returns at once; playback begins later in onPrepared.
                player.prepareAsync();
                player.setOnPreparedListener(this);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // At the end the play overlay comes back so the user can restart with a
                        // tap.
                        mPlayState.setVisibility(View.VISIBLE);
                        controller.onComplete();
                    }
                });

            } catch (Exception e) {
                // 无法播放时提示并释放播放器
                releasePlayer();
                ToastUtils.showToast(this, e.toString());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
        // Position is read before pausing, and wasPaused makes the next prepare restore it paused.
        savedPosition = getCurrentPosition();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("videoPosition", savedPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // The player was not prepared yet; release alone is enough.
            }
            player.release();
            // Clearing the field makes the control methods fall back to their defaults.
            player = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
