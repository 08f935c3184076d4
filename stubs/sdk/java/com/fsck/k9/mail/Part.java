// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.Part): one node of a MIME tree.
package com.fsck.k9.mail;

/**
 * A MIME entity: its headers and its body, which is a Multipart for container parts.
 */
public interface Part {
    Body getBody();

    /** The full Content-Type header value, e.g. {@code text/plain; charset=utf-8}. */
    String getContentType();

    /** The lower-case type/subtype without parameters. */
    String getMimeType();

    /** The Content-ID without angle brackets, or null. */
    String getContentId();

    /** The first value of a header, or null. */
    String getHeader(String name);
}
