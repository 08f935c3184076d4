/*
 * Lists cloud-disk file messages, casting each item to DiskMessageVo. Each row shows the sender
 * ("me" for the logged-in user), the file name taken from the message content with a matching type
 * icon, the send time and the file size. A downloaded marker is shown if the file is found on disk
 * at its recorded path or at a local path derived from the file id, size and name.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.AppContext;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderHelper;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.FileIcon;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import java.io.File;
import java.util.List;

/**
 * @Description 文件管理adapter
 */
public class FileManagerAdapter extends BaseListAdapter<MessageVo> {

    public FileManagerAdapter(Context mContext, List<MessageVo> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when there is no recycled view; children are then looked up with
        // ViewHolderHelper.find on every bind.
        if (view == null) {
            view = View.inflate(mContext, R.layout.chat_file_manager, null);
        }
        FileIcon fileType = (FileIcon) ViewHolderHelper.find(view, R.id.fileType);
        View haveDowload = ViewHolderHelper.find(view, R.id.have_download);

        TextView title = (TextView) ViewHolderHelper.find(view, com.belrebex.base.R.id.tv_title);
        TextView tvSize = (TextView) ViewHolderHelper.find(view, R.id.tv_size);
        TextView tvDate = (TextView) ViewHolderHelper.find(view, R.id.tv_date);
        TextView tvFromName = (TextView) ViewHolderHelper.find(view, R.id.tv_from_name);

        // Every item is cast to DiskMessageVo, so any other MessageVo subtype in the list throws
        // ClassCastException.
        DiskMessageVo conversationVO = (DiskMessageVo) mList.get(i);
        DiskVo vo = conversationVO.disk;
        if (conversationVO.getSendId().equals(AccountManager.getInstance().getUserId())) {
            tvFromName.setText(mContext.getResources().getString(com.belrebex.base.R.string.me));
        } else {
            tvFromName.setText(conversationVO.getName());
        }
        // An empty content gives a blank title and an icon chosen from an empty path.
        if (!TextUtils.isEmpty(conversationVO.getContent())) {
            title.setText(conversationVO.getContent());
            FileTypeIcons.setFileIconFromPath(fileType, conversationVO.getContent(), "");
        } else {
            title.setText("");
            FileTypeIcons.setFileIconFromPath(fileType, "", "");
        }


        tvDate.setText(TimeUtils.formatTime(conversationVO.getSendTime()));
        tvSize.setText(FileSizeFormatter.format(vo.getFileSize()));

        // Starts from the file path stored on the disk record; the derived locations below are
        // checked only if that path is empty or missing on disk.
        boolean have = false;
        String filePath = vo.getFilePath();
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            have = true;
        }

        if (!have) {
            String localPath = "";
            if (StringUtils.isNotEmpty(vo.getFileId())) {
                // With a file id, the name is the MD5 of the size's string form followed by the
                // content; a size of 2048 and content "a.pdf" hash "2048a.pdf". The result is
                // placed in the download directory.
                localPath = EncryptUtils.md5(vo.getFileSize() + conversationVO.content);
                localPath = FileUtils.getDownloadDir(AppContext.getContext()) + File.separator + localPath;
            } else {
                // Without a file id, the suffix runs from the last dot of the name, so
                // "report.final.pdf" gives ".pdf"; a name with no dot is used whole as the suffix.
                String suffix = conversationVO.content;
                int lastPointIndex = conversationVO.content.lastIndexOf(".");
                if (lastPointIndex >= 0 && lastPointIndex < conversationVO.content.length()) {
                    suffix = conversationVO.content.substring(lastPointIndex,
                            conversationVO.content.length());
                }
                // The cache directory, file id and suffix are joined with no separator added here.
                localPath = FileSizeFormatter.getDiskCacheDir() + conversationVO.disk.getFileId() + suffix;
            }
            if (new File(localPath).exists()) {
                have = true;
            }
        }

        // Both branches set visibility because recycled rows may still show the marker from an
        // earlier item.
        if (have) {
            haveDowload.setVisibility(View.VISIBLE);
        } else {
            haveDowload.setVisibility(View.GONE);
        }
        return view;
    }
}
