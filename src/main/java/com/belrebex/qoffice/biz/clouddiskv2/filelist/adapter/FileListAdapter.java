package com.belrebex.qoffice.biz.clouddiskv2.filelist.adapter;

import android.os.Handler;
import android.os.Looper;

import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileState;

/**
 * Binds one upload to the row that shows it: UploadTask reports progress and outcome here (on its
 * worker thread), the file's status follows, and the row that registered a listener is told on
 * the main thread.
 */
public class FileListAdapter {

    public interface OnUploadChangeListener {
        void onUploadChange(FileListAdapter upload);
    }

    public DiskFileInfoVo fileInfo;
    public int progress;
    public long uploadedBytes;
    public Throwable error;

    private OnUploadChangeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setOnUploadChangeListener(OnUploadChangeListener listener) {
        this.listener = listener;
        notifyChange();
    }

    public void updateProgress(int progress, long uploadedBytes, long total) {
        this.progress = progress;
        this.uploadedBytes = uploadedBytes;
        if (fileInfo != null) {
            fileInfo.status = DiskFileState.START.value();
        }
        notifyChange();
    }

    public void onUploadError(Throwable error) {
        this.error = error;
        if (fileInfo != null) {
            fileInfo.status = DiskFileState.ERROR.value();
        }
        notifyChange();
    }

    /** The upload is registered on the disk: its local record is finished too. */
    public void onUploadSuccess() {
        this.progress = 100;
        if (fileInfo != null) {
            fileInfo.status = DiskFileState.FINISHED.value();
            DbManager.getInstance().getCloudDiskManager().updateFileState(fileInfo.orgId, fileInfo.shareType,
                    fileInfo.shareId, fileInfo.fileId, DiskFileState.FINISHED.value());
        }
        notifyChange();
    }

    private void notifyChange() {
        final OnUploadChangeListener changeListener = listener;
        if (changeListener != null) {
            handler.post(() -> changeListener.onUploadChange(this));
        }
    }
}
