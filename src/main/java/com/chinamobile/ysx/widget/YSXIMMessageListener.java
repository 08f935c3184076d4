package com.chinamobile.ysx.widget;

import com.hyphenate.EMMessageListener;

/**
 * The chat SDK's message listener, as used for meeting messages.
 */
public interface YSXIMMessageListener extends EMMessageListener {
}
