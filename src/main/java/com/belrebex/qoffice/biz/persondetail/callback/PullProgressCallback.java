/*
 * Single-method listener through which the header's collapse progress is reported.
 */
package com.belrebex.qoffice.biz.persondetail.callback;

/**
 * 下拉头部的展开进度：0 完全展开，100 收到最小。
 */
public interface PullProgressCallback {
    void onProgress(float progress);
}
