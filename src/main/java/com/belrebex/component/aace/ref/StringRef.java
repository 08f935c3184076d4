/*
 * Holds one mutable String, null unless the constructor is given one, so a generated call can hand
 * a value back through a parameter; both accessor pairs share the one field.
 */
package com.belrebex.component.aace.ref;

/**
 * A string out parameter of a generated call.
 */
public class StringRef {
	protected String value;

	public StringRef() {
	}

	public StringRef(String value) {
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
