/*
 * Binds each DiskFileInfoVo to a disk_index_item row. Each row shows the name, an icon from
 * FileTypeIcons and a bottom line with the formatted time and size, and hands clicks to the
 * callbacks given by the owner. When the file's uploadUrl maps to an UploadTask in DiskFileManager
 * and the file's status is not FINISHED, the row registers on the task's FileListAdapter. It then
 * rewrites the size text with progress, failure or the final size as updates arrive on the main
 * thread. A tag on the size view records which file the view currently shows, so a recycled row
 * drops updates meant for an earlier file.
 */
package com.belrebex.qoffice.biz.clouddiskv2.filelist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.DiskFileManager;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.adapter.FileListAdapter;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddiskv2.upload.UploadTask;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * Rows of files and folders: icon, name, time and size; an upload still running shows its
 * progress instead.
 */
public class FileRowsAdapter extends CommonAdapter<DiskFileInfoVo> {

    /**
     * Callback that receives the file behind the pressed row.
     */
    public interface OnRowListener {
        void onRow(DiskFileInfoVo file);
    }

    private final OnRowListener clickListener;
    /**
     * May be null: a long press is then not consumed, because the handler returns false.
     */
    private final OnRowListener longClickListener;

    public FileRowsAdapter(Context context, List<DiskFileInfoVo> files, OnRowListener click, OnRowListener longClick) {
        super(context, R.layout.disk_index_item, files);
        this.clickListener = click;
        this.longClickListener = longClick;
    }

    @Override
    protected void convert(ViewHolder holder, DiskFileInfoVo file) {
        ((TextView) holder.getView(R.id.title_tv)).setText(file.name);
        FileTypeIcons.setFileIcon(holder.getView(R.id.icon), file);
        TextView tv1 = holder.getView(R.id.bottom_tv1);
        TextView tv2 = holder.getView(R.id.bottom_tv2);
        // The bottom line is hidden only for folders with time 0, such as the space rows
        // DiskIndexActivity builds, which never set a time.
        holder.getView(R.id.bottom_layout).setVisibility(file.isDir && file.time == 0 ? View.GONE : View.VISIBLE);
        // A time of 0 or less leaves the time blank instead of formatting the epoch.
        tv1.setText(file.time > 0 ? DateUtils.formatDateTime(file.time) : "");
        // Folders never show a size; files show total in formatted form.
        tv2.setText(file.isDir ? "" : FileSizeFormatter.format(file.total));
        // Re-tagged on every bind, so the tag always names the file this view shows now; the
        // upload callback compares against it.
        tv2.setTag(R.id.bottom_tv2, file);
        // Files without an uploadUrl skip the task lookup entirely.
        UploadTask task = file.uploadUrl == null ? null : DiskFileManager.getInstance().getUploadTask(file.uploadUrl);
        if (task != null && task.getAdapter() != null && file.status != DiskFileState.FINISHED.value()) {
            // Setting the listener replaces any earlier one on this task and posts a notification
            // at once, so the row shows the current progress right away instead of waiting for the
            // next update.
            task.getAdapter().setOnUploadChangeListener(upload -> {
                // Identity check: if the view was rebound to another file, the tag differs and the
                // stale upload update is ignored.
                if (tv2.getTag(R.id.bottom_tv2) == file) {
                    showUpload(tv2, upload);
                }
            });
        } else if (file.status == DiskFileState.ERROR.value()) {
            // A failed upload whose task is no longer registered still reads as failed; otherwise
            // the size text set above stays.
            tv2.setText(R.string.disk_upload_failed);
        }
        holder.itemView.setOnClickListener(v -> clickListener.onRow(file));
        // Returns true only when a long-press listener exists, so the event is consumed only when
        // it is handled.
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onRow(file);
            }
            return longClickListener != null;
        });
    }

    /**
     * Text follows the upload's file status. FINISHED shows the final size, ERROR shows the
     * failure string, and anything else fills disk_uploading with the progress number, which
     * reaches 100 on success.
     */
    private void showUpload(TextView tv, FileListAdapter upload) {
        if (upload.fileInfo.status == DiskFileState.FINISHED.value()) {
            tv.setText(FileSizeFormatter.format(upload.fileInfo.total));
        } else if (upload.fileInfo.status == DiskFileState.ERROR.value()) {
            tv.setText(R.string.disk_upload_failed);
        } else {
            tv.setText(mContext.getString(R.string.disk_uploading, upload.progress));
        }
    }
}
