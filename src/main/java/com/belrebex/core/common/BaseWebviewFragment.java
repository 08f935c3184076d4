/*
 * Drives a web page screen from URL changes. The first onPageUrlChanged creates the schema
 * controller and calls setupWebView once. Each call then loads the URL as a POST of the pending
 * token, through loadWithUserInfo when cookieEnable is set, or plainly. The callbacks wired in
 * setupWebView feed pageStarted, pageFinished, pageFailed and titleReceived, which manage the
 * title bar, progress bar, subtitle view and title. A file request waits in fileChooserCallback
 * until onUriSelected answers it. The back key walks the page history first, and onDestroy
 * releases the event subscription, queued progress messages and the WebView.
 */
package com.belrebex.core.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrebex.core.common.jsbridge.BelrebexWebview;
import com.belrebex.core.common.jsbridge.SchemaController;
import com.belrebex.core.common.jsbridge.model.WebMenu;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Web page screen on the system WebView: loads the page of the "url" argument (with the user's
 * headers for the app's own pages, or as a POST of the token), hands native:// links to the JS
 * bridge, shows loading progress, the page title, the no-network view and the file chooser.
 * The subclasses only bind their layout; BaseWebViewX5Fragment does the same on the X5 engine.
 */
public abstract class BaseWebviewFragment extends RootWebViewFragment {

    protected TextView backButton;

    /**
     * The title the screen was opened with, if any: it stays on the page opened, whose own title then
     * does not replace it; the pages followed from there show their own.
     */
    private String fixedTitle;
    /**
     * Guards the one-time setup in onPageUrlChanged.
     */
    private boolean webViewReady;
    /**
     * The page's file request still waiting for an answer; at most one is held.
     */
    private FileChooserCallback fileChooserCallback;

    /**
     * Where a picked file goes back to the page (system or X5 file chooser).
     */
    protected interface FileChooserCallback {
        void onReceiveValue(Uri[] uris);
    }

    @Override
    public void onPageUrlChanged(String url) {
        if (!webViewReady) {
            webViewReady = true;
            // Copied from defaultTitle on the first load only, so later changes to defaultTitle do
            // not move it.
            fixedTitle = defaultTitle;
            schemaController = new SchemaController(getActivity(), webView);
            setupWebView();
        }
        if (pendingCallbackFlag && !TextUtils.isEmpty(pendingCallbackName)) {
            // The body is the form field token=<pendingCallbackName>, as bytes in the platform
            // default charset.
            webView.postUrl(url, ("token=" + pendingCallbackName).getBytes());
        } else if (cookieEnable) {
            loadWithUserInfo(url);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    void loadWithHeaders(String url, HashMap<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    /**
     * Connects the page callbacks of the system WebView to this screen.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    protected void setupWebView() {
        // The cast needs webView to be a BelrebexWebview here; the X5 subclass overrides this
        // method with its own cast.
        BelrebexWebview view = (BelrebexWebview) webView;
        view.addJavascriptInterface(new JsHtmlBridge(), "htmlBridge");
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                // Both URL hooks are overridden because newer platform versions call the request
                // form and older ones the string form. Returning handleNativeUrl's result decides
                // whether the WebView skips loading the link.
                return handleNativeUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest request) {
                return handleNativeUrl(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                pageStarted(url);
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                pageFinished(url, v.getTitle());
            }

            @Override
            public void onReceivedError(WebView v, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts or frames are ignored; only a failed main page shows
                // the title bar.
                if (request.isForMainFrame()) {
                    pageFailed();
                }
            }
        });
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView v, String title) {
                titleReceived(title);
            }

            @Override
            public boolean onShowFileChooser(WebView v, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                chooseFile(filePathCallback::onReceiveValue);
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // With no activity there is no dialog to ask with, so the location is refused.
                // Retain is false in every branch, so the page is asked again next time.
                if (getActivity() == null) {
                    callback.invoke(origin, false, false);
                    return;
                }
                // Ok, cancel and dismissing the dialog each answer the callback, so the page is
                // never left waiting.
                new AlertDialog.Builder(getActivity())
                        .setMessage(origin + " 请求使用您的位置")
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(d -> callback.invoke(origin, false, false))
                        .show();
            }
        });
        view.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                openUrlExternal(url, mimetype == null ? "" : mimetype);
            }
        });
    }

    protected void pageStarted(String url) {
        if (titleBar != null) {
            // The title bar is hidden as each page starts and shown again only by pageFailed.
            titleBar.setVisibility(View.GONE);
        }
        if (progressEnabled && progressBar != null) {
            // Earlier progress messages are dropped so two loads do not drive the bar at once. The
            // bar then restarts at 0 and message 0 is sent to progressHandler.
            progressHandler.removeCallbacksAndMessages(null);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressHandler.sendEmptyMessage(0);
        }
    }

    protected void pageFinished(String url, String title) {
        if (progressBar != null) {
            // Message 1 is sent whenever a bar exists, even with progress switched off.
            progressHandler.sendEmptyMessage(1);
        }
        // currentUrl keeps the last finished page; an empty URL leaves it as it was.
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
        }
        if (subtitleView != null) {
            // The subtitle view shows only while there is page history to go back to.
            subtitleView.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }
        titleReceived(title);
        // the page's share_title / share_content / share_image meta tags
        webView.callJs("window.htmlBridge && window.htmlBridge.processHTML(document.documentElement.outerHTML)");
        pickInvoice();
    }

    protected void pageFailed() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    protected void titleReceived(String title) {
        // Empty titles and titles starting with http or file are skipped, so an address reported
        // as a title does not replace the current one.
        if (TextUtils.isEmpty(title) || title.startsWith("http") || title.startsWith("file")) {
            return;
        }
        // Example: opened with the title "Help", the first page keeps "Help". After a link,
        // canGoBack is true and the new page's own title shows. Without a fixed title, the page
        // title is always used.
        setTitle(TextUtils.isEmpty(fixedTitle) || webView.canGoBack() ? title : fixedTitle);
    }

    protected void chooseFile(FileChooserCallback callback) {
        // An earlier request still open is answered with null first, so the page's old chooser
        // ends as cancelled before the new one is stored.
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
        }
        fileChooserCallback = callback;
        showImageChooser();
    }

    @Override
    public void onUriSelected(Uri uri) {
        if (fileChooserCallback != null) {
            // A null uri answers with null, the cancel value. Clearing the field makes sure each
            // request is answered once.
            fileChooserCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            fileChooserCallback = null;
        }
    }

    @Override
    public boolean handleBackPress() {
        // True consumes the back key; false leaves it to the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void updateMenus(List<WebMenu> menus) {
        setMenus(menus);
    }

    /**
     * Shows the menu a page set with native://menu in the title bar.
     */
    protected void setMenus(List<WebMenu> webMenus) {
        menus = webMenus;
    }

    @Override
    protected void addHelpIcon(String url) {
        showHelpButton(url);
    }

    /**
     * Shows the help icon that opens url.
     */
    protected void showHelpButton(String url) {
    }

    @Override
    public void onDestroy() {
        fragmentStack.remove(this);
        // Checks registration first, so a screen that never registered is simply skipped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Queued progress messages are dropped before the WebView whose page they track is
        // destroyed.
        progressHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
