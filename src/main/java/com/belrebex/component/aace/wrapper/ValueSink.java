/*
 * Holds one mutable boolean that a generated call writes as an out parameter; it starts false
 * unless the constructor is given a value, and both accessor pairs share the one field.
 */
package com.belrebex.component.aace.wrapper;

/**
 * A boolean out parameter of a generated call.
 */
public class ValueSink {
	protected boolean value;

	public ValueSink() {
	}

	public ValueSink(boolean value) {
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
