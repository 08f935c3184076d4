// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.Body): the content of a part.
package com.fsck.k9.mail;

import java.io.InputStream;

/**
 * getInputStream gives the decoded content (transfer encoding already undone).
 */
public interface Body {
    InputStream getInputStream() throws MessagingException;
}
