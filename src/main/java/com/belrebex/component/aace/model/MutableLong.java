package com.belrebex.component.aace.model;

/**
 * A long out parameter of a generated call.
 */
public class MutableLong {
	protected long value;

	public MutableLong() {
	}

	public MutableLong(long value) {
		this.value = value;
	}

	public long get() {
		return value;
	}

	public void set(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
