/*
 * Hosts one container that shows either a download fragment or a reader fragment for a file,
 * chosen by how the activity was started. Each static starter puts a "launch" code and its own
 * extras into the Intent. onCreate copies those extras into fields and calls loadContent, which
 * looks for a local copy and picks a page. showPage swaps the chosen fragment into the container.
 * updatePath stores a new path, name and size and reruns loadContent, so the same selection can
 * move from the download page to the reader.
 */
package com.belrebex.qoffice.biz.clouddiskv2.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.belrebex.component.util.EncryptUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.mail.Account;
import com.belrebex.qoffice.biz.clouddiskv2.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.sscy.R;

import java.io.File;

public class DownloadFileActivity extends AppBaseActivity {

    /**
     * Launch code 21 always shows the reader on the given path, and loadContent does not check
     * that the file exists for it.
     */
    public static void startWithFile(Context context, String path, String fileName, long fileSize) {
        Intent intent = new Intent(context, DownloadFileActivity.class);
        intent.putExtra("launch", 21);
        intent.putExtra("filePath", path);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileSize", fileSize);
        context.startActivity(intent);
    }

    /**
     * Launch code 12 with a DiskFileInfoVo; the caller receives what onActivityResult sets under
     * requestCode. No "canEdit" extra is put, so getCanEdit returns true for this start.
     */
    public static void startForResult(Activity activity, DiskFileInfoVo data, int requestCode) {
        Intent intent = new Intent(activity, DownloadFileActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("launch", 12);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch code 12 as startForResult, but without a result and with the edit flag passed
     * explicitly.
     */
    public static void startWithEdit(Activity activity, DiskFileInfoVo data, boolean canEdit) {
        Intent intent = new Intent(activity, DownloadFileActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("canEdit", canEdit);
        intent.putExtra("launch", 12);
        activity.startActivity(intent);
    }

    /**
     * Launch code 13 with the mail extras, started for result with request code 1000. loadContent
     * later hands this whole Intent, with these keys, to DownloadFragment.newInstance.
     */
    public static void startFromMail(Activity activity, Account account, int position, String messageId, String folderName) {
        Intent intent = new Intent(activity, DownloadFileActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("Position", position);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("FolderName", folderName);
        intent.putExtra("launch", 13);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * 打开IM中的文件
     */
    public static void startWithDisk(Context context, DiskVo diskVo) {
        // Launch code 11 is also the default when the Intent has no "launch" extra, so an Intent
        // carrying only a diskVo takes this branch.
        Intent intent = new Intent(context, DownloadFileActivity.class);
        intent.putExtra("diskVo", diskVo);
        intent.putExtra("launch", 11);
        context.startActivity(intent);
    }


    public static void startWithUrl(Context context, String url, String fileName, long fileSize) {
        // The DiskVo has a URL but no file id or local path, so loadContent follows the URL branch
        // of code 11 and looks for a cache file keyed by name and URL.
        DiskVo diskVo = new DiskVo();
        diskVo.setDownloadUrl(url);
        diskVo.setFileName(fileName);
        diskVo.setFileSize(fileSize);
        startWithDisk(context, diskVo);
    }

    /** Same as startWithFile. */
    public static void openLocalFile(Context context, String path, String fileName, long fileSize) {
        startWithFile(context, path, fileName, fileSize);
    }

    /** Same as startFromMail. */
    public static void openMailAttachment(Activity activity, Account account, int position, String messageId, String folderName) {
        startFromMail(activity, account, position, messageId, folderName);
    }

    /** Same as startWithUrl. */
    public static void startDownload(Context context, String url, String fileName, long fileSize) {
        startWithUrl(context, url, fileName, fileSize);
    }

    /**
     * Read once in onCreate and kept, so reruns from updatePath take the same branch in
     * loadContent.
     */
    private int launchType;
    private Fragment downloadFragment;
    /**
     * Besides being shown, it is used by onActivityResult: a request-998 result renames the shown
     * file through it, and every result is forwarded to it.
     */
    private Fragment readerFragment;

    /**
     * Only these two values have an effect in showPage; any other value commits an empty
     * transaction.
     */
    private final int DOWNLOAD_PAGE = 0;
    private final int READER_PAGE = 1;
    private DiskVo diskVo;
    private DiskFileInfoVo fileInfo;
    private boolean canEdit = false;
    /**
     * Starts as the "filePath" extra and is overwritten by loadContent (with the computed local or
     * cache path) and by updatePath. On a rerun, the URL branch of code 11 and code 12 therefore
     * see the last path set.
     */
    private String filePath;
    private String fileName;
    private long fileSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);

        // With the default of 11, an Intent that has no code and no diskVo ends in finish().
        launchType = getIntent().getIntExtra("launch", 11);
        diskVo = getIntent().getParcelableExtra("diskVo");
        if (getIntent().getSerializableExtra("data") != null) {
            fileInfo = (DiskFileInfoVo) getIntent().getSerializableExtra("data");
        }
        // Defaults to true, so only startWithEdit can turn editing off.
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        filePath = getIntent().getStringExtra("filePath");
        fileName = getIntent().getStringExtra("fileName");
        fileSize = getIntent().getLongExtra("fileSize", 0);
        loadContent();
    }

    /**
     * Picks the download or reader page by launch code and may rewrite filePath and the DiskVo's
     * md5 along the way. A code other than 11, 12, 13 or 21 shows nothing. Code 12 without
     * fileInfo also shows nothing, but unlike code 11 it does not finish.
     */
    private void loadContent() {
        switch (launchType) {
            case 11:
                if (diskVo != null) {
                    File file = null;
                    String localPath = diskVo.getFilePath();
                    if (!TextUtils.isEmpty(localPath)) {
                        file = new File(localPath);
                    }
                    if (file != null && file.exists()) {//该路径文件存在，直接打开
                        readerFragment = ReaderFragment.newInstance(localPath, diskVo);
                        showPage(READER_PAGE);
                    } else {
                        // A usable file id keys the local copy by file name plus md5. The literal
                        // string "null" counts as no id.
                        if (!TextUtils.isEmpty(diskVo.getFileId()) && !diskVo.getFileId().equals("null")) {
                            // Without a code, the md5 is set to the MD5 of the file id, so the
                            // path comes from the id; with a code, the md5 already on the DiskVo
                            // is used.
                            if (TextUtils.isEmpty(diskVo.getCode())) {
                                diskVo.setMd5(EncryptUtils.md5(diskVo.getFileId()));
                            }
                            filePath = DiskFileUtils.getLocalPath(diskVo.getFileName(), diskVo.getMd5());
                            File file_ = new File(filePath);
                            if (file_ != null && file_.exists()) {
                                readerFragment = ReaderFragment.newInstance(filePath, diskVo);
                                showPage(READER_PAGE);
                            } else {
                                downloadFragment = DownloadFragment.newInstance(diskVo);
                                showPage(DOWNLOAD_PAGE);
                            }
                        } else {
                            // With no id and no URL there is nothing to fetch, so the activity
                            // closes.
                            if (TextUtils.isEmpty(diskVo.getDownloadUrl())) {
                                finish();
                            } else {
                                // A path that is already set, for example by updatePath, is tried
                                // first. The break leaves the switch so the download page is not
                                // shown as well.
                                if (!TextUtils.isEmpty(filePath)) {
                                    File file_ = new File(filePath);
                                    if (file_ != null && file_.exists()) {
                                        readerFragment = ReaderFragment.newInstance(diskVo.getDownloadUrl(), filePath, diskVo.getFileName(), diskVo.getFileSize());
                                        showPage(READER_PAGE);
                                        break;
                                    }
                                }
                                // Next comes the cache location derived from name and URL. The
                                // download page appears only when neither file exists.
                                filePath = DiskFileUtils.getCachePathForUrl(diskVo.getFileName(), diskVo.getDownloadUrl());
                                File file_ = new File(filePath);
                                if (file_ != null && file_.exists()) {
                                    readerFragment = ReaderFragment.newInstance(diskVo.getDownloadUrl(), filePath, diskVo.getFileName(), diskVo.getFileSize());
                                    showPage(READER_PAGE);
                                    break;
                                }
                                downloadFragment = DownloadFragment.newInstance(diskVo);
                                showPage(DOWNLOAD_PAGE);
                            }
                        }
                    }
                } else {
                    finish();
                }
                break;
            case 12:
                if (fileInfo != null) {
                    // Only an empty save path, with no path from updatePath, leads to the download
                    // page. A non-empty path opens the reader without checking that the file exists.
                    if (!TextUtils.isEmpty(fileInfo.getFileSavePath())) {
                        filePath = fileInfo.getFileSavePath();
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        readerFragment = ReaderFragment.newInstance(filePath, fileInfo);
                        showPage(READER_PAGE);
                    } else {
                        downloadFragment = DownloadFragment.newInstance(fileInfo);
                        showPage(DOWNLOAD_PAGE);
                    }
                }
                break;
            case 13://mail
                // startFromMail puts no path, so the first load shows the download page. Once
                // updatePath supplies a path, the rerun shows the reader with an empty URL.
                if (TextUtils.isEmpty(filePath)) {
                    downloadFragment = DownloadFragment.newInstance(getIntent());
                    showPage(DOWNLOAD_PAGE);
                } else {
                    readerFragment = ReaderFragment.newInstance("", filePath, fileName, fileSize);
                    showPage(READER_PAGE);
                }
                break;
            case 21:
                readerFragment = ReaderFragment.newInstance("", filePath, fileName, fileSize);
                showPage(READER_PAGE);
                break;
        }
    }

    private void showPage(int page) {
        // Replaces whatever is in fl_container. commitAllowingStateLoss lets a rerun from
        // updatePath commit even after the state has been saved, and the change is then lost if
        // the activity is restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (page) {
            case DOWNLOAD_PAGE:
                transaction.replace(R.id.fl_container, downloadFragment);
                break;
            case READER_PAGE:
                transaction.replace(R.id.fl_container, readerFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sets the fields read by codes 11, 12, 13 and 21 and reruns loadContent, which builds a new
     * fragment and replaces the current one.
     */
    public void updatePath(String filePath, String fileName, long fileSize) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        loadContent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 113 only marks this activity OK. Request 998 expects a DiskFileInfoVo under
        // "diskFileInfoVo", renames the reader's file and returns that object to the caller. Every
        // result, of any code or status, is then forwarded to the reader fragment.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 113:
                    setResult(Activity.RESULT_OK);
                    break;
                case 998:
                    DiskFileInfoVo fileInfoVo = (DiskFileInfoVo) data.getSerializableExtra("diskFileInfoVo");
                    if (readerFragment != null) {
                        ((ReaderFragment) readerFragment).setFileName(fileInfoVo.name);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("diskFileInfoVo", fileInfoVo);
                    setResult(Activity.RESULT_OK, intent);
                    break;
            }
        }
        if (readerFragment != null) {
            invokeOnActivityResult(readerFragment, requestCode, resultCode, data);
        }
    }

    /**
     * Value of the "canEdit" extra, which is true unless startWithEdit passed false.
     */
    public boolean getCanEdit() {
        return canEdit;
    }

}
