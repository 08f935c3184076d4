/*
 * Holds one boolean, false until set; get/set and getValue/setValue read and write the same field,
 * so either pair can be used.
 */
package com.belrebex.component.aace.holder;

/**
 * A boolean out parameter of a generated call.
 */
public class BoolRef {
	protected boolean value;

	public BoolRef() {
	}

	public BoolRef(boolean value) {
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
