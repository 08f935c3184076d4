// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.internet.MimeUtility): MIME tree and header helpers.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;

import java.util.Locale;

public class MimeUtility {

    /**
     * Depth-first: the first part whose MIME type equals mimeType, or null.
     */
    public static Part findFirstPartByMimeType(Part part, String mimeType) {
        if (part == null) {
            return null;
        }
        Body body = part.getBody();
        if (body instanceof Multipart) {
            for (Part child : ((Multipart) body).getBodyParts()) {
                Part found = findFirstPartByMimeType(child, mimeType);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        String type = part.getMimeType();
        return type != null && type.equalsIgnoreCase(mimeType) ? part : null;
    }

    /**
     * A parameter of a header value, e.g. charset of {@code text/plain; charset="utf-8"}; name
     * null gives the value before the first ';'.
     */
    public static String getHeaderParameter(String headerValue, String name) {
        if (headerValue == null) {
            return null;
        }
        String[] parts = headerValue.split(";");
        if (name == null) {
            return parts[0].trim();
        }
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i].trim();
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().toLowerCase(Locale.US).equals(name.toLowerCase(Locale.US))) {
                String value = part.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }
}
