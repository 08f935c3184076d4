package com.belrebex.qoffice.biz.clouddiskv2.upload;

/**
 * One upload an UploadQueue runs; uploads are told apart by their upload URL.
 */
public interface Uploader {

    String getUploadUrl();

    void start();

    void cancel();

    void setListener(UploadListener listener);
}
