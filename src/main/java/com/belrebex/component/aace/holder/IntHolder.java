package com.belrebex.component.aace.holder;

/**
 * A boolean out parameter (a has-more or is-full flag) of a generated call.
 */
public class IntHolder {
	protected boolean value;

	public IntHolder() {
	}

	public IntHolder(boolean value) {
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
