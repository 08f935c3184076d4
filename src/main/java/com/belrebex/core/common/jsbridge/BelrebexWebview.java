/*
 * Configures the system android.webkit WebView for in-app pages and adapts it to ProxyWebview for
 * the bridge and the web view fragments. Each of the three constructors calls init right after
 * super, so every setting is in place before anything can load a page. onScrollChanged forwards
 * the new offsets to the single registered callback, if any.
 */
package com.belrebex.core.common.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The system WebView set up for the app's H5 pages (JavaScript, DOM storage, zoom to fit), and
 * reporting its scroll offset for title bars that fade in.
 */
public class BelrebexWebview extends WebView implements ProxyWebview {

    private OnScrollChangedCallback onScrollChangedCallback;

    public BelrebexWebview(Context context) {
        super(context);
        init();
    }

    public BelrebexWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BelrebexWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setGeolocationEnabled(true);
        // Lets window.open in the page run without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21; this check keeps older devices from a
        // missing-method error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends to the engine's own agent string rather than replacing it, so servers still see
        // the WebView's normal identification plus the app's mark.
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
            // Runs after super has updated the view, and only the new offsets are passed on; a
            // null callback means nobody is told.
            onScrollChangedCallback.onScroll(l, t);
        }
    }

    @Override
    public void callJs(String script) {
        // WebView expects this on the UI thread; the null callback drops the script's return
        // value.
        evaluateJavascript(script, null);
    }
}
