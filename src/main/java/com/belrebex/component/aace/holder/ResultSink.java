/*
 * Holds a single boolean that starts false; get/set and getValue/setValue both read and write that
 * field and can be mixed freely.
 */
package com.belrebex.component.aace.holder;

/**
 * A boolean result of a generated call.
 */
public class ResultSink {
	protected boolean value;

	public ResultSink() {
	}

	public ResultSink(boolean value) {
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
