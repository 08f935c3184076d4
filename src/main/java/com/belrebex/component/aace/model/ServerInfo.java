package com.belrebex.component.aace.model;

/**
 * A server the app can be pointed at: a display name and its address.
 */
public class ServerInfo {
	protected String name;
	protected String host;
	protected int port;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
