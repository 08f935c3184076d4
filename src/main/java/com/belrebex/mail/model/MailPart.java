/*
 * Holds one MIME entity: its headers in a multimap keyed by lower-cased name, its body, and the
 * mail it belongs to. MimeCodec's parser fills a part in this order: setMessage, then addHeader
 * for each header, then setBody. The content type, MIME type, content ID, display name and
 * attachment test are all worked out from the headers again on each call, so they follow any
 * header added later. A missing Content-Type header reads as text/plain.
 */
package com.belrebex.mail.model;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MimeUtility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One entity of a parsed mail: its (decoded) headers and body, and the mail it belongs to.
 */
public class MailPart implements Part {
    /**
     * The LinkedHashMap keeps names in the order first seen, and each list keeps values in arrival
     * order, so repeated headers such as Received are all kept.
     */
    private final Map<String, List<String>> headers = new LinkedHashMap<>();
    private Body body;
    /**
     * Being transient, this reference is not written by Java serialization and reads back as null.
     */
    private transient MailItem message;

    public void addHeader(String name, String value) {
        // Lower-casing with Locale.US makes lookups case-insensitive, and the result does not
        // depend on the device's locale casing rules.
        String key = name.toLowerCase(Locale.US);
        List<String> values = headers.get(key);
        if (values == null) {
            values = new ArrayList<>();
            headers.put(key, values);
        }
        values.add(value);
    }

    @Override
    public String getHeader(String name) {
        List<String> values = headers.get(name.toLowerCase(Locale.US));
        // When a header appears more than once, the first value added wins; an unknown name gives
        // null.
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Override
    public String getContentType() {
        String type = getHeader("Content-Type");
        return type == null ? "text/plain" : type;
    }

    @Override
    public String getMimeType() {
        // Asking for the null parameter gives the value before the first ';', so "Text/HTML;
        // charset=utf-8" becomes "text/html".
        return MimeUtility.getHeaderParameter(getContentType(), null).toLowerCase(Locale.US);
    }

    @Override
    public String getContentId() {
        String id = getHeader("Content-ID");
        if (id == null) {
            return null;
        }
        id = id.trim();
        // Removing the angle brackets turns "<img1@x>" into "img1@x", which is the form used after
        // "cid:" in HTML.
        if (id.startsWith("<") && id.endsWith(">")) {
            id = id.substring(1, id.length() - 1);
        }
        return id;
    }

    /**
     * The file name from Content-Disposition or Content-Type, or null.
     */
    public String getDisplayName() {
        // The filename parameter of Content-Disposition is preferred to the name parameter of
        // Content-Type, and either one is decoded from RFC 2047 words.
        String name = MimeUtility.getHeaderParameter(getHeader("Content-Disposition"), "filename");
        if (name == null) {
            name = MimeUtility.getHeaderParameter(getContentType(), "name");
        }
        return name == null ? null : MimeCodec.decodeWords(name);
    }

    public boolean isAttachment() {
        String disposition = getHeader("Content-Disposition");
        // A part counts as an attachment when its disposition starts with "attachment" in any
        // case, or when it has any file name. So an inline image that has a filename is counted
        // too.
        return (disposition != null && disposition.trim().toLowerCase(Locale.US).startsWith("attachment"))
                || getDisplayName() != null;
    }

    public MailItem getMessage() {
        return message;
    }

    public void setMessage(MailItem message) {
        this.message = message;
    }
}
