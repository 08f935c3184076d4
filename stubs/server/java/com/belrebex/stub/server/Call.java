// Part of the backend stand-in (stubs/server): it stands in for the AACE backend services.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackException;

/**
 * One call as a handler sees it: the service and method, the packed arguments, and the session
 * (the app's connection) it came on.
 */
public class Call {
	public final String service;
	public final String method;
	public final byte[] data;
	public final Session session;
	public final StubServer server;
	private Args args;

	public Call(String service, String method, byte[] data, Session session, StubServer server) {
		this.service = service;
		this.method = method;
		this.data = data;
		this.session = session;
		this.server = server;
	}

	/** The arguments, decoded by their tags. */
	public Args args() throws PackException {
		if (args == null) {
			args = Args.parse(data);
		}
		return args;
	}
}
