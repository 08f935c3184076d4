/*
 * Every method looks up AppContext's file manager at call time. It then forwards to either the
 * callback upload or the Observable upload.
 */
package com.belrebex.qoffice.app;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.file.FileService;

import io.reactivex.Observable;

/**
 * 上传本地文件到文件服务器，交回文件地址。getUploadManager / getFileUploadManager / getFileRepository
 * 的各种调用形式都落到 AppContext 的文件管理（FileService）上。
 */
public class UploadManager {

    /**
     * Looked up on each call rather than stored, so a replaced file manager is picked up.
     */
    private FileService files() {
        return AppContext.getInstance().getFileManager();
    }

    public void upload(String filePath, boolean sizeSmall, DataCallback<String> callback) {
        files().uploadFile(filePath, sizeSmall, callback);
    }

    public Observable<String> upload(String filePath, boolean sizeSmall) {
        return files().uploadFileObservable(filePath, sizeSmall);
    }

    /**
     * Identical to the callback form of upload.
     */
    public void uploadFile(String filePath, boolean sizeSmall, DataCallback<String> callback) {
        files().uploadFile(filePath, sizeSmall, callback);
    }

    /**
     * uploadImage and transfer add nothing to upload, and the sizeSmall flag passes through
     * unchanged.
     */
    public Observable<String> uploadImage(String filePath, boolean sizeSmall) {
        return upload(filePath, sizeSmall);
    }

    /**
     * 附件、语音：本地文件上传后交回它的地址。
     */
    public Observable<String> transfer(String filePath, boolean sizeSmall) {
        return upload(filePath, sizeSmall);
    }
}
