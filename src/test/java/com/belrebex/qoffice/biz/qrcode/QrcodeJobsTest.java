/*
 * Tests of QR code handling. code() wraps text as a QR Result. PhoneDevice.frame feeds a result to
 * QrcodeActivity as if the camera had read it. An album test decodes a PNG made by
 * CommonUtils.createQrCode. The remaining tests call QrcodeResultHandler.handleResult directly on
 * a plain host activity and check what it starts, shows or returns.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.PhoneDevice;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A code the camera reads, or one decoded from an album picture, is routed by
 * QrcodeResultHandler; in result mode (type 1) the raw text goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QrcodeJobsTest {

    private static Result code(String text) {
        // The raw bytes and result points are null; only the text and the QR format are set.
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    private static QrcodeActivity scanner(Intent intent) {
        // ContextHolder is given the application before each scanner is built.
        com.belrebex.component.ContextHolder.init(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(QrcodeActivity.class, intent).setup().get();
    }

    @Test
    public void cameraFrameWithPageLinkOpensThePage() {
        QrcodeActivity scan = scanner(new Intent());
        // frame returns true for this frame; idling the main looper then runs the routing that
        // starts the web page.
        assertTrue(PhoneDevice.frame(scan, code("http://www.example.com/news/1.html")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The link is looked for in the extras' string form, so the test does not depend on which
        // extra key holds it.
        assertTrue(next.getExtras().toString().contains("http://www.example.com/news/1.html"));
    }

    @Test
    public void albumPictureIsDecodedAndRouted() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        // Writes a 300-pixel QR code of the text into the cache dir as PNG; the quality value is
        // ignored for PNG since it is lossless.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            CommonUtils.createQrCode("会议室A301", 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QrcodeActivity scan = scanner(new Intent());
        scan.findViewById(com.belrebex.sscy.R.id.my_album).performClick();
        // The album button starts a picker. Its result is given back with "bitmapUrls" holding the
        // picture's path.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("bitmapUrls", new String[]{picture.getPath()}));
        Dialog shown = null;
        // Polls up to 200 times at 100 ms, about twenty seconds, idling the main looper each time,
        // and stops at the first dialog. Decoding does not finish on the first idle.
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown = ShadowDialog.getLatestDialog();
        }
        assertTrue(shown.isShowing());
        assertTrue(texts(shown.getWindow().getDecorView()).contains("会议室A301"));
    }

    /**
     * Same walk as in the profile tests: TextViews give their text plus a bar, groups join their
     * children in order, and visibility is ignored.
     */
    private static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void resultModeReturnsTheRawText() {
        // A "type" extra of 1 puts the scanner in result mode: it finishes with RESULT_OK, the raw
        // text goes back under "data", and no other activity is started.
        QrcodeActivity scan = scanner(new Intent().putExtra("type", 1));
        PhoneDevice.frame(scan, code("https://nx.share.example/d?uid=10002"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("https://nx.share.example/d?uid=10002", shadowOf(scan).getResultIntent().getStringExtra("data"));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void plainTextHoldsTheScannerUntilItsDialogCloses() {
        Activity host = Robolectric.setupActivity(Activity.class);
        QrcodeResultHandler handler = new QrcodeResultHandler(host);
        // Plain text shows a dialog and keeps the handler busy until the dialog is dismissed and
        // the main looper idles; the host activity stays open.
        handler.handleResult("会议室A301 无线密码 office2026", true);
        assertTrue(handler.isBusy());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(handler.isBusy());
        assertFalse(host.isFinishing());
    }

    @Test
    public void profileLinkWithoutNumericUidOpensAsPage() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // A profile link whose uid is not a number opens as a web page, not as a profile.
        new QrcodeResultHandler(host).handleResult("https://nx.share.example/d?uid=abc", true);
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupLinkWithGroupZeroIsNoJoin() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // A group link with groupId 0 is not treated as a group to join and opens as a web page.
        new QrcodeResultHandler(host).handleResult("https://nx.share.example/d?groupId=0&userId=10001&token=t", true);
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
