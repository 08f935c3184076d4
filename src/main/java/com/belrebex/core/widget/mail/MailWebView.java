/*
 * A WebView set up for HTML mail bodies: scripts off, pinch zoom without on-screen buttons, pages
 * fitted to the view width, and UTF-8 as the default text encoding. setText loads a string,
 * resetContent blanks the page, and setLoadNetworkImages switches remote fetching on or off.
 */
package com.belrebex.core.widget.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 显示邮件正文（HTML）的 WebView：不执行脚本，可缩放，可选择是否加载网络图片。
 */
public class MailWebView extends WebView {

    public MailWebView(Context context) {
        this(context, null);
    }

    public MailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * 显示一段 HTML 正文。
     */
    public void setText(String html) {
        // A null body is shown as an empty page instead of being passed to the WebView.
        loadDataWithBaseURL("about:blank", html == null ? "" : html, "text/html", "utf-8", null);
    }

    /**
     * 清空内容，换下一封邮件前调用。
     */
    public void resetContent() {
        setText("");
    }

    /**
     * false 时不加载网络上的图片（内嵌图片不受影响）。
     */
    public void setLoadNetworkImages(boolean load) {
        // When load is false, both image fetches and every other network load are blocked; passing
        // true lifts both.
        getSettings().setBlockNetworkImage(!load);
        getSettings().setBlockNetworkLoads(!load);
    }
}
