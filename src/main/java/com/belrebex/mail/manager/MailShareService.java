/*
 * Shares a mail through EmailShareClient, then uploads the mail's images with the Qiniu
 * UploadManager before returning the share link. shareMail2 sends the request synchronously. On
 * result code 0 it starts one ImageUploadTask thread for each returned image with a non-empty url,
 * waits on a CountDownLatch, and returns the link from the response. Each task reads its file
 * through the ContentResolver and counts the latch down exactly once, on completion or on error.
 */
package com.belrebex.mail.manager;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.belrebex.component.AppContext;
import com.belrebex.core.util.LogUtils;
import com.belrebex.protocol.Emailshare.EmailShareClient;
import com.belrebex.protocol.Emailshare.EmailShareReq;
import com.belrebex.protocol.Emailshare.EmailShareRsp;
import com.belrebex.protocol.Emailshare.FileInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class MailShareService {
    public String shareMail2(EmailShareReq req) {
        try {
            EmailShareRsp rsp = new EmailShareRsp();
            // Blocks the calling thread until the server answers. Any result code other than 0, or
            // any exception here or while waiting, gives null.
            int resCode = EmailShareClient.get().shareMail(req, rsp);
            if (resCode == 0) {
                ArrayList<FileInfo> images = rsp.getImages();
                if (images != null && !images.isEmpty()) {
                    List<FileInfo> reqImages = new ArrayList<FileInfo>();
                    for (FileInfo fi : images) {
                        // Images with an empty url are skipped and not counted, so the latch size
                        // equals the number of threads started.
                        if (!TextUtils.isEmpty(fi.getUrl())) {
                            reqImages.add(fi);
                        }
                    }

                    if (!reqImages.isEmpty()) {
                        CountDownLatch latch = new CountDownLatch(reqImages.size());
                        for (FileInfo fi : reqImages) {
                            ImageUploadTask uploadTask = new ImageUploadTask(latch, fi.getFilePath(), fi.getFileMd5(), fi.getUrl());
                            uploadTask.start();
                        }

                        // The timed await returns after 10 seconds even if uploads are still
                        // running; the link is returned either way, and those threads carry on.
                        latch.await(10000L, TimeUnit.MILLISECONDS);// 最多等10秒
                    }
                }

                return rsp.getUrl();
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    class ImageUploadTask extends Thread {
        private CountDownLatch latch;
        private String filePath;
        private String md5;
        private String url;

        public ImageUploadTask(CountDownLatch latch, String filePath, String md5, String url) {
            this.latch = latch;
            this.filePath = filePath;
            this.md5 = md5;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                UploadManager uploadManager = new UploadManager();
                ContentResolver contentResolver = AppContext.getApplication().getContentResolver();
                // The whole file is read into memory before the upload, and the stream is closed
                // in finally even if reading fails.
                InputStream in = contentResolver.openInputStream(Uri.parse(filePath));
                byte[] bytes;
                try {
                    bytes = IOUtils.toByteArray(in);
                } finally {
                    IOUtils.closeQuietly(in);
                }

                // Following the Qiniu put signature, md5 is passed as the object key and url as
                // the upload-token argument.
                uploadManager.put(bytes, md5, url, new UpCompletionHandler() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        LogUtils.info("accept", "qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        if (info.isOK()) {

                        }

                        // Counted down whether or not the upload succeeded, so a failed upload
                        // does not hold shareMail2 for the full timeout.
                        latch.countDown();
                    }
                }, null);
            } catch (Exception e) {
                LogUtils.error("accept", "UploadToQiNiuTask error", e);
                latch.countDown();
            }
        }
    }
}
