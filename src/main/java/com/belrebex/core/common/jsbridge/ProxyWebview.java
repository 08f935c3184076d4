package com.belrebex.core.common.jsbridge;

import java.util.Map;

/**
 * What the web view fragments and the bridge need from a web view, whichever engine draws it
 * (system WebView or the X5 one).
 */
public interface ProxyWebview {

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> headers);

    void postUrl(String url, byte[] postData);

    boolean canGoBack();

    void goBack();

    void destroy();

    void reload();

    String getUrl();

    void scrollTo(int x, int y);

    /**
     * Reports the page's scroll offset, for title bars that fade in as the page scrolls.
     */
    interface OnScrollChangedCallback {
        void onScroll(int x, int y);
    }

    void setOnScrollChangedCallback(OnScrollChangedCallback callback);

    /**
     * Runs script in the page.
     */
    void callJs(String script);
}
