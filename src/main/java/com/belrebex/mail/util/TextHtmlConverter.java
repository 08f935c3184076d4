/*
 * Converts between plain text and simple HTML; textToHtml escapes and then turns line breaks into
 * <br>, htmlToText undoes the common markup, and both return "" for null.
 */
package com.belrebex.mail.util;

/**
 * Plain text to HTML (escaped, line breaks kept) and back (tags dropped, entities decoded).
 */
public class TextHtmlConverter {

    public static String textToHtml(String text) {
        if (text == null) {
            return "";
        }
        // & must be escaped first, or the & in the &lt; produced later would be escaped again.
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        return "<div>" + escaped.replace("\r\n", "\n").replace("\n", "<br>") + "</div>";
    }

    public static String htmlToText(String html) {
        if (html == null) {
            return "";
        }
        String s = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "");
        // <br> and closing block tags become newlines before all other tags are dropped.
        s = s.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</(p|div|tr|li|h[1-6])>", "\n");
        s = s.replaceAll("<[^>]*>", "");
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
        s = s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
        return s.trim();
    }
}
