/*
 * Outgoing side of the transport: callers hand SndPkgNode actions to put, and one sender thread
 * writes framed bytes to the current socket channel. put acts at once when called on the sender
 * thread itself. From any other thread it queues the node and fails when the 128-slot queue is
 * full. run retries each node, reopening the connection's channel as needed, for up to 10 seconds
 * after the node's send time.
 */
package com.belrebex.component.aace.transport;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.client.Connection;
import com.belrebex.component.aace.crypto.Encryptor;
import com.belrebex.component.aace.model.SndPkgNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.core.util.LogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ArrayBlockingQueue;

public class MsgSender extends Thread {
	protected AaceManager manager;
	protected SocketChannel channel;
	protected ArrayBlockingQueue<SndPkgNode> queue = new ArrayBlockingQueue<SndPkgNode>(128);
	protected long threadId;

	public MsgSender(AaceManager manager) {
		this.manager = manager;
		this.channel = null;
		threadId = -1;
		setName("AACE-MsgSender");
	}

	public boolean put(SndPkgNode node) {
		boolean ret = true;
		String logText = node.getAction() + "---------"
				+ "Thread.currentThread().getId=" + Thread.currentThread().getId()
				+ "-------" + "thread id =" + this.threadId;
		LogUtils.log("MsgSender.put", logText);

		// threadId stays -1 until run starts, so before that every put goes to the queue.
		if (Thread.currentThread().getId() == threadId) {
			// action 0: disconnect
			if (node.getAction() == 0) {
				if (channel != null) {
					try {
						channel.close();
					} catch (IOException e) {
					}
				}
				channel = null;
				return true;
			}

			// On the sender thread every action except 0 is written as its packed message; a null
			// or empty message becomes a single zero byte.
			channel = AceManager.getInstance().acquireChannel();
			if (channel == null) {
				ret = false;
			} else {
				byte[] bytes = packBytes(node.getMessage());
				ret = writeBytes(bytes);
			}
		} else {
			try {
				if (queue.remainingCapacity() > 0) {
					queue.put(node);
				} else
					ret = false;
			} catch (InterruptedException e) {
				ret = false;
			}

		}

		return ret;

	}

	protected boolean writeBytes(byte[] bytes) {
		if (null == this.channel) {
			return false;
		}
		ByteBuffer bytebuf = ByteBuffer.wrap(bytes);
		// write may send only part of the buffer, so the loop repeats until every byte is out. An
		// IOException closes and forgets the channel.
		while (bytebuf.hasRemaining()) {
			try {
				channel.write(bytebuf);
				String channelLogStr = "channel = " + ((channel.socket() != null) ? 
						channel.socket().getLocalPort() : "0") + "&&  ";

				String writeLengthStr = "write length = " + ((bytes != null) ? bytes.length : "0");
				LogUtils.log("MsgSender.writeMsg", channelLogStr + writeLengthStr);
			} catch (IOException e1) {
				LogUtils.log("MsgSender.writeMsg", "IOException = " + e1.getMessage());
				AceManager.getInstance().closeChannel(channel);
				channel = null;
				return false;
			}
		}
		return true;

	}

	protected byte[] packBytes(byte[] message) {
		byte[] bytes;
		// An empty message goes out as one zero byte with no header, the same bytes run sends for
		// a ping.
		if ((null == message) || (0 == message.length))
			bytes = new byte[] { 0 };
		else {
			PackHeader header = new PackHeader();
			// Messages under 10240 bytes stay uncompressed. Larger ones keep the compressed form
			// only when it is strictly shorter; for example, 20000 bytes compressing to 8000 sets
			// flag 2.
			if (message.length < 10240) {
				// don't need compression
			} else {
				try {
					byte[] compressed = PackBuffer.compress(message, 0);
					if ((null != compressed) && (compressed.length < message.length)) {
						message = compressed;
						header.setFlags((byte) 2); // compressed flag
					}
				} catch (Exception e) {
				}
			}
			// The checksum is taken after compression and before encryption, the order that
			// MsgDispatcher.unpack reverses when it verifies a frame.
			header.setChecksum(PackBuffer.checksum(message, 0));
			Encryptor encryptor = AceManager.getInstance().getEncryptor();
			if (null != encryptor) {
				byte[] encrypted = encryptor.encrypt(message);
				if (null != encrypted) {
					message = encrypted;
					// encrypted flag
					header.setFlags((byte) (header.getFlags() | 1));
				}
			}

			byte[] headerBytes = header.encode(message.length);
			bytes = new byte[headerBytes.length + message.length];
			System.arraycopy(headerBytes, 0, bytes, 0, headerBytes.length);
			System.arraycopy(message, 0, bytes, headerBytes.length, message.length);
		}

		return bytes;

	}

	public void clearQueue() {
		queue.clear();
	}

	public void run() {
		this.threadId = Thread.currentThread().getId();
		while (true) {
			SndPkgNode psn = null;
			try {
				psn = queue.take();
			} catch (InterruptedException e) {
			}

			if (psn != null) {
				boolean ret = true;
				// A node more than 10000 ms past its send time is abandoned without another
				// attempt. Until then, a missing connection or channel waits one second and tries
				// again.
				while (System.currentTimeMillis() - psn.getSendTime() <= 10000L) {
					byte[] bytes = null;
					Connection conn = manager.getConnection();
					if (conn != null
							&& (channel = conn.openChannel(false, psn.getCheckLogin())) != null) {
						switch (psn.getAction()) {
						case 1: // data
							bytes = packBytes(psn.getMessage());
							break;
						case 2: // ping
							bytes = new byte[] { 0 };
							break;
						case 3: // reconnect
							if (channel != null)
								AceManager.getInstance().closeChannel(channel);
							channel = conn.openChannel(true, psn.getCheckLogin());
							break;
						case 4: // keep alive
							channel = conn.openChannel(false, psn.getCheckLogin());
							break;
						case 0: // disconnect
							if (psn.getChannel() != null) {
								AceManager.getInstance().closeChannel(psn.getChannel());
							} else {
								if (channel != null) {
									try {
										channel.close();
									} catch (IOException e) {
									}
								}
								channel = null;
							}
						}
					} else {
						LogUtils.log("MsgSender.run", "channel_ == null and sleep 1 second");
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
					}

					// Only actions 1 and 2 produce bytes. For the other actions ret stays true and
					// the loop ends after one pass, while a failed write retries until the
					// 10-second window closes.
					if (bytes != null)
						ret = writeBytes(bytes);
					if (ret)
						break;

				}
			}
		}
	}
}
