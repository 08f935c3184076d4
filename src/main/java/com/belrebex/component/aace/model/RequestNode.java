package com.belrebex.component.aace.model;

import com.belrebex.component.aace.callback.Callback;

/**
 * A request waiting for its response. Mode 0 is a synchronous call whose caller waits on event;
 * mode 1 an async call whose callback gets the response.
 */
public class RequestNode {
	public String interface_;
	public String method_;
	protected int mode;
	protected Event event;
	protected Callback callback;
	protected ResponseNode response;

	public RequestNode(String interface_, String method_, Event event, ResponseNode response) {
		this.interface_ = interface_;
		this.method_ = method_;
		this.mode = 0;
		this.event = event;
		this.response = response;
	}

	public RequestNode(String interface_, String method_, Callback callback) {
		this.interface_ = interface_;
		this.method_ = method_;
		this.mode = 1;
		this.callback = callback;
		this.response = new ResponseNode();
	}

	public int getMode() {
		return mode;
	}

	public Event getEvent() {
		return event;
	}

	public Callback getCallback() {
		return callback;
	}

	public ResponseNode getResponse() {
		return response;
	}
}
