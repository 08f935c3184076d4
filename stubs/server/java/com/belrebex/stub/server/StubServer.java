// The backend stand-in (stubs/server): it stands in for the AACE backend (the dispatch server and
// the services the app calls). A plain Java program on the loopback interface, built on the app's
// own packer.
package com.belrebex.stub.server;

import com.belrebex.component.aace.crypto.Encryptor;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.component.aace.packer.PackedMessage;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Listens on the loopback interface and answers the app's AACE frames: heartbeats, the dispatch
 * request (Allot.getServer, answered with this server's own address), and every call routed by
 * service and method to a registered ServiceHandler. Calls with no handler get -90003 (unknown
 * service) or -90004 (unknown method). Each call is logged.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.belrebex.stub.server.StubServer [-Dexec.args="PORT SEED"]; the port
 * defaults to 13000 (or -Dstub.port), the seed to stubs/server/seed.properties (or -Dstub.seed).
 */
public class StubServer {
	public static final int DEFAULT_PORT = 13000;

	private final Properties seed;
	private final Map<String, Map<String, ServiceHandler>> handlers = new ConcurrentHashMap<String, Map<String, ServiceHandler>>();
	private final CopyOnWriteArrayList<Session> sessions = new CopyOnWriteArrayList<Session>();
	private final AtomicInteger sessionIds = new AtomicInteger();
	private final Encryptor encryptor;
	private final String advertisedHost;
	private ServerSocket serverSocket;

	/**
	 * advertisedHost is the name this server gives the app in the dispatch answer (a name the app
	 * resolves to the loopback interface, e.g. through its hosts file).
	 */
	public StubServer(Properties seed, String advertisedHost) {
		this.seed = seed;
		this.advertisedHost = advertisedHost;
		String key = seed.getProperty("server.key", "");
		this.encryptor = key.isEmpty() ? null : new Encryptor(key.getBytes(StandardCharsets.UTF_8));
		new AllotModule().register(this);
	}

	public Properties seed() {
		return seed;
	}

	public String advertisedHost() {
		return advertisedHost;
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	public byte[] transportKey() {
		String key = seed.getProperty("server.key", "");
		return key.getBytes(StandardCharsets.UTF_8);
	}

	/** Routes service.method to handler (replacing an earlier one). */
	public void register(String service, String method, ServiceHandler handler) {
		Map<String, ServiceHandler> methods = handlers.get(service);
		if (methods == null) {
			methods = new ConcurrentHashMap<String, ServiceHandler>();
			handlers.put(service, methods);
		}
		methods.put(method, handler);
	}

	/** The open sessions, oldest first. */
	public List<Session> sessions() {
		List<Session> open = new ArrayList<Session>();
		for (Session s : sessions) {
			if (s.isOpen()) {
				open.add(s);
			}
		}
		return open;
	}

	/** Pushes service.method(args) to every open session of userId (null: every session). */
	public int push(String userId, String service, String method, byte[] args) {
		int count = 0;
		for (Session s : sessions()) {
			if (userId == null || userId.equals(s.userId())) {
				try {
					s.push(service, method, args);
					count++;
					log("push " + service + "." + method + " -> session " + s.id);
				} catch (IOException e) {
					s.close();
				}
			}
		}
		return count;
	}

	/** The loopback address to listen on: -Dstub.bind (e.g. 127.0.0.2), else the loopback interface. */
	static InetAddress bindAddress() throws IOException {
		String bind = System.getProperty("stub.bind");
		return bind == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(bind);
	}

	/** Binds to port (0: any free one) on the loopback interface and accepts in a daemon thread. */
	public StubServer start(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, bindAddress());
		Thread thread = new Thread("stub-accept") {
			@Override
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						final Socket socket = serverSocket.accept();
						socket.setTcpNoDelay(true);
						final Session session = new Session(sessionIds.incrementAndGet(), socket, encryptor);
						sessions.add(session);
						if (serverSocket.isClosed()) {
							session.close(); // accepted while stop() ran
							continue;
						}
						Thread thread = new Thread("stub-session-" + session.id) {
							@Override
							public void run() {
								serve(session, socket);
							}
						};
						thread.setDaemon(true);
						thread.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		log("listening on " + serverSocket.getInetAddress().getHostAddress() + ":" + port() + " as " + advertisedHost);
		return this;
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		for (Session s : sessions) {
			s.close();
		}
	}

	private void serve(Session session, Socket socket) {
		log("session " + session.id + " connected");
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				int length = readVarint(in);
				if (length == 0) {
					session.writeHeartbeat();
					continue;
				}
				byte[] frame = new byte[length];
				in.readFully(frame);
				handleFrame(session, frame);
			}
		} catch (EOFException e) {
			// the app closed the connection
		} catch (IOException e) {
			// the connection broke
		} finally {
			session.close();
			sessions.remove(session);
			log("session " + session.id + " closed");
		}
	}

	private static int readVarint(InputStream in) throws IOException {
		int value = 0;
		for (int shift = 0; shift <= 28; shift += 7) {
			int octet = in.read();
			if (octet < 0) {
				throw new EOFException();
			}
			value |= (octet & 0x7F) << shift;
			if ((octet & 0x80) == 0) {
				return value;
			}
		}
		throw new IOException("bad frame length");
	}

	/** Undoes MsgSender.packBytes: header, decryption, checksum, decompression. */
	private void handleFrame(Session session, byte[] frame) throws IOException {
		PackHeader header = new PackHeader();
		if (header.decode(frame) != 0) {
			log("session " + session.id + ": bad frame header, closing");
			session.close();
			return;
		}
		byte[] payload = new byte[frame.length - header.getSize()];
		System.arraycopy(frame, header.getSize(), payload, 0, payload.length);
		if ((header.getFlags() & 1) != 0) {
			session.encrypted = true;
			payload = encryptor == null ? null : encryptor.decrypt(payload);
		}
		if (payload == null || PackBuffer.checksum(payload, 0) != header.getChecksum()) {
			log("session " + session.id + ": frame fails its checksum, dropped");
			return;
		}
		if ((header.getFlags() & 2) != 0) {
			try {
				payload = PackBuffer.decompress(payload, 0);
			} catch (Exception e) {
				log("session " + session.id + ": frame does not decompress, dropped");
				return;
			}
		}
		PackBuffer buf = new PackBuffer(payload);
		PackedMessage msg = new PackedMessage();
		try {
			msg.unpackData(buf);
		} catch (PackException e) {
			log("session " + session.id + ": bad envelope, dropped");
			return;
		}
		byte[] args = new byte[payload.length - buf.getOffset()];
		System.arraycopy(payload, buf.getOffset(), args, 0, args.length);
		byte[] reply = route(new Call(msg.getInterfaceName(), msg.getMethodName(), args, session, this));
		if (reply != null && msg.getType() == PackedMessage.TYPE_REQUEST) {
			session.write(new PackedMessage(PackedMessage.TYPE_RESPONSE, msg.getId(), msg.getInterfaceName(),
					msg.getMethodName()), reply);
		}
	}

	/** The reply body for call, or null for none. */
	byte[] route(Call call) {
		String what = call.service + "." + call.method;
		String shown;
		try {
			shown = call.args().toString();
		} catch (PackException e) {
			shown = "(" + call.data.length + " bytes that don't decode)";
		}
		Map<String, ServiceHandler> methods = handlers.get(call.service);
		ServiceHandler handler = methods == null ? null : methods.get(call.method);
		byte[] reply;
		if (methods == null) {
			reply = Body.code(-90003);
		} else if (handler == null) {
			reply = Body.code(-90004);
		} else {
			try {
				reply = handler.handle(call);
			} catch (PackException e) {
				reply = Body.code(-90006);
			} catch (RuntimeException e) {
				log(what + " failed: " + e);
				reply = Body.code(-90099);
			}
		}
		String code = reply == null ? "no reply" : "code " + firstInt(reply);
		log("session " + call.session.id + " " + what + shown + " -> " + code);
		return reply;
	}

	private static String firstInt(byte[] reply) {
		try {
			return String.valueOf(new PackBuffer(reply).getInt());
		} catch (PackException e) {
			return "?";
		}
	}

	void log(String line) {
		System.out.println("[stub] " + line);
	}

	// ---- start from the command line ----

	public static Properties loadSeed(String path) throws IOException {
		Properties properties = new Properties();
		InputStreamReader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8);
		try {
			properties.load(reader);
		} finally {
			reader.close();
		}
		return properties;
	}

	/** Creates and registers the modules listed in file (one class name a line, # comments). */
	public void loadModules(File file) throws IOException {
		if (!file.isFile()) {
			return;
		}
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				try {
					((StubModule) Class.forName(line).getDeclaredConstructor().newInstance()).register(this);
					log("module " + line);
				} catch (ReflectiveOperationException e) {
					log("module " + line + " not loaded: " + e);
				}
			}
		} finally {
			reader.close();
		}
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", String.valueOf(DEFAULT_PORT)));
		String seedPath = args.length > 1 ? args[1] : System.getProperty("stub.seed", "stubs/server/seed.properties");
		Properties seed = loadSeed(seedPath);
		String host = System.getProperty("stub.host", seed.getProperty("server.host", "localhost"));
		StubServer server = new StubServer(seed, host);
		server.loadModules(new File(new File(seedPath).getParentFile(), "modules.txt"));
		server.start(port);
		Thread.currentThread().join();
	}
}
