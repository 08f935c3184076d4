/*
 * Shows the combined size of the internal and external cache directories and, on tap, clears
 * Fresco's caches and deletes the directories' contents. File walks run on BackgroundExecutor, and
 * results are posted back with ThreadUtils.post, where the label and dialog are touched. clear
 * ends by calling refreshSize again so the label shows what is left.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.sscy.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

/**
 * 清除缓存：显示应用缓存目录（含图片缓存）的大小，确认后清空。
 */
public class ClearCacheActivity extends AppBaseActivity {

    private TextView sizeView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ClearCacheActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        initBack();
        sizeView = (TextView) findViewById(R.id.cache_size);
        findViewById(R.id.cache_clear).setOnClickListener(v -> clear());
        refreshSize();
    }

    private void refreshSize() {
        BackgroundExecutor.execute(() -> {
            // getExternalCacheDir can return null when external storage is unavailable; sizeOf
            // counts that as zero.
            long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
            ThreadUtils.post(() -> sizeView.setText(Formatter.formatFileSize(this, size)));
        });
    }

    private void clear() {
        showProgressDialog();
        // Fresco's pipeline clear covers its memory and disk caches; file deletion follows on a
        // background thread.
        Fresco.getImagePipeline().clearCaches();
        BackgroundExecutor.execute(() -> {
            deleteContents(getCacheDir());
            deleteContents(getExternalCacheDir());
            ThreadUtils.post(() -> {
                hideProgressDialog();
                showToast(getString(R.string.cache_cleared));
                refreshSize();
            });
        });
    }

    /**
     * Sums file lengths recursively; a directory whose listing fails, returning null, counts as
     * zero.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Empties dir but keeps dir itself; a subdirectory's children go first because File.delete
     * fails on a non-empty directory. Failed deletes are ignored, so the refreshed size may stay
     * above zero.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
