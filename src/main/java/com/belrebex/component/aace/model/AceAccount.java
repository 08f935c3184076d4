package com.belrebex.component.aace.model;

/**
 * An account of the user's phone number on one org's server: the server, and the user id and
 * password AceManager.setAccount takes for it.
 */
public class AceAccount extends ServerInfo {
	protected String userId;
	protected String password;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
