/*
 * Manages cloud-disk transfers through one process-wide instance. A download is an RxJava
 * Observable whose subscribe method streams an HTTP response into a ".yb" temp file, resuming from
 * that file's length, then renames it to the final path. Each running OkHttp Call is kept in
 * downloadCalls by URL, so cancelDownload can abort it and stop progress reports. Uploads are
 * tracked in uploadTasks by upload URL and fed to the UploadQueue; uploadFile and
 * restoreUploadTasks both lead to startUploadTasks, which skips URLs already tracked. Listener
 * callbacks are posted to the main looper, and auth cookies are rebuilt from AccountManager for
 * every request.
 */
package com.belrebex.qoffice.biz.clouddiskv2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.adapter.FileListAdapter;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskRepository2;
import com.belrebex.qoffice.biz.clouddiskv2.upload.DefaultUploadQueue;
import com.belrebex.qoffice.biz.clouddiskv2.upload.UploadQueue;
import com.belrebex.qoffice.biz.clouddiskv2.upload.UploadTask;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DiskFileManager {
    /**
     * Holds the single instance; getInstance installs it with compareAndSet so concurrent first
     * calls all end up with the same object.
     */
    private static final AtomicReference<DiskFileManager> instance = new AtomicReference<>();
    /**
     * Maps a download URL to its running Call, guarded by locking the map itself. An entry's
     * presence also decides whether the copy loop still posts progress.
     */
    private HashMap<String, Call> downloadCalls = new HashMap<>();
    /**
     * Keyed by upload URL; an existing entry makes startUploadTasks skip that URL.
     */
    private HashMap<String, UploadTask> uploadTasks = new HashMap<>();
    private UploadQueue uploadQueue;

    private DiskFileManager() {
        uploadQueue = new DefaultUploadQueue();
    }

    /**
     * Lock-free lazy init: if another thread wins compareAndSet, the loop reads again and returns
     * the winner, dropping the local instance.
     */
    public static DiskFileManager getInstance() {
        while (true) {
            DiskFileManager inst = instance.get();
            if (inst != null) return inst;

            inst = new DiskFileManager();
            if (instance.compareAndSet(null, inst)) return inst;
        }
    }

    /**
     * 用于恢复上传队列，本地上传队列为空时才执行
     */
    public void restoreUploadTasks() {
        // Runs only when the in-memory queue is null or empty; completion and errors of the
        // database load are both ignored here.
        if (uploadQueue == null || uploadQueue.isEmpty()) {
            DbManager.getInstance().getCloudDiskDbManager().loadUploadFiles().compose(RxSchedulers.completableSchedulers()).subscribe(new DisposableCompletableObserver() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * Nothing runs until subscription, and DownloadTask.subscribe then blocks the subscribing
     * thread. A size of zero or less means the length is taken from the response's Content-Length.
     */
    public Observable<Void> downloadFile(String url, String filePath, long size, DiskTransferListener listener) {
        DownloadTask downloadTask = new DownloadTask(url, filePath, listener);
        downloadTask.setTotalLength(size);
        return Observable.create(downloadTask);
    }

    /**
     * With OkHttp, cancelling makes the blocked execute or body read in DownloadTask throw.
     * Removing the entry also stops progress posts, because the copy loop only reports while the
     * URL is registered.
     */
    public void cancelDownload(String url) {
        synchronized (downloadCalls) {
            Call call = downloadCalls.get(url);
            if (call != null) call.cancel();
            downloadCalls.remove(url);
        }
    }

    /**
     * If a task with this upload URL is tracked and the queue is not empty, it leaves the queue
     * before the record is saved. The uploadTasks entry stays, so startUploadTasks will still skip
     * that URL.
     */
    public void saveUploadTask(final DiskFileInfoVo uploadTask) {
        if (!uploadQueue.isEmpty() && uploadTasks.get(uploadTask.uploadUrl) != null){
            uploadQueue.remove(uploadTasks.get(uploadTask.uploadUrl));
        }
        DbManager.getInstance().getCloudDiskDbManager().saveUploadFile(uploadTask).compose(RxSchedulers.completableSchedulers()).subscribe(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Called from the cookie jar's loadForRequest, so userId, token and timeStamp are read fresh
     * and scoped to the host of each request.
     */
    private ArrayList<Cookie> buildAuthHeaders(HttpUrl url) {
        final AccountManager accountManager = AccountManager.getInstance();
        ArrayList<Cookie> cookies = new ArrayList<>();
        cookies.add(new Cookie.Builder().domain(url.host()).name("userId").value(accountManager.getUserId()).build());
        cookies.add(new Cookie.Builder().domain(url.host()).name("token").value(accountManager.getSignedToken()).build());
        cookies.add(new Cookie.Builder().domain(url.host()).name("timeStamp").value(String.valueOf(accountManager.getLoginTimestamp())).build());
        return cookies;
    }

    /**
     * Only items with a non-empty uploadUrl that is not yet tracked get a task, wrapped with a new
     * FileListAdapter holding the item. A URL repeated in the same list is added once, because the
     * first put makes later lookups non-null.
     */
    public void startUploadTasks(List<DiskFileInfoVo> list) {
        for (final DiskFileInfoVo job : list) {
            if (!TextUtils.isEmpty(job.uploadUrl) && uploadTasks.get(job.uploadUrl) == null) {
                FileListAdapter fileListAdapter = new FileListAdapter();
                fileListAdapter.fileInfo = job;
                UploadTask task = new UploadTask(job, fileListAdapter);
                uploadTasks.put(job.uploadUrl, task);
                uploadQueue.add(task);
            }
        }
    }

    /**
     * Fills a record with destination and local path; each item emitted by retryUpload is passed
     * on by itself to startUploadTasks, and errors are dropped.
     */
    public void uploadFile(long orgId, int shareType, long shareId,
                           long parentId, String fileName, String fileLocalPath) {
        final DiskFileInfoVo diskFileInfoVo = new DiskFileInfoVo();
        diskFileInfoVo.orgId = orgId;
        diskFileInfoVo.shareType = shareType;
        diskFileInfoVo.shareId = shareId;
        diskFileInfoVo.localPath = fileLocalPath;
        diskFileInfoVo.name = fileName;
        diskFileInfoVo.parentDirId = parentId;


        new CloudDiskRepository2().retryUpload(diskFileInfoVo)
                .compose(RxSchedulers.observableSchedulers()).subscribeWith(new DisposableObserver() {
            @Override
            public void onNext(Object job) {
                startUpload((DiskFileInfoVo) job);
            }

            public void startUpload(DiskFileInfoVo upload) {
                List<DiskFileInfoVo> uploadTasks = new ArrayList<>();
                uploadTasks.add(upload);
                startUploadTasks(uploadTasks);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns null when no task is registered for the URL.
     */
    public UploadTask getUploadTask(String fileUploadUrl) {
        UploadTask uploadTask = null;
        if (uploadTasks.get(fileUploadUrl) != null) {
            uploadTask = uploadTasks.get(fileUploadUrl);
        }
        return uploadTask;
    }

    /**
     * Per-download state lives in instance fields, so each downloadFile call gets its own task
     * object.
     */
    private class DownloadTask implements ObservableOnSubscribe<Void> {

        private String url;
        private String filePath;
        private DiskTransferListener listener;    //下载进度监听器
        private long downloadedLength = 0;
        private long totalLength = 0;

        public DownloadTask(String url, String filePath, DiskTransferListener listener) {
            this.listener = listener;
            this.url = url;
            this.filePath = filePath;
        }

        public void setTotalLength(long totalLength) {
            this.totalLength = totalLength;
        }

        @Override
        public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
            // An existing final file counts as finished with no network call: the emitter
            // completes and listener.onComplete is posted.
            if (new File(filePath).exists()) {
                emitter.onComplete();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete();
                    }
                });
                return;
            }

            // Partial data lives at filePath + ".yb", and its length is the resume offset; for
            // example, 4096 bytes already there means writing resumes at byte 4096.
            File saveTmpFile = new File(filePath + ".yb");
            if (saveTmpFile.exists()) {
                downloadedLength = saveTmpFile.length();
            } else {
                downloadedLength = 0;
            }

            RandomAccessFile savedFile = null;
            int lastProgress = 0;
            Request.Builder builder = new Request.Builder();
            // Range is sent only when the size is known; with 4096 bytes saved and a size of 10000
            // the header is "bytes=4096-10000".
            if (totalLength > 0) {
                builder.addHeader("RANGE", "bytes=" + downloadedLength + "-" + totalLength);
            }

            Request request = builder.url(url).build();

            // A new client for each download; its cookie jar never stores server cookies and adds
            // the auth cookies to every request.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    return buildAuthHeaders(url);
                }
            }).build();

            final Call call = okHttpClient.newCall(request);
            // Registered before execute so cancelDownload can reach the call while it connects; a
            // second download of the same URL replaces the entry.
            synchronized (downloadCalls) { downloadCalls.put(url, call); }
            final Response response = call.execute();
            // On a non-2xx status the listener gets a failure on the main thread and the emitter
            // errors with the status message; the temp file is kept.
            if (!response.isSuccessful()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(new Exception(response.message()));
                    }
                });
                response.close();
                emitter.onError(new Throwable(response.message()));
                return;
            }

            // 服务端未按断点续传返回时从头写入
            if (response.code() == 206) {

            } else if (response.code() == 200) {
                downloadedLength = 0;
            }

            InputStream inputStream = null;
            try {
                // "rwd" mode makes each write of file content go to storage synchronously; seek
                // positions the write at the resume offset.
                savedFile = new RandomAccessFile(saveTmpFile, "rwd");
                savedFile.seek(downloadedLength);
                long total = downloadedLength;
                byte[] b = new byte[2048];
                int len;

                if (totalLength <= 0) {
                    totalLength = response.body().contentLength();
                }
                inputStream = response.body().byteStream();
                while ((len = inputStream.read(b)) != -1) {
                    savedFile.write(b, 0, len);
                    total += len;
                    downloadedLength += len;
                    boolean registered;
                    // Progress is reported only while the URL is still in downloadCalls, so after
                    // cancelDownload no more progress is posted.
                    synchronized (downloadCalls) { registered = downloadCalls.get(url) != null; }
                    if (registered) {
                        // For example, 5120 of 10240 bytes gives 50. A post happens only after a
                        // rise of at least one point; the runnable reads downloadedLength when it
                        // runs, so that value can be ahead of the percentage.
                        int progress = (int) ((double) total * 100 / totalLength);
                        if (progress - lastProgress >= 1) {
                            final int finalProgress = progress;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(finalProgress, downloadedLength, totalLength);
                                }
                            });
                            lastProgress = progress;
                        }
                    }
                }
                savedFile.close();
                // The URL is unregistered here only when the stream ends normally.
                synchronized (downloadCalls) { downloadCalls.remove(url); }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (savedFile != null) {
                    savedFile.close();
                }
            }
            // The final path appears only after the whole body is written, which is what lets the
            // existence check at the top treat it as complete.
            saveTmpFile.renameTo(new File(filePath));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete();
                }
            });
            // The listener's completion is posted before the emitter completes.
            emitter.onComplete();
        }


    }
}
