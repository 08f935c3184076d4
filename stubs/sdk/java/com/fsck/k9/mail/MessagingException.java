// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.MessagingException): a failed mail operation.
package com.fsck.k9.mail;

public class MessagingException extends Exception {
    public MessagingException(String message) {
        super(message);
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
