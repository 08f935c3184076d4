package com.belrebex.component.aace.status;

/**
 * Filled by AceManager.getChannel: whether the channel it returns was opened by that call (so
 * the server knows no login on it yet).
 */
public class ConnectStatus {
	protected boolean newChannel;

	public boolean isNewChannel() {
		return newChannel;
	}

	public void setNewChannel(boolean newChannel) {
		this.newChannel = newChannel;
	}
}
