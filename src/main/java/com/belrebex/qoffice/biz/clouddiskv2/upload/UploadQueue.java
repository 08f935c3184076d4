package com.belrebex.qoffice.biz.clouddiskv2.upload;

/**
 * The uploads waiting or running.
 */
public interface UploadQueue {

    void add(Uploader uploader);

    /** Takes the upload off the queue, cancelling it when it runs. */
    void remove(Uploader uploader);

    boolean isEmpty();
}
