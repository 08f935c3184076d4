/*
 * Tests CommonWebViewActivity under Robolectric by building it from an intent and then driving its
 * web view through the ShadowWebView. Calling the installed WebViewClient and WebChromeClient
 * directly stands in for the page, and the last evaluated script stands in for what the page
 * receives. Links the page follows go through follow(), which idles the main looper and returns
 * the next started activity. Results come back through receiveResult on that same intent, and
 * answer() polls until the callback script appears. Tests that need a server start a stand first
 * and stop it in finally.
 */
package com.belrebex.core.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.belrebex.component.ContextHolder;
import com.belrebex.core.common.jsbridge.BelrebexWebview;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.stub.server.FileServerModule;
import com.belrebex.uban.UbanUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The common web view opens a local page, and a native:// link of that page reaches the JS bridge
 * (SchemaController.getversion), whose answer is handed back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonWebViewBridgeTest {

    /**
     * Asset page the bridge tests load; the first test expects the activity to load this URL
     * exactly as it was passed in the url extra.
     */
    private static final String PAGE = "file:///android_asset/bridge.html";

    @Before
    public void setUp() {
        // Hands ContextHolder the Robolectric application before each test builds a screen.
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void localPageCallsTheBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra("url", PAGE);
        intent.putExtra("isCookie", true);
        intent.putExtra("isShare", false);
        // setup() runs the activity through create, start and resume, so its web view exists and
        // has been told to load the page before the next line runs.
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // Runs work still queued on the main looper, so anything the activity posted during setup
        // has happened before the checks.
        ShadowLooper.idleMainLooper();

        BelrebexWebview webView = (BelrebexWebview) activity.findViewById(com.belrebex.sscy.R.id.common_webview);
        assertNotNull(webView);
        // The BelrebexWebview is cast back to WebView to get its shadow, which records the last
        // loaded URL and the last evaluated script instead of running them.
        ShadowWebView shadow = shadowOf((WebView) webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());

        // the page follows a bridge link, as its script does with location.href = "native://..."
        boolean handled = shadow.getWebViewClient().shouldOverrideUrlLoading(webView,
                "native://getversion?callback=onVersion&data=");
        assertTrue(handled);
        assertEquals("onVersion(\"{\\\"version\\\":\\\"1.0.0\\\"}\")", shadow.getLastEvaluatedJavascript());

        // ordinary links stay in the web view
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://h5-nx.workspace.example/a.html"));
    }

    @Test
    public void pageSignedByItsAppMayCallTheBridgeAfterConfig() throws Exception {
        // Registers the open API module on the stand's server before any page is opened; the
        // finally block stops the stand even when an assertion fails.
        com.belrebex.qoffice.biz.im.ImStand stand = new com.belrebex.qoffice.biz.im.ImStand();
        new com.belrebex.stub.server.OpenApiModule().register(stand.server);
        try {
            // The page URL is part of the signed string, so changing it, or the nonce or timestamp
            // in the config, stops the fixed signature below from matching.
            String page = "http://api-gateway.example/app/3001/index.html";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("url", page);
            CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
            BelrebexWebview webView = (BelrebexWebview) activity.findViewById(com.belrebex.sscy.R.id.common_webview);
            ShadowWebView shadow = shadowOf((WebView) webView);
            // SHA-1 of nonce=abc&timestamp=1700000000&url=<page>&secret=<the seed's jsapi.3001 secret>
            String config = "{\"appId\":\"3001\",\"orgId\":\"100\",\"timestamp\":\"1700000000\",\"nonce\":\"abc\","
                    + "\"signature\":\"fcdc765cba06483f960212e411be4829cfcd18fb\"}";
            // The config JSON is URI-encoded before it goes into the data parameter, because its
            // quotes and braces would otherwise become part of the link itself.
            shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "native://config?callback=cb&data=" + android.net.Uri.encode(config));
            // Polls at most 100 times, 50 ms apart, which is about five seconds. Each round idles
            // the main looper and asks getversion again until the last script starts with
            // onVersion, because the config step does not finish within the first call.
            // String.valueOf turns a null script into "null", so startsWith never throws.
            for (int i = 0; i < 100 && !String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("onVersion"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "native://getversion?callback=onVersion&data=");
            }
            // Checks the script from the final round, so the test fails if getversion never
            // answered within the polling window.
            assertTrue(String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("onVersion"));
        } finally {
            // Stops the stand whether or not the page was accepted.
            stand.stop();
        }
    }

    /** The title a page is opened with shows in the bar, over the page's own; a page followed from there shows its own. */
    @Test
    public void titleShowsInTheBar() {
        android.app.Activity caller = Robolectric.setupActivity(android.app.Activity.class);
        // start() launches the screen from the caller with a URL and a title. The intent is then
        // taken from the caller's started activities and built by hand.
        CommonWebViewActivity.start(caller, PAGE, "常见问题");
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        android.widget.TextView title = screen.findViewById(com.hpplay.link.R.id.title);
        WebView web = screen.findViewById(com.belrebex.sscy.R.id.common_webview);
        // The page reports its own title while still on its first history entry, and the bar must
        // keep the title the screen was started with.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "桥接页");
        assertEquals("常见问题", title.getText().toString());

        // Two history entries make the web view look as if a second page was followed from the
        // first; only then does the page's reported title replace the bar's.
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory("file:///android_asset/next.html");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "下一页");
        assertEquals("下一页", title.getText().toString());
    }

    /** A page opened with share=false shows its loading bar, and its menu keeps collect, copy and reload but offers no share. */
    @Test
    public void pageWithoutShareLoadsAndOffersNoShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("url", "https://h5.appone.example/form.html?share=false");
        // Only the share=false query parameter in the URL turns sharing off here; no isShare extra
        // is set.
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(com.belrebex.sscy.R.id.common_webview);
        // Calls onPageStarted directly, as the web view would when a load begins; the loading bar
        // must then be visible.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.appone.example/form.html?share=false", null);
        assertEquals(android.view.View.VISIBLE, page.findViewById(com.belrebex.sscy.R.id.webview_loading).getVisibility());

        page.findViewById(com.belrebex.sscy.R.id.common_webview_right).performClick();
        // The right button opens a popup whose content view holds one row per menu item, and the
        // last child of each row is its label.
        android.view.ViewGroup rows = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(i);
            labels.add(((android.widget.TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString());
        }
        // labels.toString() is the failure message, so a failing run prints the labels that were
        // actually shown.
        assertTrue(labels.toString(), labels.contains("收藏") && labels.contains("复制链接") && labels.contains("刷新"));
        assertFalse(labels.toString(), labels.contains("发送给同事") || labels.contains("分享到朋友圈") || labels.contains("分享给微信好友"));
    }

    /** Opens an own-domain page, follows its native:// link and returns what the app started for it. */
    private static Intent follow(CommonWebViewActivity page, String link) {
        // Hands the link to the client as if the page had followed it, then idles the main looper
        // so any activity it starts is queued. The result is null when the link started nothing.
        WebView web = (WebView) page.findViewById(com.belrebex.sscy.R.id.common_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * A page on the own domain with no share flag, built fresh for each test that follows links
     * from it.
     */
    private static CommonWebViewActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra("url", "https://h5.appone.example/form.html");
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    /** The page's script once the app has answered it (uploads run on a background thread). */
    private static String answer(CommonWebViewActivity page, String callback) throws InterruptedException {
        // Polls like the config test, with at most 100 rounds of 50 ms. It returns the last script
        // even when that script never began with the callback, so the caller's assertion shows
        // what arrived instead.
        ShadowWebView web = shadowOf((WebView) page.findViewById(com.belrebex.sscy.R.id.common_webview));
        for (int i = 0; i < 100 && !String.valueOf(web.getLastEvaluatedJavascript()).startsWith(callback); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return web.getLastEvaluatedJavascript();
    }

    /** selectmembers: the page gets each pick's uid, name and mobile. */
    @Test
    public void pickedMembersReachThePage() throws Exception {
        CommonWebViewActivity page = page();
        // The returned picker intent is passed to receiveResult unchanged, because Robolectric
        // matches a result to its request by the intent that started it.
        Intent picker = follow(page, "native://selectmembers?callback=onPick&data={\"orgid\":100,\"count\":2}");
        UserVo li = new UserVo(30002, "李四");
        li.mobile = "13800000002";
        Intent picked = new Intent();
        ArrayList<UserVo> members = new ArrayList<>(Arrays.asList(li));
        WeakExtraStore.putInIntent(picked, SelectPersonActivity.RET_KEY, members);
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, picked);
        // Keeps the list strongly reachable until receiveResult has delivered it, so it cannot be
        // collected before the page reads it.
        java.lang.ref.Reference.reachabilityFence(members);
        String js = answer(page, "onPick");
        // The page's script must carry the pick's uid, name and mobile.
        assertTrue(js, js.contains("30002") && js.contains("李四") && js.contains("13800000002"));
    }

    /** A phone number link of the page opens the dialer with that number. */
    @Test
    public void phoneLinkOpensTheDialer() {
        // The number must reach the dialer as ACTION_DIAL with the link as its data, rather than
        // be loaded as a page.
        Intent dial = follow(page(), "tel:13800000002");
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    /** A file the user picks, as the file picker hands it back (under "paths"). */
    private static Intent pickedFile() throws Exception {
        // Writes a file with a non-ASCII name and UTF-8 content to the app cache; the picker's
        // answer carries its path in a one-element String array.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "周报.txt");
        Files.write(file.toPath(), "本周完成接口联调".getBytes(StandardCharsets.UTF_8));
        return new Intent().putExtra("paths", new String[]{file.getPath()});
    }

    /** savefile and videorecord: the page gets the uploaded file, and the recorded video's result. */
    @Test
    public void savedFileAndRecordedVideoAnswerThePage() throws Exception {
        ServicesStand stand = new ServicesStand(new FileServerModule());
        try {
            CommonWebViewActivity page = page();
            // The upload target is the file server base URL plus sfs/upload/file, and the page's
            // answer must contain file?digest=.
            Intent files = follow(page, "native://savefile?callback=onSaved&data={\"url\":\"" + UbanUrls.filesystemBaseUrl + "sfs/upload/file\"}");
            shadowOf(page).receiveResult(files, Activity.RESULT_OK, pickedFile());
            assertTrue(answer(page, "onSaved").contains("file?digest="));

            // The link gives an empty url, and the result extra video_result is a HashMap holding
            // the recorded file's name, which the answer must pass on.
            Intent camera = follow(page, "native://videorecord?callback=onVideo&data={\"url\":\"\"}");
            HashMap<String, Object> video = new HashMap<>();
            video.put("fileName", "会议.mp4");
            shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("video_result", video));
            assertTrue(answer(page, "onVideo").contains("会议.mp4"));
        } finally {
            stand.stop();
        }
    }

    /** selectfile: a file picked on the phone goes up to the file server of the org's config. */
    @Test
    public void selectedFileGoesToTheOrgsFileServer() throws Exception {
        ServicesStand stand = new ServicesStand(new FileServerModule());
        try {
            CommonWebViewActivity page = page();
            Intent files = follow(page, "native://selectfile?callback=onFiles&data={\"type\":4,\"count\":1}");
            shadowOf(page).receiveResult(files, Activity.RESULT_OK, pickedFile());
            // the page's answer is a JSON text: its slashes come escaped
            assertTrue(answer(page, "onFiles").contains((UbanUrls.filesystemBaseUrl + "sfs/file?digest=").replace("/", "\\/")));
        } finally {
            stand.stop();
        }
    }
}
