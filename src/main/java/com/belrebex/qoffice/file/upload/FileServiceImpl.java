/*
 * Carries out the file operations by building each request class, queuing it through the shared
 * request holder, and turning its listener calls into either DataCallback calls or RxJava
 * Observable events. Uploads report the returned file URL and treat an empty one as error 10000;
 * downloads save the bytes under the MD5 of the URL; avatar calls report null on success. The
 * Observable variants queue work only when isThereInternetConnection(emitter) returns true. The
 * Qiniu path asks the mail-share client for upload info before handing the file to Qiniu's
 * UploadManager.
 */
package com.belrebex.qoffice.file.upload;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.volley.Response;
import com.belrebex.component.volley.VolleyError;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.util.ErrorUtils;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.Emailshare.EmailShareClient;
import com.belrebex.protocol.Emailshare.FileInfo;
import com.belrebex.protocol.Emailshare.QnInfo;
import com.belrebex.qoffice.file.FileService;
import com.belrebex.qoffice.file.request.AvatarUploadRequest;
import com.belrebex.qoffice.file.request.BitmapUploadRequest;
import com.belrebex.qoffice.file.request.DeleteAvatarRequest;
import com.belrebex.qoffice.file.request.ExternalFileUploadRequest;
import com.belrebex.qoffice.file.request.FileDigestCheckRequest;
import com.belrebex.qoffice.file.request.FileDownloadRequest;
import com.belrebex.qoffice.file.request.FileUploadRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

import org.json.JSONObject;

public class FileServiceImpl extends NetworkChecker implements FileService {

