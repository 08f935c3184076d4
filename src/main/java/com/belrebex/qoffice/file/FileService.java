package com.belrebex.qoffice.file;

import android.graphics.Bitmap;

import com.belrebex.core.util.DataCallback;

import io.reactivex.Observable;

/**
 * File transfers through the file server (sfs/... under UbanUrls.filesystemBaseUrl) and Qiniu.
 * The app reaches it as AppContext's file manager; download, uploadImage and uploadFile(url, ...)
 * are the names those callers use.
 */
public interface FileService {

    /** Uploads a file; the callback gets the file's URL on the server. */
    void uploadFile(String filePath, boolean sizeSmall, DataCallback<String> callback);

    Observable<String> uploadFileObservable(String filePath, boolean sizeSmall);

    Observable<String> uploadBitmap(Bitmap bitmap, boolean sizeSmall);

    /** Uploads a file to a URL the caller names (a web page's upload address). */
    void uploadExternalFile(String url, String filePath, DataCallback<String> callback);

    /** Downloads url into dir; the callback gets the local path. */
    void downloadFile(String url, String dir, DataCallback<String> callback);

    void uploadAvatar(String filePath, DataCallback<Void> callback);

    void deleteAvatar(DataCallback<Void> callback);

    void checkFileDigest(String url, String digest, DataCallback<Boolean> callback);

    Observable<String> uploadToQiniu(String path, String bucket);

    default void download(String url, String dir, DataCallback<String> callback) {
        downloadFile(url, dir, callback);
    }

    default void uploadImage(String filePath, boolean sizeSmall, DataCallback<String> callback) {
        uploadFile(filePath, sizeSmall, callback);
    }

    default void uploadFile(String url, String filePath, DataCallback<String> callback) {
        uploadExternalFile(url, filePath, callback);
    }
}
