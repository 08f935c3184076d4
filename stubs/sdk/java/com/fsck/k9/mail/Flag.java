// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.Flag): the flags a message can carry.
package com.fsck.k9.mail;

/**
 * Server flags (SEEN, ANSWERED, FLAGGED, DELETED, DRAFT, FORWARDED) and local X_ flags that only
 * the client keeps (download state, outbox send state).
 */
public enum Flag {
    DELETED,
    SEEN,
    ANSWERED,
    FLAGGED,
    DRAFT,
    FORWARDED,
    X_DOWNLOADED_FULL,
    X_SEND_FAILED,
    X_SEND_FAILED_FOR_AUTH_ERROR,
    X_SEND_FAILED_FOR_NET_ERROR,
    X_SEND_IN_PROGRESS
}
