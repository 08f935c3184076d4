// Part of the backend stand-in (stubs/server): it stands in for the AACE backend services.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackException;

/**
 * Answers the calls of one service method. Each part's handlers implement this and register
 * with StubServer.register (see StubModule).
 */
public interface ServiceHandler {
	/**
	 * The reply body (Body.build(): the server's code, then the reply fields), or null to send
	 * no reply (a notification, or a call left to time out). A PackException (arguments that
	 * don't decode) is answered with code -90006.
	 */
	byte[] handle(Call call) throws PackException;
}
