package com.belrebex.component.aace;

import com.belrebex.component.aace.crypto.Encryptor;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.component.aace.packer.PackedMessage;
import com.belrebex.component.aace.status.ConnectStatus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.UUID;

/**
 * The connection: which server to talk to, and the one channel to it. With a dispatch (allot)
 * server set, the service address is asked from it (service "Allot", method "getServer") before
 * the channel opens; the answer may also carry a transport key, then frames are encrypted.
 * States for the heartbeat: 0 stopped, 1 connected, 2 broken (reconnect), 3 no channel yet
 * (open one).
 */
public class AceManager {
	private static final int HEARTBEAT_INTERVAL = 30000;
	private static final int CONNECT_TIMEOUT = 10000;
	private static final String ALLOT_SERVICE = "Allot";
	private static final String ALLOT_METHOD = "getServer";

	private static AceManager instance;

	/** This install's id, sent with the login calls and to the dispatch server. */
	public String clientId = UUID.randomUUID().toString();
	/** The key the password logins send along. */
	public String clientKey = UUID.randomUUID().toString().replace("-", "");

	protected String allotHost;
	protected int allotPort;
	protected int allotExtra = -1;
	protected String serverHost;
	protected int serverPort;
	protected int serverExtra = -1;
	protected boolean serverFromAllot;
	protected String accountUserId;
	protected String accountPassword;

	protected SocketChannel channel;
	protected Encryptor encryptor;
	protected boolean running;
	protected boolean broken;

	public static synchronized AceManager getInstance() {
		if (instance == null) {
			instance = new AceManager();
		}
		return instance;
	}

	public static int getHeartbeatInterval() {
		return HEARTBEAT_INTERVAL;
	}

	// ---- addresses ----

	/** The dispatch server that hands out the service address. */
	public synchronized void setAllotAddress(String host, int port, int extra) {
		boolean changed = !host.equals(allotHost) || port != allotPort;
		allotHost = host;
		allotPort = port;
		allotExtra = extra;
		if (serverFromAllot && changed) {
			// the service address came from the old dispatch server
			serverHost = null;
			if (channel != null) {
				closeQuietly(channel);
				channel = null;
			}
		}
	}

	/**
	 * A dispatch server saved as a properties file name, "name_host_port.properties" (see
	 * PropertiesConfig.saveProperties).
	 */
	public void setAllotServer(String server) {
		String baseName = server.endsWith(".properties") ? server.substring(0, server.length() - 11) : server;
		int portSep = baseName.lastIndexOf('_');
		int hostSep = portSep > 0 ? baseName.lastIndexOf('_', portSep - 1) : -1;
		try {
			int port = Integer.parseInt(baseName.substring(portSep + 1));
			setAllotAddress(baseName.substring(hostSep + 1, portSep), port, -1);
		} catch (RuntimeException e) {
			// not a saved server name: keep the current address
		}
	}

	/** The dispatch server and account of an org picked at login (see AceAccount). */
	public synchronized void setAccount(String host, String userId, String password) {
		setAllotAddress(host, allotPort > 0 ? allotPort : 13000, allotExtra);
		accountUserId = userId;
		accountPassword = password;
	}

	/** A service server used directly, without asking the dispatch server. */
	public synchronized void setServer(String host, int port, int extra) {
		boolean changed = !host.equals(serverHost) || port != serverPort;
		serverHost = host;
		serverPort = port;
		serverExtra = extra;
		serverFromAllot = false;
		if (changed) {
			// the key was issued by the old server
			encryptor = null;
		}
		if (changed && channel != null) {
			closeQuietly(channel);
			channel = null;
		}
	}

	public void initServer(String host, int port, int extra) {
		setServer(host, port, extra);
	}

	public synchronized boolean hasServer() {
		return serverHost != null || allotHost != null;
	}

	public boolean isEnabled() {
		return hasServer();
	}

	// ---- life cycle ----

	/** Lets the heartbeat keep a channel open. */
	public synchronized void start() {
		running = true;
	}

	/** Opens the channel now. */
	public void init() {
		start();
		getChannel(false, new ConnectStatus());
	}

	/** Stops keeping a channel open and closes it. */
	public void stop() {
		synchronized (this) {
			running = false;
		}
		disconnect();
	}

	/** Closes the channel; with the heartbeat running, a new one opens on its next turn. */
	public void disconnect() {
		SocketChannel ch;
		synchronized (this) {
			ch = channel;
			channel = null;
			broken = false;
		}
		if (ch != null) {
			closeQuietly(ch);
		}
	}

	/**
	 * 0 when a channel to the service server opens, -90007 when no server is set or the
	 * dispatch server gives none, -90002 when it can't be reached.
	 */
	public int checkConnection() {
		if (!hasServer()) {
			return -90007;
		}
		if (getChannel(false, new ConnectStatus()) != null) {
			return 0;
		}
		synchronized (this) {
			return broken ? -90002 : -90007;
		}
	}

	public synchronized int getState() {
		if (!running) {
			return 0;
		}
		if (channel == null) {
			return broken ? 2 : 3;
		}
		long last = AaceManager.getInstance().getLastHeartbeat();
		if (System.currentTimeMillis() - last > 3L * HEARTBEAT_INTERVAL) {
			return 2;
		}
		return 1;
	}

	public synchronized Encryptor getEncryptor() {
		return encryptor;
	}

