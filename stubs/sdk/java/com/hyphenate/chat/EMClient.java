// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat.EMClient). Its chat server is a
// sign-in service outside the app: the stand-in has none, so login is refused with an error and the client
// never connects.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {

    /** Reported to login callbacks: the chat server cannot be reached. */
    public static final int ERROR_SERVER_NOT_REACHABLE = 300;

    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private EMOptions options;
    private boolean debugMode;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (callback != null) {
            callback.onError(ERROR_SERVER_NOT_REACHABLE, "no chat server");
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
