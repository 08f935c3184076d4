/*
 * Daemon thread that turns complete incoming frames into calls. enqueue blocks until the 128-slot
 * queue has room, and run takes each frame and passes it to handleFrame. unpack strips the
 * PackHeader from a frame, decrypts it, verifies its checksum and decompresses it, and then the
 * PackedMessage routing header is parsed. Type-1 messages complete a pending request in the
 * RequestManager, either waking a blocked synchronous caller or queuing its callback; all other
 * types go through the HandlerRegistry to a RequestHandler.
 */
package com.belrebex.component.aace.service;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.crypto.Encryptor;
import com.belrebex.component.aace.model.MethodInfo;
import com.belrebex.component.aace.model.RequestNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.component.aace.packer.PackedMessage;

import java.util.concurrent.ArrayBlockingQueue;

public class MsgDispatcher extends Thread {
	protected ArrayBlockingQueue<byte[]> queue;
	protected AaceManager manager;

	public MsgDispatcher(AaceManager manager) {
		queue = new ArrayBlockingQueue<byte[]>(128);
		this.manager = manager;

		setName("AACE-MsgDispatcher");
		setDaemon(true);
	}

	public boolean dispatchPacket(byte[] data, PackedMessage packedMsg) {
		boolean ret = true;

		MethodInfo methodInfo = new MethodInfo();

		int result = manager.getRegistry().lookup(packedMsg.getInterfaceName(),
				packedMsg.getMethodName(), methodInfo);
		if (result != 0)
			ret = false;
		else{
			// Only the body after the PackedMessage header is passed on. A lookup failure code is
			// not returned; it shows only as false.
			methodInfo.getHandler().process(data, packedMsg, methodInfo);
		}

		return ret;
	}

	public byte[] unpack(byte[] data) {
		PackHeader header = new PackHeader();
		byte[] message = null;

		if (0 != header.decode(data))
			return null;

		message = new byte[data.length - header.getSize()];
		System.arraycopy(data, header.getSize(), message, 0, message.length);

		// flag 1: encrypted
		if (0 != (header.getFlags() & 1)) {
			Encryptor encryptor = AceManager.getInstance().getEncryptor();
			if (null != encryptor) {
				message = encryptor.decrypt(message);
				if (null == message)
					return null;
			}
		}

		// The checksum covers the bytes after decryption but before decompression. This matches
		// packBytes in MsgSender, which checksums the possibly compressed message before
		// encrypting it.
		long checksum = PackBuffer.checksum(message, 0);

		if (checksum != header.getChecksum()) {
			return null;
		}

		// flag 2: compressed
		if (0 != (header.getFlags() & 2)) {
			try {
				byte[] decompressed = PackBuffer.decompress(message, 0);
				if (null == decompressed)
					return null;
				else
					message = decompressed;
			} catch (Exception e) {
				return null;
			}
		}
		return message;
	}

	public boolean handleFrame(byte[] data) {
		boolean ret = false;

		byte[] bytes = unpack(data);
		if (null != bytes) {
			PackedMessage packedMsg = new PackedMessage();

			PackBuffer buf = new PackBuffer();
			buf.wrap(bytes);
			try {
				packedMsg.unpackData(buf);
			} catch (PackException e) {
				return false;
			}
			int offset = buf.getOffset();
			byte[] message = new byte[bytes.length - offset];
			System.arraycopy(bytes, offset, message, 0, message.length);

			ret = true;
			// type 1: response to a pending request
			if (packedMsg.getType() == 1) {
				// The id must match a pending request with the same interface and method names. A
				// stale or mismatched response makes handleFrame return false and is dropped.
				RequestNode req = manager.getRequestManager().removeRequest(packedMsg.getId(),
						packedMsg.getInterfaceName(), packedMsg.getMethodName());
				if (req == null) {
					ret = false;
				} else {
					req.getResponse().setRetcode(0);
					req.getResponse().setRspdata(message);

					// Mode 0 marks a synchronous caller blocked on the event, so the event is
					// signaled under its lock. Other modes hand the request to the callback
					// thread, but only when it has a callback.
					if (req.getMode() == 0) {
						req.getEvent().lock();
						req.getEvent().signal();
						req.getEvent().unlock();
					} else {
						if (req.getCallback() != null) {
							manager.getCallbackHandler().enqueue(req);
						}
					}
				}
			} else {
				dispatchPacket(message, packedMsg);
			}
		}

		return ret;
	}

	public boolean enqueue(byte[] data) {
		boolean ret = false;
		try {
			queue.put(data);
			ret = true;
		} catch (InterruptedException e) {
			ret = false;
		}
		return ret;
	}

	public void run() {
		while (true) {
			try {
				byte[] data = queue.take();
				if (data != null) {
					handleFrame(data);
				}
			} catch (InterruptedException e) {
			}
		}
	}
}
