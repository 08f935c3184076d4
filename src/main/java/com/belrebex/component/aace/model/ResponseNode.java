package com.belrebex.component.aace.model;

/**
 * The outcome of a call: retcode 0 with the reply body in rspdata, or a transport error code
 * (-90001 timeout, -90002 not sent or disconnected, -90007 no server) with no body.
 */
public class ResponseNode {
	protected int retcode;
	protected byte[] rspdata;

	public ResponseNode() {
		retcode = -90002;
	}

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

	public byte[] getRspdata() {
		return rspdata;
	}

	public void setRspdata(byte[] rspdata) {
		this.rspdata = rspdata;
	}
}
