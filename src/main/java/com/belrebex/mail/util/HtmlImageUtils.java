package com.belrebex.mail.util;

import java.util.regex.Pattern;

/**
 * Whether an HTML body loads images from the network.
 */
public class HtmlImageUtils {
    private static final Pattern REMOTE_IMG = Pattern.compile("(?is)<img[^>]+src\\s*=\\s*[\"']?\\s*https?:");

    public static boolean hasImages(String html) {
        return html != null && REMOTE_IMG.matcher(html).find();
    }
}
