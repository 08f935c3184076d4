/*
 * Keeps a single String that starts null; both accessor pairs read and write the same field and
 * may be used interchangeably.
 */
package com.belrebex.component.aace.holder;

/**
 * A string result of a generated call.
 */
public class StringSink {
	protected String value;

	public StringSink() {
	}

	public StringSink(String value) {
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