	// ---- the channel ----

	/**
	 * The open channel, opened now if there is none (or isForce). status tells whether it is new.
	 * null when no server is set or it can't be reached.
	 */
	public synchronized SocketChannel getChannel(boolean isForce, ConnectStatus status) {
		if (isForce && channel != null) {
			closeQuietly(channel);
			channel = null;
		}
		if (channel != null && channel.isOpen()) {
			return channel;
		}
		channel = null;
		if (serverHost == null && !allot()) {
			return null;
		}
		SocketChannel ch = null;
		try {
			ch = SocketChannel.open();
			ch.socket().connect(new InetSocketAddress(serverHost, serverPort), CONNECT_TIMEOUT);
			ch.socket().setTcpNoDelay(true);
		} catch (IOException e) {
			closeQuietly(ch);
			if (serverFromAllot) {
				// ask the dispatch server again next time
				serverHost = null;
			}
			broken = true;
			return null;
		}
		channel = ch;
		broken = false;
		running = true;
		AaceManager.getInstance().onHeartbeat();
		if (status != null) {
			status.setNewChannel(true);
		}
		notifyAll();
		return ch;
	}

	/** The open channel, waiting up to a second for one; for the reader and sender threads. */
	public synchronized SocketChannel acquireChannel() {
		if (channel == null) {
			try {
				wait(1000);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return channel;
	}

	/** Closes channel (null: the current one). Losing the current one ends the session on it. */
	public void closeChannel(SocketChannel ch) {
		boolean lost = false;
		synchronized (this) {
			if (ch == null || ch == channel) {
				ch = channel;
				if (channel != null) {
					channel = null;
					broken = true;
					lost = true;
				}
			}
		}
		if (ch != null) {
			closeQuietly(ch);
		}
		if (lost) {
			AaceManager.getInstance().onSessionExpired();
		}
	}

	private static void closeQuietly(SocketChannel ch) {
		if (ch != null) {
			try {
				ch.close();
			} catch (IOException e) {
			}
		}
	}

	// ---- the dispatch server ----

	/**
	 * Asks the dispatch server for the service address, over a short connection of its own:
	 * request getServer(clientId, extra, userId, password), reply (code, host, port, key).
	 */
	protected boolean allot() {
		if (allotHost == null) {
			return false;
		}
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(allotHost, allotPort), CONNECT_TIMEOUT);
			socket.setSoTimeout(CONNECT_TIMEOUT);

			String user = accountUserId == null ? "" : accountUserId;
			String pass = accountPassword == null ? "" : accountPassword;
			byte[] args = new byte[5 + PackBuffer.stringSize(clientId) + PackBuffer.intSize(allotExtra)
					+ PackBuffer.stringSize(user) + PackBuffer.stringSize(pass)];
			PackBuffer pb = new PackBuffer();
			pb.setOutput(args);
			pb.putByte((byte) 4);
			pb.putByte((byte) 3);
			pb.putString(clientId);
			pb.putByte((byte) 2);
			pb.putInt(allotExtra);
			pb.putByte((byte) 3);
			pb.putString(user);
			pb.putByte((byte) 3);
			pb.putString(pass);
			byte[] payload = new PackedMessage(PackedMessage.TYPE_REQUEST, 1, ALLOT_SERVICE, ALLOT_METHOD).encode(args);
			PackHeader header = new PackHeader();
			header.setChecksum(PackBuffer.checksum(payload, 0));
			OutputStream out = socket.getOutputStream();
			out.write(header.encode(payload.length));
			out.write(payload);
			out.flush();

			byte[] frame = readFrame(socket.getInputStream());
			if (frame == null || header.decode(frame) != 0) {
				return false;
			}
			byte[] body = new byte[frame.length - header.getSize()];
			System.arraycopy(frame, header.getSize(), body, 0, body.length);
			if (PackBuffer.checksum(body, 0) != header.getChecksum()) {
				return false;
			}
			PackBuffer in = new PackBuffer();
			in.setInput(body);
			PackedMessage reply = new PackedMessage();
			reply.unpackData(in);
			if (in.getInt() != 0 || in.getByte() < 3) {
				return false;
			}
			if (!PackBuffer.matchType(in.getFieldType().baseType, (byte) 3)) {
				return false;
			}
			String host = in.getString();
			if (!PackBuffer.matchType(in.getFieldType().baseType, (byte) 2)) {
				return false;
			}
			int port = in.getInt();
			if (!PackBuffer.matchType(in.getFieldType().baseType, (byte) 8)) {
				return false;
			}
			byte[] key = in.getBytes();
			serverHost = host;
			serverPort = port;
			serverExtra = allotExtra;
			serverFromAllot = true;
			encryptor = key.length > 0 ? new Encryptor(key) : null;
			return true;
		} catch (IOException e) {
			broken = true;
			return false;
		} catch (PackException e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** One frame (header and payload) after its varint length; null at end of stream. */
	private static byte[] readFrame(InputStream in) throws IOException {
		int length = 0;
		for (int shift = 0; ; shift += 7) {
			int b = in.read();
			if (b < 0 || shift > 28) {
				return null;
			}
			length |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				break;
			}
		}
		if (length == 0) {
			return readFrame(in);
		}
		byte[] frame = new byte[length];
		new DataInputStream(in).readFully(frame);
		return frame;
	}
}
