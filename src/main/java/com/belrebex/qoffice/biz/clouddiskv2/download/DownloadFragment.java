/*
 * Downloads one file and shows its progress, picking the source from the fragment arguments: a
 * cloud-disk file record, a shared disk entry, or a mail attachment named by account, folder,
 * message id and attachment index. Disk sources resolve a URL and pass it to DiskFileManager with
 * a FileDownloadCallback, which moves the progress bar and reports the local path to
 * DownloadFileActivity; disk failures fall back to a manual download button. Mail attachments run
 * as two chained tasks on the host activity, a download and then a copy into app storage, while
 * progressHandler shows an estimated progress driven by downloadState. fileUrl is the shared
 * handle used to cancel a disk transfer when the view is destroyed or stop/cancel is tapped.
 */
package com.belrebex.qoffice.biz.clouddiskv2.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.component.task.callback.AfterCallListener;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.eventbus.EventMailDownLoad;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.FileIcon;
import com.belrebex.mail.Account;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.AttachmentItem;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.model.MailPart;
import com.belrebex.mail.model.MessageInfoExtractor;
import com.belrebex.mail.share.MailShareHelper;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.DiskFileManager;
import com.belrebex.qoffice.biz.clouddiskv2.DiskTransferListener;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskDataSource;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskRepository2;
import com.belrebex.qoffice.biz.clouddiskv2.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Locale;

import org.apache.commons.io.IOUtils;


/**
 * The host activity must be an AppBaseActivity for mail attachments and a DownloadFileActivity for
 * the completion callbacks, because both are reached through unchecked casts.
 */
public class DownloadFragment extends MBaseFragment {