    @Override
    public void uploadFile(String filePath,boolean sizeSmall, final DataCallback<String> callback) {


        // sizeSmall adds the "&imageSizeType=2" suffix; otherwise args stays empty and the URL
        // ends at the token.
        String args="";
        if(sizeSmall){
            args="&imageSizeType=2";
        }

        HandlerHolder.getInstance().addRequest(new FileUploadRequest(filePath, args,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResult(response);
            }

            public void handleResult(String response) {
                // An empty or null URL, which FileUploadRequest yields when the reply cannot be
                // parsed, is reported as code 10000.
                if (!TextUtils.isEmpty(response)) {
                    if (callback != null) {
                        callback.onDataReceived(response);
                    }
                } else {
                    if (callback != null) {
                        callback.onException(10000, "uplaod error");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // The VolleyError's code is passed through, together with a message built by
                    // ErrorUtils.
                    callback.onException(error.code, ErrorUtils.getErrorMessage(error));
                }
            }
        }));
    }

    @Override
    public Observable<String> uploadFileObservable(final String filePath, final boolean sizeSmall) {
        // Nothing is sent until subscription, and each subscription queues a new upload.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // When this returns false, no request is queued and this method emits nothing
                // itself.
                if (isThereInternetConnection(emitter)) {
                    String args = "";
                    if (sizeSmall) {
                        args = "&imageSizeType=2";
                    }
                    HandlerHolder.getInstance().addRequest(new FileUploadRequest(filePath, args, response -> {
                        if (!TextUtils.isEmpty(response)) {
                            // One value then completion for a good upload; an empty URL becomes
                            // AceException 10000 instead.
                            emitter.onNext(response);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new AceException(10000, "upload error"));
                        }
                    }, error -> emitter.onError(new AceException(error.code, com.belrebex.core.util.ErrorUtils.getErrorMessage(error)))));
                }
            }
        });
    }

    @Override
    public Observable<String> uploadBitmap(final Bitmap bitmap, final boolean sizeSmall) {
        // Same flow as uploadFileObservable, but the body comes from the bitmap, so no file needs
        // to exist on disk.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                if (isThereInternetConnection(emitter)) {
                    String args = "";
                    if (sizeSmall) {
                        args = "&imageSizeType=2";
                    }
                    HandlerHolder.getInstance().addRequest(new BitmapUploadRequest(bitmap, args, response -> {
                        if (!TextUtils.isEmpty(response)) {
                            emitter.onNext(response);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new AceException(10000, "upload error"));
                        }
                    }, error -> emitter.onError(new AceException(error.code, com.belrebex.core.util.ErrorUtils.getErrorMessage(error)))));
                }
            }
        });
    }

    @Override
    public void uploadExternalFile(String url, String filePath, final DataCallback<String> callback) {
        // Success and failure are mapped exactly as in uploadFile, with the endpoint supplied by
        // the caller.
        HandlerHolder.getInstance().addRequest(new ExternalFileUploadRequest(url, filePath, response -> {
            if (!TextUtils.isEmpty(response)) {
                if (callback != null) {
                    callback.onDataReceived(response);
                }
            } else {
                if (callback != null) {
                    callback.onException(10000, "uplaod error");
                }
            }

        }, error -> {
            if (callback != null) {
                callback.onException(error.code, ErrorUtils.getErrorMessage(error));
            }
        }));
    }

    /**
     * 下载文件
     */
    @Override
    public void downloadFile(final String url, final String dir, final DataCallback<String> callback) {
        // AppUtils derives the address actually fetched, while the saved name and the reported
        // path are based on the original url.
        String requestUrl = AppUtils.getDownloadUrl(url);

        HandlerHolder.getInstance().addRequest(new FileDownloadRequest(requestUrl, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                handleBytes(response);
            }

            public void handleBytes(byte[] bytes) {
                if (bytes != null && bytes.length > 0) {
                    // The file is saved in dir under the name EncryptUtils.getMd5(url), and that
                    // same path is reported; the same url always maps to the same name, so a
                    // repeat download writes to the same path.
                    FileUtils.saveBytes(bytes, dir, EncryptUtils.getMd5(url));
                    if (callback != null) {
                        callback.onDataReceived(dir + File.separator + EncryptUtils.getMd5(url));
                    }
                } else {
                    if (callback != null) {
                        // A null or empty body is reported with code 0, not an HTTP status.
                        callback.onException(0, "error");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onException(error.code, ErrorUtils.getErrorMessage(error));
                }
            }
        }));


    }


    @Override
    public void uploadAvatar(String filePath, final DataCallback<Void> callback) {
        // Success carries no data: the callback gets null once the request's listener fires.
        HandlerHolder.getInstance().addRequest(new AvatarUploadRequest(filePath, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                handleResult(response);
            }

            public void handleResult(Void response) {
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onException(error.code, ErrorUtils.getErrorMessage(error));
                }
            }
        }));
    }

    @Override
    public void deleteAvatar(final DataCallback<Void> callback) {
        // As with uploadAvatar, success is reported as null and errors pass on the VolleyError
        // code.
        HandlerHolder.getInstance().addRequest(new DeleteAvatarRequest(new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                handleResult(response);
            }

            public void handleResult(Void response) {
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onException(error.code, ErrorUtils.getErrorMessage(error));
                }
            }
        }));
    }

    @Override
    public void checkFileDigest(String url, String digest, final DataCallback<Boolean> callback) {
        // digest is joined with "&", so url must already hold a query string; for example "x?id=1"
        // becomes "x?id=1&digest=abc".
        HandlerHolder.getInstance().addRequest(new FileDigestCheckRequest(url + "&digest=" + digest, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                handleResult(response);
            }

            public void handleResult(Boolean response) {
                if (callback != null) {
                    // true means the server sent a non-empty 200 body and false an empty one, as
                    // FileDigestCheckRequest decides.
                    callback.onDataReceived(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This path passes the error's own message instead of ErrorUtils' text, and a null
                // error is ignored.
                if (callback != null && error != null) {
                    callback.onException(error.code, error.getMessage());
                }
            }
        }));
    }

    @Override
    @Deprecated
    public Observable<String> uploadToQiniu(final String path, final String bucket) {
        // Hashes the file, asks the mail-share client for upload info keyed by that hash and
        // bucket, and uploads only when an upload URL comes back. The MD5 key is emitted both when
        // the file is already stored and after a fresh upload.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                if (!isThereInternetConnection(emitter)) {
                    return;
                }

                // The file's MD5 is both the storage key and the emitted result; an empty hash
                // fails with AceException code 1.
                String key = EncryptUtils.getFileMd5(path);
                if (TextUtils.isEmpty(key)) {
                    emitter.onError(new AceException(1));
                    return;
                }

                QnInfo response = new QnInfo();
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFileMd5(key);
                fileInfo.setBucket(bucket);
                // getQnUploadInfo fills response in place and returns 0 on success; any nonzero
                // code is reported as AceException 1.
                int errorCode = EmailShareClient.get().getQnUploadInfo(fileInfo, response);
                if (errorCode == 0) {

                    // no upload url means the file is already stored
                    if (StringUtils.isEmpty(response.getUploadUrl())) {
                        emitter.onNext(key);
                        emitter.onComplete();
                        return;
                    }

                    // A new UploadManager is made per call; the upload URL goes in the position
                    // where Qiniu's put takes the upload token, and the trailing null passes no
                    // extra upload options.
                    UploadManager manager = new UploadManager();
                    manager.put(new File(path), key, response.getUploadUrl(),
                            new UpCompletionHandler() {

                                @Override
                                public void complete(String uploadKey,
                                                     ResponseInfo responseInfo, JSONObject response) {
                                    // Completion arrives through Qiniu's handler; on success the
                                    // key is emitted, otherwise the status code and error text
                                    // become an AceException.
                                    if (responseInfo.isOK()) {
                                        emitter.onNext(key);
                                        emitter.onComplete();
                                    } else {
                                        if (responseInfo != null) {
                                            emitter.onError(new AceException(responseInfo.statusCode, responseInfo.error));
                                        } else {
                                            emitter.onError(new AceException(responseInfo.statusCode));
                                        }
                                    }

                                }
                            }, null);
                } else {
                    emitter.onError(new AceException(1));
                }

            }
        }).subscribeOn(RxSchedulers.background());

        return observable;
    }
}
