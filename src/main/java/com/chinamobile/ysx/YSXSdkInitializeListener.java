/*
 * Receives the initialization outcome as two integer codes, errorCode and internalErrorCode.
 */
package com.chinamobile.ysx;

public interface YSXSdkInitializeListener {
    void onYSXSdkInitializeResult(int errorCode, int internalErrorCode);
}
