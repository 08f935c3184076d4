package com.belrebex.component.aace;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.client.Connection;
import com.belrebex.component.aace.listener.SessionListener;
import com.belrebex.component.aace.model.Event;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.model.SndPkgNode;
import com.belrebex.component.aace.packer.PackedMessage;
import com.belrebex.component.aace.service.CallbackHandler2;
import com.belrebex.component.aace.service.HandlerRegistry;
import com.belrebex.component.aace.service.HeartbeatSender;
import com.belrebex.component.aace.service.MsgDispatcher;
import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.service.RequestManager;
import com.belrebex.component.aace.transport.MsgReader;
import com.belrebex.component.aace.transport.MsgSender;
import com.belrebex.component.aace.transport.PacketParser;

import java.nio.channels.SocketChannel;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The call engine: sends requests and notifications through MsgSender, pairs responses with
 * waiting requests (RequestManager), hands pushes from the server to registered RequestHandlers
 * (HandlerRegistry) and runs the timer for request timeouts and heartbeats. The channel itself
 * is AceManager's.
 */
public class AaceManager {
	/** How often the timer looks for timed-out requests. */
	private static final long TICK_MS = 100;
	/** How often the heartbeat sender runs (a ping while connected). */
	private static final long HEARTBEAT_TICK_MS = 15000;

	private static AaceManager instance;

