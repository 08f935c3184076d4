package com.belrebex.mail.model;

/**
 * A part of a mail kept in the local store.
 */
public class LocalPart extends MailPart {
}
