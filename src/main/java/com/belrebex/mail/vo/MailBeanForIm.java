package com.belrebex.mail.vo;

/**
 * A new-mail notice pushed through the IM channel (JSON): sender name, subject and the receiving
 * address.
 */
public class MailBeanForIm {
    public String name;
    public String subject;
    public String toAddress;
}
