package com.belrebex.component.aace.client;

import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.status.ConnectStatus;

import java.nio.channels.SocketChannel;

/**
 * How MsgSender gets a channel: through the registered login owner (listener.Connection) when
 * there is one, which logs in on a new channel; otherwise straight from AceManager.
 */
public class Connection {
	protected volatile com.belrebex.component.aace.listener.Connection owner;

	public void setOwner(com.belrebex.component.aace.listener.Connection owner) {
		this.owner = owner;
	}

	public SocketChannel openChannel(boolean force, boolean checkLogin) {
		com.belrebex.component.aace.listener.Connection currentOwner = owner;
		if (currentOwner != null) {
			return currentOwner.checkLoginChannel(force, checkLogin);
		}
		return AceManager.getInstance().getChannel(force, new ConnectStatus());
	}
}
