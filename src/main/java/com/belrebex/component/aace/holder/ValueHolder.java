package com.belrebex.component.aace.holder;

/**
 * A boolean out parameter (tag 1 in the reply) of a generated call.
 */
public class ValueHolder {
	protected boolean value;

	public ValueHolder() {
	}

	public ValueHolder(boolean value) {
		this.value = value;
	}

	public boolean get() {
		return value;
	}

	public void set(boolean value) {
		this.value = value;
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}
