/*
 * Wraps the server settings found for one mail address in a MailConfig holding host, port and a
 * TLS switch for IMAP and for SMTP. Both classes are Serializable; the wrapper's reference is
 * final, while the MailConfig fields are public and can be changed.
 */
package com.belrebex.mail.vo;

import java.io.Serializable;

/**
 * The server settings found for an address: IMAP to read and SMTP to send.
 */
public class MailConfigResult implements Serializable {
    private final MailConfig mailConfig;

    public MailConfigResult(MailConfig mailConfig) {
        this.mailConfig = mailConfig;
    }

    public MailConfig getMailConfig() {
        return mailConfig;
    }

    public static class MailConfig implements Serializable {
        public String imapHost;
        public int imapPort;
        public boolean imapSsl;
        public String smtpHost;
        public int smtpPort;
        public boolean smtpSsl;

        public MailConfig(String imapHost, int imapPort, boolean imapSsl, String smtpHost, int smtpPort, boolean smtpSsl) {
            this.imapHost = imapHost;
            this.imapPort = imapPort;
            this.imapSsl = imapSsl;
            this.smtpHost = smtpHost;
            this.smtpPort = smtpPort;
            this.smtpSsl = smtpSsl;
        }
    }
}
