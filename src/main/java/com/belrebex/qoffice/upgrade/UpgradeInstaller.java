/*
 * Queues an APK download with the platform DownloadManager and installs the file when it finishes.
 * startDownload enqueues the request and then registers a one-shot completion receiver on the
 * application context. The receiver ignores every other download, unregisters itself when its own
 * download finishes, and opens the installer on the file's content URI. install takes exactly the
 * same path.
 */
package com.belrebex.qoffice.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.sscy.R;

/**
 * 用系统下载管理器下载安装包（通知栏显示进度），下载完成后打开安装界面。
 */
public class UpgradeInstaller {

    /**
     * @param apkName 保存的文件名
     * @param title   通知栏标题
     */
    public static void startDownload(Context context, String url, String apkName, String title) {
        // The application context is used because the receiver must outlive the calling activity,
        // and the install is started from here later on.
        final Context app = context.getApplicationContext();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without a download service or a URL, the user sees the failure toast and nothing is
        // queued or registered.
        if (manager == null || url == null) {
            ToastUtils.showToast(app, app.getString(R.string.upgrade_download_failed));
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes into this app's own external files directory, under Downloads, using the
        // caller's file name.
        request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, apkName);
        // The returned id is what the receiver matches against, because the completion broadcast
        // is sent for every download on the device.
        final long downloadId = manager.enqueue(request);

        // One receiver is registered per call. It stays registered until the matching download
        // completes, so a download that never finishes leaves it in place.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // A missing extra gives -1, which never equals an enqueued id, so such a broadcast
                // is ignored.
                if (id != downloadId) {
                    return;
                }
                // It unregisters first, so the failure and success paths below both leave no
                // receiver behind.
                app.unregisterReceiver(this);
                // This returns null when the download did not succeed, which leads to the failure
                // toast instead of the installer.
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk == null) {
                    ToastUtils.showToast(app, app.getString(R.string.upgrade_download_failed));
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // READ_URI_PERMISSION lets the installer read the content URI. NEW_TASK is needed
                // because the install starts from the application context.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                app.startActivity(install);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 下载并安装另一个应用的安装包，与升级本应用的流程相同。
     */
    public static void install(Context context, String url, String apkName, String title) {
        startDownload(context, url, apkName, title);
    }
}
