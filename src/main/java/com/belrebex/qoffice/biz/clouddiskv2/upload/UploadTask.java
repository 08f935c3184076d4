/*
 * Uploads one local file to its upload URL in chunks on a background thread, then reports the
 * outcome to the repository. start marks the file START in the database and runs uploadChunks.
 * That method posts each chunk as a multipart form with its byte offset in an "off" header, and
 * stops at the first failed chunk or cancelled call. finishUpload passes the success flag to
 * deleteFile and reports the result to the adapter directly and to the listener through the
 * main-thread handler. On each path the listener finally gets onUploadComplete.
 */
package com.belrebex.qoffice.biz.clouddiskv2.upload;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.biz.clouddiskv2.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddiskv2.ProgressRequestBody;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.adapter.FileListAdapter;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskRepository2;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadTask implements Uploader {

    private DiskFileInfoVo fileInfo;
    private FileListAdapter adapter;
    private String uploadUrl;

    /**
     * Call for the chunk in flight; null until the first chunk is sent. cancel() cancels it, and
     * the loop checks it before each further chunk.
     */
    private Call call;

    private UploadListener listener;
    /**
     * Each task gets its own cached pool, which runs the upload and, through Schedulers.from, the
     * deleteFile subscription.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Listener callbacks are posted here so they run on the main thread. Adapter calls are made
     * directly on whichever thread the upload or subscription is running.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Random random = new Random();

    /**
     * Kept across chunks, so progress is measured against the whole file rather than one chunk.
     */
    private long bytesWritten = 0L;
    private int progress = 0;
    /**
     * Starts true and is only ever set to false, in finishUpload; nothing in this class sets it
     * back.
     */
    boolean succeeded = true;

    public UploadTask(DiskFileInfoVo fileInfo, FileListAdapter adapter) {
        this.fileInfo = fileInfo;
        this.adapter = adapter;
        // Copied once for getUploadUrl; uploadChunks builds its requests from fileInfo.uploadUrl
        // instead.
        this.uploadUrl = fileInfo.uploadUrl;
    }

    public FileListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getUploadUrl() {
        return uploadUrl;
    }

    @Override
    public void start() {
        // The whole upload, including the blocking network calls, runs off the main thread. Any
        // throw marks the file ERROR through reportError, and the listener still gets
        // onUploadComplete so the queue moves on.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbManager.getInstance().getDiskFileManager().updateState(fileInfo.orgId, fileInfo.shareType, fileInfo.shareId,
                            fileInfo.fileId, DiskFileState.START.value());
                    uploadChunks(fileInfo);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Log.d("aaaaaa", "upload execute" + throwable.getMessage());
                    reportError(throwable);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onUploadComplete(UploadTask.this);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Marks the file ERROR, tells the adapter at once on the calling thread, and tells the
     * listener later on the main thread. It does not post onUploadComplete; the callers do that.
     */
    private void reportError(final Throwable error) {
        DbManager.getInstance().getDiskFileManager().updateState(fileInfo.orgId, fileInfo.shareType, fileInfo.shareId,
                fileInfo.fileId, DiskFileState.ERROR.value());
        if (adapter != null) {
            adapter.onUploadError(error);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUploadError(UploadTask.this, error);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // Clearing the adapter stops progress updates and, in finishUpload, the success or error
        // report to it. A cancelled in-flight execute throws IOException, which start's catch
        // reports; an already finished call is seen by the isCanceled check before the next chunk.
        adapter = null;
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    @Override
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * 上传文件，文件过大的话采用分片
     */
    public void uploadChunks(DiskFileInfoVo fileInfo) throws Throwable {
        boolean isSuccessFul = false;
        DiskFileInfoVo uploadVo = fileInfo;

        if (adapter != null) {
            adapter.updateProgress(0, 0, uploadVo.total);
        }

        // Chunks are 10 MiB when uploadVo.total exceeds 10 MiB, else 1 MiB. For example, a 25 MiB
        // file gives ceil(25/10) = 3 chunks at offsets 0, 10 MiB and 20 MiB.
        int CHUNK_SIZE = 1024 * 1024;
        if (uploadVo.total > 10 * 1024 * 1024) {

            CHUNK_SIZE = 10 * 1024 * 1024;
        }
        File sourceFile = new File(uploadVo.getLocalPath());
        if (!sourceFile.exists()) {
            Log.d("aaaaaa", "file not exist ");
            throw new FileNotFoundException();
        }

        long fileSize = sourceFile.length();

        int chunkQuantity;

        // A file shorter than one chunk, including an empty one, still goes up as a single chunk.
        if (fileSize < CHUNK_SIZE) {
            //小于限定也分片
            chunkQuantity = 1;
        } else {
            chunkQuantity = (int) Math.ceil(fileSize * 1.0 / CHUNK_SIZE);
        }
        for (int i = 0; i < chunkQuantity; i++) {
            if (call != null && call.isCanceled()) {
                break;
            }
            // Computed in int arithmetic and also sent as the "off" header of the request.
            int off = i * CHUNK_SIZE;
            byte[] bytes = DiskFileUtils.readFileChunk(off, sourceFile, CHUNK_SIZE);
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            RequestBody body = RequestBody.create(MediaType.parse(uploadVo.mimeType), bytes);
            multipartBuilder.addPart(MultipartBody.Part.createFormData("file", sourceFile.getName(), new ProgressRequestBody(body, new ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgress(long writtenBytesCount, long totalBytesCount) {

                    // Percent is computed as bytesWritten * 100 / total, and progress changes only
                    // when it rises by at least one point. For example, 3.5 MiB written of 10 MiB
                    // gives 35.
                    bytesWritten += writtenBytesCount;

                    int tmpProgress = (int) (bytesWritten * 100.0 / uploadVo.total);
                    if (tmpProgress - progress >= 1) {
                        progress = tmpProgress;
                    }

                    Log.d("aaaaaa", "upload writtenBytesCount " + bytesWritten + " uploadVo.total " + uploadVo.total);

                    if (adapter != null) {

                        adapter.updateProgress(progress, bytesWritten, uploadVo.total);
                    }
                }
            })));

            // The parameters are appended with "&", so uploadUrl must already contain a query
            // string for them to parse as parameters.
            Request request = new Request.Builder()
                    .url(uploadVo.uploadUrl
                            + "&uid=" + AccountManager.getInstance().getUserId()
                            + "&ts=" + AccountManager.getInstance().getTimestamp()
                            + "&token=" + AccountManager.getInstance().getToken())
                    .post(multipartBuilder.build())
                    .header("off", String.valueOf(off))
                    .build();

            // A new client with 60-second connect, read and write timeouts is built for every
            // chunk.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            call = client.newCall(request);
            // execute blocks this worker thread. The response is closed either way, and a status
            // outside 200–299 ends the loop with isSuccessFul false.
            Response response = call.execute();
            try {
                isSuccessFul = response.isSuccessful();
            } finally {
                response.close();
            }

            //只要分片中有一个没传成功，中断循环
            if (!isSuccessFul) {
                Log.d("aaaaaa", "upload error ");
                break;
            }

            Log.d("aaaaaa", "upload end ");

        }
        // Also reached when the loop breaks on cancellation, with isSuccessFul holding the last
        // chunk's result.
        finishUpload(isSuccessFul);
    }

    /**
     * A failed chunk or a cancelled call sets succeeded to false, and deleteFile receives that
     * flag on the task's executor. On completion, success is reported to the adapter or an error
     * is raised via reportError, both only while the adapter is set, and onUploadComplete is
     * posted either way. If deleteFile itself fails, the file is marked ERROR whatever the upload
     * result was.
     */
    private void finishUpload(boolean isSuccessFul) {
        //上传完毕，
        if (!isSuccessFul || (isSuccessFul && call.isCanceled())) {
            succeeded = false;
        }
        new CloudDiskRepository2().deleteFile(fileInfo.orgId, fileInfo.shareType, fileInfo.shareId,
                fileInfo.fileId, succeeded
        )
                .subscribeOn(Schedulers.from(executor))
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d("aaaaaa", "upload end onComplete");
                        if (adapter != null) {
                            if (succeeded) {
                                adapter.onUploadSuccess();
                            } else {
                                reportError(new Exception("upload error"));
                            }
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onUploadComplete(UploadTask.this);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("aaaaaa", "upload end onError" + e.getMessage());
                        reportError(e);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onUploadComplete(UploadTask.this);
                                }
                            }
                        });
                    }
                });
    }
}
