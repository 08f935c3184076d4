package com.belrebex.component.aace.holder;

/**
 * A long out parameter of a generated call.
 */
public class LongHolder {
	protected long value;

	public LongHolder() {
	}

	public LongHolder(long value) {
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
