/*
 * Runs a record-then-upload flow for a caller. It launches VedioActivity, uploads the returned
 * file to the URL given to startForResult, and hands a "video_result" map back to its own caller.
 * onCreate starts the recorder, and onActivityResult drives the rest. A cancel, a missing path or
 * an upload failure all end with RESULT_CANCELED and no data.
 */
package com.belrebex.qoffice.biz.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.sscy.R;

import java.io.File;
import java.util.HashMap;

/**
 * 网页要的录像：先在录像页录一段（VedioActivity），确认后把视频上传到网页给的地址，
 * 结果（fileName、fileSize、fileType、url、duration 秒、封面 picturePath）放在 "video_result" 里返回。
 */
public class CameraActivity extends AppBaseActivity {

    /**
     * Request code that onActivityResult uses to recognise the recorder's reply.
     */
    static final int REQUEST_RECORD = 1;

    private String uploadUrl;

    public static void startForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadUrl = getIntent().getStringExtra("url");
        // Saved state means the activity is being recreated and the recorder was already launched,
        // so launching again would stack a second recorder.
        if (savedInstanceState == null) {
            VedioActivity.startRecord(this, REQUEST_RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_RECORD) {
            return;
        }
        // Without a "vediopath" there is no file to upload, so a missing path is handled the same
        // as a cancel.
        if (resultCode != RESULT_OK || data == null || data.getStringExtra("vediopath") == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = new File(data.getStringExtra("vediopath"));
        // Falls back to 0 when the recorder sent no duration.
        int duration = data.getIntExtra("duration", 0);
        String picture = data.getStringExtra("picturepath");
        showProgressDialog();
        // Both callbacks post their work to the UI thread before they touch the dialog, set the
        // result or finish.
        AppContext.getInstance().getFileManager().uploadFile(uploadUrl, file.getAbsolutePath(), new DataCallback<String>() {
            @Override
            public void onException(int error, String msg) {
                ThreadUtils.runOnUiThread(() -> {
                    hideProgressDialog();
                    ToastUtils.showToast(CameraActivity.this, R.string.video_upload_failed);
                    setResult(RESULT_CANCELED);
                    finish();
                });
            }

            @Override
            public void onDataReceived(String url) {
                ThreadUtils.runOnUiThread(() -> {
                    hideProgressDialog();
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("fileName", file.getName());
                    // The size is read from the local file in bytes when the upload succeeds.
                    // fileType is always the fixed text "mp4".
                    result.put("fileSize", file.length());
                    result.put("fileType", "mp4");
                    result.put("url", url);
                    result.put("duration", duration);
                    result.put("picturePath", picture);
                    Intent intent = new Intent();
                    intent.putExtra("video_result", result);
                    setResult(RESULT_OK, intent);
                    finish();
                });
            }
        });
    }
}
