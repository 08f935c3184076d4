/*
 * Holds one String reference, null by default; get/set and getValue/setValue share that field, so
 * values written through one pair read back through the other.
 */
package com.belrebex.component.aace.model;

/**
 * A string out parameter of a generated call.
 */
public class MutableValue {
	protected String value;

	public MutableValue() {
	}

	public MutableValue(String value) {
		this.value = value;
	}

	public String get() {
		return value;
	}

	public void set(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
