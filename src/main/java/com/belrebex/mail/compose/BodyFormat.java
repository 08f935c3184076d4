package com.belrebex.mail.compose;

/**
 * The form a body is wanted in.
 */
public enum BodyFormat {
    TEXT, HTML
}
