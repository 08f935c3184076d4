// Part of the backend stand-in (stubs/server): it stands in for the backend's web logins by scanned code: the
// "IMLogin" service's scanTwoDimensionCode and twoDimensionCodeConfirm, the "WebStatus" service's confirmWebLogin,
// and a third-party app's ticket login (HTTP developer/login/scan/check and confirm, on the file server).
package com.belrebex.stub.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A web page's login code, scanned (scanTwoDimensionCode answers a confirm token), then confirmed
 * (twoDimensionCodeConfirm) or answered yes or no (WebStatus.confirmWebLogin, a notify with no reply). Each code's
 * state is kept and logged: scanned, confirmed, declined. An empty code is refused (code 1). A confirmed code
 * starts a web session of the confirming user, which WebStatus.getNotify reports (code 0 and its notify flag,
 * on; code 1 without one) and WebStatus.kickOut ends.
 */
public class WebLoginModule implements StubModule {

	/** State by login code. */
	private final Map<String, String> logins = new ConcurrentHashMap<String, String>();
	/** The code each account scanned last, as WebStatus.confirmWebLogin names only the account. */
	private final Map<String, String> scanned = new ConcurrentHashMap<String, String>();
	/** Users with a web session, and its notify flag. */
	private final Map<String, Boolean> sessions = new ConcurrentHashMap<String, Boolean>();

	/** Ticket logins' state by ticket: checked, then confirmed by UID. */
	static final Map<String, String> TICKETS = new ConcurrentHashMap<String, String>();

	/**
	 * A scanned ticket: code 200 and a confirm ticket; a ticket already confirmed, or no account, is refused with
	 * code 403 and no confirm ticket.
	 */
	static String checkTicket(StubServer server, String ticket, String uid) {
		if (ticket == null || ticket.isEmpty() || uid == null || uid.isEmpty()
				|| String.valueOf(TICKETS.get(ticket)).startsWith("confirmed")) {
			server.log("ticket login " + ticket + " refused (" + TICKETS.get(ticket) + ")");
			return "{\"code\":403}";
		}
		TICKETS.put(ticket, "checked");
		server.log("ticket login " + ticket + " checked by " + uid);
		return "{\"code\":200,\"data\":{\"confirmTicket\":\"confirm-" + ticket + "\"}}";
	}

	/** True when the confirm ticket is the one the check handed out for this checked ticket. */
	static boolean confirmTicket(StubServer server, String ticket, String confirmTicket, String uid) {
		boolean ok = "checked".equals(TICKETS.get(ticket)) && ("confirm-" + ticket).equals(confirmTicket);
		if (ok) {
			TICKETS.put(ticket, "confirmed by " + uid);
		}
		server.log("ticket login " + ticket + (ok ? " confirmed by " + uid : " not confirmed"));
		return ok;
	}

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
			sessions.put(ImStore.of(server).me(call), true);
			server.log("web login " + code + " confirmed by " + call.args().str(0));
			return Body.code(0);
		});
		server.register("WebStatus", "confirmWebLogin", call -> {
			String account = call.args().str(0);
			String code = scanned.get(account);
			boolean yes = call.args().bool(1);
			if (code != null && !"confirmed".equals(logins.get(code))) {
				logins.put(code, yes ? "confirmed" : "declined");
				if (yes) {
					sessions.put(ImStore.of(server).me(call), true);
				}
			}
			server.log("web login " + code + " answered " + (yes ? "yes" : "no") + " by " + account);
			return Body.code(0);
		});
		server.register("WebStatus", "getNotify", call -> {
			Boolean notify = sessions.get(ImStore.of(server).me(call));
			return notify == null ? Body.code(1) : new Body().bool(notify).build(0);
		});
		server.register("WebStatus", "kickOut", call -> {
			server.log("web session of " + ImStore.of(server).me(call) + (sessions.remove(ImStore.of(server).me(call)) == null ? " none" : " ended"));
			return Body.code(0);
		});
	}
}
