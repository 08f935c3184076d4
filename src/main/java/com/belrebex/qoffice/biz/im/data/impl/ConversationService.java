package com.belrebex.qoffice.biz.im.data.impl;

import com.belrebex.core.eventbus.EventConversationChange;

/**
 * What a conversation asks of the service that keeps the conversation list.
 */
public interface ConversationService {

    /**
     * Adds or updates the conversation in the list and posts the change.
     */
    void putConversation(ConversationImpl chat, EventConversationChange change);

    /**
     * The id of the chat open on screen, or null.
     */
    String getCurrentChatId();
}
