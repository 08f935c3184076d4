/*
 * Serves a mail's inline MIME parts to the body WebView. newInstance walks the part tree once. It
 * indexes each leaf part that has a Content-ID under its cid: URL, and also under its file: URL
 * when the body sits in a temp file. Image leaves of that second kind also become AttachmentItem
 * entries returned by getImages. shouldInterceptRequest answers requests for an indexed URL from
 * that part's body stream and leaves every other URL to default handling.
 */
package com.belrebex.core.widget.mail;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrebex.mail.model.AttachmentItem;
import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.BinaryTempFileBody;
import com.fsck.k9.mail.internet.MimeUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 邮件正文 WebView 的 WebViewClient：正文里的内嵌部件（cid: 地址，或已换成的解码文件 file: 地址）
 * 直接从邮件的 MIME 部件读出。getImages() 是其中的内嵌图片。
 */
public class MailWebViewClient extends WebViewClient {

    /**
     * Maps a request URL string to its part; a single part can appear under two keys.
     */
    private final Map<String, Part> inlineParts = new HashMap<>();
    private final ArrayList<AttachmentItem> images = new ArrayList<>();

    public static WebViewClient newInstance(Part rootPart) {
        MailWebViewClient client = new MailWebViewClient();
        client.collect(rootPart);
        return client;
    }

    /**
     * Recurses depth-first into multiparts; the multipart container itself is never indexed.
     */
    private void collect(Part part) {
        if (part == null) {
            return;
        }
        Body body = part.getBody();
        if (body instanceof Multipart) {
            for (Part child : ((Multipart) body).getBodyParts()) {
                collect(child);
            }
            return;
        }
        String cid = part.getContentId();
        // Without a Content-ID there is no cid: key to store, so the part is skipped even if it
        // has a body.
        if (cid == null || body == null) {
            return;
        }
        inlineParts.put("cid:" + cid, part);
        if (body instanceof BinaryTempFileBody) {
            File file = ((BinaryTempFileBody) body).getFile();
            inlineParts.put(Uri.fromFile(file).toString(), part);
            String mimeType = part.getMimeType();
            if (mimeType != null && mimeType.startsWith("image/")) {
                // Falls back to the Content-ID when the Content-Type has no name parameter; the
                // same value then fills the name, displayName and fileName fields.
                String name = MimeUtility.getHeaderParameter(part.getContentType(), "name");
                AttachmentItem item = new AttachmentItem();
                item.name = name != null ? name : cid;
                item.displayName = item.name;
                item.fileName = item.name;
                item.size = file.length();
                item.part = part;
                item.bodyPart = part;
                item.uri = Uri.fromFile(file);
                images.add(item);
            }
        }
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<AttachmentItem> getImages() {
        return images;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Lookup is an exact string match against the stored keys.
        Part part = inlineParts.get(request.getUrl().toString());
        if (part == null) {
            return super.shouldInterceptRequest(view, request);
        }
        try {
            // The part's MIME type becomes the response type. On MessagingException the method
            // returns null, which makes the WebView load the URL the normal way.
            return new WebResourceResponse(part.getMimeType(), null, part.getBody().getInputStream());
        } catch (MessagingException e) {
            return null;
        }
    }
}
