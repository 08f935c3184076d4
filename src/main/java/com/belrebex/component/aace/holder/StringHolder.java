/*
 * Holds one String, null until set; get/set and getValue/setValue are interchangeable aliases over
 * the same field, so either pair works.
 */
package com.belrebex.component.aace.holder;

/**
 * A string out parameter of a generated call.
 */
public class StringHolder {
	protected String value;

	public StringHolder() {
	}

	public StringHolder(String value) {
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
