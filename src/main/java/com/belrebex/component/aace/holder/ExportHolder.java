package com.belrebex.component.aace.holder;

/**
 * A string out parameter of a generated call (the exported data of an export call).
 */
public class ExportHolder {
	protected String value;

	public ExportHolder() {
	}

	public ExportHolder(String value) {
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