    @BindView(com.belrebex.base.R.id.file_type)
    FileIcon fileType;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.file_size)
    TextView fileSize;
    @BindView(com.belrebex.base.R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Shown in place of downloadLayout whenever the user has to start or retry the download by
     * hand.
     */
    @BindView(R.id.download_tv)
    CustomizedButton downloadTv;

    @BindView(R.id.status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.status_tv)
    TextView statusTv;


    /**
     * Holds the progress bar and the stop/cancel buttons while a transfer is running.
     */
    @BindView(R.id.download_layout)
    LinearLayout downloadLayout;
    @BindView(R.id.cancle_tv)
    CustomizedButton cancleTv;


    @BindView(R.id.stop_tv)
    CustomizedButton stopTv;


    /**
     * Mail-mode fields, filled only by loadMailAttachment; in disk mode account stays null, which
     * is how onViewClicked tells the two modes apart.
     */
    private Account account;
    private String messageId;
    private int position;
    private String folderName;
    private MailItem mailMessage = null;
    private AttachmentItem attachment = null;
    /**
     * Set once the attachment has been copied into app storage; while it is non-null the save task
     * skips copying again.
     */
    private File downloadedFile;
    /**
     * Account email plus attachment URI; identifies the task in the mail download manager and in
     * EventMailDownLoad events, and stays empty for disk downloads.
     */
    private String taskKey = "";

    /**
     * Read by progressHandler to choose between estimated progress, a full bar and a reset bar.
     */
    private int downloadState = 0;//0-下载中；1-下载成功；2-下载失败

    private Unbinder unbinder;

    /**
     * Stored under "data"; onCreate restores it into diskFileInfo.
     */
    public static DownloadFragment newInstance(DiskFileInfoVo data) {
        DownloadFragment diskFileFragment = new DownloadFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        diskFileFragment.setArguments(args);
        return diskFileFragment;
    }

    /**
     * Copies the mail extras into arguments; a missing Position becomes -1, which later makes
     * loadMailAttachment close the activity.
     */
    public static DownloadFragment newInstance(Intent intent) {
        DownloadFragment diskFileFragment = new DownloadFragment();
        Bundle args = new Bundle();
        Account account = (Account) intent.getSerializableExtra("Account");
        String messageId = intent.getStringExtra("MessageId");
        int position = intent.getIntExtra("Position", -1);
        String folder = intent.getStringExtra("FolderName");
        args.putSerializable("Account", account);
        args.putInt("Position", position);
        args.putString("MessageId", messageId);
        args.putString("FolderName", folder);
        diskFileFragment.setArguments(args);
        return diskFileFragment;
    }

    /**
     * Stored as a Parcelable under "diskVo"; onCreate restores it into diskVo.
     */
    public static DownloadFragment newInstance(DiskVo data) {
        DownloadFragment diskFileFragment = new DownloadFragment();
        Bundle args = new Bundle();
        args.putParcelable("diskVo", data);
        diskFileFragment.setArguments(args);
        return diskFileFragment;
    }


    private DiskFileInfoVo diskFileInfo;
    private DiskVo diskVo;
    private CloudDiskDataSource diskFileApi;


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked separately; when neither is present both fields stay null and
        // startDownload treats the fragment as a mail attachment.
        if (getArguments() != null) {
            if (getArguments().getSerializable("data") != null) {
                diskFileInfo = (DiskFileInfoVo) getArguments().getSerializable("data");
            }
            if (getArguments().getParcelable("diskVo") != null) {
                diskVo = getArguments().getParcelable("diskVo");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created before startDownload, which needs it for the URL lookups.
        diskFileApi = new CloudDiskRepository2();

        String name = "";
        long fileTotal = 0;

        // diskFileInfo wins when both are set; in mail mode the name stays empty until
        // showFileInfo replaces it, and fileTotal stays 0, so the size check below never holds the
        // download back.
        if (diskFileInfo != null) {
            name = diskFileInfo.name;
            fileTotal = diskFileInfo.getTotal();
        } else if (diskVo != null) {
            name = diskVo.getFileName();
            fileTotal = diskVo.getFileSize();
        }

        fileName.setText(name);
        FileTypeIcons.setFileIconFromPath(fileType, name, "");

        // Off Wi-Fi, files larger than 10 MiB (10,485,760 bytes) wait for a tap: 12,000,000 bytes
        // shows the button, while 5,000,000 bytes starts at once. On Wi-Fi the download always
        // starts.
        if (!CommonUtils.isWifiConnected()) {
            if (fileTotal > 10 * 1024 * 1024) {
                downloadLayout.setVisibility(View.GONE);
                downloadTv.setVisibility(View.VISIBLE);
            } else {
                startDownload();
            }
        } else {
            startDownload();
        }
        return view;
    }

    /**
     * Also called from the download and retry buttons, so it first switches back to the progress
     * layout.
     */
    private void startDownload() {
        downloadLayout.setVisibility(View.VISIBLE);
        downloadTv.setVisibility(View.GONE);
        // Mail attachments are given no stop or cancel buttons.
        if (diskFileInfo == null && diskVo == null) {
            stopTv.setVisibility(View.GONE);
            cancleTv.setVisibility(View.GONE);
            loadMailAttachment();
        } else {
            Observable<Void> obs;
            if (diskFileInfo != null) {
                // Chains the URL lookup into the transfer; the resulting Void stream carries no
                // values, so only its error path matters.
                obs = diskFileApi.getDownloadUrl(diskFileInfo.orgId, diskFileInfo.shareType, 0, diskFileInfo.shareId, diskFileInfo.fileId)
                        .flatMap(new Function<String, ObservableSource<Void>>() {
                            @Override
                            public ObservableSource<Void> apply(String url) throws Exception {
                                return createDiskDownload(url, diskFileInfo.name, diskFileInfo.md5, diskFileInfo.total);
                            }
                        });
            } else {
                // A fileId that is present and is not the literal text "null" needs a share-link
                // lookup; otherwise diskVo already carries a direct download URL.
                if (!TextUtils.isEmpty(diskVo.getFileId()) && !diskVo.getFileId().equals("null")) {
                    try {
                        // An empty orgId becomes 0; a non-numeric orgId or fileId throws
                        // NumberFormatException, which is caught below and leaves the retry
                        // button.
                        long orgid = !TextUtils.isEmpty(diskVo.getOrgId()) ? Long.valueOf(diskVo.getOrgId()) : 0l;
                        long fileId = Long.valueOf(diskVo.getFileId());
                        obs = diskFileApi.getShareLink(diskVo.getUserId(), orgid, fileId, diskVo.getCode()).flatMap(new Function<String, ObservableSource<Void>>() {
                            @Override
                            public ObservableSource<Void> apply(String disk2Url) throws Exception {
                                return createDiskDownload(disk2Url, diskVo.getFileName(), diskVo.getMd5(), diskVo.getFileSize());
                            }
                        });
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        showDownloadButton();
                        return;
                    }
                } else {
                    obs = createUrlDownload(diskVo.getDownloadUrl(), diskVo.getFileName(), diskVo.getFileSize());
                }
            }
            // The subscription is registered in the base fragment's mCompositeSubscription.
            Observable<Void> req = obs.compose(RxSchedulers.applySchedulers());
            mCompositeSubscription.add(req.subscribeWith(new DisposableObserver<Void>() {
                @Override
                public void onNext(Void aVoid) {

                }

                @Override
                public void onError(Throwable e) {
                    // Socket and other I/O errors show no toast, only the retry button; any other
                    // error is passed to ErrorHandler, which supplies the toast text.
                    if (!(e instanceof SocketException) && !(e instanceof IOException)) {
                        ErrorHandler.handle(e, (code, message) -> toast(message));
                    }
                    showDownloadButton();
                }

                @Override
                public void onComplete() {

                }
            }));
        }
    }

    /**
     * Replaced on every start, so it always refers to the latest transfer's callback.
     */
    private FileDownloadCallback downloadCallback;

    /**
     * Stores the URL in fileUrl so the transfer can be cancelled later; the local path comes from
     * the file name and md5.
     */
    private Observable createDiskDownload(String url, String fileName, String md5, long fileTotal) {
        this.fileUrl = url;
        String path = DiskFileUtils.getLocalPath(fileName, md5);
        // The callback gets the local path, which onComplete reports back to the activity as the
        // downloaded file.
        downloadCallback = new FileDownloadCallback(url, fileName, path, fileTotal);
        return DiskFileManager.getInstance().downloadFile(url, path, fileTotal, downloadCallback);
    }

    /**
     * The local cache path comes from the name and URL; the transfer itself uses the plain URL,
     * while the callback receives the URL with auth parameters appended.
     */
    private Observable<Void> createUrlDownload(String url, String fileName, long fileTotal) {
        this.fileUrl = url;
        String path = DiskFileUtils.getCachePathForUrl(fileName, url);
        downloadCallback = new FileDownloadCallback(AppUtils.appendAuthParams(url), fileName, path, fileTotal);
        return DiskFileManager.getInstance().downloadFile(url, path, fileTotal, downloadCallback);
    }

    /**
     * Relabels the button and binds a debounced click that restarts the download, so a double tap
     * does not start two transfers, then hides the progress layout.
     */
    private void showDownloadButton() {
        downloadTv.setVisibility(View.VISIBLE);
        downloadTv.setText(R.string.disk_file_download);
        downloadTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                startDownload();
            }
        });
        downloadLayout.setVisibility(View.GONE);
    }


    /**
     * True when the fragment is detached or its activity is finishing; async callbacks check it
     * before touching views or the activity.
     */
    private boolean isActivityFinishing() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return false;
    }


    /**
     * Reads the mail arguments here rather than in onCreate, since only this path needs them.
     */
    private void loadMailAttachment() {
        account = (Account) getArguments().getSerializable("Account");
        messageId = getArguments().getString("MessageId");
        position = getArguments().getInt("Position", -1);
        folderName = getArguments().getString("FolderName");
        // Without an account or an attachment index there is nothing to load, so the screen
        // closes.
        if (account == null || position == -1) {
            getActivity().finish();
            return;
        }

        try {
            mailMessage = MailManager.getInstance().getMessage(account, folderName, messageId);
            // Takes the attachment at the given index from the first container; a messaging
            // failure closes the screen.
            attachment = MessageInfoExtractor.extract(getActivity(), mailMessage).containers.get(0).attachments.get(position);
            taskKey = account.getEmail() + attachment.uri.toString();
        } catch (MessagingException e) {
            e.printStackTrace();
            getActivity().finish();
            return;
        }
        MailPart mPart = (MailPart) attachment.part;

        showFileInfo(mPart.getDisplayName());

        //先清空SD卡里面的缓存附件
        String dirPath = Environment.getExternalStorageDirectory().toString() + "/YB_ATT_TEMP";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            boolean mkRet = dir.mkdirs();
            if (!mkRet) {
                LogUtils.error("clearSDTemp", "Create" + dirPath + " fail");
            }
        }
        deleteDirectoryContents(dir);
        final MailItem message = mPart.getMessage();

        ((AppBaseActivity) getActivity()).submitTask("download" + taskKey, "download" + taskKey, 1, new AfterCallListener<Void>() {
            @Override
            public Void doBackground() throws Exception {
                // Makes sure the app folder exists, since the save task later writes the copy into
                // it.
                String subDirPath = FileUtils.getAppDir(getActivity()) + File.separator + "mailDwonlaod";
                File subDir = new File(subDirPath);
                if (!subDir.exists()) {
                    subDir.mkdirs();
                }
                // Passes this listener so the mail download can report through it.
                MailManager.getInstance().downloadAttachment(account, message, attachment.part, this);
                return super.doBackground();
            }

            @Override
            public void onComplete(Void result) {
                onDownloadFinished(result);
            }

            @Override
            public void onBeforeCall() {
                // Registers the task, resets the state to 0 and posts a message with what 0, which
                // starts the estimated-progress loop in progressHandler.
                AppContext.getInstance().getMailDownloadManager().addTask(taskKey);
                progressBar.setProgress(0);
                Message msg = progressHandler.obtainMessage(0);
                msg.arg1 = 0;
                downloadState = 0;
                progressHandler.sendMessageDelayed(msg, 0);
                super.onBeforeCall();
            }

            @Override
            public void onProgress(long bytesRead, long bytesTotal, Object... values) {
                super.onProgress(bytesRead, bytesTotal, values);
            }

            @Override
            public void onCancelled() {
                // Cancellation unregisters the task and posts status 2, the same status that
                // failures use.
                AppContext.getInstance().getMailDownloadManager().removeTask(taskKey);
                EventBus.getDefault().post(new EventMailDownLoad(taskKey, 2));
                super.onCancelled();
            }


            // Leaves the task registered if the activity is already gone; otherwise it unregisters
            // it and starts the save task.
            private void onDownloadFinished(Void result) {
                if (isActivityFinishing()) {
                    return;
                }
                AppContext.getInstance().getMailDownloadManager().removeTask(taskKey);

                ((AppBaseActivity) getActivity()).submitTask("save", getActivity().getComponentName().getClassName(), 0, new AfterCallListener<Void>() {
                    @Override
                    public Void doBackground() throws Exception {
                        // Copies only once; a file already saved by an earlier run is reused.
                        if (downloadedFile == null) {
                            String subDirPath = FileUtils.getAppDir(getActivity()) + File.separator + "mailDwonlaod";
                            try {
                                // The base name is the md5 of the attachment URI plus the
                                // attachment's extension, so the same attachment always maps to
                                // the same base name; resolveUniqueFile adds -2, -3 and so on if
                                // that name is taken.
                                String md5 = com.belrebex.component.util.EncryptUtils.md5(attachment.uri.toString());
                                String fileName = md5 + "." + FileUtils.getExtension(attachment.name);
                                File file = new File(subDirPath);
                                File saveFile = resolveUniqueFile(file, fileName);
                                copyAttachmentTo(saveFile);
                                downloadedFile = saveFile;
                            } catch (Exception e) {
                                e.printStackTrace();
                                downloadedFile = null;
                                // Rethrown so the save task's onException marks the download as
                                // failed.
                                throw e;
                            }
                        }
                        return super.doBackground();
                    }

                    @Override
                    public void onComplete(Void aVoid) {
                        onSaved(aVoid);
                    }

                    @Override
                    public void onBeforeCall() {
                        super.onBeforeCall();
                    }

                    // Posts the success event, sets state 1 so the bar fills, and passes the saved
                    // path to the activity only while sharing is active.
                    private void onSaved(Void aVoid) {
                        if (isActivityFinishing()) {
                            return;
                        }
                        EventBus.getDefault().post(new EventMailDownLoad(taskKey, 1));
                        Message msg = progressHandler.obtainMessage(0);
                        msg.arg1 = 1;
                        downloadState = 1;
                        progressHandler.sendMessageDelayed(msg, 0);

                        if (MailShareHelper.isSharing(getActivity())) {
                            if (getActivity() != null) {
                                ((DownloadFileActivity) getActivity()).updatePath(downloadedFile.getAbsolutePath(), attachment.name, attachment.size);
                            }
                        }
                        super.onComplete(aVoid);
                    }

                    // A save failure resets the bar, shows the failed state after 1000 ms,
                    // unregisters the task and posts status 2.
                    @Override
                    public void onException(Throwable e) {
                        progressBar.setProgress(0);
                        Message msg = progressHandler.obtainMessage(0);
                        msg.arg1 = 2;
                        downloadState = 2;
                        progressHandler.sendMessageDelayed(msg, 1000);

                        AppContext.getInstance().getMailDownloadManager().removeTask(taskKey);
                        EventBus.getDefault().post(new EventMailDownLoad(taskKey, 2));
                        super.onException(e);
                    }
                });

                super.onComplete(result);
            }

            // A download failure logs, unregisters the task and shows the failed state after one
            // second.
            @Override
            public void onException(Throwable e) {
                LogUtils.info("download", "downloadAttachment onException");
                AppContext.getInstance().getMailDownloadManager().removeTask(taskKey);


                Message msg = progressHandler.obtainMessage(0);
                msg.arg1 = 2;
                downloadState = 2;
                progressHandler.sendMessageDelayed(msg, 1000);

                super.onException(e);
            }
        });
    }


    /**
     * Deletes depth-first, so each directory is emptied before it is deleted; for a plain file
     * listFiles returns null and the recursive call does nothing, and delete errors are ignored.
     */
    private void deleteDirectoryContents(File dir) {
        File[] files = dir.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectoryContents(file);

                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                } else if (file.exists()) {
                    deleteDirectoryContents(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Estimated progress: a message with what N sets the bar to N and reposts N+1 after 200 ms
     * until 80, so the bar climbs to 80 in about 16 seconds and then waits. The size text scales
     * attachment.size by N/100; for 1,000,000 bytes at N=40 it shows 400,000 bytes. Only state 0
     * reposts, so changing the state ends the loop.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (isActivityFinishing()) {
                return;
            }
            if (downloadState == 0) {
                progressBar.setProgress(msg.what);
                // obtainMessage copies the current what, so incrementing it gives the next step.
                Message sendmsg = progressHandler.obtainMessage(msg.what);
                sendmsg.what += 1;
                if (sendmsg.what <= 80) {
                    progressHandler.sendMessageDelayed(sendmsg, 200);
                }
                // Reads the attachment, so this handler is only driven in mail mode.
                long totalSize = attachment.size;
                fileSize.setText(FileSizeFormatter.format(totalSize * msg.what / 100) + "/" + FileSizeFormatter.format(totalSize));
            }
            if (downloadState == 1) {
                progressBar.setProgress(progressBar.getMax());
                long totalSize = attachment.size;
                fileSize.setText(FileSizeFormatter.format(totalSize) + "/" + FileSizeFormatter.format(totalSize));
            }
            if (downloadState == 2) {
                long totalSize = attachment.size;
                fileSize.setText(FileSizeFormatter.format(0) + "/" + FileSizeFormatter.format(totalSize));
                progressBar.setProgress(0);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Streams the attachment's content URI into the file; the nested finally blocks close the
     * output and then the input, even when the copy fails.
     */
    private void copyAttachmentTo(File attachmentFile) throws IOException {
        InputStream in = getActivity().getContentResolver().openInputStream(attachment.uri);
        try {
            OutputStream out = new FileOutputStream(attachmentFile);
            try {
                IOUtils.copy(in, out);
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * For an existing "abc.pdf" this tries "abc-2.pdf", "abc-3.pdf" and so on until a name is
     * free; a name with no dot becomes "abc-2". The result is null only if the counter reaches
     * Integer.MAX_VALUE.
     */
    public File resolveUniqueFile(File dir, String fileName) {
        File file = new File(dir, fileName);
        // Check if a file with the same name exists
        if (file.exists()) {
            // Get the filename without extension
            String newName = fileName;

            String extension = "";

            int extensionPosition = newName.lastIndexOf('.');

            //found the extension
            if (extensionPosition != -1) {
                newName = fileName.substring(0, extensionPosition);
                extension = fileName.substring(extensionPosition);
            }

            // Initialize a counter
            int i = 2;
            // The counter pattern sits between the base name and the extension, and the whole name
            // is then used as the format string.
            String formatter = "-%d";
            fileName = newName + formatter + extension;
            file = new File(dir, String.format(Locale.US, fileName, i));
            while (i < Integer.MAX_VALUE && file != null && file.exists()) {
                i++;
                file = new File(dir, String.format(Locale.US, fileName, i));
            }
            if (i == Integer.MAX_VALUE) {
                file = null;
            }
        }
        return file;
    }


    /**
     * Updates the name and icon once the attachment's display name is known.
     */
    private void showFileInfo(String fileName0) {
        fileName.setText(fileName0);
        FileTypeIcons.setFileIconFromPath(fileType, fileName0, "");
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cancels any disk transfer started by this fragment before the views are unbound; mail tasks
     * are not cancelled here.
     */
    @Override
    public void onDestroyView() {
        if (!TextUtils.isEmpty(fileUrl)) {
            DiskFileManager.getInstance().cancelDownload(fileUrl);
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The last URL handed to DiskFileManager; it is null until a disk download starts.
     */
    private String fileUrl;

    @OnClick({R.id.back, R.id.cancle_tv, R.id.download_tv, R.id.stop_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.stop_tv:
            case R.id.cancle_tv:
                // Stop and cancel do the same thing and act only in disk mode, when a URL has been
                // recorded.
                if (account == null && !TextUtils.isEmpty(fileUrl)) {
                    DiskFileManager.getInstance().cancelDownload(fileUrl);
                }
                break;
            case R.id.download_tv:
                startDownload();
                break;
        }
    }

    /**
     * The constructor's third argument is stored as md5, but both creators pass the local file
     * path there, so onComplete hands that path to updatePath. The first argument is not read by
     * the code here.
     */
    class FileDownloadCallback implements DiskTransferListener {
        private String fileId;
        private String fileName;
        private String md5;
        private long fileSize;

        /**
         * The total is kept as fileSize and passed to updatePath on completion.
         */
        public FileDownloadCallback(String fileId, String fileName, String md5, long total) {
            this.fileId = fileId;
            this.fileName = fileName;
            this.md5 = md5;
            this.fileSize = total;
        }

        @Override
        public void onFailure(Throwable error) {
            // Any transfer failure falls back to the retry button.
            showDownloadButton();
        }

        @Override
        public void onProgress(int percent, long downloaded, long total) {
            // Checks for null because the views are unbound in onDestroyView; the bar is only set
            // when the percentage has changed.
            if (progressBar != null && DownloadFragment.this.fileSize != null) {
                if (percent != progressBar.getProgress()) {
                    progressBar.setProgress(percent);
                }
                DownloadFragment.this.fileSize.setText(FileSizeFormatter.format(downloaded) + "/" + FileSizeFormatter.format(total));
            }
        }

        @Override
        public void onComplete() {
            // Reports only while the activity is alive and not finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((DownloadFileActivity) getActivity()).updatePath(md5, fileName, fileSize);
            }
        }
    }

}
