package com.belrebex.component.aace.holder;

/**
 * A binary key or cursor a generated call returns.
 */
public class DataHolder {
	protected byte[] value;

	public DataHolder() {
	}

	public DataHolder(byte[] value) {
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
