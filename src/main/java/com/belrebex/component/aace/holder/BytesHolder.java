/*
 * Holds one byte-array reference, null until set; it is stored and returned as is, with no copy,
 * and both accessor pairs share it.
 */
package com.belrebex.component.aace.holder;

/**
 * A binary out parameter of a generated call.
 */
public class BytesHolder {
	protected byte[] value;

	public BytesHolder() {
	}

	public BytesHolder(byte[] value) {
		this.value = value;
	}

	public byte[] get() {
		return value;
	}

	public void set(byte[] value) {
		this.value = value;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}
}
