/*
 * Timer listener that sends a control packet chosen by the manager's current state. In state 1 it
 * sends a ping on every tick, and in states 2 and 3 it sends a connect-check or keep-alive node at
 * most once per heartbeat interval, both throttled by the shared lastSent.
 */
package com.belrebex.component.aace.service;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.model.SndPkgNode;

public class HeartbeatSender implements Listener {

	protected long lastSent;

	public HeartbeatSender() {
		lastSent = 0;
	}

	protected void sendPing() {
		SndPkgNode node = new SndPkgNode(2, null, false);
		AaceManager.getInstance().sendNode(node);
	}

	void sendConnectCheck() {
		long curTime = System.currentTimeMillis();

		// Example: with a 30000 ms interval, a tick 20000 ms after the last send is skipped, and
		// one at 31000 ms sends and resets lastSent.
		if (curTime - lastSent >= AceManager.getHeartbeatInterval()) {
			SndPkgNode node = new SndPkgNode(3);
			AaceManager.getInstance().sendNode(node);

			lastSent = curTime;
		}
	}

	void sendKeepAlive() {
		long curTime = System.currentTimeMillis();

		if (curTime - lastSent >= AceManager.getHeartbeatInterval()) {
			SndPkgNode node = new SndPkgNode(4);
			AaceManager.getInstance().sendNode(node);

			lastSent = curTime;
		}
	}

	@Override
	public void onTimer(Object udata) {
		switch (AceManager.getInstance().getState()) {
		case 1:
			sendPing();
			break;
			
			
		case 2:
			sendConnectCheck();
			break;
			
		case 3:
			sendKeepAlive();
			break;
		}
	}
}
