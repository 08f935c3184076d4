/*
 * Records a voice clip from the microphone and uploads it to the URL the caller passed in, then
 * returns the upload result through the caller's onActivityResult. One button drives the whole
 * flow: while recorder is null a tap asks for RECORD_AUDIO and starts recording, otherwise it
 * stops. recorder, audioFile and startTime carry state from start to stop to upload. A failed
 * stop, a short clip or a missing file deletes the file and keeps the screen open; only a
 * successful upload sets RESULT_OK and finishes.
 */
package com.belrebex.qoffice.biz.recording;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.TextView;

import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.sscy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 网页要的录音：按“开始”用麦克风录（AAC），“完成”后把录音上传到网页给的地址，
 * 结果（fileName、fileSize、fileType、url、duration 秒）放在 "audio_result" 里返回。不足 1 秒的录音不要。
 */
public class RecordingActivity extends AppBaseActivity {

    /**
     * Milliseconds measured by the screen's own timer, not the length read back from the file.
     */
    static final long MIN_DURATION = 1000L;

    private String uploadUrl;
    /**
     * Non-null only between a successful start and the next release; the click handler uses it to
     * choose between starting and stopping.
     */
    private MediaRecorder recorder;
    private File audioFile;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock affect neither the chronometer nor
     * the measured duration.
     */
    private long startTime;
    private Chronometer chronometer;
    private TextView actionView;

    public static void startForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, RecordingActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_recording;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        uploadUrl = getIntent().getStringExtra("url");
        chronometer = findViewById(R.id.chronometer);
        actionView = findViewById(R.id.tv_record_action);
        actionView.setOnClickListener(v -> {
            if (recorder == null) {
                // The permission answer arrives asynchronously, and recording starts only inside
                // this callback once it is granted.
                new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
                    if (granted) {
                        startRecording();
                    } else {
                        ToastUtils.showToast(this, R.string.recording_no_permission);
                    }
                });
            } else {
                stopRecording();
            }
        });
    }

    private void startRecording() {
        // Each recording gets a new timestamped name in the cache directory, so earlier clips are
        // not overwritten.
        audioFile = new File(FileUtils.getImageCacheDir(this), "REC_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            ToastUtils.showToast(this, R.string.recording_failed);
            return;
        }
        // Timing begins only after start succeeded, so a failed start leaves the chronometer
        // untouched.
        startTime = SystemClock.elapsedRealtime();
        chronometer.setBase(startTime);
        chronometer.start();
        actionView.setText(R.string.recording_stop);
    }

    private void stopRecording() {
        // Read before stopping, so the time spent in stop and release is not counted.
        long duration = SystemClock.elapsedRealtime() - startTime;
        chronometer.stop();
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example when it is stopped right after starting.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        actionView.setText(R.string.recording_start);
        if (!stopped) {
            FileUtils.deleteFile(audioFile.getAbsolutePath());
            ToastUtils.showToast(this, R.string.recording_failed);
            return;
        }
        // Example: 900 ms is under 1000 and is dropped; 2600 ms passes and is uploaded with
        // duration 2, because the division truncates.
        if (duration < MIN_DURATION || !audioFile.exists()) {
            FileUtils.deleteFile(audioFile.getAbsolutePath());
            ToastUtils.showToast(this, R.string.recording_too_short);
            return;
        }
        upload(duration / 1000);
    }

    private void upload(long seconds) {
        showProgressDialog();
        // Captured in a final local so the callbacks report the file that was actually sent.
        final File file = audioFile;
        AppContext.getInstance().getFileManager().uploadFile(uploadUrl, file.getAbsolutePath(), new DataCallback<String>() {
            @Override
            public void onProgress(Object obj, int progress) {
            }

            @Override
            public void onException(int error, String msg) {
                // Dialog and toast calls are posted through runOnUiThread, because view work must
                // run on the main thread.
                ThreadUtils.runOnUiThread(() -> {
                    hideProgressDialog();
                    ToastUtils.showToast(RecordingActivity.this, R.string.recording_upload_failed);
                });
            }

            @Override
            public void onDataReceived(String url) {
                ThreadUtils.runOnUiThread(() -> {
                    hideProgressDialog();
                    // fileSize is the length in bytes and duration is whole seconds; the HashMap
                    // is Serializable, so it can travel as an extra.
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("fileName", file.getName());
                    result.put("fileSize", file.length());
                    result.put("fileType", "m4a");
                    result.put("url", url);
                    result.put("duration", seconds);
                    Intent data = new Intent();
                    data.putExtra("audio_result", result);
                    setResult(RESULT_OK, data);
                    finish();
                });
            }
        });
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-recording still stops and releases the recorder; a failing stop is ignored
        // here because the clip is abandoned.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            releaseRecorder();
        }
        super.onDestroy();
    }
}