	protected final HandlerRegistry registry = new HandlerRegistry();
	protected final RequestManager requestManager = new RequestManager(this);
	protected final CallbackHandler2 callbackHandler = new CallbackHandler2();
	protected final MsgDispatcher dispatcher = new MsgDispatcher(this);
	protected final PacketParser parser = new PacketParser(this);
	protected final MsgSender sender = new MsgSender(this);
	protected final MsgReader reader = new MsgReader(this);
	protected final HeartbeatSender heartbeat = new HeartbeatSender();
	protected final Connection connection = new Connection();
	protected final CopyOnWriteArrayList<SessionListener> sessionListeners = new CopyOnWriteArrayList<SessionListener>();
	protected final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() & 0xFFFFFFFL);
	protected volatile long lastHeartbeat;
	private boolean started;

	public static synchronized AaceManager getInstance() {
		if (instance == null) {
			instance = new AaceManager();
		}
		return instance;
	}

	/** Starts the engine's threads, once. */
	public synchronized void init() {
		if (started) {
			return;
		}
		started = true;
		sender.setDaemon(true);
		callbackHandler.setDaemon(true);
		dispatcher.start();
		callbackHandler.start();
		sender.start();
		reader.start();
		Thread timer = new Thread("AACE-Timer") {
			@Override
			public void run() {
				long lastBeat = 0;
				while (true) {
					try {
						Thread.sleep(TICK_MS);
					} catch (InterruptedException e) {
						return;
					}
					long now = System.currentTimeMillis();
					try {
						requestManager.onTimer(null);
						if (now - lastBeat >= HEARTBEAT_TICK_MS) {
							lastBeat = now;
							heartbeat.onTimer(null);
						}
					} catch (RuntimeException e) {
						// a request answered while it timed out; the timer goes on
					}
				}
			}
		};
		timer.setDaemon(true);
		timer.start();
		AceManager.getInstance().start();
	}

	public void start() {
		init();
	}

	/** Ends the session: drops queued sends and closes the channel. */
	public void close() {
		sender.clearQueue();
		AceManager.getInstance().disconnect();
	}

	public boolean send(SndPkgNode node) {
		return sender.put(node);
	}

	public boolean sendNode(SndPkgNode node) {
		return sender.put(node);
	}

	/**
	 * Sends a request and waits for its response: retcode 0 and the body, or -90001 when none
	 * came within timeout ms, -90002 when it could not be queued, -90007 when no server is set.
	 * checkLogin asks for a channel with a logged-in session (false for the login calls).
	 */
	public ResponseNode sendSync(String service, String method, byte[] data, int timeout, boolean checkLogin) {
		ResponseNode response = new ResponseNode();
		if (!AceManager.getInstance().hasServer()) {
			response.setRetcode(-90007);
			return response;
		}
		init();
		long id = nextId.incrementAndGet();
		Event event = new Event();
		if (!requestManager.addSyncRequest(id, service, method, event, response, timeout)) {
			response.setRetcode(-90099);
			return response;
		}
		byte[] message = new PackedMessage(PackedMessage.TYPE_REQUEST, id, service, method).encode(data);
		event.lock();
		try {
			if (!sender.put(new SndPkgNode(1, message, checkLogin))) {
				requestManager.removeRequest(id, service, method);
				response.setRetcode(-90002);
				return response;
			}
			// The timer normally ends the wait at timeout with -90001; this bound only guards
			// against a stopped timer.
			if (!event.await(timeout + 5000L) && requestManager.removeRequest(id, service, method) != null) {
				response.setRetcode(-90001);
			}
		} finally {
			event.unlock();
		}
		return response;
	}

	/**
	 * Sends a request whose response (or timeout) goes to callback on the callback thread.
	 * Returns 0 when queued, -90002 when not, -90007 when no server is set.
	 */
	public int sendAsync(String service, String method, byte[] data, Callback callback, int timeout, boolean checkLogin) {
		if (!AceManager.getInstance().hasServer()) {
			return -90007;
		}
		init();
		long id = nextId.incrementAndGet();
		if (!requestManager.addAsyncRequest(id, service, method, callback, timeout)) {
			return -90099;
		}
		byte[] message = new PackedMessage(PackedMessage.TYPE_REQUEST, id, service, method).encode(data);
		if (!sender.put(new SndPkgNode(1, message, checkLogin))) {
			requestManager.removeRequest(id, service, method);
			return -90002;
		}
		return 0;
	}

	/** Sends a one-way message. 0 when queued, -90002 when not, -90007 when no server is set. */
	public int sendNotify(String service, String method, byte[] data, boolean checkLogin) {
		if (!AceManager.getInstance().hasServer()) {
			return -90007;
		}
		init();
		byte[] message = new PackedMessage(PackedMessage.TYPE_NOTIFY, nextId.incrementAndGet(), service, method).encode(data);
		return sender.put(new SndPkgNode(1, message, checkLogin)) ? 0 : -90002;
	}

	/**
	 * Routes pushes of service.method to handler.javaMethod (mode 0: javaMethod(byte[]), mode 2:
	 * javaMethod(byte[], PackedMessage)). false when that method is registered already.
	 */
	public boolean registerMethod(String service, String method, RequestHandler handler, String javaMethod, int mode) {
		return registry.register(service, method, handler, javaMethod, mode);
	}

	public boolean addHandler(String service, String method, RequestHandler handler, String javaMethod, int mode) {
		return registerMethod(service, method, handler, javaMethod, mode);
	}

	public boolean register(String service, String method, RequestHandler handler, String javaMethod, int mode) {
		return registerMethod(service, method, handler, javaMethod, mode);
	}

	public void addSessionListener(SessionListener listener) {
		if (!sessionListeners.contains(listener)) {
			sessionListeners.add(listener);
		}
	}

	public void addConnection(com.belrebex.component.aace.listener.Connection owner) {
		connection.setOwner(owner);
	}

	/** Tells the session listeners that the channel their login lived on is gone. */
	void onSessionExpired() {
		for (SessionListener l : sessionListeners) {
			l.onSessionExpired();
		}
	}

	/** A whole frame from the parser. */
	public void dispatchBytes(byte[] frame) {
		dispatcher.enqueue(frame);
	}

	/** The server answered a ping. */
	public void onHeartbeat() {
		lastHeartbeat = System.currentTimeMillis();
	}

	public long getLastHeartbeat() {
		return lastHeartbeat;
	}

	/** Closes channel (null: the current one) after a read error or a bad frame. */
	public void closeChannel(SocketChannel channel) {
		parser.reset();
		AceManager.getInstance().closeChannel(channel);
	}

	public HandlerRegistry getRegistry() {
		return registry;
	}

	public RequestManager getRequestManager() {
		return requestManager;
	}

	public CallbackHandler2 getCallbackHandler() {
		return callbackHandler;
	}

	public PacketParser getParser() {
		return parser;
	}

	public Connection getConnection() {
		return connection;
	}
}
