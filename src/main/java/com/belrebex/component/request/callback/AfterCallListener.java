/*
 * A SyncListener whose onAfterCall does nothing, for callers that need no follow-up.
 */
package com.belrebex.component.request.callback;

import com.belrebex.component.common.listener.SyncListener;

/**
 * 同步结束后的回调，默认不做任何事。
 */
public class AfterCallListener implements SyncListener {

    @Override
    public void onAfterCall() {
    }
}
