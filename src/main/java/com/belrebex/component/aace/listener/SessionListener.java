package com.belrebex.component.aace.listener;

/**
 * Told when the channel the session lived on is lost, so the server no longer knows the login.
 */
public interface SessionListener {
	void onSessionExpired();
}
