package com.belrebex.component.aace.holder;

/**
 * An id, version or other long out parameter of a generated call.
 */
public class IdHolder {
	protected long value;

	public IdHolder() {
	}

	public IdHolder(long value) {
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

	public long getId() {
		return value;
	}
}
