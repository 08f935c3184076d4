// Part of the backend stand-in (stubs/server): it stands in for the AACE backend services.
package com.belrebex.stub.server;

/**
 * A set of handlers a part adds to the stand-in. StubServer.main creates each class listed in
 * stubs/server/modules.txt (one fully qualified name a line) and calls register.
 */
public interface StubModule {
	void register(StubServer server);
}
