package com.belrebex.mail.model;

/**
 * A part whose body is still on the server; MailManager.loadPart fetches it.
 */
public class RemoteBodyPart extends MailPart {
}
