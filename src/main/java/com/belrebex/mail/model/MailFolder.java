package com.belrebex.mail.model;

import java.io.Serializable;

/**
 * A folder of an account, by its IMAP name ("INBOX", "Sent", ...; "Outbox" is local).
 */
public class MailFolder implements Serializable {
    private final String name;

    public MailFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
