package com.belrebex.component.aace.model;

import java.nio.channels.SocketChannel;

/**
 * One job for MsgSender. Actions: 0 disconnect (the current channel; getChannel is null), 1 send
 * message, 2 ping, 3 reconnect, 4 keep alive (open a channel if none is open). checkLogin asks
 * for a channel on which the user is logged in.
 */
public class SndPkgNode {
	protected int action;
	protected byte[] message;
	protected boolean checkLogin;
	protected SocketChannel channel;
	protected long sendTime;

	public SndPkgNode(int action) {
		this(action, null, true);
	}

	public SndPkgNode(int action, byte[] message, boolean checkLogin) {
		this.action = action;
		this.message = message;
		this.checkLogin = checkLogin;
		this.sendTime = System.currentTimeMillis();
	}

	public int getAction() {
		return action;
	}

	public byte[] getMessage() {
		return message;
	}

	public boolean getCheckLogin() {
		return checkLogin;
	}

	public SocketChannel getChannel() {
		return channel;
	}

	public long getSendTime() {
		return sendTime;
	}
}
