// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat.EMMessageBody).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
