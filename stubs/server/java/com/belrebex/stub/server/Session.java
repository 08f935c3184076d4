// Part of the backend stand-in (stubs/server): it stands in for the AACE backend services.
package com.belrebex.stub.server;

import com.belrebex.component.aace.crypto.Encryptor;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.component.aace.packer.PackedMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One app connection. Handlers keep per-connection state in attributes (for example the user id
 * after a login); the server writes replies and pushes through it, encrypted when the app sends
 * encrypted frames.
 */
public class Session {
	private static final AtomicLong PUSH_IDS = new AtomicLong(1);

	public final int id;
	public final ConcurrentHashMap<String, Object> attributes = new ConcurrentHashMap<String, Object>();
	private final Socket socket;
	private final Encryptor encryptor;
	volatile boolean encrypted;

	Session(int id, Socket socket, Encryptor encryptor) {
		this.id = id;
		this.socket = socket;
		this.encryptor = encryptor;
	}

	/** The user a login handler put under "userId", or null. */
	public String userId() {
		Object userId = attributes.get("userId");
		return userId == null ? null : userId.toString();
	}

	public boolean isOpen() {
		return !socket.isClosed();
	}

	/** A frame of length 0: the answer to the app's ping. */
	synchronized void writeHeartbeat() throws IOException {
		OutputStream out = socket.getOutputStream();
		out.write(0);
		out.flush();
	}

	/** Sends the envelope followed by body. */
	synchronized void write(PackedMessage envelope, byte[] body) throws IOException {
		byte[] payload = envelope.encode(body);
		PackHeader header = new PackHeader();
		header.setChecksum(PackBuffer.checksum(payload, 0));
		if (encrypted && encryptor != null) {
			payload = encryptor.encrypt(payload);
			header.setFlags((byte) 1);
		}
		OutputStream out = socket.getOutputStream();
		out.write(header.encode(payload.length));
		out.write(payload);
		out.flush();
	}

	/** Pushes a one-way call to the app's RequestHandler for service.method. */
	public void push(String service, String method, byte[] args) throws IOException {
		write(new PackedMessage(PackedMessage.TYPE_NOTIFY, PUSH_IDS.getAndIncrement(), service, method), args);
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
