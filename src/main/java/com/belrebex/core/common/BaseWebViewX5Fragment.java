/*
 * Wires the X5 engine's callbacks to the same base methods the system WebView version uses. Native
 * URLs go to handleNativeUrl, page start, finish, error and title go to the shared page handlers,
 * and file choosing and downloads go to chooseFile and openUrlExternal. The htmlBridge JavaScript
 * object is added as well. The base fragment calls setupWebView once, on the first URL load, so
 * webView must be a BelrebexWebViewX5 by then for the cast to succeed.
 */
package com.belrebex.core.common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belrebex.core.common.jsbridge.BelrebexWebViewX5;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The web page screen of BaseWebviewFragment on the Tencent X5 engine ("set_browser" setting).
 */
public abstract class BaseWebViewX5Fragment extends BaseWebviewFragment {

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void setupWebView() {
        BelrebexWebViewX5 view = (BelrebexWebViewX5) webView;
        view.addJavascriptInterface(new JsHtmlBridge(), "htmlBridge");
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                return handleNativeUrl(url);
            }

            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                pageStarted(url);
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                pageFinished(url, v.getTitle());
            }

            // Every error reported through this callback shows the title bar; unlike the system
            // WebView version, there is no main-frame check.
            @Override
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                pageFailed();
            }
        });
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView v, String title) {
                titleReceived(title);
            }

            @Override
            public boolean onShowFileChooser(WebView v, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // Returning true makes X5 wait for the callback, which onUriSelected later answers
                // with the picked file or null.
                chooseFile(filePathCallback::onReceiveValue);
                return true;
            }
        });
        // A missing MIME type is passed on as an empty string.
        view.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength)
                -> openUrlExternal(url, mimetype == null ? "" : mimetype));
    }
}
