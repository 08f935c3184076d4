package com.chinamobile.ysx.im;

/**
 * Receives the text of each meeting message that arrives over the chat channel.
 */
public interface YSXIMMessageEvent {
    void onTextMessage(String text);
}
