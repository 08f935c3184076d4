// Part of the backend stand-in (stubs/server): it stands in for the backend's web logins by scanned code: the
// "IMLogin" service's scanTwoDimensionCode and twoDimensionCodeConfirm, and the "WebStatus" service's confirmWebLogin.
package com.belrebex.stub.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A web page's login code, scanned (scanTwoDimensionCode answers a confirm token), then confirmed
 * (twoDimensionCodeConfirm) or answered yes or no (WebStatus.confirmWebLogin, a notify with no reply). Each code's
 * state is kept and logged: scanned, confirmed, declined. An empty code is refused (code 1).
 */
public class WebLoginModule implements StubModule {

	/** State by login code. */
	private final Map<String, String> logins = new ConcurrentHashMap<String, String>();
	/** The code each account scanned last, as WebStatus.confirmWebLogin names only the account. */
	private final Map<String, String> scanned = new ConcurrentHashMap<String, String>();

	/** The state of a login code, null when never scanned. */
	public String state(String code) {
		return logins.get(code);
	}

	@Override
	public void register(final StubServer server) {
		server.register("IMLogin", "scanTwoDimensionCode", call -> {
			String account = call.args().str(0), code = call.args().str(1);
			if (code == null || code.isEmpty()) {
				return Body.code(1);
			}
			logins.put(code, "scanned");
			scanned.put(account, code);
			return new Body().str("confirm-" + code).build(0);
		});
		server.register("IMLogin", "twoDimensionCodeConfirm", call -> {
			String code = call.args().str(1);
			if (!logins.containsKey(code)) {
				return Body.code(1);
			}
			logins.put(code, "confirmed");
			server.log("web login " + code + " confirmed by " + call.args().str(0));
			return Body.code(0);
		});
		server.register("WebStatus", "confirmWebLogin", call -> {
			String account = call.args().str(0);
			String code = scanned.get(account);
			boolean yes = call.args().bool(1);
			if (code != null && !"confirmed".equals(logins.get(code))) {
				logins.put(code, yes ? "confirmed" : "declined");
			}
			server.log("web login " + code + " answered " + (yes ? "yes" : "no") + " by " + account);
			return Body.code(0);
		});
	}
}
