package com.belrebex.qoffice.biz.friends.data;

/**
 * A contact's friend state as the invite button shows it.
 */
public enum InviteStatus {
    /** Not asked yet: the button can send a request. */
    UnInvited,
    /** A request has been sent and waits for an answer. */
    Sended,
    /** Already a friend. */
    Friend
}
