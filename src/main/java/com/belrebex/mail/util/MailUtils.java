/*
 * Helpers for the mail screens: mapping the fixed folder names to type codes, and building the
 * quoted HTML of a mail being answered or forwarded.
 */
package com.belrebex.mail.util;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.compose.QuotedHtmlContent;
import com.belrebex.mail.model.MailItem;
import com.belrebex.sscy.R;
import com.fsck.k9.mail.Address;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MailUtils {

    /**
     * 1 inbox, 2 other server folders, 3 drafts, 4 sent, 5 outbox, 6 trash.
     */
    public static int getFolderType(String folderName) {
        // null and any unlisted name, such as "Archive", give 2.
        if (folderName == null) {
            return 2;
        }
        switch (folderName) {
            case "INBOX":
                return 1;
            case "Drafts":
                return 3;
            case "Sent":
                return 4;
            case "Outbox":
                return 5;
            case "Trash":
                return 6;
            default:
                return 2;
        }
    }

    /**
     * The original under a reply: PREFIX puts a "wrote:" line and a quote bar, HEADER the
     * original's From/Date/Subject block.
     */
    public static QuotedHtmlContent buildQuotedHtml(Context context, MailItem message, String html,
                                                    MailWriteActivity.QuoteStyle style) {
        Address[] from = message.getFrom();
        // The first sender's personal name, else its address; a mail without a sender gives "".
        String sender = from.length == 0 ? "" : (from[0].getPersonal() != null ? from[0].getPersonal() : from[0].getAddress());
        // Formatted in the device's default locale, as year-month-day and 24-hour time.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(message.getSentDate());
        String body = html == null ? "" : html;
        StringBuilder sb = new StringBuilder("<br><br>");
        if (style == MailWriteActivity.QuoteStyle.HEADER) {
            // Sender and subject are HTML-escaped before they go into the string resource; the
            // body is inserted as is, since it is already HTML.
            sb.append("<div>").append(context.getString(R.string.mail_quote_header,
                    TextUtils.htmlEncode(sender), date,
                    TextUtils.htmlEncode(TextUtils.isEmpty(message.getSubject()) ? "" : message.getSubject())))
                    .append("</div>").append(body);
        } else {
            // Every style other than HEADER takes this branch, which wraps the original in an
            // indented blockquote with a grey left border.
            sb.append("<div>").append(context.getString(R.string.mail_quote_prefix, date, TextUtils.htmlEncode(sender)))
                    .append("</div><blockquote style=\"margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex\">")
                    .append(body).append("</blockquote>");
        }
        return new QuotedHtmlContent(sb.toString());
    }
}
