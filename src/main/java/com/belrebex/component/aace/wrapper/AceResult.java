package com.belrebex.component.aace.wrapper;

/**
 * The message a dispatch-server call returns with its code.
 */
public class AceResult {
	protected String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
