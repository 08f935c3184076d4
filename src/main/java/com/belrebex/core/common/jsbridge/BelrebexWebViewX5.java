/*
 * Configures a Tencent X5 WebView for in-app pages and adapts it to ProxyWebview, so code written
 * against that interface drives it like the system view. Both constructors run init. Unlike
 * BelrebexWebview, it sets no database, window-opening or mixed-content options.
 */
package com.belrebex.core.common.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 WebView set up for the app's H5 pages, the same way as BelrebexWebview.
 */
public class BelrebexWebViewX5 extends WebView implements ProxyWebview {

    /**
     * Null until set; a later set replaces the listener, and setting null removes it.
     */
    private OnScrollChangedCallback onScrollChangedCallback;

    public BelrebexWebViewX5(Context context) {
        super(context);
        init();
    }

    public BelrebexWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setGeolocationEnabled(true);
        // Appends to the engine's own agent string rather than replacing it, so servers see the
        // usual identification plus the app's mark.
        settings.setUserAgentString(settings.getUserAgentString() + " belrebex/1.0.0");
    }

    @Override
    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t);
        }
    }

    @Override
    public void callJs(String script) {
        // Passes no result callback, so whatever the script returns is dropped.
        evaluateJavascript(script, null);
    }
}
