package com.belrebex.component.aace.listener;

import java.nio.channels.SocketChannel;

/**
 * Registered with AaceManager.addConnection by the part that owns the login: it hands the
 * sender a channel, logging in on it first when checkLogin asks for that. null when none.
 */
public interface Connection {
	SocketChannel checkLoginChannel(boolean isForce, boolean checkLogin);
}
