package com.belrebex.mail.vo;

import com.belrebex.protocol.Emailshare.EmailShareReq;

/**
 * A mail shared into a chat: the share request (sender, subject, body, inline images), the
 * preview line and the sent time the chat card shows.
 */
public class MailShareVO {
    private EmailShareReq shareReq;
    private String preview;
    private long time;

    public MailShareVO(EmailShareReq shareReq, String preview, long time) {
        this.shareReq = shareReq;
        this.preview = preview;
        this.time = time;
    }

    public EmailShareReq getShareReq() {
        return shareReq;
    }

    public String getPreview() {
        return preview;
    }

    public long getTime() {
        return time;
    }
}
