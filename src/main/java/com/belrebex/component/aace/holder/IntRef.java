package com.belrebex.component.aace.holder;

/**
 * An int out parameter of a generated call.
 */
public class IntRef {
	protected int value;

	public IntRef() {
	}

	public IntRef(int value) {
		this.value = value;
	}

	public int get() {
		return value;
	}

	public void set(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
