/*
 * Serializable value object carrying one mail account's login and server settings, so it can
 * travel in Intent extras. Identity is a random uuid made at construction: equals and hashCode use
 * only it, so two instances with the same address differ unless one is a copy of the other. The
 * folder-name getters return fixed names.
 */
package com.belrebex.mail;

import java.io.Serializable;
import java.util.UUID;

/**
 * A mailbox the user logged in to: its address and password, the IMAP server it is read from and
 * the SMTP server it sends through. Folder names are the IMAP names the store uses; Outbox is
 * local only.
 */
public class Account implements Serializable {
    /**
     * Made once per new instance; deserialization restores the stored value, which is what lets an
     * account passed through an Intent equal the one it came from.
     */
    private String uuid = UUID.randomUUID().toString();
    private String email;
    private String password;
    private String imapHost;
    /**
     * 993 and 465 are the standard ports for IMAP and SMTP over implicit TLS, matching the SSL
     * defaults.
     */
    private int imapPort = 993;
    private boolean imapSsl = true;
    private String smtpHost;
    private int smtpPort = 465;
    private boolean smtpSsl = true;

    public Account() {
    }

    public Account(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImapHost() {
        return imapHost;
    }

    public int getImapPort() {
        return imapPort;
    }

    public boolean isImapSsl() {
        return imapSsl;
    }

    /**
     * Host, port and SSL flag are set together so the three always describe one server.
     */
    public void setImap(String host, int port, boolean ssl) {
        this.imapHost = host;
        this.imapPort = port;
        this.imapSsl = ssl;
    }

    public String getSmtpHost() {
        return smtpHost;
    }

    public int getSmtpPort() {
        return smtpPort;
    }

    public boolean isSmtpSsl() {
        return smtpSsl;
    }

    public void setSmtp(String host, int port, boolean ssl) {
        this.smtpHost = host;
        this.smtpPort = port;
        this.smtpSsl = ssl;
    }

    public String getInboxFolderName() {
        return "INBOX";
    }

    public String getDraftsFolderName() {
        return "Drafts";
    }

    public String getSentFolderName() {
        return "Sent";
    }

    public String getTrashFolderName() {
        return "Trash";
    }

    public String getOutboxFolderName() {
        return "Outbox";
    }

    @Override
    public boolean equals(Object o) {
        // Null and objects of other types give false through instanceof.
        return o instanceof Account && uuid.equals(((Account) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
