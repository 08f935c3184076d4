package com.belrebex.qoffice.biz.clouddiskv2;

/**
 * Progress and outcome of one transfer of DiskFileManager; called on the main thread.
 */
public interface DiskTransferListener {

    void onFailure(Throwable e);

    /** percent of the whole file, with the bytes done so far and the file's size. */
    void onProgress(int percent, long completeSize, long total);

    void onComplete();
}
