/*
 * Shows a directory's entries as rows with name, time, size for files only, and a type icon, and
 * reports taps through FileSelectListener. In select mode only directories respond, and files are
 * dimmed. Every bind resets the background, alpha and click listener, so recycled rows carry no
 * state from an earlier item.
 */
package com.belrebex.qoffice.biz.clouddiskv2.select;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.widget.FileIcon;
import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.sscy.R;

import java.util.List;

public class SelectDirOrFileAdapter extends CommonAdapter<DiskFileInfoVo> {

    private FileSelectListener listener;
    /**
     * Defaults to false. The activity sets it right after creating the adapter.
     */
    private boolean selectMode;

    public SelectDirOrFileAdapter(Context context, FileSelectListener listener, List<DiskFileInfoVo> files) {
        super(context, R.layout.disk_index_item, files);
        this.listener = listener;
    }

    /**
     * Rebinds every row so the new clickability applies at once.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, DiskFileInfoVo diskFileInfoVo) {
        bindItem(holder, diskFileInfoVo);
    }

    protected void bindItem(ViewHolder holder, DiskFileInfoVo file) {
        TextView title = holder.getView(R.id.title_tv);
        title.setText(file.name);
        // Forced visible on each bind, because recycled rows may come from another state.
        holder.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        TextView tv1 = holder.getView(R.id.bottom_tv1);
        tv1.setText(DateUtils.formatTime(file.time));
        TextView tv2 = holder.getView(R.id.bottom_tv2);
        View rootView = holder.getView(com.belrebex.base.R.id.root_layout);
        // Size is hidden for directories and formatted from total for files.
        if (file.isDir) {
            tv2.setVisibility(View.GONE);
        } else {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(FileSizeFormatter.format(file.total));
        }

        FileIcon fileTag = holder.getView(com.hpplay.link.R.id.icon);
        FileTypeIcons.setFileIcon(fileTag, file);
        // in select mode only directories can be opened
        if (selectMode) {
            // Directories keep full opacity and the click background. Files drop to alpha 0.5 and
            // lose their background and listener, so tapping them does nothing.
            if (file.isDir) {
                rootView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, com.belrebex.base.R.drawable.white_item_click));
                rootView.setAlpha(1);
                rootView.setOnClickListener(new FileClickListener(file));
            } else {
                rootView.setAlpha(0.5f);
                rootView.setBackground(null);
                rootView.setOnClickListener(null);
            }
        } else {
            // Outside select mode every row is clickable and undimmed.
            rootView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, com.belrebex.base.R.drawable.white_item_click));
            rootView.setAlpha(1);
            rootView.setOnClickListener(new FileClickListener(file));
        }
    }

    class FileClickListener implements View.OnClickListener {
        private DiskFileInfoVo file;

        /**
         * Holds the item bound at that time; rebinding the row installs a new listener for the new
         * item.
         */
        public FileClickListener(DiskFileInfoVo file) {
            this.file = file;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens when the adapter was built with a null listener.
            if (null != listener) {
                listener.onFileSelected(file);
            }
        }
    }

    public interface FileSelectListener {
        void onFileSelected(DiskFileInfoVo file);
    }
}
