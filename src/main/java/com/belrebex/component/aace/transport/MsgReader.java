/*
 * Daemon thread that pulls bytes from the current socket channel and feeds them to the manager's
 * PacketParser. run keeps one 64 KiB buffer, acquires a channel when it has none, and reads
 * repeatedly. A failed read closes the channel through the manager and drops it, so the next pass
 * acquires a new one.
 */
package com.belrebex.component.aace.transport;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.core.util.LogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class MsgReader extends Thread
{
	protected AaceManager manager;

	public MsgReader(AaceManager manager) {
		this.manager = manager;
		setDaemon(true); // 守护进程
		setName("AACE-MsgReader");
	}

	private boolean readChannel(SocketChannel channel, ByteBuffer buf)
	{
		boolean successful = false;
		int len;

		buf.clear();
		try {
			String log = "before readMsg channel = " + ((channel.socket() != null) ? channel.socket()
							.getLocalPort() : "0");
			LogUtils.log("MsgReader", log);
			len = channel.read(buf);
			log = "after readMsg channel = " + ((channel.socket() != null) ? channel.socket()
					.getLocalPort() : "0");
			LogUtils.log("MsgReader", log);
		} catch (IOException e) {
			len = -1;
		}
		
		// End of stream (-1), a zero-byte read and an IOException all count as failure. On success
		// exactly len bytes are copied out, because the buffer is cleared and reused for the next
		// read.
		if (len <= 0) {
			manager.closeChannel(channel);
		} else {
			byte[] data = new byte[len];
			System.arraycopy(buf.array(), 0, data, 0, len);
			manager.getParser().feed(data);
			successful = true;
		}
		
		return successful;
	}
	
	public void run() {
		SocketChannel channel_ = null;
		ByteBuffer bytebuf_ = ByteBuffer.allocate(65536);
			
		while (true) {
			if (channel_ == null)
				channel_ = AceManager.getInstance().acquireChannel();
			
			if (channel_ != null) {
				if (!readChannel(channel_, bytebuf_))
					channel_ = null;
			} 

		}
		
	}
}
