package com.belrebex.component.aace.model;

import com.belrebex.component.aace.service.RequestHandler;

/**
 * What HandlerRegistry.lookup finds for a pushed call: the handler object, the name of its Java
 * method, and the mode (0: method(byte[]), 2: method(byte[], PackedMessage)).
 */
public class MethodInfo {
	protected RequestHandler handler;
	protected String method;
	protected int mode;

	public RequestHandler getHandler() {
		return handler;
	}

	public void setHandler(RequestHandler handler) {
		this.handler = handler;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
