// Part of the backend stand-in (stubs/server): it stands in for the backend's "OpenApi" service,
// which checks a web page's JS-API signature (the page's config call).
package com.belrebex.stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * checkJsapiSignature(signature, orgId, appId, timestamp, nonce, url): an app of the seed
 * (jsapi.APPID=ORGID,SECRET) signs a page for its org with the lower-case hex SHA-1 of
 * "nonce=NONCE&timestamp=TIMESTAMP&url=URL&secret=SECRET"; a match answers 0 (and is kept as the
 * page's last check), an unknown app or another org 1, a wrong signature 2.
 */
public class OpenApiModule implements StubModule {
	/** url -> app id of its last passed check. */
	private final Map<String, Long> passed = new ConcurrentHashMap<String, Long>();

	@Override
	public void register(final StubServer server) {
		server.register("OpenApi", "checkJsapiSignature", call -> {
			Args args = call.args();
			String app = server.seed().getProperty("jsapi." + args.i64(2));
			if (app == null || Long.parseLong(app.split(",")[0].trim()) != args.i64(1)) {
				return new Body().build(1);
			}
			String signed = "nonce=" + args.str(4) + "&timestamp=" + args.i64(3) + "&url=" + args.str(5) + "&secret="
					+ app.split(",")[1].trim();
			if (!sha1(signed).equals(args.str(0))) {
				server.log("jsapi signature of " + args.str(5) + " does not match");
				return new Body().build(2);
			}
			passed.put(args.str(5), args.i64(2));
			return new Body().build(0);
		});
	}

	static String sha1(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
