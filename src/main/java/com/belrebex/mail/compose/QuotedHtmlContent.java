package com.belrebex.mail.compose;

/**
 * The quoted original appended under a reply: a header line and the original body.
 */
public class QuotedHtmlContent {
    private final String quotedHtml;

    public QuotedHtmlContent(String quotedHtml) {
        this.quotedHtml = quotedHtml;
    }

    public String getQuotedHtml() {
        return quotedHtml;
    }
}
