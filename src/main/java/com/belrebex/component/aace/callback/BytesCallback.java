package com.belrebex.component.aace.callback;

/**
 * The binary result that a generated call hands back to its caller.
 */
public class BytesCallback {
	protected byte[] value;

	public byte[] get() {
		return value;
	}

	public void set(byte[] value) {
		this.value = value;
	}
}
