/*
 * Records a short video clip through a presenter that owns the camera and the output file, then
 * loops it back so the user can keep or discard it. The recorder button and presenter report
 * through the callbacks here: onRecordReady starts recording, onRecording shows the recording UI,
 * onRecordStop stops it, and onRecordFinished measures the clip and switches to playback or back
 * to recording. The recordPending flag ties one started recording to its finished callback.
 * Confirming returns the clip path, duration in seconds, size, and a saved thumbnail with its
 * dimensions to the caller via setResult.
 */
package com.belrebex.qoffice.biz.video.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hpplay.link.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.BitmapUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ImageUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.widget.audio.VedioRecorderButton;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogUtil;
import com.belrebex.qoffice.biz.video.config.DisplayConfig;
import com.belrebex.qoffice.biz.video.model.PreviewSize;
import com.belrebex.qoffice.biz.video.presenter.RecordPresenter;
import com.belrebex.qoffice.biz.video.presenter.contract.RecordHost;
import com.belrebex.qoffice.biz.video.presenter.impl.RecordPresenterImpl;
import com.belrebex.qoffice.biz.video.ui.view.AspectFrameLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class VedioActivity extends AppBaseActivity implements VedioRecorderButton.RecordListener, DisplayConfig, RecordHost {

    @BindView(com.belrebex.sscy.R.id.video_preview)
    VideoView                                   mVideoView;
    @BindView(com.belrebex.sscy.R.id.previewContainer)
    AspectFrameLayout                           mPreviewContainer;
    @BindView(com.belrebex.base.R.id.switching_btn)
    View                                        mSwitchView;
    @BindView(com.belrebex.sscy.R.id.vedio_record)
    VedioRecorderButton                         mRecorderBtn;
    @BindView(R.id.text)
    TextView                                    mTextView;
    @BindView(com.belrebex.sscy.R.id.title_layout)
    View                                        mTopView;
    @BindView(R.id.bottom)
    View                                        mBottomView;

    /**
     * Clip length in whole seconds, from milliseconds with integer division (1999 ms gives 1),
     * capped at getMaxDuration().
     */
    private int                                 recordedDuration;

    /**
     * Playback position in milliseconds saved by onPause; zero means there is nothing to resume.
     */
    private int                                 resumePosition;

    /**
     * Set just before recording starts and cleared by onRecordFinished, so only a recording begun
     * through onRecordReady is measured.
     */
    private boolean                             recordPending;

    private RecordPresenter                     presenter;

    /**
     * Launches the recorder for a result only when camera, microphone and storage are all granted;
     * RxPermissions emits a single true only if every requested permission is granted, otherwise a
     * toast is shown.
     */
    public static void startRecord(Activity activity, int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        activity.startActivityForResult(
                                new Intent(activity, VedioActivity.class), requestCode);
                    } else {
                        ToastUtils.showToast(activity, com.belrebex.base.R.string.quanxian_reject);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity both as host and as its callback target; the bound view
        // fields are used right after super.onCreate, so they must be populated by then.
        presenter = new RecordPresenterImpl(this, this);
        presenter.onCreate(savedInstanceState);

        mRecorderBtn.setListener(this);

        // A controller is attached but kept invisible, so playback shows no on-screen controls.
        MediaController mediaController = new MediaController(this);
        mediaController.setVisibility(View.INVISIBLE);
        mVideoView.setMediaController(mediaController);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Each prepared clip starts at once and loops until cancel, confirm or pause.
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                mVideoView.stopPlayback();
                return true;
            }
        });
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mVideoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int provideLayout() {
        return com.belrebex.sscy.R.layout.activity_vedio;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reopened on every resume because onPause always closes it.
        presenter.openCamera();
        // Resumes the reviewed clip where it was paused, then clears the position so a later
        // resume without playback does not seek.
        if (resumePosition > 0) {
            mVideoView.start();
            mVideoView.seekTo(resumePosition);
            resumePosition = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.closeCamera();

        // During playback review only the position is kept; otherwise any recording is stopped and
        // the screen is closed, so leaving mid-recording ends the activity with no result.
        if (mVideoView.isPlaying()) {
            resumePosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        } else {
            presenter.stopRecording();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public int getMaxDuration() {
        // Upper bound, in seconds, that onRecordFinished applies to the returned duration.
        return 90;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showPreview(PreviewSize size, View preview) {
        if (mPreviewContainer != null && preview != null) {
            mPreviewContainer.removeAllViews();
            mPreviewContainer.addView(preview);
            // The cast keeps the fraction: a 1280x720 preview gives 1.777…, where integer division
            // would give 1.
            mPreviewContainer.setAspectRatio((double) size.getWidth() / size.getHeight());
        }
    }

    @Override
    public void onRecordFail() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        ToastUtils.showToast(AppContext.getContext(), com.belrebex.base.R.string.record_fail);
        finish();
    }

    @Override
    public void onRecording() {
        showRecordingUi();
    }

    @Override
    public void onRecordStop() {
        presenter.stopRecording();
    }

    @Override
    public void onRecordFinished() {
        int recordState = 0;
        // If isFinished() reports true, the clip is deleted instead of measured.
        if (isFinished()) {
            File file = presenter.getOutputFile();
            if (file != null && file.exists()) {
                file.delete();
            }
        } else if (recordPending) {
            recordPending = false;
            // A throwaway player is prepared synchronously just to read the duration and is
            // released in finally whether or not that succeeded.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                File file = presenter.getOutputFile();
                mediaPlayer.setDataSource(this, Uri.fromFile(file));
                mediaPlayer.prepare();
                recordedDuration = mediaPlayer.getDuration() / 1000;
            } catch (Exception e) {
                recordState = 1;
            } finally {
                mediaPlayer.release();
            }
            // Clips under one second, and unreadable ones, are deleted and the recorder is reset.
            // Longer clips have the returned duration capped at getMaxDuration() seconds.
            if (recordedDuration >= 1 && recordState == 0) {
                if (recordedDuration > getMaxDuration()) {
                    recordedDuration = getMaxDuration();
                }
                // Example: 95000 ms gives 95 s, capped to 90, and the playback UI is shown; 850 ms
                // gives 0 s and the file is deleted.
                showPlaybackUi();
            } else {
                File file = presenter.getOutputFile();
                if (file != null && file.exists()) {
                    file.delete();
                }
                resetRecordUi();
                ToastUtils.showToast(this, "你的录制时长小于1s，录制失败");
            }
        }
    }

    @Override
    public void clearPreview() {
        if (mPreviewContainer != null) {
            mPreviewContainer.removeAllViews();
        }
    }

    @OnClick(com.belrebex.sscy.R.id.back)
    void onBack() {
        // Presenter is null only before onCreate has assigned it.
        if (presenter == null) {
            finish();
        } else {
            File file = presenter.getOutputFile();
            // An existing clip is deleted only after the user confirms; with no clip the screen
            // closes at once.
            if (file != null && file.exists()) {
                DialogUtil.showConfirmDialog(this, "关闭后，你的视频将被删除，确认关闭吗？", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        file.delete();
                        VedioActivity.this.finish();
                    }
                });
            } else {
                finish();
            }
        }
    }

    @OnClick(com.belrebex.base.R.id.switching_btn)
    void onSwitch() {
        presenter.switchCamera();
    }

    @OnClick(com.belrebex.base.R.id.cancel)
    void onCancel() {
        // Discards the take and returns to the camera so another clip can be recorded.
        File file = presenter.getOutputFile();
        if (file != null && file.exists()) {
            file.delete();
        }
        resetRecordUi();
    }

    @OnClick(com.belrebex.sscy.R.id.confirm)
    void onConfirm() {
        File file = presenter.getOutputFile();
        if (file.exists()) {
            // Splits the absolute path at the last separator, e.g. /a/b/c.mp4 gives folder /a/b
            // and filename c.mp4.
            String path = file.getAbsolutePath();
            int index = path.lastIndexOf(File.separator);
            String folder = path.substring(0, index);//这里是你的路径
            String filename = path.substring(index + 1, path.length());//这里是你的文件名

            CommonUtils.insertVideo(getActivity(), folder, filename);

            Intent intent = new Intent();
            intent.putExtra("duration", recordedDuration);
            intent.putExtra("vediopath", file.getAbsolutePath());
            intent.putExtra("size", file.length());
            Bitmap bitmap = ImageUtils.getVideoThumbnail(file.getAbsolutePath());
            // The result is set and the activity finished only after a thumbnail is extracted and
            // saved; otherwise the screen stays open with no result.
            if (bitmap != null) {
                File bitmapFile = FileUtils.createImageFile(this);
                if (BitmapUtils.saveBitmap(bitmapFile.getAbsolutePath(), bitmap, 100)) {
                    intent.putExtra("picturepath", bitmapFile.getAbsolutePath());
                    intent.putExtra("width", bitmap.getWidth());
                    intent.putExtra("height", bitmap.getHeight());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same confirm-before-delete path as the back button.
        onBack();
    }

    @Override
    public void onRecordReady() {
        // The flag must be set before startRecording so the finished callback that follows sees
        // it.
        recordPending = true;
        presenter.startRecording();
    }

    /**
     * Restores the camera state: button and hint shown, review bar hidden, preview visible, and
     * any playback stopped.
     */
    private void resetRecordUi() {
        mRecorderBtn.setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.VISIBLE);
        mRecorderBtn.reset();

        mBottomView.setVisibility(View.GONE);
        mTopView.setVisibility(View.VISIBLE);
        mSwitchView.setVisibility(View.VISIBLE);
        mPreviewContainer.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }

    private void showRecordingUi() {
        File file = presenter.getOutputFile();
        // Recording chrome is hidden and the button progress started only once the output file
        // exists.
        if (file != null && file.exists()) {
            mTextView.setVisibility(View.GONE);
            mTopView.setVisibility(View.GONE);
            mSwitchView.setVisibility(View.GONE);

            mRecorderBtn.startProgress();
        }
    }

    /**
     * Swaps the camera preview for the video view and starts the looping review of the recorded
     * file.
     */
    private void showPlaybackUi() {
        mRecorderBtn.reset();
        mRecorderBtn.setVisibility(View.GONE);
        mTextView.setVisibility(View.GONE);

        mBottomView.setVisibility(View.VISIBLE);
        mTopView.setVisibility(View.VISIBLE);
        mSwitchView.setVisibility(View.GONE);

        mPreviewContainer.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        startPlayback();
    }

    private void startPlayback() {
        mVideoView.setVideoPath(presenter.getOutputFile().getAbsolutePath());
        mVideoView.start();
    }
}
