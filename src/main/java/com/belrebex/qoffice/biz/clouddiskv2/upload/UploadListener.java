package com.belrebex.qoffice.biz.clouddiskv2.upload;

/**
 * Outcome of an Uploader, on the main thread: a failure is reported by onUploadError, and every
 * upload that finishes (well or not) by onUploadComplete.
 */
public interface UploadListener {

    void onUploadError(Uploader uploader, Throwable error);

    void onUploadComplete(Uploader uploader);
}
