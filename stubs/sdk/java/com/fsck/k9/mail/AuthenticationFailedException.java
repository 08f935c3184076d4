// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.AuthenticationFailedException): the server refused the login.
package com.fsck.k9.mail;

public class AuthenticationFailedException extends MessagingException {
    public AuthenticationFailedException(String message) {
        super(message);
    }
}
